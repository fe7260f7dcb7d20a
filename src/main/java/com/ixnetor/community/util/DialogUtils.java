/*
 * Static forwards to CustomDialogUtils that return the shown dialog, so callers can keep it;
 * dismiss and dismissDialog make the same call.
 */
package com.ixnetor.community.util;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixnetor.community.ui.view.CustomDialog;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.VehicleResourceUtils;

/**
 * The dialogs of CustomDialogUtils; one dialog at a time.
 */
public class DialogUtils {

    public static void dismiss() {
        CustomDialogUtils.dismiss();
    }

    public static void dismissDialog() {
        CustomDialogUtils.dismiss();
    }

    public static CustomDialog showInfoDialog(FragmentActivity activity, CharSequence title, CharSequence content, View.OnClickListener listener) {
        // showInfoDialog uses the long-text single-button dialog, while both showTipDialog forms
        // and showConfirmDialog use the short one.
        return CustomDialogUtils.showLongTextSingleButtonDialog(activity, title, content, listener);
    }

    public static CustomDialog showTipDialog(FragmentActivity activity, CharSequence title, CharSequence content, View.OnClickListener listener) {
        return CustomDialogUtils.showTextSingleButtonDialog(activity, title, content, listener);
    }

    public static CustomDialog showTipDialog(FragmentActivity activity, CharSequence title, CharSequence content, String buttonText, int buttonColor,
                                             View.OnClickListener listener) {
        return CustomDialogUtils.showTextSingleButtonDialog(activity, title, content, buttonText, buttonColor, listener);
    }

    public static CustomDialog showConfirmDialog(FragmentActivity activity, CharSequence title, CharSequence content, String buttonText, View.OnClickListener listener) {
        // This form passes a button text but no color, unlike the longer showTipDialog.
        return CustomDialogUtils.showTextSingleButtonDialog(activity, title, content, buttonText, listener);
    }

    /** The negative button on the left, the positive on the right; colors -1 and res -1 keep the layout's. */
    public static CustomDialog showDialog(FragmentActivity activity, CharSequence title, CharSequence content, String negativeText, String positiveText,
                                          View.OnClickListener positiveListener, View.OnClickListener negativeListener, int negativeColor, int positiveColor, int res) {
        // This method takes the positive listener before the negative one, but hands them on
        // negative first, in the same order as the two texts. Callers must follow this method's
        // own parameter order, or each action lands on the other button.
        return CustomDialogUtils.showTextTwoButtonDialog(activity, title, content, negativeText, positiveText, negativeListener, positiveListener,
                negativeColor, positiveColor, res);
    }

    /** The buy dialog of a vehicle (mtype 1 car, 2 ship, 3 plane); the test drive shows when canTestDrive. */
    public static CustomDialog showBuyDialog(FragmentActivity activity, boolean canTestDrive, int mtype, int mid, int currency, String name, String price,
                                             String charm, String time, View.OnClickListener testDriveListener, View.OnClickListener cancelListener,
                                             View.OnClickListener buyListener) {
        // The image name is looked up from the vehicle type and id, so mtype 2 with mid 5 picks
        // the image for ship 5; currency, price, charm and time pass through unchanged.
        return CustomDialogUtils.showTestDriveDialog(activity, canTestDrive, VehicleResourceUtils.getVehicleImageName(mtype, mid), currency, name, price,
                charm, time, testDriveListener, cancelListener, buyListener);
    }
}
