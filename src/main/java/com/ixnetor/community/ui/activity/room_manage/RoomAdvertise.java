/*
 * Lets a user write promotional text for the chat bar given by barId and publish it. After the
 * views are bound, initView colours part of the hint and attaches RoomAdvertiseTextWatcher to cap
 * the input. The title bar's right button trims the text and, if anything is left, sends it with
 * barId through ApiClient. RoomAdvertisePublishCallback then reports the result and clears the box
 * on success.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.Toast;

import com.ixnetor.community.R;
import com.ixnetor.community.net.ApiClient;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.util.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 聊吧宣传
 */
@EActivity(R.layout.activity_room_advertise)
public class RoomAdvertise extends BaseActivity {

	/**
	 * Package-visible because RoomAdvertiseTextWatcher and RoomAdvertisePublishCallback read and
	 * rewrite this box through their activity reference.
	 */
	@ViewById(R.id.roomAdverEt)
	EditText mRoomAdverEt;

	@Extra
	protected String barId;

	private final int MAX_AD_CONTENT_LENGTH = 120;//最多允许输入的广告宣传字数

	@AfterViews
	void initView() {
		SpannableString s = new SpannableString(getResources().getString(R.string.room_advertise_hint));
		// Colours characters 26 to 32 of the hint, since the end index 33 is exclusive. The hint
		// string therefore needs at least 33 characters, or setSpan throws.
		s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ixnetor_color)), 26, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mRoomAdverEt.setHint(s);
		mRoomAdverEt.addTextChangedListener(new RoomAdvertiseTextWatcher(this));
	}

	@Override
	public void titleBarClick(int index) {
		super.titleBarClick(index);
		switch (index) {
		case YZTitleBar.CLICK_ID_LEFT://返回
			finish();
			break;
		case YZTitleBar.CLICK_ID_RIGHT://发布宣传
			// Trimming makes input that is only whitespace count as empty, so it is refused in
			// publisAdvertise instead of being sent.
			publisAdvertise(mRoomAdverEt.getText().toString().trim());
			break;
		default:
			break;
		}
	}

	/**
	 * 发布聊吧宣传
	 * @param adContent 广告内容，用户输入
	 */
	private void publisAdvertise(String adContent) {
		if (StringUtils.isEmpty(adContent)) {
			Toast.makeText(context, "\u8bf7\u586b\u5199\u5ba3\u4f20\u5185\u5bb9", Toast.LENGTH_SHORT).show();
		} else {
			RoomAdvertisePublishCallback callback = new RoomAdvertisePublishCallback(this);
			// The reply arrives on the callback, which holds this activity so it can show a toast
			// and clear mRoomAdverEt.
			ApiClient.publishBarAdvertise(barId, adContent, 1, callback);
		}
	}
}
