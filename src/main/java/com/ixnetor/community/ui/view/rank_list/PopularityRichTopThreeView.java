/*
 * Heads a rank list with the first three places as crown avatars and a two-tab strip. The tabType
 * constructor chooses the crown images, and setData fills the slots by rankId. clearRanks blanks
 * all three slots and forgets their entries. Tapping a crown opens that user's zone page. Tapping
 * a tab only notifies the TabClickListener. The owner then has to call selectFirstTab or
 * selectSecondTab, which recolour the tabs and update currentTab, and currentTab decides whether a
 * later tap on the same tab is ignored.
 */
package com.ixnetor.community.ui.view.rank_list;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * 排行榜顶部前三名头像信息，tabType 决定皇冠图标；类型 0 和 3 不显示 tab
 */
public class PopularityRichTopThreeView extends BaseCommonItemView {


    private int tabType;
    private CrownView crownTop1,crownTop2,crownTop3;
    /**
     * Only the tabType constructor sets this. highlightTab and the initial colouring skip
     * recolouring while it is null, so the XML constructor leaves the tab colours unchanged.
     */
    private Context context;
    private YzTextView top1Name,top2Name,top3Name;
    private YzTextView top1Score,top2Score,top3Score;
    private YzTextView firstTab,secondTab;
    private YzImageView  levelIconNo1,levelIconNo2,levelIconNo3;
    private LinearLayout tabContainer;
    private View divider;
    private OnLineRankListBean.RanklistEntity top1Entity,top2Entity,top3Entity;
    private CircleTextView gradeTop1,gradeTop2,gradeTop3;

    private TabClickListener tabListener;

    /**
     * The crown views and the tab container are used right after super(context), so they must
     * already be bound by then. Any tabType other than 0 and 3 to 6 sets no crown image and leaves
     * the tabs visible.
     */
    public PopularityRichTopThreeView(int tabType,Context context) {
        super(context);
        this.tabType = tabType;
        this.context=context;
        switch (tabType){
            case 6:
                crownTop1.setmCrownSrc(R.mipmap.icon_dec_big_shot);
                crownTop2.setmCrownSrc(R.mipmap.icon_dec_popularity);
                crownTop3.setmCrownSrc(R.mipmap.icon_dec_fav_people);
                break;
            case 5:
            case 0:
                crownTop1.setmCrownSrc(R.mipmap.icon_dec_fitst_rich);
                crownTop2.setmCrownSrc(R.mipmap.icon_dec_shenhao);
                crownTop3.setmCrownSrc(R.mipmap.icon_dec_huge_rich);
                if(tabType==0){
                    // INVISIBLE hides the tab strip but still reserves its space in the layout.
                    tabContainer.setVisibility(INVISIBLE);
                }
                break;
            case 4:
            case 3:
                crownTop1.setmCrownSrc(R.mipmap.icon_dec_super_star);
                crownTop2.setmCrownSrc(R.mipmap.icon_dec_star);
                crownTop3.setmCrownSrc(R.mipmap.icon_dec_new_star);
                if(tabType==3){
                    tabContainer.setVisibility(INVISIBLE);
                }
                break;
        }
        // The first tab starts as selected, so a tap on it is ignored until selectSecondTab runs.
        // Only the first tab is recoloured here; the second tab's colour is not touched.
        currentTab = 1;
        if (context != null) {
            firstTab.setTextColor(context.getResources().getColor(R.color.orange_text_color));
        }
    }

    public PopularityRichTopThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_popularity_rich_top_three;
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

        firstTab=(YzTextView)findViewById(R.id.ytv_first_tab);
        secondTab=(YzTextView)findViewById(R.id.ytv_second_tab);

        levelIconNo1 = (YzImageView) findViewById(R.id.yiv_level_icon_no1);
        levelIconNo2 = (YzImageView) findViewById(R.id.yiv_level_icon_no2);
        levelIconNo3 = (YzImageView) findViewById(R.id.yiv_level_icon_no3);

        gradeTop1 = (CircleTextView) findViewById(R.id.circle_tv_user_grade_top1);;
        gradeTop2 = (CircleTextView) findViewById(R.id.circle_tv_user_grade_top2);
        gradeTop3 = (CircleTextView) findViewById(R.id.circle_tv_user_grade_top3);;
        tabContainer= (LinearLayout) findViewById(R.id.ll_change_tab);

        divider=findViewById(R.id.view_line);

