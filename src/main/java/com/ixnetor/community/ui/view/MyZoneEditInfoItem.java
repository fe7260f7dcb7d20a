/*
 * A settings-style row view that inflates a fixed layout into itself and then applies its XML
 * attributes: two dividers and an arrow are shown or hidden, and a title and right-hand text are
 * set. The layout must be inflated before the attributes are read, because each attribute case
 * writes to a child view that is looked up during inflation. The two getters give callers the
 * inflated root and the right-hand text view.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;

public class MyZoneEditInfoItem extends RelativeLayout{

	private TextView titleText;
	private TextView rightText;
	private ImageView arrowIcon;
	private View topDivider;
	private View bottomDivider;
	private View contentView;

	public MyZoneEditInfoItem(Context context) {
		this(context, null);
	}

	public MyZoneEditInfoItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

		TypedArray typedArray = context
				.obtainStyledAttributes(attrs, R.styleable.MyZoneEditInfoItem);
		// getIndexCount covers only the attributes actually set in XML, so an unset flag leaves
		// the layout's own visibility alone rather than applying the false default.
		int count = typedArray.getIndexCount();
		for (int i = 0; i < count; i++) {
			int attr = typedArray.getIndex(i);
			// attribute indices within R.styleable.MyZoneEditInfoItem
			switch (attr) {
			case 0:
				boolean showTopDivider = typedArray.getBoolean(attr, false);
				// A false value hides the view with GONE, so it also takes no space in the row.
				if (showTopDivider) {
					topDivider.setVisibility(VISIBLE);
				} else {
					topDivider.setVisibility(GONE);
				}
				break;
			case 1:
				boolean showBottomDivider = typedArray.getBoolean(attr, false);
				if (showBottomDivider) {
					bottomDivider.setVisibility(VISIBLE);
				} else {
					bottomDivider.setVisibility(GONE);
				}
				break;
			case 2:
				String title = typedArray.getString(attr);
				// A null result leaves whatever text the inflated layout already holds.
				if (title != null) {
					titleText.setText(title);
				}
				break;
			case 3:
				String text = typedArray.getString(attr);
				if (text != null) {
					rightText.setText(text);
				}
				break;
			case 4:
				boolean showArrow = typedArray.getBoolean(attr, false);
				if (showArrow) {
					arrowIcon.setVisibility(VISIBLE);
				} else {
					arrowIcon.setVisibility(GONE);
				}
				break;
			}
		}
		// The array goes back to the framework here and must not be read afterwards.
		typedArray.recycle();
	}

	private void initView(Context context) {
		// Passing this as the root attaches the inflated views to this item, so contentView is the
		// item itself rather than a separate child.
		contentView = View.inflate(context, R.layout.view_my_zone_edit_info_item, this);
		titleText = (TextView) contentView.findViewById(R.id.tv_trem_desc);
		rightText = (TextView) contentView.findViewById(R.id.tv_trem_info);
		arrowIcon = (ImageView) contentView.findViewById(R.id.imgv_arrow);
		topDivider = contentView.findViewById(R.id.divider_1);
		bottomDivider = contentView.findViewById(R.id.divider_bottom);
	}

	public View getContentView() {
		return contentView;
	}

	public TextView getTvRightText() {
		return rightText;
	}

}
