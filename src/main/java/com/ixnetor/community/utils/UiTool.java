/*
 * Collects static Android view helpers for toasts, showing and hiding the soft keyboard, detecting
 * keyboard height, list dividers, margins, image and message URLs, and view screenshots. List
 * dividers are drawn into a one-pixel-high bitmap. The picture URL helpers add a fixed download
 * prefix to relative paths, and getPicRelativePath strips it again. Each method stands alone; the
 * KeyboardObserver interface receives the height that the layout listener computes.
 */
package com.ixnetor.community.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixnetor.community.R;

public class UiTool {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The global layout listener is never removed, so the observer is called on every layout pass
	 * of the view's tree, not once. The height is the root view's height minus the visible window
	 * frame: a root of 1920 px with a frame from 72 to 1100 reports 1920 - 1028 = 892.
	 */
	public static void getKeyboardHeight(final int mainLayout, final Activity activity, final KeyboardObserver observer) {
		final View view = activity.findViewById(mainLayout);
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				view.getWindowVisibleDisplayFrame(r);
				int screenHeight = view.getRootView().getHeight();
				int heightDifference = screenHeight - (r.bottom - r.top);
				if(observer != null){
					observer.onKeyboardHeight(heightDifference);
				}
			}
		});
	}

	//更改对象 layout 的 margin 值
	public static void setViewLayoutMargin(View childView,int left,int top,int right,int bottom){
		// Only views whose parent gives MarginLayoutParams are changed; others stay as they are.
		// No requestLayout is called, so the new margins take effect on the next layout pass.
		if(childView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
			ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
			marginLayoutParams.setMargins(left,top,right,bottom);
		}
	}

	public static void setListViewDivider(ListView listView){
		// 68 dp is the default left inset of the divider line.
		setListViewDivider(listView, 68);
	}

	/**列表分割线 默认为dip_68**/
	public static void setListViewDivider(ListView listView,int dipMargin){
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		// The divider is a screen-wide bitmap 1 px high. -1 as an ARGB int is opaque white, so the
		// inset on the left is white and the rest is the line colour.
		listView.setDivider(getDividerBitmap(listView.getContext(), listView.getResources().getColor(R.color.line_color),-1, ScreenUtils.getScreenWidth(listView.getContext()),1, dipMargin));
		listView.setDividerHeight(1);

		// Footer dividers are disabled above, so this 1 px footer view in the line colour draws a
		// full-width line under the last item.
		View view = new View(listView.getContext());
		view.setBackgroundColor(listView.getResources().getColor(R.color.line_color));
		listView.addFooterView(view);

		AbsListView.LayoutParams absListViewParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
		view.setLayoutParams(absListViewParams);
	}

	/**获取列表分割线图片，bgColor为null（默认就是透明色）**/
	public static Drawable getDividerBitmap(Context context,int lineColor, Integer bgColor ,int screenW,int lineW, int dimpFromLeft){
		// The dp inset is converted to px, then the line runs from that x to screenW. With a null
		// bgColor the inset stays transparent, because a new bitmap starts with all pixels
		// cleared.
		int pxFromLeft = DensityUtil.dip2px(context , dimpFromLeft);
		Bitmap bitmap = Bitmap.createBitmap(screenW, lineW, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		if(bgColor != null){
			paint.setColor(bgColor);
			canvas.drawLine(0, 0, pxFromLeft, 0, paint);
		}
		paint.setColor(lineColor);
		canvas.drawLine(pxFromLeft, 0, screenW, 0, paint);
		return new BitmapDrawable(bitmap);
	}

	public static boolean hideKeyboard(Activity context) {
		// getCurrentFocus() returns null when no view has focus; nothing is hidden then.
		View focused = context.getCurrentFocus();
		if (focused == null) {
			return false;
		}
		return hideKeyboard(focused);
	}

	public static boolean hideKeyboard(View v) {
		// HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED; the window
		// token of v identifies the window to hide it from.
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static void showKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, 0);
	}

	/**
	 * 开关键盘
	 */
	public static void toggleSoftInput(View v) {
		InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Toggles the keyboard for the current window; v only serves to reach the input method
		// service.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 获取图像小头像
	 * 
	 * @param url
	 * @return
	 */
	public static String getSmallSizePic(String url) {
		// Absolute http or https URLs and empty strings get no prefix; a relative path gets the
		// download prefix prepended.
		String prefix = getPreFix(url);
		return prefix + url;
	}

	/**
	 * 获取不带http前缀的图片Url需要补充的前缀
	 * 
	 * @param url
	 * @return
	 */
	private static String getPreFix(String url) {
		String canfix = "";
		if(!TextUtils.isEmpty(url)){
			if(!url.startsWith("http://") && !url.startsWith("https://")){
				canfix = "http://down.example/comm";
			}
		}
		return canfix;
	}

	/**
	 * 去掉下载前缀，得到图片的相对路径（与 getSrcPic 相反）
	 */
	public static String getPicRelativePath(String url) {
		String prefix = "http://down.example/comm";
		// Null, and any URL without that exact prefix, is returned unchanged.
		return url != null && url.startsWith(prefix) ? url.substring(prefix.length()) : url;
	}

	/**
	 * 获取图片大头像Url
	 */
	public static String getMiddleSizePic(String url) {
		return getPreFix(url) + url;
	}

	/**
	 * 获取图片原图头像Url
	 */
	public static String getSrcPic(String url) {
		return getPreFix(url) + url;
	}

	public static String getMsgMiddlePic(String url) {
		return "http://test.api.example/msg/img/down/" + url + "_256";
	}
	public static String getMsgSrcPic(String url) {
		return "http://test.api.example/msg/img/down/" + url;
	}
	public static String getMsgVoice(String url) {
		return "http://test.api.example/msg/voice/down/" + url;
	}
	/**
	 * Inserts _size before each dot of the last path segment: path a/b/face.jpg with size 100
	 * gives a/b/face_100.jpg. A last segment without a dot is kept as is, and an empty path gives
	 * an empty string.
	 */
	private static String convertPicSize(String facePath, int size) {
		if (StringUtils.isEmpty(facePath)) {
			return "";
		}
		String[] splis = facePath.split("/");
		String string = splis[splis.length - 1];
		int endlength = string.length();
		if (string.contains(".")) {
			string = string.replace(".", "_" + size + ".");
		}
		return facePath.substring(0, facePath.length() - endlength) + string;
	}

	public static Bitmap getCurrentWindowBitmap(Activity activity) {
		View screenView = activity.getWindow().getDecorView();
		// The drawing cache is left enabled after this returns.
		screenView.setDrawingCacheEnabled(true);
		screenView.buildDrawingCache(true);
		return screenView.getDrawingCache();
	}

	public static Bitmap screenShot(View view) {
		// Call this after layout: Bitmap.createBitmap throws IllegalArgumentException when the
		// width or height is zero.
		Bitmap mScreenBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas mCanvas = new Canvas(mScreenBitmap);
		view.draw(mCanvas);
		return mScreenBitmap;
	}

	public interface KeyboardObserver {
		public void onKeyboardHeight(int height);
	}
}
