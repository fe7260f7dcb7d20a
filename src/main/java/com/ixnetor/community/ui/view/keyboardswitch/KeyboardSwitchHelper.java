/*
 * Static helper that asks the input method to show or hide the keyboard. It records the result in
 * one shared flag. A KeyboardEvent is posted only when that flag changes, so repeated show or hide
 * calls don't post twice.
 */
package com.ixnetor.community.ui.view.keyboardswitch;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixnetor.community.entity.eventbus.KeyboardEvent;
import com.ixnetor.community.utils.DensityUtils;

import de.greenrobot.event.EventBus;

/**
 * 软键盘的显示和隐藏；状态变化时发出 KeyboardEvent
 */
public class KeyboardSwitchHelper {
    /**
     * Reflects only the calls made through this class, not what the input method actually did.
     */
    private static boolean showing;

    public static boolean isKeyboardShowing() {
        return showing;
    }

    public static void showKeyboard(View view) {
        // The view takes focus first, because showSoftInput acts on the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
        setShowing(true);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        setShowing(false);
    }

    private static void setShowing(boolean show) {
        if (showing != show) {
            showing = show;
            // Delivered to subscribers registered on the default EventBus.
            EventBus.getDefault().post(new KeyboardEvent(show));
        }
    }

    /**
     * 键盘高度，聊天面板与键盘同高
     */
    public static int getKeyboardHeight(Context context) {
        // A fixed 250 dp converted to pixels, not a measured keyboard height.
        return DensityUtils.dip2px(context, 250f);
    }
}
