/*
 * Extends ZhaiBarDetail to bind its layout and read its launch data. onCreate makes this
 * activity's own notifier current while super.onCreate runs, so init_ registers the activity as a
 * view-change listener and copies the "mZhaiName" and "barId" extras into inherited fields. It
 * then sets the layout. Each setContentView override notifies the listener, and onViewChanged
 * looks up every view by id into the inherited fields, routes clicks to mainItemCilck and then
 * calls the inherited no-argument onCreate(). IntentBuilder_ builds the launch Intent under the
 * same two extra keys and starts it from a fragment, an activity or a plain context.
 */
package com.ixnetor.community.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.ZhaiBarDetailItemLayout;
import com.ixnetor.community.ui.view.ZhaiBarDetailMainItem;
import com.ixnetor.community.ui.view.ZhaiBarDetailsItems;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZhaiBarDetail_
  extends ZhaiBarDetail
  implements HasViews, OnViewChangedListener
{
  /**
   * These keys must match the literal strings used in injectExtras_ and in IntentBuilder_, which
   * do not reference these constants, so renaming one means changing all three places.
   */
  public static final String BAR_ID_EXTRA = "barId";
  public static final String M_ZHAI_NAME_EXTRA = "mZhaiName";
  /**
   * Holds the listeners registered in init_ and is notified by every setContentView override,
   * separately from whatever notifier was current before onCreate.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public void onCreate(Bundle savedInstanceState)
  {
    // Makes this activity's notifier the current one so the static registration in init_ lands on
    // it; the previous notifier is put back right after super.onCreate so later registrations are
    // not captured here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    // Runs before super.onCreate, so mZhaiName and barId are already filled when the superclass's
    // creation code runs, though no views are bound yet.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Set last because this call fires onViewChanged, which binds views and calls the no-argument
    // onCreate(); none of that happens during super.onCreate.
    setContentView(R.layout.activity_zhai_bar_detail);
  }
  
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }
  
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Notifies only after the content is installed, so findViewById in onViewChanged can see the
    // new layout; all three overloads do this so any way of setting content binds views.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  /**
   * Entry point for launching this screen: chain mZhaiName and barId on the returned builder, then
   * start it.
   */
  public static IntentBuilder_ intent(Context context)
  {
    return new IntentBuilder_(context);
  }
  
  public static IntentBuilder_ intent(Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back key handling for very old platform versions
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      // The event is still passed on to super.onKeyDown below after onBackPressed runs.
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  /**
   * Called on each setContentView. A lookup returns null when its id is not in the current layout,
   * and the null checks below then skip that listener. Every listener passes the clicked view to
   * mainItemCilck.
   */
  public void onViewChanged(HasViews hasViews)
  {
    this.mZhaiBarIntrodues = ((ZhaiBarDetailMainItem)hasViews.findViewById(R.id.zhaibar_introduces));
    this.mBarIdTv = ((TextView)hasViews.findViewById(R.id.bar_id_tv));
    this.mHeaderBgIv = ((YzImageView)hasViews.findViewById(R.id.header_bg_iv));
    this.mZhaiInviteNew = ((ZhaiBarDetailMainItem)hasViews.findViewById(R.id.zhaibar_invite_new));
    this.mZhaiBarApply = ((ZhaiBarDetailMainItem)hasViews.findViewById(R.id.zhaibar_apply));
    this.mZhaiBelong = ((ZhaiBarDetailMainItem)hasViews.findViewById(R.id.zhai_belong));
    this.mBarMember = ((ZhaiBarDetailsItems)hasViews.findViewById(R.id.bar_member));
    this.mZhaiBarSalary = ((ZhaiBarDetailMainItem)hasViews.findViewById(R.id.zhaibar_take_salary));
    this.mDayHotDeepTv = ((TextView)hasViews.findViewById(R.id.day_hot_tv));
    this.mBarTopic = ((ZhaiBarDetailsItems)hasViews.findViewById(R.id.bar_topic));
    this.mZhaiWelcome = ((ZhaiBarDetailMainItem)hasViews.findViewById(R.id.welcome_speech));
    this.mYzTitleBar = ((YZTitleBar)hasViews.findViewById(R.id.zhaibar_detail_titlebar));
    this.mBarApply = ((ZhaiBarDetailsItems)hasViews.findViewById(R.id.bar_apply));
    this.mZhaiBarDetailItemLayout = ((ZhaiBarDetailItemLayout)hasViews.findViewById(R.id.zhaibar_detail_header_item));
    this.mBarAdvertise = ((ZhaiBarDetailsItems)hasViews.findViewById(R.id.bar_advertise));
    this.mHearLinearLayout = ((LinearLayout)hasViews.findViewById(R.id.header_linearlayout));
    this.mZhaiBarExit = ((ZhaiBarDetailMainItem)hasViews.findViewById(R.id.zhaibar_exit));
    this.mZhaiModel = ((ZhaiBarDetailMainItem)hasViews.findViewById(R.id.zhaibar_model));
    this.mBarDissolve = ((ZhaiBarDetailsItems)hasViews.findViewById(R.id.bar_dissolve));
    this.mZhaiBarReport = ((ZhaiBarDetailMainItem)hasViews.findViewById(R.id.zhaibar_report));
    this.mCircularImageView = ((YzImageView)hasViews.findViewById(R.id.circle_hear_view));
    this.mBarInvite = ((ZhaiBarDetailsItems)hasViews.findViewById(R.id.bar_invite));
    this.mZhaiBarName = ((ZhaiBarDetailMainItem)hasViews.findViewById(R.id.zhaibar_name));
    // This view is not kept in a field; it is looked up only to attach its click handler.
    View rightIconView = hasViews.findViewById(R.id.right_icon_iv);
    if (rightIconView != null) {
      rightIconView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ZhaiBarDetail_.this.mainItemCilck(view);
        }
      });
    }
    if (this.mZhaiBelong != null) {
      this.mZhaiBelong.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ZhaiBarDetail_.this.mainItemCilck(view);
        }
      });
    }
    if (this.mZhaiBarName != null) {
      this.mZhaiBarName.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ZhaiBarDetail_.this.mainItemCilck(view);
        }
      });
    }
    if (this.mZhaiWelcome != null)
    {
      this.mZhaiWelcome.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ZhaiBarDetail_.this.mainItemCilck(view);
        }
      });
      this.mZhaiWelcome.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ZhaiBarDetail_.this.mainItemCilck(view);
        }
      });
    }
    if (this.mZhaiBarIntrodues != null) {
      this.mZhaiBarIntrodues.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ZhaiBarDetail_.this.mainItemCilck(view);
        }
      });
    }
    if (this.mZhaiModel != null) {
      this.mZhaiModel.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ZhaiBarDetail_.this.mainItemCilck(view);
        }
      });
    }
    if (this.mZhaiBarExit != null) {
      this.mZhaiBarExit.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ZhaiBarDetail_.this.mainItemCilck(view);
        }
      });
    }
    if (this.mZhaiBarReport != null) {
      this.mZhaiBarReport.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ZhaiBarDetail_.this.mainItemCilck(view);
        }
      });
    }
    if (this.mZhaiBarSalary != null) {
      this.mZhaiBarSalary.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ZhaiBarDetail_.this.mainItemCilck(view);
        }
      });
    }
    // Runs after all fields and listeners are set, so the inherited onCreate() can use the views;
    // it runs again whenever setContentView is called again.
    onCreate();
  }
  
  /**
   * A missing key leaves its field unchanged, and a null extras bundle leaves both unchanged. For
   * example, an intent carrying only barId=7 sets barId to 7 and keeps the earlier mZhaiName.
   */
  private void injectExtras_()
  {
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      if (extras.containsKey("mZhaiName")) {
        this.mZhaiName = extras.getString("mZhaiName");
      }
      if (extras.containsKey("barId")) {
        this.barId = extras.getInt("barId");
      }
    }
  }
  
  /**
   * Re-reads the extras so mZhaiName and barId follow the replacement intent; views are not
   * rebound or refreshed here.
   */
  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    injectExtras_();
  }
  
  /**
   * Builds the Intent for this activity with its two extras stored under the keys that
   * injectExtras_ reads.
   */
  public static class IntentBuilder_
    extends ActivityIntentBuilder<IntentBuilder_>
  {
    private Fragment fragmentSupport_;
    
    public IntentBuilder_(Context context)
    {
      super(context, ZhaiBarDetail_.class);
    }
    
    public IntentBuilder_(Fragment fragment)
    {
      super(fragment.getActivity(), ZhaiBarDetail_.class);
      // Kept so startForResult can start the activity from the fragment, which then receives the
      // result.
      this.fragmentSupport_ = fragment;
    }
    
    public IntentBuilder_ mZhaiName(String mZhaiName)
    {
      return super.extra("mZhaiName", mZhaiName);
    }
    
    public IntentBuilder_ barId(int barId)
    {
      return super.extra("barId", barId);
    }
    
    /**
     * With a fragment, the fragment starts the activity and gets the result. With an Activity
     * context, the builder's last options are passed along. Any other context falls back to plain
     * startActivity, where requestCode is ignored and no result comes back.
     */
    public void startForResult(int requestCode)
    {
      if (this.fragmentSupport_ != null)
      {
        this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
      }
      else
      {
        if ((this.context instanceof Activity))
        {
          Activity activity = (Activity)this.context;
          ActivityCompat.startActivityForResult(activity, this.intent, requestCode, this.lastOptions);
        }
        else
        {
          this.context.startActivity(this.intent);
        }
      }
    }
  }
}
