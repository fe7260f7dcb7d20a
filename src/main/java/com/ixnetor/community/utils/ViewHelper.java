/*
 * Shapes ListView dividers, shows and hides the soft keyboard, and builds file and message URLs.
 * The divider is a screen-wide bitmap one pixel high: the left inset is painted in a background
 * colour and the rest in the line colour, with header and footer dividers turned off. File URLs
 * get a fixed server prefix only when they are non-empty and lack an http or https scheme. Message
 * URLs are built on the API base from YzApplication.
 */
package com.ixnetor.community.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;

public class ViewHelper {

    public static void applyDefaultDivider(ListView listView) {
        // A 68dp inset leaves the start of each divider white.
        applyDividerWithInset(listView, 68);
    }


    public static void applyDividerWithInset(ListView listView, int insetDp) {
        applyDivider(listView, insetDp, false);
    }

    /**
     * 有视图间有分割线
     *
     * @param listView ListView
     * @param insetDp  左边距
     */
    public static void applyDivider(ListView listView, int insetDp, boolean footerView) {
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setDivider(createDividerDrawable(
                listView.getContext(),
                listView.getResources().getColor(R.color.line_color),
                Color.WHITE,
                ScreenUtils.getScreenWidth(listView.getContext()),
                1,
                insetDp
        ));

        listView.setDividerHeight(1);
        // Footer dividers are off above, so a one-pixel footer view in the line colour draws a
        // line under the last row instead.
        if (footerView) {
            View view = new View(listView.getContext());
            view.setBackgroundColor(listView.getResources().getColor(R.color.line_color));
            listView.addFooterView(view);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

    }

    /**
     * create DrawbleDivider for listView
     *
     * @param color      分割线颜色
     * @param bgcolor    左边距颜色
     * @param width      屏幕宽度
     * @param height     分割线高度
     * @param insetDp    左边距
     */
    public static Drawable createDividerDrawable(Context ctx, int color, Integer bgcolor, int width, int height,
                                                 int insetDp) {
        // The inset is given in dp and drawn in pixels; a null bgcolor leaves the inset unpainted.
        int insetPx = DensityUtils.dpToPx(ctx, insetDp);

        Bitmap lineBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(lineBitmap);
        Paint paint = new Paint();

        if (bgcolor != null) {
            paint.setColor(bgcolor);
            canvas.drawLine(0, 0, insetPx, 0, paint);
        }
        paint.setColor(color);
        // The default Paint stroke width of 0 draws a one-pixel hairline, which matches the bitmap
        // height of 1 that applyDivider passes.
        canvas.drawLine(insetPx, 0, width, 0, paint);

        BitmapDrawable bd = new BitmapDrawable(lineBitmap);
        return bd;


    }


    public static boolean hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Returns false when nothing has focus; hideSoftInput would read a null view's context.
        return view != null && hideSoftInput(view);
    }


    public static boolean hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns the input manager's result; with HIDE_NOT_ALWAYS, a keyboard shown with
        // SHOW_FORCED stays up.
        return imm.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    public static void toggleSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view is used only to reach the input manager; the toggle is not tied to its window.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    public static String getFullUrl(String url) {
        return getUrlPrefix(url) + url;
    }

    private static String getUrlPrefix(String url) {
        // Null, empty and http or https URLs get no prefix; any other string, such as "img/a.png",
        // gets the fixed file-server prefix.
        return (!TextUtils.isEmpty(url) &&
                !url.startsWith("http://") && !url.startsWith("https://"))
                ? "http://files.example/comm" : "";
    }


    public static String getThumbnailUrl(String url) {
        if (!TextUtil.isBlank(url)) {
            // Only names ending in png or jpg get "_mini" after the prefixed URL, and the match is
            // case-sensitive; blank input is returned unchanged.
            if (url.endsWith("png") || url.endsWith("jpg")) {
                url = getUrlPrefix(url) + url + "_mini";
            } else {
                url = getUrlPrefix(url) + url;
            }
        }

        return url;
    }

    public static String getDownloadUrl(String url) {
        return getUrlPrefix(url) + url;
    }


    public static String getMsgThumbnailUrl(String url) {
        // The thumbnail is the image name with "_mini" appended, on the same download path as
        // getMsgImageUrl.
        return YzApplication.getApiUrl() + "/msg/img/down/" + url + "_mini";
    }


    public static String getMsgImageUrl(String url) {
        return YzApplication.getApiUrl() + "/msg/img/down/" + url;
    }

    public static String getMsgVoiceUrl(String url) {
        return YzApplication.getApiUrl() + "/msg/voice/down/" + url;
    }

}
