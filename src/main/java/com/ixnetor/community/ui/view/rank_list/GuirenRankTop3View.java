/*
 * Shows the first three places of a rank list inside a dialog. Each place is a crown avatar with
 * nickname, score, lev badge and an optional level icon. setData routes each entry to a slot by
 * its rankId, not its list index, and stores the entry so a tap on that crown can open the user's
 * zone page. Tapping a filled crown opens the own or the other-user zone page, then dismisses the
 * dialog given to the constructor. Nothing here clears a slot, so slots that a later setData call
 * does not reach keep their earlier content and entry.
 */
package com.ixnetor.community.ui.view.rank_list;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.util.AttributeSet;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.OnLineRankListBean;
import com.ixnetor.community.ui.activity.zone.MyZoneHomePageFragmeActivity_;
import com.ixnetor.community.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.ixnetor.community.ui.view.BaseCommonItemView;
import com.ixnetor.community.ui.view.CircleTextView;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.YzTextView;
import com.ixnetor.community.utils.ListUtils;
import com.ixnetor.community.utils.UserSession;

import java.util.List;

public class GuirenRankTop3View extends BaseCommonItemView {
    private CrownView crownTop1,crownTop2,crownTop3;
    private YzTextView top1Name,top2Name,top3Name;
    private YzTextView top1Score,top2Score,top3Score;
    private YzImageView  levelIconNo1,levelIconNo2,levelIconNo3;
    /**
     * The entry shown in each slot, one per rank. Each stays null until setData reaches that rank,
     * and onClick reads it.
     */
    private OnLineRankListBean.RanklistEntity top1Entity,top2Entity,top3Entity;
    private CircleTextView gradeTop3;
    private CircleTextView gradeTop2;
    private CircleTextView gradeTop1;
    /**
     * This is null when the view is inflated from XML. A crown tap then navigates and has no
     * dialog to close.
     */
    private DialogFragment dialog;

    public GuirenRankTop3View(Context context, DialogFragment dialog) {
        super(context);
        this.dialog = dialog;
    }

