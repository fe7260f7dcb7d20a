/*
 * Wraps a bottom popup holding detail, attention, join and cancel items plus two count labels. The
 * constructor inflates the content, hands it to PopupWindowHelper and registers this object as the
 * click handler for all four items. onClick routes each tap by view id to an optional listener.
 * The setters fill labels on the same inflated views, so they work before or after show.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.xm.weidongjian.popuphelper.PopupWindowHelper;

import com.ixnetor.community.R;
import com.ixnetor.community.utils.StringUtils;

public class ZhaiBarMorePopupWindow implements View.OnClickListener {

	private Context context;
	private View view;
	private PopupWindowHelper popupWindowHelper;
	private MemberPopupWindowItemView itemDetail;
	private MemberPopupWindowItemView itemAttention;
	private MemberPopupWindowItemView itemJoin;
	private MemberPopupWindowItemView itemCancel;
	private TextView tvAttentionNumView;
	private TextView tvJoinNumView;
	private ZharBarMoreOperationListener listener;

	public ZhaiBarMorePopupWindow(Context context) {
		this.context = context;
		// The content is inflated with no parent, so the XML root's layout_ attributes are not
		// applied, and the helper hosts it as popup content.
		view = LayoutInflater.from(context).inflate(R.layout.popup_zhaibar_more, null);
		popupWindowHelper = new PopupWindowHelper(context, view);
		itemDetail = (MemberPopupWindowItemView) view.findViewById(R.id.detail_view);
		itemAttention = (MemberPopupWindowItemView) view.findViewById(R.id.attention_view);
		itemJoin = (MemberPopupWindowItemView) view.findViewById(R.id.join_view);
		itemCancel = (MemberPopupWindowItemView) view.findViewById(R.id.cancel_view);
		tvAttentionNumView = (TextView) view.findViewById(R.id.tv_attention_num);
		tvJoinNumView = (TextView) view.findViewById(R.id.tv_join_num);
		itemDetail.setOnClickListener(this);
		itemAttention.setOnClickListener(this);
		itemJoin.setOnClickListener(this);
		itemCancel.setOnClickListener(this);
	}

	public void setAttentionText(String text) {
		itemAttention.setItemTextContent(text);
	}

	public void setAttentionNum(int num) {
		// For num 12 this builds "12人已关注" and passes "12" as the only substring to
		// StringUtils.processColor, whose result becomes the label.
		String text = num + "人已关注";
		tvAttentionNumView.setText(StringUtils.processColor(text, new String[]{String.valueOf(num)}));
	}

	public void setJoinNum(int num, int total) {
		// For 3 of 10 the label text is "成员3/10" and the substring passed is "3/10".
		String numText = num + "/" + total;
		String text = "成员" + numText;
		tvJoinNumView.setText(StringUtils.processColor(text, new String[]{numText}));
	}

	public void setJoinText(String text) {
		itemJoin.setItemTextContent(text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.detail_view:
				// With no listener, detail, attention and join taps do nothing and the popup stays
				// open.
				if (listener != null) {
					listener.onClickDetail();
				}
				break;
			case R.id.attention_view:
				if (listener != null) {
					listener.onClickAttention();
				}
				break;
			case R.id.join_view:
				if (listener != null) {
					listener.onClickJoin();
				}
				break;
			case R.id.cancel_view:
				// Cancel is the only item that dismisses the popup itself, and it does so before
				// notifying, even when no listener is set.
				popupWindowHelper.dismiss();
				if (listener != null) {
					listener.onClickCancel();
				}
				break;
		}
	}

	public void setListener(ZharBarMoreOperationListener listener) {
		this.listener = listener;
	}

	public void show() {
		popupWindowHelper.showFromBottom(view);
	}

	public void dismiss() {
		popupWindowHelper.dismiss();
	}

	public interface ZharBarMoreOperationListener {
		void onClickDetail();

		void onClickAttention();

		void onClickJoin();

		void onClickCancel();
	}

}
