package com.ixnetor.community.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks which of the two mic seats to put a member on.
 */
public class MicIdChooserDialog {
    private final Context context;

    public interface MicSelectorCallback {
        /** idx 1 is the left seat, 2 the right one. */
        void chooseMic(int idx);
    }

    public MicIdChooserDialog(Context context) {
        this.context = context;
    }

    public void show(final MicSelectorCallback callback) {
        new AlertDialog.Builder(context).setItems(new String[]{"1号麦", "2号麦"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.chooseMic(which + 1);
            }
        }).show();
    }
}
