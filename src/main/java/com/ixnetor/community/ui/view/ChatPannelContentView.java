package com.ixnetor.community.ui.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The panel under a chat input that holds one of the input fragments (pictures, expressions, ...)
 * at a time; fragments are added once and then shown or hidden.
 */
public class ChatPannelContentView extends FrameLayout {
    private Fragment current;

    public ChatPannelContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the fragment kept under tag, making it with maker the first time. */
    public Fragment showFragment(String tag, Fragment maker) {
        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag(tag);
        FragmentTransaction ft = fm.beginTransaction();
        if (current != null && current != f) {
            ft.hide(current);
        }
        if (f == null) {
            f = maker;
            ft.add(getId(), f, tag);
        } else {
            ft.show(f);
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        current = f;
        return f;
    }

    public Fragment getCurrentFragment() {
        return current;
    }
}
