/*
 * Notifies a caller after a chooser dialog's save has succeeded.
 */
package com.ixnetor.community.ui.dialog;

public interface OnChangedListener {
    void onChanged();
}
