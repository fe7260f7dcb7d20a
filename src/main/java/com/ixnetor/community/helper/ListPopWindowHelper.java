/*
 * Builds two drop-down action menus, each a ListPopupWindow in which the item indexes map to the
 * activity started on click. The helper itself is a lazily cached instance. Each call builds a
 * fresh popup bound to the given activity, which the click listener keeps in order to launch
 * screens. Both menus dismiss themselves before handling a click.
 */
package com.ixnetor.community.helper;

import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.ui.activity.AddFriendActivity_;
import com.ixnetor.community.ui.activity.CreateGroupChatActivity;
import com.ixnetor.community.ui.activity.JoinGroupActivity;
import com.ixnetor.community.ui.activity.QRScanerActivity;
import com.ixnetor.community.ui.view.custompopupwindow.ListPopupWindow;
import com.ixnetor.community.utils.ClickUtil;

public class ListPopWindowHelper {

    private static ListPopWindowHelper mInstance;

    /**
     * Returns the cached helper and creates it on the first call; the null check is
     * unsynchronized.
     */
    public static ListPopWindowHelper getInstance() {
        if (mInstance == null) {
            mInstance = new ListPopWindowHelper();
        }
        return mInstance;
    }

    /**
     * Menu with three items whose click indexes follow the addItem order: 0 opens group-chat
     * creation, 1 opens friend adding, 2 opens the QR scanner. The popup dismisses before
     * ClickUtil is checked, so a tap that ClickUtil reports as a fast double click still closes it
     * but starts nothing.
     */
    public ListPopupWindow newZhaiJianPopWindow(final BaseFragmentActivity activity) {
        final ListPopupWindow popupWindow = new ListPopupWindow(activity);
        popupWindow.addItem(new ListPopupWindow.Item(R.mipmap.icon_pop_group_chat, activity.getString(R.string.go_group_chat)));
        popupWindow.addItem(new ListPopupWindow.Item(R.mipmap.icon_pop_addfriend, activity.getString(R.string.add_friend)));
        popupWindow.addItem(new ListPopupWindow.Item(R.mipmap.icon_pop_qrcode, activity.getString(R.string.scan_qr_code)));
        popupWindow.setAnimationStyle(R.style.ListPopupWindowAnimation_TopCenter);
        popupWindow.setOnItemClickListener(new ListPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int index) {
                popupWindow.dismiss();
                if (!ClickUtil.isFastDoubleClick()) {
                    switch (index) {
                        case 0:
                            activity.startActivity(CreateGroupChatActivity.class);
                            break;
                        case 1:
                            activity.startActivity(AddFriendActivity_.class);
                            break;
                        case 2:
                            activity.startActivity(QRScanerActivity.class);
                            break;
                    }
                }
            }
        });
        return popupWindow;
    }

    /**
     * Menu with two items: 0 opens group-chat creation and 1 opens group joining. Unlike the first
     * menu, clicks skip the ClickUtil check, and the popup animates from the top left instead of
     * the top centre.
     */
    public ListPopupWindow newZhaiQunPopWindow(final BaseFragmentActivity activity) {
        final ListPopupWindow popupWindow = new ListPopupWindow(activity);
        popupWindow.addItem(new ListPopupWindow.Item(R.mipmap.icon_pop_group_chat, activity.getString(R.string.go_group_chat)));
        popupWindow.addItem(new ListPopupWindow.Item(R.mipmap.icon_zhaiqun, activity.getString(R.string.join_zhaiqun)));
        popupWindow.setAnimationStyle(R.style.ListPopupWindowAnimation_TopLeft);
        popupWindow.setOnItemClickListener(new ListPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int index) {
                popupWindow.dismiss();
                switch (index) {
                    case 0:
                        activity.startActivity(CreateGroupChatActivity.class);
                        break;
                    case 1:
                        activity.startActivity(JoinGroupActivity.class);
                        break;
                }
            }
        });
        return popupWindow;
    }
}
