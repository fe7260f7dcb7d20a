/*
 * Subclass of ServiceDialogActivity that fills its content and title fields from intent extras and
 * offers a builder for starting it. onCreate injects the extras before the parent's onCreate runs,
 * so showDialog already sees them. setIntent injects them again, which is what lets onNewIntent
 * show updated text. During onCreate this activity's view-change notifier is installed as the
 * current one and the previous one is restored afterward. Every setContentView overload notifies
 * it once the content is set.
 */
package com.ixnetor.community.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ServiceDialogActivity_ extends ServiceDialogActivity
    implements HasViews
{

    /**
     * Extra keys match the field names and are shared by the builder setters and injectExtras_.
     */
    public final static String CONTENT_EXTRA = "content";
    public final static String TITLE_EXTRA = "title";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current only while creation runs; the earlier notifier is
        // put back after super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must come before super.onCreate, because the parent builds its dialog there from content
        // and title.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        injectExtras_();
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

    public static ServiceDialogActivity_.IntentBuilder intent(Context context) {
        return new ServiceDialogActivity_.IntentBuilder(context);
    }

    public static ServiceDialogActivity_.IntentBuilder intent(Fragment fragment) {
        return new ServiceDialogActivity_.IntentBuilder(fragment);
    }

    public static ServiceDialogActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new ServiceDialogActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK 5 is the back key sent to onBackPressed by hand, on the first press
        // (repeat count 0). The call to super.onKeyDown follows in every case.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Missing extras leave both fields unchanged, which is null on first creation. A key that
        // is present but holds null overwrites the field with null.
        if (extras_!= null) {
            if (extras_.containsKey(CONTENT_EXTRA)) {
                content = extras_.getString(CONTENT_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras here means the parent's onNewIntent, which calls setIntent first,
        // builds its dialog from the new values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<ServiceDialogActivity_.IntentBuilder> {

        /**
         * At most one of these two fields is set, by the matching constructor; startForResult uses
         * them to pick who starts the activity.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ServiceDialogActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's host activity serves as the context.
            super(fragment.getActivity(), ServiceDialogActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ServiceDialogActivity_.class);
            this.supportFragment = fragment;
        }

        /**
         * Dispatch order is support fragment, then platform fragment, then context. A fragment
         * receives the result itself. A context that is an Activity starts for result through
         * ActivityCompat. Any other context cannot receive results, so it falls back to a plain
         * startActivity and the request code is dropped.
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

        /**
         * Each setter stores one extra under its key and returns the builder for chaining.
         */
        public ServiceDialogActivity_.IntentBuilder content(String content) {
            return super.extra(CONTENT_EXTRA, content);
        }

        public ServiceDialogActivity_.IntentBuilder title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }
    }

}
