/*
 * Builds a settings-style row with a left title, an optional line of text below it, right-side
 * text and icon, and top and bottom divider lines, all inflated from zhaibar_detail_main_item. The
 * XML constructor looks up the children and then applies the ZhaiBar_Item attributes once. After
 * that, the public setters change text, visibility and click handling at run time. Click listeners
 * given to the right text or icon also overwrite that child's id, so one shared listener can tell
 * the rows apart.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;

public class ZhaiBarDetailMainItem extends RelativeLayout {
	private TextView      mLeftTitileTv;
	private TextView      mRightTitileTv;
	private TextView      mLeftBelowTitileTv;

	public ImageView mRightIconIv;
	private View bottmLine;
	private View topLine;

	public ZhaiBarDetailMainItem(Context context) {
		this(context, null);
	}

	public ZhaiBarDetailMainItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// initView must run before the attribute loop, because every case writes into the child
		// views it looks up.
		initView(context);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZhaiBar_Item);
		// getIndexCount counts only the attributes actually set on this view, so any attribute
		// left out keeps the inflated layout's default. The case numbers are positions in the
		// ZhaiBar_Item styleable array, which is what getIndex returns.
		int n = a.getIndexCount();
		for (int i = 0; i < n; i++) {
			int attr = a.getIndex(i);
			switch (attr) {
				case 0:
					String content = a.getString(attr);
					mLeftTitileTv.setText(content);
					break;
				case 1:
					float size = a.getDimension(attr, 0);
					// A size of 0 leaves the layout's text size alone. A non-zero value from
					// getDimension is already in pixels, hence COMPLEX_UNIT_PX.
					if (0 != size) {
						mLeftTitileTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
					}
					break;
				case 2:
					float size1 = a.getDimension(attr, 0);
					if (0 != size1) {
						mRightTitileTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size1);
					}
					break;
				case 3:
					String content2 = a.getString(attr);
					mRightTitileTv.setText(content2);
					break;
				case 4:
					String content3 = a.getString(attr);
					// A null string hides the line with GONE, so the row collapses to the title
					// alone instead of keeping an empty line.
					if (content3 != null) {
						mLeftBelowTitileTv.setText(content3);
						mLeftBelowTitileTv.setVisibility(VISIBLE);
					} else {
						mLeftBelowTitileTv.setVisibility(GONE);
					}
					break;
				case 5:
					int color1 = a.getColor(attr, 0);
					mLeftTitileTv.setTextColor(color1);
					break;
				case 6:
					int color2 = a.getColor(attr, 0);
					mRightTitileTv.setTextColor(color2);
					break;
				case 7:
					int color3 = a.getColor(attr, 0);
					mLeftBelowTitileTv.setTextColor(color3);
					break;
				case 8:
					int resourcesID = a.getResourceId(attr, 0);
					// A resource id of 0 hides the right icon rather than keeping the layout's
					// image.
					if (resourcesID != 0) {
						mRightIconIv.setImageResource(resourcesID);
					} else {
						mRightIconIv.setVisibility(GONE);
					}
					break;
				case 9:
					boolean isShow2 = a.getBoolean(attr, false);
					if (isShow2) {
						bottmLine.setVisibility(View.VISIBLE);
					} else {
						bottmLine.setVisibility(View.GONE);
					}
					break;
				case 10:
					boolean isShow = a.getBoolean(attr, false);
					if (isShow) {
						topLine.setVisibility(View.VISIBLE);
					} else {
						topLine.setVisibility(View.GONE);
					}
					break;
				case 11:
					int leftIcon = a.getResourceId(attr, 0);
					if(leftIcon!=0){
						Drawable drawable = getResources().getDrawable(leftIcon);
						// setCompoundDrawables draws with the drawable's current bounds, so they
						// are set to its minimum width and height first. Without bounds the left
						// icon would not appear.
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						mLeftTitileTv.setCompoundDrawables(drawable, null, null, null);
					}
					
					break;
			}
		}
		// The TypedArray goes back to the framework here and must not be read afterwards.
		a.recycle();
	}

	private void initView(Context context) {
		View inflate = LayoutInflater.from(context).inflate(R.layout.zhaibar_detail_main_item, this, true);
		mRightTitileTv = (TextView) inflate.findViewById(R.id.right_text_content);
		mRightIconIv = (ImageView) inflate.findViewById(R.id.right_icon_iv);
		mLeftTitileTv = (TextView) inflate.findViewById(R.id.left_text_content);
		mLeftBelowTitileTv = (TextView) inflate.findViewById(R.id.left_below_text_content);
		bottmLine = findViewById(R.id.main_item_bottom_line);
		topLine = findViewById(R.id.main_item_top_line);
	}

	/**
	 * 显示右边item内容
	 * 
	 * @param textVisable
	 *            //是否可见
	 * @param ivisable
	 *            //是否可见
	 */
	public void disPlayContent(boolean textVisable, boolean ivisable) {

		if (textVisable) {
			mRightTitileTv.setVisibility(VISIBLE);
		} else {
			mRightTitileTv.setVisibility(GONE);
		}

		if (ivisable) {
			mRightIconIv.setVisibility(VISIBLE);
		} else {
			mRightIconIv.setVisibility(GONE);
		}

	}

	/**
	 * 设置右边的TextView内容
	 * 
	 * @param contentStr
	 */
	public void setRightTextContent(String contentStr) {
		if (mRightTitileTv != null) {
			mRightTitileTv.setText(contentStr);
		}
	}

	/**
	 * 设置左边TextView内容
	 * 
	 * @param contentStr
	 */
	public void setLeftTextContent(String contentStr) {
		if (mLeftTitileTv != null) {
			mLeftTitileTv.setText(contentStr);
		}
	}

	/**
	 * 设置左下部的textview内容
	 * 
	 * @param contentStr
	 */
	public void setLeftBelowTextContent(String contentStr) {
		if (mLeftBelowTitileTv != null) {
			mLeftBelowTitileTv.setText(contentStr);
		}
	}

	/**
	 * 获得左下部的TextView的内容
	 * 
	 * @return
	 */
	public String getLeftBelowTextContent() {
		if (mLeftBelowTitileTv != null) {
			// Unlike getRightTextContent, the text is returned untrimmed. Null comes back only
			// when the layout has no such child.
			return mLeftBelowTitileTv.getText().toString();
		}
		return null;
	}

	/**
	 * 设置右边的icon
	 * 
	 * @param resurcesId
	 */
	public void setmRightIconIv(int resurcesId) {
		if (mRightIconIv != null) {
			mRightIconIv.setImageResource(resurcesId);
		}
	}

	/**
	 * 设置右边图片的点击事件
	 * 
	 * @param onClickListener
	 */
	public void setRightIconOnClick(OnClickListener onClickListener, int viewID) {

		if (mRightIconIv != null) {
			// Replacing the icon's id lets a listener shared by several rows switch on viewID. The
			// icon is then no longer found under its layout id.
			mRightIconIv.setId(viewID);
			mRightIconIv.setOnClickListener(onClickListener);
		}
	}

	/**
	 * 设置右边文字点击事件
	 * 
	 * @param onClickListener
	 * @param viewID
	 */
	public void setRightTitleClick(OnClickListener onClickListener, int viewID) {

		if (mRightTitileTv != null) {
			mRightTitileTv.setId(viewID);
			mRightTitileTv.setOnClickListener(onClickListener);
		}
	}

	/**
	 * 获得右边TextView的内容
	 * 
	 * @return
	 */
	public String getRightTextContent() {
		// Surrounding whitespace is trimmed, so a right text of only spaces comes back as an empty
		// string.
		if (mRightTitileTv != null)
			return mRightTitileTv.getText().toString().trim();
		else
			return null;
	}

	/**
	 * 设置是否显示分割线
	 * 
	 * @param topvisable
	 * @param downvisable
	 */
	public void setDividerLineVisiable(boolean topvisable, boolean downvisable) {
		// The first flag controls the top line and the second the bottom line. Both lines use GONE
		// when hidden, so a hidden line takes no space.
		if (downvisable) {
			bottmLine.setVisibility(View.VISIBLE);
		} else {
			bottmLine.setVisibility(View.GONE);
		}
		if (topvisable) {
			topLine.setVisibility(View.VISIBLE);
		} else {
			topLine.setVisibility(View.GONE);
		}
	}

}
