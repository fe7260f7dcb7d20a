/*
 * AndroidAnnotations subclass that wires TopicActivity: it reads the mRoomID extra, binds the
 * annotated views by id and then calls initView. During onCreate it swaps in its own
 * OnViewChangedNotifier so that it registers itself as the listener. Every setContentView variant
 * fires that notifier, which leads to onViewChanged.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.view.YZTitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TopicActivity_ extends com.ixnetor.community.ui.activity.room_manage.TopicActivity implements HasViews, OnViewChangedListener {

    /**
     * Intent extra key; it must match the name the intent builder writes, since injectExtras_
     * reads by this name.
     */
    public static final String M_ROOM_ID_EXTRA = "mRoomID";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static TopicActivityIntentBuilder intent(Context context) {
        return new TopicActivityIntentBuilder(context);
    }

    public static TopicActivityIntentBuilder intent(Fragment supportFragment) {
        return new TopicActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier makes the registration in init_ land on this instance's notifier;
        // the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so mRoomID is already injected when the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so the views are bound and initView runs
        // only after the base onCreate has returned.
        setContentView(R.layout.activity_topic);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so that a new intent can change mRoomID; if the key is absent, the
        // previous value stays.
        injectExtras_();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On platform versions before API 5, the back key (code 4) is routed to onBackPressed by
        // hand, on its first press only; super still receives the event.
        if (SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case 4:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null && extras_.containsKey(M_ROOM_ID_EXTRA)) {
            mRoomID = extras_.getInt(M_ROOM_ID_EXTRA);
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The views are looked up before initView, which uses each of them; every setContentView
        // call repeats this binding and runs initView again.
        mTopicInputEt = (EditText) hasViews.findViewById(R.id.input_topic_et);
        gridView = (GridView) hasViews.findViewById(R.id.topic_grid_gv);
        mCurrentTopic = (TextView) hasViews.findViewById(R.id.current_topic_tv);
        mTitleBar = (YZTitleBar) hasViews.findViewById(R.id.title_bar);
        mCloseTopicBtn = (TextView) hasViews.findViewById(R.id.close_topic_tv);
        initView();
    }

}
