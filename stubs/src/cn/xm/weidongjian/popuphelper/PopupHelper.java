// Stand-in for PopupHelper (cn.xm.weidongjian.popuphelper, no served artifact): a content view shown from the bottom of the window.
package cn.xm.weidongjian.popuphelper;

import android.content.Context;
import android.view.View;

public class PopupHelper {
    private final PopupWindowHelper helper;

    public PopupHelper(Context context, View contentView) {
        helper = new PopupWindowHelper(context, contentView);
    }

    public void show(View parent) {
        helper.showFromBottom(parent);
    }

    public void dismiss() {
        helper.dismiss();
    }
}
