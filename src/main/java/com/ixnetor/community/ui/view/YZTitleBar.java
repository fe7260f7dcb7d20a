/*
 * Builds a title bar from the view_topbar layout and the YZTitleBar XML attributes. A theme
 * chooses the default text color, background color and back icon. Up to five items (left,
 * sub-left, title, sub-right, right) are each made into a TextView, an ImageView or nothing,
 * depending on which icon and text attributes are set. They are placed in three LinearLayouts. In
 * back-icon mode the left item calls an optional OnBackClickListener and then finishes the host
 * Activity. Every other item click is passed by reflection to the host Activity's public
 * titleBarClick(int), together with one of the CLICK_ID values.
 */
package com.ixnetor.community.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class YZTitleBar extends FrameLayout {

	/**
	 * Integer values expected from the yz_title_theme attribute; a missing attribute falls back to
	 * TITLE_THEME_DEFAULT.
	 */
	private static final int TITLE_THEME_WHITE = 1;
	private static final int TITLE_THEME_BLACK = 2;
	private static final int TITLE_THEME_TRANSPARENT = 3;
	private static final int TITLE_THEME_ORANGE = 4;
	private static final int TITLE_THEME_DEFAULT  = 5;

	/**
	 * Selects which kind of default getDefaultResByTheme returns: a drawable id for the back icon,
	 * or a color int for the background or text.
	 */
	private static final int RES_TYPE_BACK_ICON = 1 ;
	private static final int RES_TYPE_BACKGROUND = 2;
	private static final int RES_TYPE_TEXT = 3;

	/**
	 * Passed as the single int argument of titleBarClick so the Activity can tell which item was
	 * clicked.
	 */
	public static final int CLICK_ID_LEFT = 0;
	public static final int CLICK_ID_SUB_LEFT = 1;
	public static final int CLICK_ID_TITLE = 2;
	public static final int CLICK_ID_RIGHT = 3;
	public static final int CLICK_ID_SUB_RIGHT = 4;


	/**
	 * Looked up with getMethod, which only finds public methods, declared or inherited, taking one
	 * int.
	 */
	private final String methodName = "titleBarClick";


	/**
	 * Replaced in parserAttrs by the theme's colors before any item is built.
	 */
	private int defaultTextColor = Color.WHITE;
	private int defaultBackgroundColor = Color.BLACK;

	private int titleTheme;

	// 左边按钮图标资源
	private int leftIcon;
	// 左边按钮文字
	private String leftText;
	// 左边按钮文字颜色
	private int leftTextColor;
	// 左边按钮文字大小
	private float leftTextSize;

	// 左边副按钮图标资源
	private int subLeftIcon;
	// 左边副按钮文字
	private String subLeftText;
	// 左边副按钮文字颜色
	private int subLeftTextColor;
	// 左边副按钮文字大小
	private float subLeftTextSize;

	// 标题图标资源
	private int titleIcon;
	// 标题文字
	private String titleText;
	// 标题文字颜色
	private int titleTextColor;
	// 标题文字大小
	private float titleTextSize;

	// 右边按钮图标资源
	private int rightIcon;
	// 右边按钮文字
	private String rightText;
	// 右边按钮文字颜色
	private int rightTextColor;
	// 右边按钮文字大小
	private float rightTextSize;

	// 右边副按钮图标资源
	private int subRightIcon;
	// 右边副按钮文字
	private String subRightText;
	// 右边副按钮文字颜色
	private int subRightTextColor;
	// 右边副按钮文字大小
	private float subRightTextSize;

	// 背景颜色
	private int backgroundColor;


	// 左边按钮
	private View leftView;
	// 左边副按钮
	private View subLeftView;
	// 标题按钮
	private View titleView;
	// 右边副按钮
	private View subRightView;
	// 右边按钮
	private View rightView;
	// 分割栏、背景
	private View lineView, backgroundView;
	// 是否显示分割栏
	private boolean isBottomLineVisible;
	//是否是只显示返回图标的模式
	private boolean isBackIcon;
	// topbar height
	private int titleBarHeight;
	/**
	 * Cached after the first successful lookup so later clicks skip reflection lookup.
	 */
	private Method method;
	private OnBackClickListener onBackClickListener;


	public YZTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs, context);
	}


	/**
	 * isBackIcon is only read during construction, so calling this afterwards does not rebuild the
	 * left item.
	 */
	public void setIsBackIcon(boolean isBackIcon) {
		this.isBackIcon = isBackIcon;
	}

	/**
	 * Missing icon attributes become -1, missing texts null and missing text sizes -1;
	 * getTopItemView treats -1 and null as "not set". The title size defaults to 18 dp and the
	 * height to the topbar_height dimension.
	 */
	private void parserAttrs(AttributeSet attrs, Context context) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.YZTitleBar);
		// A value outside 1..5 makes getDefaultResByTheme throw IllegalArgumentException while the
		// view is being constructed.
		titleTheme  = typedArray.getInt(R.styleable.YZTitleBar_yz_title_theme, TITLE_THEME_DEFAULT);

		defaultTextColor = getDefaultResByTheme(titleTheme, RES_TYPE_TEXT);
		defaultBackgroundColor = getDefaultResByTheme(titleTheme,RES_TYPE_BACKGROUND);



		leftIcon = typedArray.getResourceId(
				R.styleable.YZTitleBar_yz_left_icon_src, -1);
		leftText = typedArray
				.getString(R.styleable.YZTitleBar_yz_left_icon_text);

		leftTextColor = typedArray.getColor(
				R.styleable.YZTitleBar_textColor_left, defaultTextColor);
		leftTextSize = typedArray.getDimension(
				R.styleable.YZTitleBar_yz_left_icon_text_size, -1);

		isBackIcon = typedArray.getBoolean(R.styleable.YZTitleBar_show_back_icon,false);
		isBottomLineVisible = typedArray.getBoolean(R.styleable.YZTitleBar_yz_line_visible,
				true);

		backgroundColor = typedArray.getColor(R.styleable.YZTitleBar_yz_background_color,Color.WHITE);

		subLeftIcon = typedArray.getResourceId(
				R.styleable.YZTitleBar_yz_sub_left_icon_src, -1);
		subLeftText = typedArray
				.getString(R.styleable.YZTitleBar_yz_sub_left_icon_text);
		subLeftTextColor = typedArray.getColor(
				R.styleable.YZTitleBar_textColor_sub_left, defaultTextColor);

		subLeftTextSize = typedArray.getDimension(
				R.styleable.YZTitleBar_yz_sub_left_icon_text_size, -1);

		titleIcon = typedArray.getResourceId(
				R.styleable.YZTitleBar_yz_title_icon_src, -1);
		titleText = typedArray.getString(R.styleable.YZTitleBar_yz_title_text);

		titleTextSize = typedArray.getDimension(
				R.styleable.YZTitleBar_yz_title_text_size,
				DensityUtils.dip2px(getContext(), 18.0f));
		titleTextColor = typedArray.getColor(
				R.styleable.YZTitleBar_textColor_title, defaultTextColor);

		rightTextSize = typedArray.getDimension(
				R.styleable.YZTitleBar_yz_right_icon_text_size, -1);

		rightIcon = typedArray.getResourceId(
				R.styleable.YZTitleBar_yz_right_icon_src, -1);
		rightText = typedArray
				.getString(R.styleable.YZTitleBar_yz_right_icon_text);

		rightTextColor = typedArray.getColor(
				R.styleable.YZTitleBar_textColor_right, defaultTextColor);

		subRightIcon = typedArray.getResourceId(
				R.styleable.YZTitleBar_yz_sub_right_icon_src, -1);
		subRightText = typedArray
				.getString(R.styleable.YZTitleBar_yz_sub_right_icon_text);
		subRightTextSize = typedArray.getDimension(
				R.styleable.YZTitleBar_yz_sub_right_icon_text_size, -1);
		subRightTextColor = typedArray.getColor(
				R.styleable.YZTitleBar_textColor_sub_right, defaultTextColor);
		titleBarHeight = typedArray.getDimensionPixelSize(R.styleable.YZTitleBar_topbar_height,
				getResources().getDimensionPixelSize(R.dimen.topbar_height));
		// Recycled only after every attribute has been read, since the TypedArray cannot be used
		// after this.
		typedArray.recycle();

	}
	public View getTitleBarBg() {
		return backgroundView;
	}

	/**
	 * Colors the inflated background view instead of the frame itself; it relies on
	 * backgroundView, which initView finds before its own call to this.
	 */
	@Override
	public void setBackgroundColor(int color) {
		backgroundView.setBackgroundColor(color);
	}
	@Override
	public void setBackgroundResource(int resId) {
		backgroundView.setBackgroundResource(resId);
	}


	/**
	 * Order matters: the layout is inflated before any findViewById, and attributes are parsed
	 * before their values size and color the items.
	 */
	private void initView(AttributeSet attrs, Context context) {

		LayoutInflater.from(getContext()).inflate(R.layout.view_topbar, this);
		parserAttrs(attrs, context);
		backgroundView = findViewById(R.id.rl_bg);

		LinearLayout left = (LinearLayout) findViewById(R.id.leftLinear);
		LinearLayout right = (LinearLayout) findViewById(R.id.rightLinear);
		LinearLayout center = (LinearLayout) findViewById(R.id.centerContainer);
		lineView = findViewById(R.id.line);

		backgroundView.getLayoutParams().height = titleBarHeight;

		if (isBottomLineVisible) {
			setLineViewVisibility(View.VISIBLE);
		} else {
			setLineViewVisibility(View.GONE);
		}

		setBackgroundColor(defaultBackgroundColor);
		if (isBackIcon) {
			// Back-icon mode uses the given left icon or, without one, the theme's back icon, and
			// ignores left text. The id is therefore never -1 and the left item is always an
			// ImageView.
			int iconId = leftIcon == -1?getDefaultResByTheme(titleTheme,RES_TYPE_BACK_ICON): leftIcon;
			leftView = getTopItemView(iconId, null,-1,-1);
		} else {
			leftView = getTopItemView(leftIcon, leftText, leftTextSize,leftTextColor);
		}

		subLeftView = getTopItemView(subLeftIcon, subLeftText, subLeftTextSize,subLeftTextColor);
		subRightView = getTopItemView(subRightIcon, subRightText,
				subRightTextSize,subRightTextColor);
		rightView = getTopItemView(rightIcon, rightText, rightTextSize,rightTextColor);
		titleView = getTopItemView(titleIcon, titleText, titleTextSize,titleTextColor);

		// The left edge gets 12 dp; the inner side gets 10 raw pixels when a sub-left item
		// follows, otherwise 12 dp.
		if (leftView != null) {
			if (subLeftView != null) {
				leftView.setPadding(
						DensityUtils.dip2px(getContext(), 12.0f), 0, 10, 0);
			} else {
				leftView.setPadding(DensityUtils.dip2px(
						getContext(), 12.0f), 0, DensityUtils.dip2px(
						getContext(), 12.0f), 0);
			}
		}

		if (rightView != null) {
			if (subRightView != null) {
				rightView.setPadding(10, 0, DensityUtils.dip2px(getContext(), 12.0f), 0);
				subRightView.setPadding(DensityUtils.dip2px(
						getContext(), 12.0f), 0, 0, 0);
			} else {
				rightView.setPadding(DensityUtils.dip2px(
						getContext(), 12.0f), 0, DensityUtils.dip2px(
						getContext(), 12.0f), 0);
			}

			if (rightTextColor == -1 && rightView instanceof TextView) {}
		}

		// Adding order sets on-screen order: left before sub-left, and sub-right before right, so
		// the main items sit at the outer edges.
		addViewInLayout(left, leftView);
		addViewInLayout(left, subLeftView);
		addViewInLayout(right, subRightView);
		addViewInLayout(right, rightView);
		addViewInLayout(center, titleView);

		if (isBackIcon) {
			// Back-icon mode: the listener runs before finish, and the context must be an Activity
			// for the cast.
			leftView.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					OnBackClick();
					((Activity)getContext()).finish();
				}
			});
		}else{
			setViewOnClick(CLICK_ID_LEFT, leftView);
		}
		setViewOnClick(CLICK_ID_SUB_LEFT, subLeftView);
		setViewOnClick(CLICK_ID_SUB_RIGHT, subRightView);
		setViewOnClick(CLICK_ID_RIGHT, rightView);
		setViewOnClick(CLICK_ID_TITLE, titleView);

	}

	/**
	 * With both icon and text, the result is a TextView that uses the icon as its background. With
	 * only an icon it is a clickable ImageView, with only text a TextView, and with neither it is
	 * null, which the callers skip. Item height comes from the topbar_height dimension, not from
	 * titleBarHeight.
	 */
	private View getTopItemView(int iconRes, String textRes,float textSize,int textColor) {
		View view = null;
		if (iconRes != -1 && textRes != null) {
			view = new TextView(getContext());
			TextView text = (TextView) view;
			text.setText(textRes);
			text.setMaxEms(10);
			text.setSingleLine();
			// A size of -1 keeps the TextView's default text size.
			if (textSize != -1) {
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
			text.setTextColor(textColor);
			text.setBackgroundResource(iconRes);
			text.setGravity(Gravity.CENTER_VERTICAL);
		} else if (iconRes != -1) {
			view = new ImageView(getContext());
			ImageView image = (ImageView) view;
			image.setImageResource(iconRes);
			image.setBackgroundColor(Color.TRANSPARENT);
			image.setClickable(true);
		} else if (textRes != null) {
			view = new TextView(getContext());
			TextView text = (TextView) view;
			text.setSingleLine();
			text.setMaxEms(10);
			text.setText(textRes);
			text.setClickable(true);
			if (textSize != -1) {
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
			text.setTextColor(textColor);
			text.setGravity(Gravity.CENTER_VERTICAL);
		}

		if (view != null) {
			view.setClickable(true);
			LinearLayout.LayoutParams topItemParms = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
						getContext().getResources().getDimensionPixelSize(R.dimen.topbar_height));
			topItemParms.rightMargin = DensityUtils.dip2px(getContext(), 5.0f);
			topItemParms.leftMargin = DensityUtils.dip2px(getContext(), 5.0f);
			view.setLayoutParams(topItemParms);
		}

		return view;
	}

	/**
	 * For example, TITLE_THEME_WHITE gives black text and icon_back_black, while the other four
	 * themes share white text and icon_room_back. An unknown theme breaks out of the inner switch
	 * and reaches the throw.
	 */
	private int getDefaultResByTheme(int theme,int resType) {
		switch (resType){
			case RES_TYPE_BACKGROUND:
				switch (theme){
					case TITLE_THEME_WHITE:
						return getResources().getColor(R.color.topbar_default_color);
					case TITLE_THEME_BLACK:
						return getResources().getColor(R.color.black);
					case TITLE_THEME_TRANSPARENT:
						return getResources().getColor(R.color.topbar_default_color_transparent);
					case TITLE_THEME_ORANGE:
						return getResources().getColor(R.color.topbar_default_color_orange);
					case TITLE_THEME_DEFAULT:
						return getResources().getColor(R.color.topbar_default_background_color);
				}
				break;
			case RES_TYPE_TEXT:
				switch (theme){
					case TITLE_THEME_WHITE:
						return getResources().getColor(R.color.topbar_text_color_black);
					case TITLE_THEME_BLACK:
					case TITLE_THEME_TRANSPARENT:
					case TITLE_THEME_ORANGE:
					case TITLE_THEME_DEFAULT:
						return getResources().getColor(R.color.topbar_text_color_white);
				}
				break;
			case RES_TYPE_BACK_ICON:
				switch (theme){
					case TITLE_THEME_WHITE:
						return R.mipmap.icon_back_black;
					case TITLE_THEME_BLACK:
					case TITLE_THEME_TRANSPARENT:
					case TITLE_THEME_ORANGE:
					case TITLE_THEME_DEFAULT:
						return R.mipmap.icon_room_back;
				}
				break;

		}
		throw new IllegalArgumentException("titlebar has exception");

	}

	/**
	 * Vertical centering is set on the LinearLayout params that getTopItemView attached before the
	 * view was added.
	 */
	private void addViewInLayout(LinearLayout linearLayout, View view) {
		if (view != null) {
			linearLayout.addView(view);

			if (linearLayout.getChildCount() != 0) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
						.getLayoutParams();
				params.gravity = Gravity.CENTER_VERTICAL;
			}
		}
	}

	/**
	 * Null items get no listener, so unset slots never trigger titleBarClick.
	 */
	private void setViewOnClick(final int id, View view) {
		if (view != null) {
			view.setOnClickListener(new ClickIdListener(id));
		}
	}

	// 通过反射调用宿主Activity的titleBarClick(int)方法
	private void initOnClick(int id) throws NoSuchMethodException,
			InvocationTargetException, IllegalAccessException {
		// Clicks do nothing when the context is not an Activity. When the lookup fails, method
		// stays null and the lookup is tried again on the next click.
		if (getContext() instanceof Activity) {
			Activity activity = (Activity) getContext();
			if(method == null){
				method = activity.getClass().getMethod(methodName, int.class);

			}
			if(method != null){
				// Any exception thrown inside titleBarClick arrives here wrapped in
				// InvocationTargetException.
				method.invoke(getContext(), id);
			}
		}

	}

	/**
	 * Puts view2 at the same child index that view had in its parent. view must have a ViewGroup
	 * parent and view2 must have none, or addView throws. The item fields and getters still refer
	 * to the old view afterwards.
	 */
	public void setViewInBar(View view, View view2) {
		ViewGroup viewParent = (ViewGroup) view.getParent();
		int index = viewParent.indexOfChild(view);
		if (index >= 0) {
			viewParent.removeView(view);
			viewParent.addView(view2, index);
		}
	}

	/**
	 * Each getter returns null when that slot had neither icon nor text.
	 */
	public View getLeftView() {
		return leftView;
	}

	public View getSubLeftView() {
		return subLeftView;
	}

	public View getTitleView() {
		return titleView;
	}

	public View getRightView() {
		return rightView;
	}

	public View getSubRightView() {
		return subRightView;
	}


	public void setLineViewVisibility(int visibility) {
		lineView.setVisibility(visibility);
	}


	/**
	 * Reflection failures are logged and swallowed, so a click on an Activity without
	 * titleBarClick(int) has no visible effect.
	 */
	private class ClickIdListener implements OnClickListener {
		private int id;

		public ClickIdListener(int id) {
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			try {
				initOnClick(id);
			} catch (NoSuchMethodException e) {
				Logger.logDebug( "NoSuchMethodException");
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				Logger.logDebug( "InvocationTargetException");
			} catch (IllegalAccessException e) {
				Logger.logDebug("IllegalAccessException");
			}
		}
	}

	/**
	 * Called only from the back-icon click, just before the Activity is finished.
	 */
	public  interface OnBackClickListener{
		public abstract void onBackClick();
	}
	public void setOnBackClickListener(OnBackClickListener listener){
		this.onBackClickListener = listener;
	}
	/**
	 * Does nothing when no listener has been set.
	 */
	public void OnBackClick(){
		if(onBackClickListener!=null){
			onBackClickListener.onBackClick();
		}
	}
}
