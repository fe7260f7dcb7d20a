/*
 * Wraps the input method service from the application context, to hide the keyboard and to check
 * whether text input is active.
 */
package com.ixnetor.community.ui.view.keyboardswitch;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixnetor.community.YzApplication;

/**
 * Hides the soft keyboard and tells whether it is up.
 */
public class KeyboardUtil {

    private static InputMethodManager imm() {
        // Requires YzApplication.appContext to be set before any call.
        return (InputMethodManager) YzApplication.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideKeyboard(View view) {
        imm().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isKeybordShowing() {
        // isAcceptingText reports an active text connection, not whether the keyboard window is
        // visible.
        return imm().isAcceptingText();
    }
}
