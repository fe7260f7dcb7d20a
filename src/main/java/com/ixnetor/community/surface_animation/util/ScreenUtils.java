/*
 * Caches the content view's size in static fields and reads the status bar height through
 * reflection.
 */
package com.ixnetor.community.surface_animation.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Screen相关的公共工具类
 *
 */
public class ScreenUtils {

  private static int screenWidth;
  private static int screenHeight;

  public static void measureScreen(Activity activity) {
    View content = activity.findViewById(android.R.id.content);
    // Before layout the content view reports 0, so the getters measure again on their next call.
    screenWidth = content.getWidth();
    screenHeight = content.getHeight();
  }

  public static int getScreenWidth(Activity activity) {
    // Once the cached size is nonzero, it is reused for every activity afterward.
    if (screenWidth == 0) {
      ScreenUtils.measureScreen(activity);
    }
    return screenWidth;
  }

  public static int getScreenHeight(Activity activity) {
    if (screenHeight == 0) {
      ScreenUtils.measureScreen(activity);
    }
    return screenHeight;
  }

  //获取状态栏的高度
  public static int getStatusBarHeight(Context context) {
    Class<?> c = null;
    Object obj = null;
    Field field = null;
    int x = 0, statusBarHeight = 0;
    try {
      // Reads the internal status_bar_height resource id by reflection; any failure, including a
      // missing class or field, leaves the height at 0.
      c = Class.forName("com.android.internal.R$dimen");
      obj = c.newInstance();
      field = c.getField("status_bar_height");
      x = Integer.parseInt(field.get(obj).toString());
      statusBarHeight = context.getResources().getDimensionPixelSize(x);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return statusBarHeight;
  }
}
