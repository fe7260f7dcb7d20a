/*
 * Concrete activity behind ModifyBarInfo. onCreate copies four extras into the parent's fields and
 * sets the edit layout. The resulting onViewChanged binds the edit field, title bar, content
 * layout and word count text, then calls the parent's onCreate() hook. The static intent methods
 * return builders for starting this screen from a Context or a Fragment.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.view.YZTitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ModifyBarInfo_ extends ModifyBarInfo
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys, each equal to the string that injectExtras_ checks.
     */
    public static final String BAR_ID_EXTRA = "barId";
    public static final String EMOTION_ID_EXTRA = "emotionID";
    public static final String MODIFY_TYPE_EXTRA = "modifyType";
    public static final String M_PRE_CONTENT_EXTRA = "mPreContent";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ModifyBarInfo_()
    {
    }

    private void init_(Bundle bundle)
    {
        // Registers with the notifier that onCreate swapped in, so this instance receives the view
        // change.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    private void injectExtras_()
    {
        // mPreContent (a String) and modifyType, emotionID and barId (ints) are each set only when
        // their key is in the bundle. An absent key or a null bundle leaves the field as the
        // parent had it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            if (bundle.containsKey("mPreContent"))
            {
                mPreContent = bundle.getString("mPreContent");
            }
            if (bundle.containsKey("modifyType"))
            {
                modifyType = bundle.getInt("modifyType");
            }
            if (bundle.containsKey("emotionID"))
            {
                emotionID = bundle.getInt("emotionID");
            }
            if (bundle.containsKey("barId"))
            {
                barId = bundle.getInt("barId");
            }
        }
    }

    public static ModifyBarInfoIntentBuilder intent(Context context)
    {
        return new ModifyBarInfoIntentBuilder(context);
    }

    public static ModifyBarInfoIntentBuilder intent(Fragment fragment)
    {
        return new ModifyBarInfoIntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Saving and restoring the notifier keeps registration scoped to this instance during
        // creation. Extras are read before super.onCreate and before the layout is set, so the
        // hook sees them.
        OnViewChangedNotifier oldC = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(oldC);
        // Setting the layout triggers notifyViewChanged, which calls onViewChanged.
        setContentView(R.layout.activity_modify_bar_info);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent)
    {
        // Below SDK level 5, an unrepeated back key (code 4) calls onBackPressed directly; normal
        // key handling still follows.
        if (SdkVersionHelper.getSdkInt() < 5)
        {
            if (keyCode == 4 && keyEvent.getRepeatCount() == 0)
            {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // All four views are looked up before the hook runs, so the hook can use them.
        mModifyContentEt = (EditText) hasViews.findViewById(R.id.et_modifyContent);
        mYzTitleBar = (YZTitleBar) hasViews.findViewById(R.id.modify_titleBar);
        mModifyContentLayout = (RelativeLayout) hasViews.findViewById(R.id.ll_modifyContent);
        wordCountTv = (TextView) hasViews.findViewById(R.id.tv_wordCount);
        // This is the parent's no-argument hook, which is separate from onCreate(Bundle) above.
        onCreate();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Each overload notifies, so a later setContentView re-binds these views and runs the hook
        // again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutParams)
    {
        super.setContentView(view, layoutParams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // A new intent re-reads all four extras.
        injectExtras_();
    }
}
