/*
 * A DialogFragment made by newInstance, which stores the layout id and placement type in the
 * arguments and keeps the activity that show() uses. onCreateView inflates that layout into mView.
 * onViewCreated then hands the dialog to the listener, so the caller can fill it through
 * findViewById, setText and setImageResrouce. onStart styles the window: transparent background,
 * gravity from the type, optional no-dim, and the stored size. The listener takes effect only if
 * it is set before onViewCreated runs.
 */
package com.ixnetor.community.ui.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A dialog showing one layout. The caller fills the layout in OnViewCreatedListener, which runs
 * once the view exists. Type 0 is centred on the screen, type 1 sits at the bottom. Width and
 * height default to wrap_content.
 */
public class CustomDialog extends com.ixnetor.community.ui.dialog.CustomDialog {
    public interface OnViewCreatedListener {
        void onViewCreated(CustomDialog dialog);
    }

    public FragmentActivity mActivity;
    public View mView;
    private OnViewCreatedListener onViewCreatedListener;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean noDim;

    public static CustomDialog newInstance(FragmentActivity activity, int layoutId) {
        return newInstance(activity, layoutId, 0);
    }

    public static CustomDialog newInstance(FragmentActivity activity, int layoutId, int type) {
        CustomDialog dialog = new CustomDialog();
        Bundle args = new Bundle();
        // The layout id and type go in the arguments bundle, which a DialogFragment keeps when the
        // system recreates it.
        args.putInt("layout", layoutId);
        args.putInt("type", type);
        dialog.setArguments(args);
        dialog.mActivity = activity;
        // STYLE_NO_TITLE removes the dialog title bar, so the inflated layout fills the window.
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return dialog;
    }

    public void setOnViewCreatedListener(OnViewCreatedListener onViewCreatedListener) {
        this.onViewCreatedListener = onViewCreatedListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(getArguments().getInt("layout"), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (onViewCreatedListener != null) {
            onViewCreatedListener.onViewCreated(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent background lets the layout's own shape and corners show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(getArguments().getInt("type") == 1 ? Gravity.BOTTOM : Gravity.CENTER);
        if (noDim) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The stored size is applied here each time the dialog starts, whether or not a setter ran
        // earlier.
        window.setLayout(width, height);
    }

    public void show() {
        // Without an activity, which only newInstance sets, show does nothing.
        if (mActivity != null) {
            show(mActivity.getSupportFragmentManager(), "CustomDialog");
        }
    }

    /** noDim true shows it as a toast: the screen behind is not darkened. */
    public void show(boolean noDim) {
        this.noDim = noDim;
        show();
    }

    public void setWidth(int width) {
        this.width = width;
        applySize();
    }

    public void setHeight(int height) {
        this.height = height;
        applySize();
    }

    private void applySize() {
        Dialog dialog = getDialog();
        // Before the dialog is shown there is no dialog or window, so the new size is only stored
        // and applied later in onStart.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(width, height);
        }
    }

    public View getContentView() {
        return mView;
    }

    /**
     * Looks up ids only inside the inflated layout, and returns null before onCreateView has run.
     */
    public View findViewById(int id) {
        return mView == null ? null : mView.findViewById(id);
    }

    /**
     * Casts the found view, so the id must name a TextView; setImageResrouce likewise needs an
     * ImageView.
     */
    public void setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void setImageResrouce(int id, int resId) {
        ((ImageView) findViewById(id)).setImageResource(resId);
    }
}
