/*
 * Bundles view-styling helpers: a shared instance whose show and hide return it for chaining,
 * static setters that replace a TextView's compound drawables or text colour, and a watcher that
 * caps an EditText's display width. The instance methods keep no state, so getInstance and the
 * public constructor give interchangeable objects.
 */
package com.ixnetor.community.utils;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnetor.community.R;

public class ViewStyler {
	private static ViewStyler instance;
	private static boolean initialized = false;

	private ViewStyler(int mode) {

	}

	public ViewStyler() {

	}

	public static synchronized ViewStyler getInstance() {
		if (instance == null) {
			instance = new ViewStyler(1);
		}
		return instance;
	}

	public ViewStyler show(View... vs) {
		for (int i = 0; i < vs.length; i++) {
			vs[i].setVisibility(View.VISIBLE);
		}
		return this;
	}

	public ViewStyler hide(View... vs) {
		for (int i = 0; i < vs.length; i++) {
			// GONE also removes the views from layout, unlike INVISIBLE.
			vs[i].setVisibility(View.GONE);
		}
		return this;
	}

	public static void setDrawableTop(TextView tv, int drawResId) {
		// Each drawable setter passes all four sides, so it clears any drawable already on the
		// other sides.
		tv.setCompoundDrawablesWithIntrinsicBounds(null, tv.getResources()
				.getDrawable(drawResId), null, null);
	}
	
	public static void clearDrawables(TextView textView) {
		textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	}

	public static void setDrawableLeft(TextView tv, int drawResId) {
		tv.setCompoundDrawablesWithIntrinsicBounds(tv.getResources()
				.getDrawable(drawResId), null, null, null);
	}

	public static void setDrawableRightRes(TextView tv, int drawResId) {
		tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
				tv.getResources().getDrawable(drawResId), null);
	}

	public static void setDrawableRight(TextView tv, Drawable drawable) {
		tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
	}

	public static void setTextColorRes(TextView tv, int colorResId) {
		// A colour state list is used, so the colour follows view states such as pressed or
		// selected as the resource defines them.
		tv.setTextColor(tv.getResources().getColorStateList(colorResId));
	}

	public static void setTextColorByState(TextView tv, boolean primary) {
		if (primary) {
			setTextColorRes(tv, R.color.selector_text_orange);
		} else {
			setTextColorRes(tv, R.color.selector_text_white);
		}
	}

	public static void setOrangeText(TextView tv) {
		setTextColorByState(tv, true);
	}

	/**
	 * @param strLen 显示宽度上限，中文字符按2计算
	 */
	public static TextWatcher limitLength(final EditText editText, final int strLen) {
		final TextWatcher textWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int displayWidth = TextUtil.displayWidth(s.toString());
				// Over the limit, the text is replaced by its longest fitting prefix and the
				// cursor moves to the end, even if the edit was in the middle. setText calls this
				// watcher again, and that second pass fits and stops.
				if (displayWidth > strLen) {
					String newString = TextUtil.truncateToWidth(s.toString(), strLen);
					editText.setText(newString);
					editText.setSelection(newString.length());
				}
			}
		};
		editText.addTextChangedListener(textWatcher);
		// The watcher is returned so the caller can remove it later.
		return textWatcher;
	}
}
