/*
 * A friends-list header with two buttons, one opening add-friend and one opening friend requests,
 * and a badge on the requests button for the unread count. Both buttons share one listener that
 * branches on the view id.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.activity.AddFriendActivity_;
import com.ixnetor.community.ui.activity.FriendApplyActivity_;
import com.ixnetor.community.utils.DensityUtils;

public class ZhaiyouHeader extends LinearLayout {

  private TextView addFriendView;
  private TextView applicationView;
  private BadgeView badge;

  public ZhaiyouHeader(Context context) {
    super(context);
    initViews();
  }

  public ZhaiyouHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_friend_list_view_header, this);
    addFriendView = (TextView) findViewById(R.id.btn_add_friend);
    applicationView = (TextView) findViewById(R.id.btn_zhaiyou_application);
    // clickListener is a field initializer, which Java runs right after the super constructor
    // call, so it is already assigned when the constructor body calls initViews.
    addFriendView.setOnClickListener(clickListener);
    applicationView.setOnClickListener(clickListener);

    badge = new BadgeView(getContext());
    badge.setTargetView(applicationView);
    badge.setBadgeGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
    // The badge sits centered at the top of the requests button, shifted 5 dp to the right.
    badge.setBadgeMargin(DensityUtils.dip2px(getContext(), 5), 0, 0, 0);
  }

  private OnClickListener clickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      // Ids other than these two are ignored.
      switch (v.getId()) {
        case R.id.btn_add_friend:
          AddFriendActivity_.intent(getContext()).start();
          break;
        case R.id.btn_zhaiyou_application:
          FriendApplyActivity_.intent(getContext()).start();
          break;
      }
    }
  };

  /**
   * The count goes straight to the badge, which exists once initViews has run in the constructor.
   */
  public void setUnread(int count) {
    badge.setBadgeCount(count);
  }

}