        crownTop1.setOnClickListener(this);
        crownTop2.setOnClickListener(this);
        crownTop3.setOnClickListener(this);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
    }

    /**
     * A null or empty list changes nothing. Entries go to slots by rankId, and the loop ends after
     * the first rankId of 3 or more, so a list ranked 1,2,5 leaves slot 3 unfilled. Slots that are
     * not reached keep their earlier data; clearRanks is what blanks them.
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
        topName.setVisibility(VISIBLE);
        topScore.setVisibility(VISIBLE);
        topName.setText(rankEntity.nickname);
        // This uses the same name-colour getter as the rows drawn by PopularityRichRank4AfterView.
        topName.setTextColor(getResources().getColor(rankEntity.getWhiteBgNameColor()));

        topScore.setText("" + rankEntity.score);
        gradeTop.setVisibility(VISIBLE);
        gradeTop.setTextContent(rankEntity.lev+"");
        // A getLevelRes() of 0 removes the icon from the layout. Any other value shows it again,
        // undoing an earlier GONE from this method or from clearRankItem.
        if (rankEntity.getLevelRes()==0){
            levelIcon.setVisibility(GONE);
        }else {
            levelIcon.setVisibility(VISIBLE);
            levelIcon.setImageResource(rankEntity.getLevelRes());
        }
    }

    /**
     * 点击前三名头像，进入个人空间
     * @param rankEntity
     */
    private void openProfile(OnLineRankListBean.RanklistEntity rankEntity) {
        // Nothing is dismissed here, so navigation is the only effect. A null entry, from a slot
        // that was never filled or was cleared, does nothing.
        if (rankEntity != null) {
            if (((rankEntity.uid) + "").equals(UserSession.getUserId())) {//是自己
                MyZoneHomePageFragmeActivity_.intent(getContext()).start();
            } else {
                Intent intent = new Intent(getContext(), OtherZonePageFragmentActivity_.class);
                intent.putExtra("uid", rankEntity.uid + "");
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * 清除一个名次的视图数据
     */
    private void clearRankItem(CrownView crownTop , YzTextView topName , YzTextView topScore ,YzImageView levelIcon,CircleTextView gradeTop) {
        // Name and score become INVISIBLE and keep their space, while the level icon and grade
        // become GONE. fillRankItem turns all of them back on.
        crownTop.clear();
        topName.setVisibility(INVISIBLE);
        topScore.setVisibility(INVISIBLE);
        topName.setText("");
        topScore.setText("");
        levelIcon.setVisibility(GONE);
        gradeTop.setVisibility(GONE);
    }

    /**
     * 清除前三名数据
     */
    public void clearRanks(){

        clearRankItem(crownTop1,top1Name,top1Score,levelIconNo1,gradeTop1);
        clearRankItem(crownTop2,top2Name,top2Score,levelIconNo2,gradeTop2);
        clearRankItem(crownTop3,top3Name,top3Score,levelIconNo3,gradeTop3);
        // Nulling the entries makes later crown taps do nothing until setData fills the slots
        // again.
        top3Entity=null;
        top2Entity=null;
        top1Entity=null;

    }
    @Override
    public void onClick(View v) {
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
            // currentTab is not changed here. Until selectFirstTab is called, every tap on this
            // tab notifies the listener again.
            case R.id.ytv_first_tab:
                if(currentTab == 1){
                    return;
                }
                if(tabListener!=null){
                    tabListener.onFirstTabSelected();
                }
                break;
            case R.id.ytv_second_tab:
                if(currentTab == 2){
                    return;
                }
                if(tabListener!=null){
                    tabListener.onSecondTabSelected();
                }
                break;
        }
    }

	/**
	 * This is 1 or 2 after a select call or the tabType constructor. It is -1 after the XML
	 * constructor, so no tab tap is filtered out.
	 */
	public int currentTab=-1;
    /**
     * Both tab colours are set, so switching tabs also clears the old highlight. With a null
     * context, neither colour changes.
     */
    private void highlightTab(TextView highlight,TextView lowlight){
        if (context != null) {
            highlight.setTextColor(context.getResources().getColor(R.color.orange_text_color));
            lowlight.setTextColor(context.getResources().getColor(R.color.black));
        }
    }
    /**
     * This updates both the highlight and the state that onClick uses to ignore a repeat tap on
     * the tab that is already selected.
     */
    public void selectFirstTab(){
        highlightTab(firstTab,secondTab);
        currentTab = 1;
    }
    public void selectSecondTab(){
        highlightTab(secondTab,firstTab);
        currentTab = 2;
    }
    /**
     * These callbacks fire only when the tapped tab differs from currentTab and a listener is set.
     */
    public interface TabClickListener{
        public void onFirstTabSelected();
        public void onSecondTabSelected();
    }

    /**
     * This returns without effect if either tab view has not been bound yet.
     */
    public void setTabTitles(String title1,String title2){
        if(firstTab == null || secondTab == null){
            return;
        }
        firstTab.setText(title1);
        secondTab.setText(title2);
    }
    /**
     * A null listener silences tab taps, but crown taps still open profiles.
     */
    public void setOnTabClickListener(TabClickListener listener){
        tabListener = listener;
    }
}
