/*
 * Shows one rank-list row from fourth place on. The rank number is sized by its magnitude and
 * turns orange when it equals the index held by SelectedIndexHolder's shared instance. The row
 * also shows the nickname in the white-background name colour, the score, a 38dp square avatar,
 * the level background and the lev badge. The bound entry is kept so a tap opens the own zone page
 * when the uid matches the session id, or else the other-user page with that uid. No dialog is
 * dismissed after navigating.
 */
package com.ixnetor.community.ui.view.rank_list;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.OnLineRankListBean;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.helper.SelectedIndexHolder;
import com.ixnetor.community.ui.activity.zone.MyZoneHomePageFragmeActivity_;
import com.ixnetor.community.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.ixnetor.community.ui.view.BaseCommonItemView;
import com.ixnetor.community.ui.view.CircleTextView;
import com.ixnetor.community.ui.view.RichBgWithIconView;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.YzTextView;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.community.utils.ViewHelper;

public class PopularityRichRank4AfterView  extends BaseCommonItemView {
    private YzTextView rankTopNum,rankName,rankScore;
    private YzImageView rankFace;
    private RichBgWithIconView richBgIcon;
    private OnLineRankListBean.RanklistEntity rankEntity;
    private CircleTextView gradeView;
    public PopularityRichRank4AfterView(Context context) {
        super(context);
    }

    public PopularityRichRank4AfterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_popularity_rich_4_after_view;
    }

    @Override
    public void initViews() {
        rankTopNum=(YzTextView)findViewById(R.id.ytv_rank_top_num);
        rankName=(YzTextView)findViewById(R.id.ytv_rank_name);
        rankScore=(YzTextView)findViewById(R.id.ytv_rank_score);
        rankFace=(YzImageView)findViewById(R.id.yiv_rank_face);
        richBgIcon=(RichBgWithIconView)findViewById(R.id.rich_bg_with_icon);
        gradeView=(CircleTextView)findViewById(R.id.circle_tv_user_grade);
        initClickListener();
    }

    /**
     * A null item leaves the row showing whatever was bound last. A non-null item must be a
     * RanklistEntity.
     */
    public void bindData(Object data, int position) {
        if(data!=null){
            rankEntity=(OnLineRankListBean.RanklistEntity)data;

            // There are three size steps. Rank 57 uses Rank_list_num_font_big, 250 uses the
            // _over_4_digit size, and 1200 uses the _over_5_digit size.
            if(rankEntity.rankId<100){
                rankTopNum.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.Rank_list_num_font_big));
            }else if(rankEntity.rankId>=100&&rankEntity.rankId<1000){
                rankTopNum.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.Rank_list_num_font_big_over_4_digit));
            }else{
                rankTopNum.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.Rank_list_num_font_big_over_5_digit));//4位数以上样式
            }
            rankTopNum.setText(rankEntity.rankId+"");

            // The rank number, not the list position, is compared with the held index. Both
            // branches set a colour, so a recycled row drops an old highlight.
            if(rankEntity.rankId == SelectedIndexHolder.getInstance().getIndex()){
                rankTopNum.setTextColor(getResources().getColor(R.color.orange_text_color));
            }else{
                rankTopNum.setTextColor(getResources().getColor(R.color.gray16_color));
            }

            rankName.setText(rankEntity.nickname);
            rankName.setTextColor(getResources().getColor(rankEntity.getWhiteBgNameColor()));
            rankScore.setText(rankEntity.score+"");
            // The 38dp edge is converted to pixels for the current screen density and passed as
            // both the width and the height of the requested image.
            ImageLoader.loadImageSized(ViewHelper.getDownloadUrl(rankEntity.face), rankFace,DensityUtils.dip2px(getContext(),38.0F),DensityUtils.dip2px(getContext(),38.0F));
            richBgIcon.setLevel(rankEntity.level,true);
            gradeView.setTextContent(rankEntity.lev+"");
        }
    }

    @Override
    public void onClick(View v) {
        if(rankEntity!=null){
            // If the session id is null, the string comparison is false and the other-user page
            // opens.
            if (((rankEntity.uid)+"").equals(UserSession.getUserId())) {//是自己
                MyZoneHomePageFragmeActivity_.intent(getContext()).start();
            }else{
                Intent intent=new Intent(getContext(),OtherZonePageFragmentActivity_.class);
                intent.putExtra("uid",rankEntity.uid + "");
                getContext().startActivity(intent);
            }
        }
    }
}
