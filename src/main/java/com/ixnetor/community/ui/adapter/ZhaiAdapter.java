/*
 * Lists zhai bars as ZhaiListItemView rows with join and delete buttons, and runs the join request
 * itself. One shared click listener dispatches on the clicked view's id. Delete goes straight to
 * the delete callback, or through a confirmation dialog when only one bar remains; join shows the
 * row's progress bar and calls applyJoinBar. The reply updates the bar entity in place and calls
 * notifyDataSetChanged, whose redraw hides the progress bar again. The flags openDeleteBtn and
 * joinEnabled are read on every bind, so their setters redraw the list.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.R;
import com.ixnetor.community.base.YzBaseAdapter;
import com.ixnetor.community.entity.eventbus.ZhaiPageEvent;
import com.ixnetor.community.entity.netbean.ApplyJoinBarBean;
import com.ixnetor.community.entity.zhai.JoinedZhaiBean;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.view.ZhaiListItemView;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.YzToastUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ZhaiAdapter extends YzBaseAdapter<JoinedZhaiBean.CampInfoEntity.BarListEntity> {

    public OnDeleteZhaiBarCallBack mOnDeleteZhaiBarCallBack;
    private OnJoinZhaiBarCallBack mOnJoinZhaiBarCallBack;
    /**
     * When true, every row shows its delete button; it is flipped through openOrCloseDeleteBtn.
     */
    private boolean openDeleteBtn = false;
    private JoinRoomListener joinRoomListener;
    /**
     * Negated and ORed with isIn, so disabling joins treats every row like one the user is already
     * in.
     */
    private boolean joinEnabled = true;

    public ZhaiAdapter(Context context, List<JoinedZhaiBean.CampInfoEntity.BarListEntity> models) {
        super(context, models);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZhaiListItemView zhaiListItemView = null;
        if (convertView == null) {
            // convertView is cast back without a check, so every row this adapter returns must be
            // a ZhaiListItemView, which getView ensures.
            zhaiListItemView = new ZhaiListItemView(context);
        } else {
            zhaiListItemView = (ZhaiListItemView) convertView;
        }
        JoinedZhaiBean.CampInfoEntity.BarListEntity
                barListEntity = models.get(position);
        if (null != barListEntity) {
            zhaiListItemView.setJoinBtnVisible(barListEntity.isIn || !joinEnabled, barListEntity.isUserApply, barListEntity.isApply);
            zhaiListItemView.setHeadImg(barListEntity.faceimg);
            zhaiListItemView.setRoomName(barListEntity.barName);
            zhaiListItemView.setRoomDescription(barListEntity.barDesc);
            zhaiListItemView.setRoomHot(barListEntity.hot);
            zhaiListItemView.setRoomBossName(barListEntity.barBossName);
            zhaiListItemView.setRoomMemberCount(String.valueOf(barListEntity.barUserCount));
            zhaiListItemView.setHaveArrivedCount(barListEntity.isSuccess);
            if (openDeleteBtn) {
                zhaiListItemView.openDeleteBtn();
            } else {
                zhaiListItemView.closeDeleteBtn();
            }
            // Clears any progress bar left by a join tap; the join reply's notifyDataSetChanged
            // leads here on success and failure alike.
            zhaiListItemView.hideProgressBar();
            // Both buttons share one listener; onClick reads the position back from the clicked
            // view's tag as an Integer.
            zhaiListItemView.setJoinOrInviteBtnClickListenr(mOnClickListener, position);
            zhaiListItemView.setDeleteZhaiBtnClickListener(mOnClickListener, position);
        }
        return zhaiListItemView;
    }

    /**
     * Flags every row and redraws at once.
     */
    public void openOrCloseDeleteBtn(boolean open) {
        this.openDeleteBtn = open;
        notifyDataSetChanged();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_room_delete:
                    int pos = (int) v.getTag();
                    final JoinedZhaiBean.CampInfoEntity.BarListEntity barListEntity = models.get(pos);
                    // Removing the last bar needs confirmation first; with more than one bar, the
                    // callback runs at once.
                    if (getItems().size() == 1) {
                        showDialog(barListEntity);
                    } else if (mOnDeleteZhaiBarCallBack != null) {
                        mOnDeleteZhaiBarCallBack.onDeleteZhaiBarCallBack(barListEntity);
                    }
                    break;
                case R.id.tv_add_or_invite:
                    // The progress bar shows immediately and is hidden on the next bind after the
                    // request finishes.
                    if (v.getParent() instanceof ZhaiListItemView) {
                        ((ZhaiListItemView) v.getParent()).showProgressBar();
                    }
                    int position = (int) v.getTag();
                    joinZhaiBar(position);
                    break;
            }
        }
    };

    private void showDialog(final JoinedZhaiBean.CampInfoEntity.BarListEntity barListEntity) {
        // context must be a FragmentActivity here, or the cast throws ClassCastException.
        CustomDialogUtils.showTextTwoButtonDialog((FragmentActivity) context, context.getString(R.string.delete_last_zhaibar_tips), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialogUtils.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialogUtils.dismiss();
                if (mOnDeleteZhaiBarCallBack != null) {
                    mOnDeleteZhaiBarCallBack.onDeleteZhaiBarCallBack(barListEntity);
                }
            }
        });
    }

    private void joinZhaiBar(int position) {
        // The entity is captured before the request, so the reply updates that object even if the
        // list is replaced meanwhile.
        final JoinedZhaiBean.CampInfoEntity.BarListEntity barListEntity = models.get(position);
        HttpUtils.applyJoinBar(barListEntity.barId, new YzUiThreadRequestCallBack<ApplyJoinBarBean>() {
            @Override
            public void mainThreadOnSuccess(ApplyJoinBarBean data) {
                // isJoin 1 means joined: mark the bar as in, tell other screens through EventBus,
                // and run both listeners. 0 means an application is pending. Any other value lets
                // the reply show its own message.
                if (data.isJoin == 1) {
                    barListEntity.isIn = true;
                    YzToastUtils.show("加入寨吧成功");
                    EventBus.getDefault().post(new ZhaiPageEvent(ZhaiPageEvent.Notify_Update_Personal_Info_Event));
                    if (mOnJoinZhaiBarCallBack != null) {
                        mOnJoinZhaiBarCallBack.onJoinZhaibarCallBack();
                    }
                    if (joinRoomListener != null) {
                        joinRoomListener.onJoinRoomCallBack();
                    }
                } else if (data.isJoin == 0) {
                    YzToastUtils.show("已发送申请");
                    barListEntity.isUserApply = 1;
                } else {
                    data.toastDetail();
                }
                // Redraws rows so the join button reflects isIn or isUserApply and the progress
                // bar is hidden.
                notifyDataSetChanged();
            }

            @Override
            public void mainThreadOnFail() {
                YzToastUtils.show("网络异常");
                // The entity is left unchanged on failure; the redraw only clears the progress
                // bar.
                notifyDataSetChanged();
            }
        });
    }

    public void setOnDeleteZhaiBarCallBackListener(OnDeleteZhaiBarCallBack onDeleteZhaiBarCallBackListener) {
        this.mOnDeleteZhaiBarCallBack = onDeleteZhaiBarCallBackListener;
    }

    public void setOnJoinZhaiBarCallBackListener(OnJoinZhaiBarCallBack onJoinZhaiBarCallBackListener) {
        this.mOnJoinZhaiBarCallBack = onJoinZhaiBarCallBackListener;
    }

    public void setBarList(List<JoinedZhaiBean.CampInfoEntity.BarListEntity> barList) {
        update(barList);
    }

    public void setJoinRoomListener(JoinRoomListener listener) {
        this.joinRoomListener = listener;
    }

    /** 关闭时不显示加入按钮 */
    public void setJoinEnabled(boolean enabled) {
        this.joinEnabled = enabled;
        notifyDataSetChanged();
    }

    public interface OnDeleteZhaiBarCallBack {
        void onDeleteZhaiBarCallBack(JoinedZhaiBean.CampInfoEntity.BarListEntity listEntity);
    }

    public interface OnJoinZhaiBarCallBack {
        void onJoinZhaibarCallBack();
    }
}
