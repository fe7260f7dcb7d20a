/*
 * Supplies recommended anchor cards to a SwipeFlingAdapterView card stack. Each card shows the
 * anchor's cover, name coloured by level, level icon, sex, age and address. The follow button
 * sends a follow request and then accepts the top card, and the next button rejects it; both act
 * through the swipe view's top-card listener. The adapter only reads the anchor list it was given
 * and never removes entries itself.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.GetReconmmendAnchorList;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.helper.LevelResources;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.YzTextView;
import com.ixnetor.community.ui.view.flingCards.SwipeFlingAdapterView;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;

import java.util.List;

public class RecommendAnchorAdapter extends BaseAdapter {

    private Context context;
    private List<GetReconmmendAnchorList.AnchorEntity> anchors;
    private SwipeFlingAdapterView swipeView;

    /**
     * Leaves the list, context and swipe view null, so getCount and getView need the other
     * constructor.
     */
    public RecommendAnchorAdapter() {

    }

    public RecommendAnchorAdapter(Context context, List<GetReconmmendAnchorList.AnchorEntity> anchors, SwipeFlingAdapterView swipeView) {
        this.context = context;
        this.anchors = anchors;
        this.swipeView = swipeView;
    }

    @Override
    public int getCount() {
        return anchors.size();
    }

    @Override
    public Object getItem(int position) {
        return anchors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AnchorViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with the parent and false applies the parent's layout params without
            // attaching the view.
            convertView = LayoutInflater.from(context).inflate(R.layout.recommanded_anchor_item_view, parent, false);
            viewHolder = new AnchorViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AnchorViewHolder) convertView.getTag();
        }
        viewHolder.bind(anchors.get(position),position);

        // A 5 dp shadow radius is bound to the card on every call, recycled views included.
        com.wangjie.shadowviewhelper.ShadowViewHelper.bindShadowHelper(new com.wangjie.shadowviewhelper.ShadowProperty()
                .setShadowColor(context.getResources().getColor(R.color.transparent_46))
                .setShadowRadius(DensityUtils.dpToPxRadius(context, 5)),
                convertView,
                DensityUtils.dpToPxRadius(context, 8), DensityUtils.dpToPxRadius(context, 8));
        return convertView;
    }

    class AnchorViewHolder {
        YzImageView cover;
        YzTextView nameView;
        YzImageView levelIcon;
        YzTextView sexView;
        YzTextView ageView;
        YzTextView addressView;
        YzImageView followIcon;
        YzTextView nextView;

        public AnchorViewHolder(View itemView) {
            this.cover = (YzImageView) itemView.findViewById(R.id.anchor_view_cover_face);
            this.nameView = (YzTextView) itemView.findViewById(R.id.anchor_name);
            this.levelIcon = (YzImageView) itemView.findViewById(R.id.level_icon);
            this.sexView = (YzTextView) itemView.findViewById(R.id.sex_tv);
            this.ageView = (YzTextView) itemView.findViewById(R.id.age_tv);
            this.addressView = (YzTextView) itemView.findViewById(R.id.address_tv);
            this.followIcon = (YzImageView) itemView.findViewById(R.id.click_icon);
            this.nextView = (YzTextView) itemView.findViewById(R.id.next_anchor);
        }

        public void bind(final GetReconmmendAnchorList.AnchorEntity anchor,final int position) {
            // The cover address joins a fixed download base with the anchor's face path and is
            // requested at 300 by 300.
            ImageLoader.loadImageSized("http://down.example/comm" + anchor.getFace(), this.cover, 300, 300);
            this.addressView.setText(anchor.getAddr());
            this.nameView.setText(anchor.getNickname());
            this.levelIcon.setImageResource(LevelResources.getLevelIcon(anchor.getLevel()));
            this.nameView.setTextColor(context.getResources().getColor(LevelResources.getLevelColor(anchor.getLevel(), false)));
            // A sex value of 0 picks the first label; any other value picks the second.
            this.sexView.setText(anchor.getSex() == 0 ? "美女" : "帅哥");
            this.ageView.setText(anchor.getAge()+"");
            // Only the card whose position is the last in the list hides the next button.
            if (position == anchors.size() - 1) {
                nextView.setVisibility(View.GONE);
            } else {
                nextView.setVisibility(View.VISIBLE);
            }

            this.followIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainThreadCallback<BaseResponse> callback = new MainThreadCallback<BaseResponse>() {
                        @Override
                        public void onSuccessUi(BaseResponse baseResponse) {
                            // A reply that is not httpRequestSuccess shows its detail text instead
                            // of the success toast.
                            if (baseResponse.httpRequestSuccess()) {
                                ToastUtil.showToast("关注主播成功!!!");
                            } else {
                                ToastUtil.showToast(baseResponse.getDetail());
                            }
                        }

                        @Override
                        public void onFailureUi() {
                            ToastUtil.showToast("关注主播失败!!!");
                        }
                    };
                    ApiRequests.followAnchor(UserSession.getUserId(), anchor.getUid() + "", callback);
                    // The card is accepted right after the request is sent, without waiting for
                    // the reply; the last card stays in place, which matches its hidden next
                    // button.
                    if (position != (anchors.size() - 1)) {
                        follow();
                    }
                }
            });

            this.nextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skip();
                }
            });
        }

        /**
         * Acts on the swipe view's current top card, not on this holder's own anchor.
         */
        public void skip(){
            swipeView.getTopCardListener().rejectCard();
        }

        public void follow(){
            swipeView.getTopCardListener().acceptCard();
        }
    }

}
