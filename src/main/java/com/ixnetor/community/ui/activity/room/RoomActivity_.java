/*
 * Wires RoomActivity to its layout and its intent. Before super.onCreate, onCreate installs this
 * instance's notifier, registers the listener, fetches the message-record presenter and reads the
 * roomId extra; after it, onCreate sets the activity_zhai_bar layout. Setting the content view
 * fires onViewChanged, which assigns every view field, hooks the send button to clickSend and
 * finally calls afterViews. setIntent reads the extras again, and the two head-animation methods
 * defer the superclass animation to the main thread through one shared handler.
 */
package com.ixnetor.community.ui.activity.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.mvp.presenter.impl.room.MessageRecordPresenterProvider;
import com.ixnetor.community.ui.view.ChatPannelContentView;
import com.ixnetor.community.ui.view.FunctionalEditText;
import com.ixnetor.community.ui.view.HookRelativeLayout;
import com.ixnetor.community.ui.view.NormalWelcomeView;
import com.ixnetor.community.ui.view.PullAutoLoadListView;
import com.ixnetor.community.ui.view.PullUpAutoLoadListView;
import com.ixnetor.community.ui.view.RedDotView;
import com.ixnetor.community.ui.view.RoomHeadLayout;
import com.ixnetor.community.ui.view.RoomMemberRecyclerView;
import com.ixnetor.community.ui.view.RoomMicView;
import com.ixnetor.community.ui.view.SelectableLayout;
import com.ixnetor.community.ui.view.YZTitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RoomActivity_ extends RoomActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * This constant matches the literal key that injectExtras_ reads.
   */
  public static final String ROOM_ID_EXTRA = "roomId";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * The handler is bound to the main looper, so posted work always runs on the UI thread,
   * whichever thread posts it.
   */
  private Handler handler_ = new Handler(Looper.getMainLooper());

  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The presenter and roomId are both set before super.onCreate, so RoomActivity can use them
    // from its own onCreate.
    this.messageRecordPresenter = MessageRecordPresenterProvider.getInstance(this);
    injectExtras_();
  }

  private void injectExtras_()
  {
    Bundle extras = getIntent().getExtras();
    // If there are no extras, or no roomId key, roomId keeps whatever value it already held. A new
    // intent without the key does not reset it.
    if (extras != null)
      if (extras.containsKey("roomId"))
        this.roomId = extras.getInt("roomId");
  }

  public static RoomActivityIntent intent(Context context)
  {
    return new RoomActivityIntent(context);
  }

  public static RoomActivityIntent intent(Fragment fragment)
  {
    return new RoomActivityIntent(fragment);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_zhai_bar);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Devices below API 5 do not call onBackPressed() themselves
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0))
      onBackPressed();
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.svInput = hasViews.findViewById(R.id.sv_input);
    this.rightMicView = ((RoomMicView)hasViews.findViewById(R.id.right_mic));
    this.panelLayout = ((LinearLayout)hasViews.findViewById(R.id.panel_root));
    this.mainLayout = ((HookRelativeLayout)hasViews.findViewById(R.id.main_layout));
    this.pannelContentView = ((ChatPannelContentView)hasViews.findViewById(R.id.panel_content));
    this.hongBaoTabView = ((RedDotView)hasViews.findViewById(R.id.btn_hong_bao));
    this.rightDrawer = hasViews.findViewById(R.id.right_drawer);
    this.btnExpression = hasViews.findViewById(R.id.btn_expression);
    this.btnSend = ((Button)hasViews.findViewById(R.id.btn_send));
    this.normalWelcomeView = ((NormalWelcomeView)hasViews.findViewById(R.id.welcome_view));
    this.headLayout = hasViews.findViewById(R.id.head_layout);
    this.lvMessageRecord = ((PullAutoLoadListView)hasViews.findViewById(R.id.lv_message_record));
    this.btnCamera = hasViews.findViewById(R.id.btn_camera);
    this.leftMicView = ((RoomMicView)hasViews.findViewById(R.id.left_mic));
    this.zhaiBarMemberRecyclerView = ((RoomMemberRecyclerView)hasViews.findViewById(R.id.zhaibar_member_recycler_view));
    this.yzTitleBar = ((YZTitleBar)hasViews.findViewById(R.id.yzTitleBar));
    this.etInput = ((FunctionalEditText)hasViews.findViewById(R.id.chat_input_edittextview));
    this.selectableLayout = ((SelectableLayout)hasViews.findViewById(R.id.ll_selectable));
    this.tv_preside_mode = ((TextView)hasViews.findViewById(R.id.tv_preside_mode));
    this.btnAt = hasViews.findViewById(R.id.btn_at);
    // This is the same view as headLayout, cast to RoomHeadLayout; the cast throws
    // ClassCastException if head_layout is any other view type.
    this.zhaiBarHeadLayout = ((RoomHeadLayout)this.headLayout);
    this.zhaiBarDrawerListView = ((PullUpAutoLoadListView)hasViews.findViewById(R.id.lv_drawer));
    this.mDrawerLayout = ((DrawerLayout)hasViews.findViewById(R.id.drawer_layout));
    // The listener is attached only when the layout contains btn_send; a layout without it skips
    // the click hookup without any error.
    if (this.btnSend != null)
      this.btnSend.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RoomActivity_.this.clickSend();
        }
      });
    // afterViews runs last, after every view field above has been assigned.
    afterViews();
  }

  @Override
  public void playHeadGoneAnimation()
  {
    // The call returns at once and the superclass animation runs later on the main thread. Callers
    // off the UI thread can use it, and callers on the UI thread see the animation start one
    // message-loop pass later.
    this.handler_.post(new Runnable()
    {
      @Override
      public void run()
      {
        RoomActivity_.super.playHeadGoneAnimation();
      }
    });
  }

  @Override
  public void playHeadShowAnimation()
  {
    // This is deferred the same way as playHeadGoneAnimation. Calls posted one after another run
    // in that order, because both go through the same handler.
    this.handler_.post(new Runnable()
    {
      @Override
      public void run()
      {
        RoomActivity_.super.playHeadShowAnimation();
      }
    });
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Each overload notifies after the view is set, so onViewChanged rebinds all fields and runs
    // afterViews again whenever the content is replaced.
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

  @Override
  public void setIntent(Intent intent)
  {
    super.setIntent(intent);
    // This keeps roomId in step with a replaced intent. It runs after super.setIntent so that
    // getIntent returns the new intent.
    injectExtras_();
  }
}
