/*
 * Subclasses RoomInviteActivity to bind its views, read its intent extras and provide a builder
 * for starting it. onCreate registers this activity with its own OnViewChangedNotifier and reads
 * the extras, then sets the layout. Each setContentView variant notifies the listener, which looks
 * up pager and indicator and calls initView. IntentBuilder starts the activity from a context, a
 * platform fragment or a support fragment.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.TabPageIndicator;
import com.ixnetor.community.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RoomInviteActivity_
    extends RoomInviteActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These strings match the keys injectExtras_ reads, so a caller that puts extras by hand must
     * use the same ones.
     */
    public static final String M_BAR_FACE_URL_EXTRA = "mBarFaceUrl";
    public static final String M_BAR_NAME_EXTRA = "mBarName";
    public static final String ROOM_ID_EXTRA = "roomId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current while init_ registers the listener, so the
        // registration lands on it. The previous notifier is restored before setContentView fires
        // the view callbacks.
        OnViewChangedNotifier contentViewChangedNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(contentViewChangedNotifier_);
        // Setting the layout here goes through the overridden setContentView, so onViewChanged
        // binds the views and runs initView at the end of onCreate.
        setContentView(R.layout.activity_room_invite);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static RoomInviteActivity_ .IntentBuilder intent(Context context) {
        return new RoomInviteActivity_ .IntentBuilder(context);
    }

    public static RoomInviteActivity_ .IntentBuilder intent(Fragment supportFragment) {
        return new RoomInviteActivity_ .IntentBuilder(supportFragment);
    }

    public static RoomInviteActivity_ .IntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new RoomInviteActivity_ .IntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the back key is turned into onBackPressed by hand on its first press,
        // ignoring repeats; every level still passes the key to super.
        if (SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts expect the layout's pager and indicator ids to be a ViewPager and a
        // TabPageIndicator; initView needs both set before it runs.
        pager = ((ViewPager) hasViews.findViewById(R.id.pager));
        indicator = ((TabPageIndicator) hasViews.findViewById(R.id.indicator));
        initView();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A key missing from the extras leaves its field unchanged, so the static roomId and
        // mBarName keep whatever an earlier intent set.
        if (extras_!= null) {
            if (extras_.containsKey("mBarFaceUrl")) {
                mBarFaceUrl = extras_.getString("mBarFaceUrl");
            }
            if (extras_.containsKey("roomId")) {
                roomId = extras_.getInt("roomId");
            }
            if (extras_.containsKey("mBarName")) {
                mBarName = extras_.getString("mBarName");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reading the extras again here lets a newly set intent update mBarFaceUrl, roomId and
        // mBarName.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        private Fragment nativeFragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, RoomInviteActivity_ .class);
        }

        /**
         * Picks the starter in this order: support fragment, then platform fragment, then the
         * context. When a fragment starts the activity, the result goes back to that fragment.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (nativeFragment!= null) {
                    // Options can only be passed from Jelly Bean on, so older versions start
                    // without lastOptions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        nativeFragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        nativeFragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // activity is started without the request code.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            // The context is the fragment's host activity, so the fragment needs to be attached
            // when the builder is made.
            super(fragment.getActivity(), RoomInviteActivity_ .class);
            supportFragment = fragment;
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), RoomInviteActivity_ .class);
            nativeFragment = fragment;
        }

    }

}
