/*
 * Creates popups sized to their content and shows them centred above an anchor view.
 */
package com.ixnetor.community.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup windows that wrap their content and close on an outside touch.
 */
public class PopupUtils {

    public static PopupWindow createPopupWindow(Context context, boolean focusable, View content,
                                                PopupWindow.OnDismissListener dismissListener) {
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        // The transparent background goes together with outside-touchable, so a touch outside
        // closes the popup.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        if (dismissListener != null) popup.setOnDismissListener(dismissListener);
        return popup;
    }

    /** Shows the popup above the anchor, centred on it. */
    public static void showPopup(View anchor, PopupWindow popup) {
        View content = popup.getContentView();
        // The content is not laid out before showing, so it is measured here to learn its size.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Offsets count from the anchor's bottom-left. A 200x60 anchor with 120x40 content gives x
        // 40 and y -100, so the popup sits just above the anchor.
        popup.showAsDropDown(anchor, (anchor.getWidth() - content.getMeasuredWidth()) / 2,
                -anchor.getHeight() - content.getMeasuredHeight());
    }
}
