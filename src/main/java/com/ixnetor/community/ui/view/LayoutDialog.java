/*
 * Generic dialog that inflates a given layout in onCreate and hands itself to an
 * OnViewCreatedListener once the content exists. It also offers helpers that fill text and image
 * views by id. show and dismiss discard their exceptions, and showAutoDismiss can close the dialog
 * after a fixed delay through a handler message. setWidth forces the window width before the
 * dialog starts.
 */
package com.ixnetor.community.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;

/**
 * 设置各种类型的dialog。如带有自动消失不带按钮形式的等
 * 
 */
public class LayoutDialog extends Dialog {

	private int layoutId;
	private OnViewCreatedListener createListener;
	public Context context;
	public View contentView;
	/**
	 * Zero means "keep the window's own width"; onStart then stores that width here.
	 */
	private int width;
	private int height;
	private int flag = 0;
	/**
	 * Milliseconds that showAutoDismiss waits before closing the dialog.
	 */
	private int dismissDelay = 1500;

	public LayoutDialog(int layoutId, Context context) {
		this(layoutId, context, R.style.translucent_dialog);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		context = null;
	}

	public LayoutDialog(int layoutId, Context context, int styleId) {
		super(context, styleId);
		this.context = context;
		this.layoutId = layoutId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent();
	}

	private void inflateContent() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the root element's layout_ attributes are not applied; the
		// window size comes from the theme or from onStart instead.
		contentView = inflater.inflate(layoutId, null, false);
		setContentView(contentView);
		// The listener runs after setContentView, the earliest point at which setText, setImage
		// and findViewById work.
		if (createListener != null)
			createListener.onViewCreated(this);
	}

	@Override
	public void dismiss() {
		// Any exception thrown while dismissing is swallowed.
		try {
			super.dismiss();
		} catch (Exception e) {

		}
	}

	/**
	 * Created without a looper argument, so it is tied to the thread that constructs the dialog;
	 * message 1 is the auto-dismiss request.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				dismiss();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		int windowWidth = getWindow().getAttributes().width;
		int windowHeight = getWindow().getAttributes().height;
		// A width set through setWidth overrides the window's width; otherwise the current window
		// width is stored in the field.
		if (width != 0) {
			windowWidth = width;
		} else {
			width = windowWidth;
		}
		if (height != 0) {
			windowHeight = getWindow().getAttributes().height;
		} else {
			height = windowHeight;
		}
		getWindow().setLayout(windowWidth, windowHeight);
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setTextWithSize(int id, CharSequence text, int size) {
		if (contentView == null) {
			throw new IllegalArgumentException(
					"this method must called after onCreateView() method, you can implements OnViewCreatedListener and call it in onViewCreated() method");
		}
		TextView textView = (TextView) contentView.findViewById(id);
		// A size of 0 keeps the current text size and a null text keeps the current text; sizes
		// are in sp.
		if (size != 0) {
			textView.setTextSize(size);
		}
		if (text != null)
			textView.setText(text);
	}

	public void setText(int id, CharSequence text) {
		setTextWithSize(id, text, 0);
	}

	protected View getContentView() {
		return contentView;
	}

	@Override
	public View findViewById(int id) {
		// Searches only inside the inflated content, so it must not be called before onCreate.
		return contentView.findViewById(id);
	}

	public void setImage(int id, int res) {
		if (contentView == null) {
			throw new IllegalArgumentException(
					"this method must called after onCreateView() method, you can implements OnViewCreatedListener and call it in onViewCreated() method");
		}
		ImageView imageView = (ImageView) contentView.findViewById(id);
		// Passing -1 hides the image instead of setting a resource.
		if (res == -1)
			imageView.setVisibility(View.GONE);
		else
			imageView.setImageResource(res);
	}

	public static abstract interface OnViewCreatedListener {
		public abstract void onViewCreated(LayoutDialog dialog);
	}

	public void setLayoutId(int layoutId) {
		// Only affects a dialog that has not been created yet, because inflation happens once in
		// onCreate.
		this.layoutId = layoutId;
	}

	@Override
	public void show() {
		// Every Throwable raised while showing is swallowed.
		try {
			super.show();
		} catch (Throwable e) {

		}
	}

	public void showAutoDismiss(boolean isAutoDismiss) {
		try {
			show();
			if (isAutoDismiss) {
				// With true, the dialog closes after dismissDelay, 1500 ms by default.
				handler.sendEmptyMessageDelayed(1, dismissDelay);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setCreateListener(OnViewCreatedListener listener) {
		createListener = listener;
	}

}
