// Stand-in for PopupWindowHelper (cn.xm.weidongjian.popuphelper, no served artifact): shows a content view in a PopupWindow, from the bottom or beside an anchor.
package cn.xm.weidongjian.popuphelper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupWindowHelper {
    private static final int TYPE_AS_POPUP = 0;
    private static final int TYPE_FROM_BOTTOM = 1;

    private final Context context;
    private final View contentView;
    private PopupWindow popupWindow;
    private int type = -1;
    private boolean cancelable = true;
    private PopupWindow.OnDismissListener onDismissListener;

    public PopupWindowHelper(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
    }

    /** 0: sized to the content, shown beside an anchor; otherwise full width, shown from the bottom. */
    public void initPopupWindow(int type) {
        dismiss();
        this.type = type;
        int width = type == TYPE_AS_POPUP ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(onDismissListener);
        setCancelable(cancelable);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (popupWindow != null) {
            popupWindow.setOutsideTouchable(cancelable);
            popupWindow.setFocusable(cancelable);
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
        if (popupWindow != null) popupWindow.setOnDismissListener(listener);
    }

    public void showFromBottom(View parent) {
        if (type != TYPE_FROM_BOTTOM) initPopupWindow(TYPE_FROM_BOTTOM);
        if (!popupWindow.isShowing()) popupWindow.showAtLocation(windowView(parent), Gravity.BOTTOM, 0, 0);
    }

    public void showAsPopUp(View anchor, int xoff, int yoff) {
        if (popupWindow == null) initPopupWindow(TYPE_AS_POPUP);
        if (!popupWindow.isShowing()) popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /** A view not in any window (callers pass the popup's own content) is replaced by the activity's window. */
    private View windowView(View parent) {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return parent.getWindowToken() == null && c instanceof Activity ? ((Activity) c).getWindow().getDecorView() : parent;
    }
}
