package com.ixnetor.community.ui.dialog;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

/**
 * Base of the app's fragment dialogs (ui.view.CustomDialog builds on it): it forwards the
 * dismissal to a plain DialogInterface listener.
 */
public class CustomDialog extends DialogFragment {
    private DialogInterface.OnDismissListener onDismissListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
