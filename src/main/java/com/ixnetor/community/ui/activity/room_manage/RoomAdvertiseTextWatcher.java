/*
 * Keeps the advertisement input within 120 units, as measured by StringUtils.getLength. Whenever
 * an edit pushes the text past that limit, it cuts the text back to 120 and puts the cursor at its
 * end.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixnetor.community.util.StringUtils;

class RoomAdvertiseTextWatcher implements TextWatcher {

	final RoomAdvertise activity;

	RoomAdvertiseTextWatcher(RoomAdvertise activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// 超过最多允许输入的字数时截断
		if (StringUtils.getLength(s.toString()) > 120) {
			String content = StringUtils.truncate(s.toString(), 120);
			// Replacing the text runs afterTextChanged again. That second pass truncates again
			// only if the new text is still over the limit.
			activity.mRoomAdverEt.setText(content);
			// content.length() counts chars, which is the unit setSelection indexes by, whether or
			// not it equals StringUtils.getLength.
			activity.mRoomAdverEt.setSelection(content.length());//光标提到所输入字数的最后
		}
	}
}
