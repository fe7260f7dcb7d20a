/*
 * Shows recommended anchors in a grid and lets the user follow a chosen set in one request. The
 * list comes from the "mDataList" argument; the current user's own entry is removed, and every
 * remaining anchor starts out selected in selectedList. Tapping a grid cell toggles its highlight
 * and whether it is in selectedList, and the follow button sends all selected uids as one
 * comma-separated string. On success, a NotifyReconmandAnchorActivity host is finished, while
 * under MainActivity the followListener is told to close. Under MainActivity the header and grid
 * spacing are also adjusted.
 */
package com.ixnetor.community.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.netbean.HomePageHouseDataBean.RecommendEntity;
import com.ixnetor.community.ui.adapter.AnchorAdapter;
import com.ixnetor.community.ui.activity.MainActivity;
import com.ixnetor.community.ui.activity.NotifyReconmandAnchorActivity;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.YzTextView;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.ListUtils;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_reconmanded_anchor)
public class ReconmandedAnchorFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @ViewById(R.id.care_btn)
    protected YzTextView careButton;

    @ViewById(R.id.anchor_grideview)
    protected GridView anchorGrid;

    @ViewById(R.id.header_layout)
    protected LinearLayout headerLayout;

    @ViewById(R.id.header_bg)
    protected YzImageView headerBg;


    private AnchorAdapter adapter;
    /**
     * Backs the grid and maps click positions to anchors; it is replaced by the argument list when
     * arguments are present.
     */
    protected List<RecommendEntity> recommendList = new ArrayList<RecommendEntity>();

    /**
     * Called only when the host is MainActivity, and only if it was set.
     */
    private AttentionHouseFragment.RecommendCloseListener followListener;

    public void setFollowListener(AttentionHouseFragment.RecommendCloseListener followListener) {
        this.followListener = followListener;
    }

    /**
     * The anchors to follow. It starts as a copy of every recommended anchor, so with no taps all
     * of them are followed.
     */
    private ArrayList<RecommendEntity> selectedList = new ArrayList<>();

    @AfterViews
    protected void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // This same list object is then trimmed in place and shown in the grid.
            recommendList = (List<RecommendEntity>) bundle.get("mDataList");
            removeSelfFromList(recommendList);
            selectedList.addAll(recommendList);
        }
        // setupViews runs before initAdapter, so gridMarginDp is already set when the adapter is
        // created.
        setupViews();
        initAdapter();
    }

    private void setupViews() {
        careButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                submitFollow();
            }
        });
        anchorGrid.setOnItemClickListener(this);
        //默认参数
        AnchorAdapter.gridMarginDp = 15;
        if (getActivity() instanceof MainActivity) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headerLayout.getLayoutParams();
            // MainActivity hosts get a 40dp header with the small icon, 28dp column spacing, and
            // grid margins of 28dp at the sides, 60dp at the top and 90dp at the bottom.
            layoutParams.height = DensityUtils.dpToPx(getContext(), 40);
            headerBg.setImageResource(R.mipmap.best_anchor_icon_small);
            FrameLayout.LayoutParams gridlayoutParams = (FrameLayout.LayoutParams) anchorGrid.getLayoutParams();
            AnchorAdapter.gridMarginDp = 28;
            anchorGrid.setHorizontalSpacing(DensityUtils.dpToPx(getContext(), AnchorAdapter.gridMarginDp));
            int margin = DensityUtils.dpToPx(getContext(), AnchorAdapter.gridMarginDp);
            int bottom = DensityUtils.dpToPx(getContext(), 90);
            int top = DensityUtils.dpToPx(getContext(), 60);
            gridlayoutParams.setMargins(margin, top, margin, bottom);
        }
    }

    public void submitFollow() {
        // With nothing selected, only a prompt toast is shown and no request is sent.
        if (selectedList.size() == 0) {
            ToastUtil.showToast("请选择喜欢的主播");
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectedList.size(); i++) {
                sb.append(selectedList.get(i).getUid() + ",");
            }
            // Drops the trailing comma the loop leaves; for example, uids 12 and 34 give "12,34,"
            // and then "12,34".
            sb.deleteCharAt(sb.lastIndexOf(","));
            String tribeIds = sb.toString();

            MainThreadCallback<BaseResponse> callback = new MainThreadCallback<BaseResponse>() {

                @Override
                public void onSuccessUi(BaseResponse bean) {
                    // A response that fails httpRequestSuccess shows its detail text instead.
                    if (bean.httpRequestSuccess()) {
                        ToastUtil.showToast("关注主播成功!!");
                        //如果是未关注多个主播弹窗过来,就关闭当前页面
                        if (getActivity() instanceof NotifyReconmandAnchorActivity) {
                            getActivity().finish();
                        }
                        //关注成功    通知监听者
                        if (getActivity() instanceof MainActivity) {
                            if (followListener != null) {
                                followListener.onClose();
                            }
                        }
                    } else {
                        ToastUtil.showToast(bean.getDetail());
                    }
                }

                @Override
                public void onFailureUi() {
                    ToastUtil.showToast("关注主播失败!!!");
                }
            };
            // The joined string is sent as tribeIds, together with the logged-in user's uid.
            ApiRequests.followAnchors(UserSession.getUid(), tribeIds, callback);
        }
    }

    private void initAdapter() {
        adapter = new AnchorAdapter(getContext(), recommendList);
        anchorGrid.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.logInfo("---------position------------ = " + position);

        // Selection state lives on the cell's view holder: showLevel marks a highlighted cell. It
        // is flipped together with the cell's background and with the anchor's place in
        // selectedList.
        AnchorAdapter.AnchorViewHolder holder = (AnchorAdapter.AnchorViewHolder) view.getTag();
        if (holder.showLevel) {
            holder.showLevel = false;
            holder.faceLayout.setBackgroundResource(0);
            selectedList.remove(recommendList.get(position));
        } else {
            holder.showLevel = true;
            holder.faceLayout.setBackgroundResource(R.drawable.shape_anchor_grid_view_item_bg);
            selectedList.add(recommendList.get(position));
        }
    }

    /**
     * 移除自身
     *
     * @param recommendList
     */
    private void removeSelfFromList(List<RecommendEntity> recommendList) {
        // A null or empty list is left alone. Only the first entry whose uid matches the current
        // user is removed, and the method returns straight after, so the loop never carries on
        // over the shortened list.
        if (!ListUtils.isListEmpty(recommendList)) {
            for (int i = 0; i < recommendList.size(); i++) {
                RecommendEntity entity = recommendList.get(i);
                if (entity.getUid() == UserSession.getCurrentUser().uid) {
                    recommendList.remove(entity);
                    return;
                }
            }
        }
    }

}
