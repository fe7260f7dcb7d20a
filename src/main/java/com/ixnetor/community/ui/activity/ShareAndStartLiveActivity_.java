/*
 * Subclass of ShareAndStartLiveActivity that adds a builder for start intents and the view-change
 * notification hooks. There are no extras or views to inject, so init_ does nothing. onCreate only
 * installs this activity's notifier around the parent's onCreate and restores the previous one
 * after. Each setContentView overload notifies that notifier after setting content, including the
 * one the parent calls with its broadcast view.
 */
package com.ixnetor.community.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShareAndStartLiveActivity_
    extends ShareAndStartLiveActivity
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current only while creation runs; the earlier one is put
        // back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Empty because the parent declares no extras or bound views to fill.
     */
    private void init_(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static  IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static  IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static  IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK 5 is the back key sent to onBackPressed by hand, on the first press;
        // super.onKeyDown still runs in every case.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public static class  IntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder< IntentBuilder>
    {

        /**
         * At most one of these two fields is set, by the matching constructor, and startForResult
         * uses it to choose who starts the activity.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public  IntentBuilder(Context context) {
            super(context, ShareAndStartLiveActivity_.class);
        }

        public  IntentBuilder(Fragment fragment) {
            // The fragment's host activity serves as the context for the intent.
            super(fragment.getActivity(), ShareAndStartLiveActivity_.class);
            this.fragment = fragment;
        }

        public  IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShareAndStartLiveActivity_.class);
            this.supportFragment = fragment;
        }

        /**
         * Dispatch order is support fragment, then platform fragment, then context. A non-activity
         * context cannot receive results, so it falls back to a plain startActivity and the
         * request code is dropped.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // Start options are passed only on API 16 and up, where the overloads taking a
                    // Bundle exist.
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

    }

}
