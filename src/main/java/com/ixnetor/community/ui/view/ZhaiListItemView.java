/*
 * A single row in a list of camps, showing head image, name, owner, member count, heat,
 * description and a label counting members who reached a standard. Its action area shows either a
 * join/apply/invite button or, when the user is already in or waiting, a plain text in the same
 * place; setInviteBtnVisible and setJoinBtnVisible both swap these two views. The delete icon and
 * progress bar start hidden and are toggled from outside. Click listeners carry the row position
 * in the view tag.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ViewHelper;

public class ZhaiListItemView extends LinearLayout {

  private YzImageView headView;
  private TextView roomNameView;
  private AcqLabelView acqLabelView;
  private TextView bossNameView;
  private TextView memberCountView;
  private TextView hotView;
  private TextView descriptionView;
  /**
   * Public so the adapter can reach the button directly; the status text view takes its place when
   * it is hidden.
   */
  public TextView inviteButton;

  private TextView haveAddOrInviteView;
  public ImageView deleteIcon;
  public ProgressBar progressBar;


  public ZhaiListItemView(Context context) {
    this(context, null);
  }

  public ZhaiListItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  private void initViews(Context context) {
    LayoutInflater.from(context).inflate(R.layout.view_zhai_list_item, this);
    deleteIcon = (ImageView) findViewById(R.id.iv_room_delete);
    headView = (YzImageView) findViewById(R.id.head_view);
    roomNameView = (TextView) findViewById(R.id.tv_room_name);
    acqLabelView = (AcqLabelView) findViewById(R.id.view_acq_label);
    memberCountView = (TextView) findViewById(R.id.tv_room_member_count);
    bossNameView = (TextView) findViewById(R.id.tv_zhaizhu);
    hotView = (TextView) findViewById(R.id.tv_room_hot);
    descriptionView = (TextView) findViewById(R.id.tv_room_description);
    haveAddOrInviteView = (TextView) findViewById(R.id.tv_have_add_or_invite);
    inviteButton = (TextView) findViewById(R.id.tv_add_or_invite);
    progressBar = (ProgressBar) findViewById(R.id.progress_bar);

    // Left and right padding read the same dimension; vertical padding is zero.
    final int leftPadding = (int) context.getResources().getDimension(R.dimen.padding_small_8dp);
    final int rightPadding = (int) context.getResources().getDimension(R.dimen.padding_small_8dp);
    this.setPadding(leftPadding, 0, rightPadding, 0);

    setBackgroundResource(R.drawable.selector_zhaijian_list_item);

    // Starting state: button shown, status text and delete icon hidden, as for a row with no
    // membership yet.
    inviteButton.setVisibility(VISIBLE);
    haveAddOrInviteView.setVisibility(GONE);
    deleteIcon.setVisibility(GONE);
  }

  /**
   * @param isInvite 为 1 时显示【等待验证】的标志
   */
  public void setInviteBtnVisible(int isInvite) {
    // Only the value 1 counts as pending; any other int, including 0 or a negative, restores the
    // invite button.
    if (1 == isInvite) {
      inviteButton.setVisibility(GONE);
      haveAddOrInviteView.setVisibility(VISIBLE);
      haveAddOrInviteView.setText(getContext().getString(R.string.waiting_for_verify));
    } else {
      inviteButton.setVisibility(VISIBLE);
      haveAddOrInviteView.setVisibility(GONE);
      inviteButton.setText(getContext().getString(R.string.invite_to_join_room));
    }
  }

  public void setHeadImg(String headImg) {
    // The thumbnail is requested at head_width in both dimensions, so it loads as a square.
    ImageLoader.loadImageSized(ViewHelper.getThumbnailUrl(headImg), headView,
        (int) getContext().getResources().getDimension(R.dimen.head_width),
        (int) getContext().getResources().getDimension(R.dimen.head_width));
  }

  public void setRoomName(String roomName) {
    roomNameView.setText(TextUtil.blankToEmpty(roomName));
  }

  public void setRoomDescription(String roomDescription) {
    descriptionView.setText(TextUtil.blankToEmpty(roomDescription));
  }

  public void setRoomBossName(String bossName) {
    bossNameView.setText(TextUtil.blankToEmpty(bossName));
  }

  public void setRoomMemberCount(String memberCount) {
    memberCountView.setText(TextUtil.blankToEmpty(memberCount));
  }

  public void setRoomHot(int hot) {
    hotView.setText(String.valueOf(hot));
  }

  /**
   * Zero still shows the label, e.g. 0 gives the prefix text followed by "0"; only a negative
   * count hides it. Each call picks a new random label color.
   */
  public void setHaveArrivedCount(int count) {
    if (count >= 0) {
      acqLabelView.setVisibility(VISIBLE);
      acqLabelView
          .setAcqLabelText(getResources().getString(R.string.have_reach_the_standard) + count);
      acqLabelView.randomizeColor();
    } else {
      acqLabelView.setVisibility(GONE);
    }
  }

  public void setHaveArriveCountVisibility(int visibility) {
    acqLabelView.setVisibility(visibility);
  }

  /** 已加入、已申请（等待验证）时显示文字，否则显示加入/申请按钮 */
  public void setJoinBtnVisible(boolean isIn, int isUserApply, boolean isApply) {
    // Being joined wins over a pending request: isIn true shows the joined text even when
    // isUserApply is 1. Both texts are set on every call, e.g. isIn false, isUserApply 0, isApply
    // true shows the button reading apply.
    boolean showText = isIn || isUserApply == 1;
    inviteButton.setVisibility(showText ? GONE : VISIBLE);
    haveAddOrInviteView.setVisibility(showText ? VISIBLE : GONE);
    haveAddOrInviteView.setText(getContext().getString(isIn ? R.string.have_joined : R.string.waiting_for_verify));
    inviteButton.setText(getContext().getString(isApply ? R.string.apply : R.string.join));
  }

  public void openDeleteBtn() {
    deleteIcon.setVisibility(VISIBLE);
  }

  public void closeDeleteBtn() {
    deleteIcon.setVisibility(GONE);
  }

  public void showProgressBar() {
    progressBar.setVisibility(VISIBLE);
  }

  public void hideProgressBar() {
    progressBar.setVisibility(GONE);
  }

  public void setJoinOrInviteBtnClickListenr(OnClickListener listener, int position) {
    // The position is boxed into the tag, so one listener shared across rows can read the clicked
    // row from getTag.
    inviteButton.setTag(position);
    inviteButton.setOnClickListener(listener);
  }

  public void setDeleteZhaiBtnClickListener(OnClickListener listener, int position) {
    // Same tag scheme as the invite button, applied to the delete icon.
    deleteIcon.setTag(position);
    deleteIcon.setOnClickListener(listener);
  }
}
