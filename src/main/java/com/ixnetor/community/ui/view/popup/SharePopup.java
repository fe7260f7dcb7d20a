/*
 * Builds a bottom sheet from a vertical container holding one horizontal row. setAdapter fills the
 * row with one cell per adapter item and wires each cell's click to the item listener.
 * setHeaderView puts a view above the row. showPopup anchors the sheet to the bottom of the
 * activity's window, so the constructor's context has to be an Activity.
 */
package com.ixnetor.community.ui.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * Share panel at the bottom of the screen: an optional header and one row of platforms (ShareAdapter
 * sizes each cell by its weight in a LinearLayout row).
 */
public class SharePopup {
    /**
     * Cast to Activity in showPopup, which fails for any other Context.
     */
    private final Context context;
    private final LinearLayout content;
    private final LinearLayout row;
    private AdapterView.OnItemClickListener listener;
    private final PopupWindow popup;

    public SharePopup(Context context, int style) {
        this.context = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        row = new LinearLayout(context);
        content.addView(row);
        // Focusable, so the popup takes key input, and the back key dismisses it.
        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background together with outside-touchable lets a touch outside close the
        // sheet.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
    }

    public void setAdapter(ListAdapter adapter) {
        // Clears the previous cells. Each cell is built fresh, with no view to reuse.
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View cell = adapter.getView(i, null, row);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The parent is passed as null and the id as the position, so the listener
                    // must not depend on either.
                    if (listener != null) listener.onItemClick(null, cell, position, position);
                }
            });
            row.addView(cell);
        }
    }

    public void setBackgroundColor(int color) {
        content.setBackgroundColor(color);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnPopupDismissListener(PopupWindow.OnDismissListener listener) {
        popup.setOnDismissListener(listener);
    }

    public void setHeaderView(View header) {
        // Index 0 places the header above the row. Each call adds another header on top.
        content.addView(header, 0);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void showPopup() {
        View root = ((Activity) context).getWindow().getDecorView();
        // Anchored to the decor view at the bottom, with no offset.
        popup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    public void dismissPopup() {
        popup.dismiss();
    }
}
