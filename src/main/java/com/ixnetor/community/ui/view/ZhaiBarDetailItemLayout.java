/*
 * Provides a LinearLayout that inflates the zhaibar_items_layout grid into itself and acts as the
 * click listener for its entries. On each click it first clears the red-dot count on the clicked
 * entry's icon. It then uses the entry's view id to open the matching management screen, passing
 * the static ZhaiBarDetail.barId to the screens that take a bar id.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.activity.ZhaiBarDetail;
import com.ixnetor.community.ui.activity.zhaibar_manage.DissolveBarActivity_;
import com.ixnetor.community.ui.activity.zhaibar_manage.TopicActivity_;
import com.ixnetor.community.ui.activity.zhaibar_manage.ZhaiBarApplyActivity_;
import com.ixnetor.community.ui.activity.zhaibar_manage.ZhaiBarInvite_;
import com.ixnetor.community.ui.activity.zhaibar_manage.ZhaibarAdvertise_;
import com.ixnetor.community.ui.activity.zhaibar_manage.ZhaibarMemberActivity_;

public class ZhaiBarDetailItemLayout extends LinearLayout implements View.OnClickListener {

	public ZhaiBarDetailItemLayout(Context context) {
		this(context, null);
	}

	public ZhaiBarDetailItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// Passing this as root with attach set to true makes the inflated children direct content
		// of this layout, so no addView call is needed.
		LayoutInflater.from(context).inflate(R.layout.zhaibar_items_layout, this, true);
	}

	@Override
	public void onClick(View view) {
		int Id = view.getId();
        // The clicked view must contain a RedDotImageView with id item_iv, as the inner view of
        // ZhaiBarDetailsItems does. The badge is reset before navigating, so it clears whichever
        // screen opens.
        RedDotImageView item_iv = (RedDotImageView) view.findViewById(R.id.item_iv);
        item_iv.setmRedDotCount(0);
        switch (Id) {
		case R.id.bar_advertise:
            ZhaibarAdvertise_.intent(getContext()).start();
			break;
		case R.id.bar_topic:
			TopicActivity_.intent(getContext()).mZhaiBarID(ZhaiBarDetail.barId).start();
			break;
		case R.id.bar_invite:
                ZhaiBarInvite_.intent(getContext()).start();
			break;
		case R.id.bar_member:
			ZhaibarMemberActivity_.intent(getContext()).mZhaiBarID(ZhaiBarDetail.barId).start();
			break;
		case R.id.bar_apply:
			ZhaiBarApplyActivity_.intent(getContext()).ZhaiBarID(ZhaiBarDetail.barId).start();
			break;
		case R.id.bar_dissolve:
			DissolveBarActivity_.intent(getContext()).ZHAI_BAR_ID(ZhaiBarDetail.barId).start();
			break;
		// An id not listed here only gets its red dot cleared and opens nothing.
		default:
			break;
		}
	};
}
