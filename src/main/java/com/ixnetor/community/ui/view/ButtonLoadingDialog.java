/*
 * Puts a button-like view into a busy state and holds it there while this non-cancellable dialog
 * is open. show(View) replaces the view in its parent with a new FrameLayout at the same child
 * index, nests the view inside that frame, blanks its text or image, and centres a running frame
 * animation over it. onDismiss reverses the swap and restores the saved layout params and text.
 * The view must already be attached to a parent and measured, because its parent, width and height
 * are read when show is called.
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

public class ButtonLoadingDialog extends Dialog implements DialogInterface.OnDismissListener{
	private View orighinalView;
	private ViewGroup.LayoutParams textViewLayoutParams;
	private String text ;
	private ViewGroup group;
	private int viewChildIndex;
	private FrameLayout progressContainer;
	private THEME theme = THEME.GRAY;

	public enum THEME { WHITE, GRAY }

	public ButtonLoadingDialog(Context context) {
		super(context, R.style.button_dialog);
	}
	private void initDialog() {
		setCancelable(false);
		// Fixing the params to the current pixel size keeps the blanked view, and the container
		// that reuses these params, at the button's size.
		orighinalView.getLayoutParams().height = orighinalView.getHeight();
		orighinalView.getLayoutParams().width = orighinalView.getWidth();
		if(orighinalView instanceof TextView){
			text = ((TextView)orighinalView).getText().toString();
		}
		//用framelayout新建一个父容器以显示加载中的动画
		group = (ViewGroup)orighinalView.getParent() ;
		// The slot is saved so the container, and later the restored view, sit at the same
		// position among their siblings.
		viewChildIndex = group.indexOfChild(orighinalView);
		group.removeView(orighinalView);
		progressContainer = new FrameLayout(getContext());
		progressContainer.setLayoutParams(orighinalView.getLayoutParams());
		group.addView(progressContainer,viewChildIndex);
		progressContainer.addView(orighinalView);
		//清除原有内容
		if(orighinalView instanceof TextView){
			((TextView)orighinalView).setText("");
		}else if(orighinalView instanceof ImageView){
			((ImageView)orighinalView).setImageResource(0);
		}
		
		ImageView imageView = new ImageView(getContext());
		progressContainer.addView(imageView);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)imageView.getLayoutParams();
		layoutParams.gravity = Gravity.CENTER;
		// The spinner side is the view height divided by 2.5, so a 100 px tall button gets a 40 px
		// square spinner.
		layoutParams.width = (int)(orighinalView.getHeight()/2.5);
		layoutParams.height = (int) (orighinalView.getHeight()/2.5);
		imageView.setImageResource(theme == THEME.WHITE ? R.drawable.button_load_white : R.drawable.button_load);
		// The cast holds only if the chosen drawable is an animation list; start() then plays its
		// frames.
		AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
		drawable.start();
	}
	@Override
	@Deprecated
	public void show() {
		super.show();
	}
	public void show(View textView) {
		this.textViewLayoutParams = textView.getLayoutParams() ;
		this.orighinalView = textView ;
		// The dialog is its own dismiss listener, so any dismiss runs the restore.
		setOnDismissListener(this);
		initDialog();
		show();
	}
	public void show(View textView, THEME theme) {
		this.theme = theme;
		show(textView);
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		group.removeView(progressContainer);
		progressContainer.removeView(orighinalView);
		orighinalView.setLayoutParams(textViewLayoutParams);
		group.addView(orighinalView, viewChildIndex);
		// Text comes back as it was, but an ImageView gets icon_refresh instead of the image it
		// showed before.
		if(orighinalView instanceof TextView){
			((TextView)orighinalView).setText(text);
		}else if(orighinalView instanceof ImageView){
			((ImageView)orighinalView).setImageResource(R.mipmap.icon_refresh);
		}
	}
	
}