    public GuirenRankTop3View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_guiren_dialog_top3_view;
    }

    @Override
    public void initViews() {
        crownTop1 = (CrownView) findViewById(R.id.cv_Top1);
        crownTop2 = (CrownView) findViewById(R.id.cv_Top2);
        crownTop3 = (CrownView) findViewById(R.id.cv_Top3);

        top1Name = (YzTextView) findViewById(R.id.ytv_top1_name);
        top2Name = (YzTextView) findViewById(R.id.ytv_top2_name);
        top3Name = (YzTextView) findViewById(R.id.ytv_top3_name);

        top1Score = (YzTextView) findViewById(R.id.ytv_top1_score);
        top2Score = (YzTextView) findViewById(R.id.ytv_top2_score);
        top3Score = (YzTextView) findViewById(R.id.ytv_top3_score);

        levelIconNo1 = (YzImageView) findViewById(R.id.yiv_level_icon_no1);
        levelIconNo2 = (YzImageView) findViewById(R.id.yiv_level_icon_no2);
        levelIconNo3 = (YzImageView) findViewById(R.id.yiv_level_icon_no3);

        gradeTop3 = (CircleTextView) findViewById(R.id.circle_tv_user_grade_top3);
        gradeTop2 = (CircleTextView) findViewById(R.id.circle_tv_user_grade_top2);
        gradeTop1 = (CircleTextView) findViewById(R.id.circle_tv_user_grade_top1);

        // Only the crowns are clickable. Names, scores and icons do not open profiles.
        crownTop1.setOnClickListener(this);
        crownTop2.setOnClickListener(this);
        crownTop3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each crown maps to the entry stored for its rank. openProfile ignores a null entry, so
        // tapping a slot that was never filled does nothing.
        switch (v.getId()){
            case R.id.cv_Top2:
                openProfile(top2Entity);
                break;
            case R.id.cv_Top1:
                openProfile(top1Entity);
                break;
            case R.id.cv_Top3:
                openProfile(top3Entity);
                break;
        }
    }

    /**
     * A null or empty list leaves every slot untouched. The loop stops right after the first entry
     * whose rankId is 3 or more. A list ranked 1,2,3,4 fills three slots and never reads the
     * fourth entry. A list ranked 1,2,5 fills slots 1 and 2, stops at the third entry and leaves
     * slot 3 as it was.
     */
    public void setData(List<OnLineRankListBean.RanklistEntity> top3List){
        if (ListUtils.isListEmpty(top3List)) {
            return;
        }
        for(int i=0;i<top3List.size();i++){
            OnLineRankListBean.RanklistEntity rankEntity=top3List.get(i);
            dispatchRankEntity(rankEntity.rankId, rankEntity);
            if(rankEntity.rankId>=3){
                return;
            }
        }
    }
    /**
     * 根据排名设置前三名信息
     * @param position
     * @param rankEntity
     */
    private void dispatchRankEntity(int position, OnLineRankListBean.RanklistEntity rankEntity) {
        // Ranks outside 1 to 3, including 0 or negative values, match no case, so such entries are
        // dropped without error.
        switch (position) {
            case 1:
                top1Entity = rankEntity;
                fillRankItem(top1Entity , crownTop1 , top1Name, top1Score,levelIconNo1,gradeTop1);
                break;
            case 2:
                top2Entity = rankEntity;
                fillRankItem(top2Entity , crownTop2 , top2Name, top2Score,levelIconNo2,gradeTop2);
                break;
            case 3:
                top3Entity = rankEntity;
                fillRankItem(top3Entity , crownTop3 , top3Name, top3Score,levelIconNo3,gradeTop3);
                break;
        }
    }

    /**
     * 设置前三名信息到各自的视图
     * @param rankEntity
     * @param crownTop
     * @param topName
     * @param topScore
     * @param levelIcon
     * @param gradeTop
     */
    private void fillRankItem(OnLineRankListBean.RanklistEntity rankEntity , CrownView crownTop , YzTextView topName , YzTextView topScore , YzImageView levelIcon,CircleTextView gradeTop) {
        crownTop.setFace(rankEntity.face);
        // Name, score and grade are forced visible on every fill, so the slot shows whatever state
        // these views were in before.
        topName.setVisibility(VISIBLE);
        topScore.setVisibility(VISIBLE);
        topName.setText(rankEntity.nickname);
        topName.setTextColor(getResources().getColor(rankEntity.getNameColor()));
        gradeTop.setVisibility(VISIBLE);
        gradeTop.setTextContent(rankEntity.lev+"");

        topScore.setText("" + rankEntity.score);

        // A getLevelRes() of 0 means there is no drawable, so the icon is taken out of the layout.
        // Otherwise it is made visible again, because an earlier entry may have set it to GONE.
        if (rankEntity.getLevelRes()==0){
            levelIcon.setVisibility(GONE);
        }else {
            levelIcon.setVisibility(VISIBLE);
            levelIcon.setImageResource(rankEntity.getLevelRes());
        }
    }
    /**
     * The same navigation as a row tap: the own zone page when the uid string equals the session
     * user id, otherwise the other-user page with a "uid" extra. After that, the dialog is
     * dismissed if one was given. A null entry does nothing, and the dialog is not dismissed
     * either.
     */
    private void openProfile(OnLineRankListBean.RanklistEntity rankEntity) {
        if (rankEntity != null) {
            if (((rankEntity.uid) + "").equals(UserSession.getUserId())) {//是自己
                MyZoneHomePageFragmeActivity_.intent(getContext()).start();
            } else {
                Intent intent = new Intent(getContext(), OtherZonePageFragmentActivity_.class);
                intent.putExtra("uid", rankEntity.uid + "");
                getContext().startActivity(intent);
            }
            if (dialog!=null){
                dialog.dismiss();
            }
        }
    }
}
