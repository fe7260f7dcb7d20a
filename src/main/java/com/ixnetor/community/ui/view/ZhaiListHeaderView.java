/*
 * Builds the header of a camp list. It holds a fixed layout with three member slots (boss,
 * underboss, sunderboss) and the camp name and gold row, plus a second inflated section with the
 * manage, create and invite rows. The constructor inflates both layouts, hides the optional rows
 * and puts the two lower slots back to the waiting text. Callers then fill it through bindData or
 * bindBossData and switch manage mode with openOrCloseDeleteBtn. One click listener set through
 * setHeaderItemOnClickListener serves every interactive child, so that listener must tell them
 * apart itself.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.zhai.JoinedZhaiBean;

/**
 * Description : 房间详情中的 房主 、副房主、 收费 view
 */
public class ZhaiListHeaderView extends LinearLayout {

  private FaceImageView underbossHeadView;
  private FaceImageView bossHeadView;
  private FaceImageView sunderbossHeadView;
  private ImageView underbossRingView;
  private ImageView bossRingView;
  private ImageView sunderbossRingView;
  private TextView underbossDeleteView;
  private TextView sunderbossDeleteView;
  private TextView underbossAddView;
  private TextView sunderbossAddView;
  private TextView underbossNameView;
  private TextView bossNameView;
  private TextView sunderbossNameView;
  private SexStarAgeView underbossSexStarAgeView;
  private SexStarAgeView sunderbossSexStarAgeView;
  private SexStarAgeView bossSexStarAgeView;

  //房间收费
  private TextView zhaiNameView;
  private LinearLayout zhaiGoldLayout;
  private View zhaiGoldLine;
  private View zhaiGoldLine2;
  private TextView zhaiGoldView;

  private ViewGroup manageOperateLayout;
  private ViewGroup createRoomLayout;
  private ViewGroup inviteRoomLayout;

  public ZhaiListHeaderView(Context context) {
    this(context, null);
  }

  public ZhaiListHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  /**
   * Vertical orientation is set before inflating so the two layouts added below stack top to
   * bottom.
   */
  private void initViews(Context context) {
    setOrientation(LinearLayout.VERTICAL);
    LayoutInflater.from(context).inflate(R.layout.view_zhai_list_header, this);

    underbossHeadView = (FaceImageView) findViewById(R.id.head_view_underboss);
    bossHeadView = (FaceImageView) findViewById(R.id.head_view_boss);
    sunderbossHeadView = (FaceImageView) findViewById(R.id.head_view_sunderboss);

    underbossRingView = (ImageView) findViewById(R.id.iv_ring_underboss);
    bossRingView = (ImageView) findViewById(R.id.iv_ring_boss);
    sunderbossRingView = (ImageView) findViewById(R.id.iv_ring_sunderboss);

    underbossDeleteView = (TextView) findViewById(R.id.tv_delete_underboss);
    sunderbossDeleteView = (TextView) findViewById(R.id.tv_delete_sunderboss);
    underbossAddView = (TextView) findViewById(R.id.tv_add_underboss);
    sunderbossAddView = (TextView) findViewById(R.id.tv_add_sunderboss);

    underbossNameView = (TextView) findViewById(R.id.tv_name_underboss);
    bossNameView = (TextView) findViewById(R.id.tv_name_boss);
    sunderbossNameView = (TextView) findViewById(R.id.tv_name_sunderboss);

    underbossSexStarAgeView = (SexStarAgeView) findViewById(R.id.view_sex_star_age_underboss);
    bossSexStarAgeView = (SexStarAgeView) findViewById(R.id.view_sex_star_age_boss);
    sunderbossSexStarAgeView = (SexStarAgeView) findViewById(R.id.view_sex_star_age_sunderboss);

    //房间收费
    zhaiNameView = (TextView) findViewById(R.id.tv_zhai_name);
    zhaiGoldLayout = (LinearLayout) findViewById(R.id.ll_zhai_gold);
    zhaiGoldLine = findViewById(R.id.view_zhai_gold_line);
    zhaiGoldLine2 = findViewById(R.id.view_zhai_gold_line2);
    zhaiGoldView = (TextView) findViewById(R.id.tv_zhai_gold);

    // inflate with a non-null root attaches the layout and returns the root, so
    // itemHeadSectionView is this view itself and the lookups below search the whole tree,
    // including the first layout.
    View itemHeadSectionView = LayoutInflater.from(context)
        .inflate(R.layout.view_zhai_list_item_head_section, this);
    manageOperateLayout = (ViewGroup) itemHeadSectionView
        .findViewById(R.id.ll_manager_operate);
    createRoomLayout = (ViewGroup) itemHeadSectionView.findViewById(R.id.rl_create_room);
    inviteRoomLayout = (ViewGroup) itemHeadSectionView.findViewById(R.id.rl_invite_room);

    // This local shadows the field; findViewById returns the first view with this id anywhere in
    // the tree, and that view gets a fixed label.
    TextView zhaiNameView = (TextView) itemHeadSectionView.findViewById(R.id.tv_zhai_name);
    zhaiNameView.setText("包房");
    // Runs after every lookup because the reset methods use the looked-up views.
    resetViews();
  }

  /**
   * Hides the manage and gold rows and clears only the underboss and sunderboss slots; the boss
   * slot keeps what the layout defines.
   */
  private void resetViews() {
    setManageOperateVisibility(false);
    setZhaiGoldVisibility(false);
    resetUnderbossSlot();
    resetSunderbossSlot();
  }

