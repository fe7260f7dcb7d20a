/*
 * Adds view binding to MyRoomActivity. Setting the content view fires onViewChanged, which looks
 * up the recycler view and the swipe-refresh layout and then calls initView. onCreate installs
 * this instance's notifier around super.onCreate so that the listener registered in init_ lands on
 * it. The layout is set only after super.onCreate returns, so both view fields are still null
 * while the superclass's onCreate runs.
 */
package com.ixnetor.community.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyRoomActivity_ extends MyRoomActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * This notifier belongs to this instance. Every setContentView overload fires it, so
   * onViewChanged runs whichever overload a caller uses.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public static MyRoomActivityIntent intent(Context context)
  {
    return new MyRoomActivityIntent(context);
  }

  public static MyRoomActivityIntent intent(Fragment fragment)
  {
    return new MyRoomActivityIntent(fragment);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The previous global notifier is saved here and restored after super.onCreate. Registration
    // in init_ therefore targets this instance's notifier without disturbing the one that was
    // active before.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_my_room);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Devices below API 5 do not call onBackPressed() themselves
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0))
      onBackPressed();
    // The event still goes to the superclass after the manual onBackPressed call, so the default
    // key handling also runs.
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.recyclerView = ((RecyclerView)hasViews.findViewById(R.id.recyclerView));
    this.swipeRefreshLayout = ((SwipeRefreshLayout)hasViews.findViewById(R.id.swipe_refresh_layout));
    // initView runs only after both fields above have been assigned.
    initView();
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
}
