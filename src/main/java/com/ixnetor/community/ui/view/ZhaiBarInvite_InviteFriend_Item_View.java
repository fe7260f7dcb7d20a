/*
 * Inflates a layout of two icons, two texts and a divider line into this LinearLayout, then
 * applies whichever custom XML attributes were set on the tag to those children: an icon for each
 * side, text, size and color for each text, and whether the right text and the divider show. All
 * styling happens once, inside the two-argument constructor, and there are no setters to change it
 * later.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;

public class ZhaiBarInvite_InviteFriend_Item_View extends LinearLayout {

	private ImageView mLeftIcon;
	private ImageView mRightIcon;
	private TextView mLeftText;
	private TextView mRightText;
	private View line;

	public ZhaiBarInvite_InviteFriend_Item_View(Context context) {
		this(context, null);
	}

	public ZhaiBarInvite_InviteFriend_Item_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflation must come first, because every case below writes to a child view that initView
		// looks up, and those fields are null until then.
		initView(context);
		TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.ZhaiBarInviteView);
		// getIndexCount counts only attributes that hold a value, so a case runs only when its
		// attribute is given, and unset ones keep what the inflated layout defines.
		final int count = typeArray.getIndexCount();
		for (int i = 0; i < count; i++) {
			int attr = typeArray.getIndex(i);
			// attr is an index into R.styleable.ZhaiBarInviteView
			switch (attr) {
				case 0:
					int resourcesID = typeArray.getResourceId(attr, 0);
					// A zero id means no resource was given, so the layout's own icon stays.
					if (resourcesID != 0) {
						mLeftIcon.setImageResource(resourcesID);
					}
					break;

				case 1:
					int recourcesID = typeArray.getResourceId(attr, 0);
					if (recourcesID != 0) {
						mRightIcon.setImageResource(recourcesID);
					}
					break;

				case 2:
					String left_text = typeArray.getString(attr);
					if (left_text != null) {
						mLeftText.setText(left_text);;
					}
					break;
				case 3:
					// getDimension returns pixels, so the size is applied with the pixel unit.
					float size = typeArray.getDimension(attr, 0);
					if (0 != size) {
						mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
					}
					break;

				case 4:
					// Unlike the text and size cases, no zero check guards the color, so any color
					// that is given is applied, including a fully transparent one.
					int color = typeArray.getColor(attr, 0);
					mLeftText.setTextColor(color);
					break;
				case 5:
					String right_text = typeArray.getString(attr);
					if (right_text != null) {
						mRightText.setText(right_text);;
					}
					break;
				case 6:
					float rightSize = typeArray.getDimension(attr, 0);
					if (0 != rightSize) {
						mRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize);
					}
					break;
				case 7:
					int rightColor = typeArray.getColor(attr, 0);
					mRightText.setTextColor(rightColor);
					break;
				case 8:
					boolean visiable = typeArray.getBoolean(attr, false);
					// A false value hides the text with GONE rather than INVISIBLE, so it gives up
					// its space in the row.
					if (visiable) {
						mRightText.setVisibility(View.VISIBLE);
					} else {
						mRightText.setVisibility(View.GONE);
					}
					break;
				case 9:
					boolean show = typeArray.getBoolean(attr, false);
					if (show) {
						line.setVisibility(View.VISIBLE);
					} else {
						line.setVisibility(View.GONE);
					}
					break;

			}
		}

		// The array goes back to a shared pool here, so it must not be read after this call.
		typeArray.recycle();
	}

	private void initView(Context context) {
		// attachToRoot is true, so the children join this view and the returned view is this view
		// itself, which the lookups below search.
		View view = LayoutInflater.from(context).inflate(R.layout.zhaibarinvite_invitefriend_item, this, true);

		mLeftIcon = (ImageView) view.findViewById(R.id.left_icon);
		mRightIcon = (ImageView) view.findViewById(R.id.right_icon);

		mLeftText = (TextView) view.findViewById(R.id.left_text_content);
		mRightText = (TextView) view.findViewById(R.id.right_text_content);

		line = view.findViewById(R.id.line_divider);
	}

}