  /**
   * Clears the slot's head image and background and hides its add and delete buttons; bindSlot
   * later changes only the name and the sex/star/age view, never the head.
   */
  private void resetUnderbossSlot() {
    underbossNameView.setText(getContext().getString(R.string.waiting_to_select));
    underbossDeleteView.setVisibility(GONE);
    underbossAddView.setVisibility(GONE);
    underbossSexStarAgeView.setVisibility(GONE);
    underbossHeadView.setImageDrawable(null);
    underbossHeadView.setBackgroundResource(0);
  }

  private void resetSunderbossSlot() {
    sunderbossNameView.setText(getContext().getString(R.string.waiting_to_select));
    sunderbossDeleteView.setVisibility(GONE);
    sunderbossAddView.setVisibility(GONE);
    sunderbossSexStarAgeView.setVisibility(GONE);
    sunderbossHeadView.setImageDrawable(null);
    sunderbossHeadView.setBackgroundResource(0);
  }

  /**
   * GONE rather than INVISIBLE, so a hidden row takes no space in the header.
   */
  public void setManageOperateVisibility(boolean visible) {
    if (visible) {
      manageOperateLayout.setVisibility(VISIBLE);
    } else {
      manageOperateLayout.setVisibility(GONE);
    }
  }

  /**
   * The gold row and both of its separator lines are shown or hidden together, so no stray line
   * remains when the row is gone.
   */
  public void setZhaiGoldVisibility(boolean visible) {
    if (visible) {
      zhaiGoldLayout.setVisibility(VISIBLE);
      zhaiGoldLine.setVisibility(VISIBLE);
      zhaiGoldLine2.setVisibility(VISIBLE);
    } else {
      zhaiGoldLayout.setVisibility(GONE);
      zhaiGoldLine.setVisibility(GONE);
      zhaiGoldLine2.setVisibility(GONE);
    }
  }
  //包房收费
  public void setZhaiGold(String gold) {
    zhaiGoldView.setText(gold);
  }

  /**
   * The same listener goes on seven views: both add buttons, both delete buttons, the gold row,
   * and the create and invite rows; it has to branch on the clicked view.
   */
  public void setHeaderItemOnClickListener(OnClickListener clickListener) {
    underbossAddView.setOnClickListener(clickListener);
    sunderbossAddView.setOnClickListener(clickListener);
    underbossDeleteView.setOnClickListener(clickListener);
    sunderbossDeleteView.setOnClickListener(clickListener);
    zhaiGoldLayout.setOnClickListener(clickListener);
    createRoomLayout.setOnClickListener(clickListener);
    inviteRoomLayout.setOnClickListener(clickListener);
  }

  /** Shows the camp's name, gold and its boss, underboss and sunderboss. */
  public void bindData(JoinedZhaiBean bean) {
    // bean and bean.campInfo must be non-null, but any of the three members may be null and then
    // shows the waiting text. Gold is shown as its decimal string, e.g. 1500 becomes "1500".
    JoinedZhaiBean.CampInfoEntity info = bean.campInfo;
    zhaiNameView.setText(info.campName);
    setZhaiGold(String.valueOf(info.gold));
    bindSlot(info.boss, bossNameView, bossSexStarAgeView);
    bindSlot(info.underboss, underbossNameView, underbossSexStarAgeView);
    bindSlot(info.sunderboss, sunderbossNameView, sunderbossSexStarAgeView);
  }

  /** The boss's own camp: its data with the manage row and the camp gold. */
  public void bindBossData(JoinedZhaiBean bean) {
    // bindData fills the content, and the two calls after it reveal the manage and gold rows that
    // resetViews hid at construction.
    bindData(bean);
    setManageOperateVisibility(true);
    setZhaiGoldVisibility(true);
  }

  /** In manage mode a taken slot can be cleared and an empty one filled. */
  public void openOrCloseDeleteBtn(boolean open, JoinedZhaiBean.CampInfoEntity info) {
    // Each button depends on both flags. With open true and an underboss present, delete shows and
    // add is gone; with no underboss it is the reverse; with open false all four are gone. info
    // must be non-null.
    underbossDeleteView.setVisibility(open && info.underboss != null ? VISIBLE : GONE);
    underbossAddView.setVisibility(open && info.underboss == null ? VISIBLE : GONE);
    sunderbossDeleteView.setVisibility(open && info.sunderboss != null ? VISIBLE : GONE);
    sunderbossAddView.setVisibility(open && info.sunderboss == null ? VISIBLE : GONE);
  }

  /**
   * A null member sets the waiting text and hides the sex/star/age view. A present one shows its
   * nickname, its sex icon, and its age (as a decimal string) with its constellation.
   */
  private void bindSlot(JoinedZhaiBean.CampInfoEntity.BossEntity boss, TextView name, SexStarAgeView sexStarAge) {
    if (boss != null) {
      name.setText(boss.nickname);
      sexStarAge.setVisibility(VISIBLE);
      sexStarAge.setSexDrawable(boss.sex);
      sexStarAge.setAgeAndConstellation(String.valueOf(boss.age), boss.constellation);
    } else {
      name.setText(getContext().getString(R.string.waiting_to_select));
      sexStarAge.setVisibility(GONE);
    }
  }
}
