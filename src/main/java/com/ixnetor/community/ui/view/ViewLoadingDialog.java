/*
 * Temporarily swaps a view for a loading state. showOn wraps the target in a FrameLayout at the
 * same position in its parent, blanks it, overlays an animated spinner and shows a non-cancelable
 * dialog. On dismissal, onDismiss unwraps the target and restores its saved layout size at its
 * original index. It then puts back the text of a text view, or a refresh icon for an image view.
 */
package com.ixnetor.community.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;

public class ViewLoadingDialog extends Dialog implements DialogInterface.OnDismissListener {

	private View target;
	private int index;
	private ViewGroup parent;
	private ViewGroup.LayoutParams originalParams;
	private int originalWidth;
	private int originalHeight;
	private FrameLayout wrapper;
	private String text;

	public ViewLoadingDialog(Context context) {
		super(context, R.style.button_dialog);
	}

	private void replaceWithLoading() {
		// Non-cancelable so the back key cannot end the loading state; only dismiss restores the
		// view.
		setCancelable(false);
		// Pinning the params to the current pixel size keeps the wrapper the same size after the
		// text is cleared.
		target.getLayoutParams().height = target.getHeight();
		target.getLayoutParams().width = target.getWidth();
		if (target instanceof TextView) {
			text = ((TextView) target).getText().toString();
		}
		parent = (ViewGroup) target.getParent();
		// The index is kept so onDismiss can reinsert the view where it was.
		index = parent.indexOfChild(target);
		parent.removeView(target);
		wrapper = new FrameLayout(getContext());
		wrapper.setLayoutParams(target.getLayoutParams());
		parent.addView(wrapper, index);
		wrapper.addView(target);
		if (target instanceof TextView) {
			((TextView) target).setText("");
		} else if (target instanceof ImageView) {
			((ImageView) target).setImageResource(0);
		}
		ImageView targetLoading = new ImageView(getContext());
		wrapper.addView(targetLoading);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) targetLoading.getLayoutParams();
		params.gravity = Gravity.CENTER;
		// The spinner is 40% of the target height, e.g. a 100 px button gets a 40 px spinner.
		params.width = (int) (target.getHeight() / 2.5);
		params.height = (int) (target.getHeight() / 2.5);
		// The cast below requires this drawable to be an animation drawable.
		targetLoading.setImageResource(R.drawable.button_load_white);
		((AnimationDrawable) targetLoading.getDrawable()).start();
	}

	public void showOn(View target) {
		// The width and height values are saved as ints, because replaceWithLoading writes pixel
		// sizes into this same params object.
		originalParams = target.getLayoutParams();
		originalWidth = originalParams.width;
		originalHeight = originalParams.height;
		this.target = target;
		setOnDismissListener(this);
		replaceWithLoading();
		show();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		parent.removeView(wrapper);
		wrapper.removeView(target);
		originalParams.width = originalWidth;
		originalParams.height = originalHeight;
		target.setLayoutParams(originalParams);
		parent.addView(target, index);
		if (target instanceof TextView) {
			((TextView) target).setText(text);
		} else if (target instanceof ImageView) {
			((ImageView) target).setImageResource(R.mipmap.icon_refresh);
		}
	}

	@Deprecated
	@Override
	public void show() {
		super.show();
	}

}
