/*
 * Shows one ranked user below the top three inside a dialog. bindData copies a rank entry's
 * number, nickname, name colour, lev, score, level and avatar into the row and keeps the entry for
 * onClick. A tap opens the viewer's own zone page when the entry's uid matches the session user
 * id, and otherwise the other-user zone page with the uid as a string extra. It then dismisses the
 * dialog given to the constructor, if there is one. Taps do nothing until bindData has stored an
 * entry.
 */
package com.ixnetor.community.ui.view.rank_list;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.util.AttributeSet;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.OnLineRankListBean;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.activity.zone.MyZoneHomePageFragmeActivity_;
import com.ixnetor.community.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.ixnetor.community.ui.view.BaseCommonItemView;
import com.ixnetor.community.ui.view.CircleTextView;
import com.ixnetor.community.ui.view.RichBgWithIconView;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.YzTextView;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.community.utils.ViewHelper;

public class GuirenRank4AfterView extends BaseCommonItemView {

    private YzTextView rankTopNum;
    private YzTextView rankName;
    private YzTextView rankScore;
    private YzImageView rankFace;
    private RichBgWithIconView richBgIcon;
    private CircleTextView gradeView;
    /**
     * The last bound entry, read by onClick. It stays null until bindData receives a non-null
     * item.
     */
    private OnLineRankListBean.RanklistEntity rankEntity;
    /**
     * Only the Context-plus-dialog constructor sets this. Inflating from XML leaves it null, so a
     * tap then navigates without dismissing anything.
     */
    private DialogFragment dialog;

    public GuirenRank4AfterView(Context context,DialogFragment dialog) {
        super(context);
        this.dialog=dialog;
    }

    public GuirenRank4AfterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_guiren_protect_rank_4_after;
    }

    @Override
    public void initViews() {
        rankTopNum = (YzTextView) findViewById(R.id.ytv_rank_top_num);
        rankName = (YzTextView) findViewById(R.id.ytv_rank_name);
        rankScore = (YzTextView) findViewById(R.id.ytv_rank_score);
        rankFace = (YzImageView) findViewById(R.id.yiv_rank_face);
        richBgIcon = (RichBgWithIconView) findViewById(R.id.rich_bg_with_icon);
        gradeView = (CircleTextView) findViewById(R.id.circle_tv_user_grade);
        initClickListener();
    }

    /**
     * A null item leaves the previous entry and texts in place, so a reused row keeps showing its
     * old user. A non-null item must be a RanklistEntity, or the cast throws.
     */
    public void bindData(Object data, int position) {
        if (data != null) {
            rankEntity = (OnLineRankListBean.RanklistEntity) data;
            rankTopNum.setText(rankEntity.rankId + "");
            rankName.setText(rankEntity.nickname);
            rankName.setTextColor(getResources().getColor(rankEntity.getNameColor()));
            gradeView.setTextContent(rankEntity.lev + "");
            rankScore.setText(rankEntity.score + "");
            richBgIcon.setLevel(rankEntity.level, false);
            //头像
            ImageLoader.loadPlaceholderImage(rankFace, ViewHelper.getDownloadUrl(rankEntity.face));
        }
    }

    @Override
    public void onClick(View v) {
        if (rankEntity != null) {
            // The uid is turned into a string before the comparison. If the session id is null,
            // equals returns false and the other-user page opens.
            if (((rankEntity.uid) + "").equals(UserSession.getUserId())) {//是自己
                MyZoneHomePageFragmeActivity_.intent(getContext()).start();
            } else {
                Intent intent = new Intent(getContext(), OtherZonePageFragmentActivity_.class);
                intent.putExtra("uid", rankEntity.uid + "");
                getContext().startActivity(intent);
            }
            // This only runs for a tap on a bound row. A tap before any bindData leaves the dialog
            // open.
            if (dialog!=null){
                dialog.dismiss();
            }
        }
    }

}
