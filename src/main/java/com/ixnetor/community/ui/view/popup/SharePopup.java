package com.ixnetor.community.ui.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * Share panel at the bottom of the screen: an optional header and a grid of platforms.
 */
public class SharePopup {
    private final Context context;
    private final LinearLayout content;
    private final GridView grid;
    private final PopupWindow popup;

    public SharePopup(Context context, int style) {
        this.context = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        grid = new GridView(context);
        grid.setNumColumns(5);
        content.addView(grid);
        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
    }

    public void setAdapter(ListAdapter adapter) {
        grid.setAdapter(adapter);
    }

    public void setBackgroundColor(int color) {
        content.setBackgroundColor(color);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        grid.setOnItemClickListener(listener);
    }

    public void setOnPopupDismissListener(PopupWindow.OnDismissListener listener) {
        popup.setOnDismissListener(listener);
    }

    public void setHeaderView(View header) {
        content.addView(header, 0);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void showPopup() {
        View root = ((Activity) context).getWindow().getDecorView();
        popup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    public void dismissPopup() {
        popup.dismiss();
    }
}
