/*
 * Builds PopupWindow instances without showing them, so the caller must still display each one.
 * showPopupWindow inflates a layout resource at wrap-content size and lets positive dimensions
 * override it. getPopupWindow wraps an existing view, can fill the parent, and makes the window
 * focusable with a transparent background and an optional animation.
 */
package com.ixnetor.community.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupWindowUtils {

    /**
     * 用指定布局创建PopupWindow（不显示）
     * @param context 上下文对象
     * @param width 指定PopupWindow的宽度
     * @param height 指定PopupWindow的高度
     * @param layout 要展示的布局    R.layout.xxx
     */
    public static PopupWindow showPopupWindow(Context context ,int width,int height,int layout) {
        // 获取需要显示的view
        View contentView = LayoutInflater.from(context).inflate(layout, null);

        //创建一个popupwiondow
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置宽度
        if (0<width){
            // Only positive sizes apply; 0 or the negative MATCH_PARENT (-1) and WRAP_CONTENT (-2)
            // constants leave the wrap-content size in place.
            popupWindow.setWidth(width);
        }
        //设置高度
        if (0<height){
            popupWindow.setHeight(height);
        }
        return popupWindow;
    }

    /**
     *
     * @param context 上下文
     * @param full_screen 是否全屏
     * @param contentView 内容
     * @param animationStyle 动画样式
     */
    public static PopupWindow getPopupWindow(Context context, boolean full_screen, View contentView, Integer animationStyle) {
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        PopupWindow mPopupWindow = new PopupWindow(context);// 声明
        if (full_screen) { // 如果全屏
            width = ViewGroup.LayoutParams.MATCH_PARENT;
            height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Clipping is turned off only in full-screen mode, so the window may extend past the
            // screen bounds.
            mPopupWindow.setClippingEnabled(false); // 允许超出屏幕边界
        }
        mPopupWindow.setContentView(contentView); // 声明内容
        mPopupWindow.setWidth(width);// 设置PopupWindow的宽度
        mPopupWindow.setHeight(height);// 设置PopupWindow的高度
        // Color 0 is fully transparent, so only the content view's own background shows.
        ColorDrawable dw = new ColorDrawable(0);
        mPopupWindow.setBackgroundDrawable(dw);// 设置PopupWindow的背景
        mPopupWindow.setFocusable(true);// 设置PopupWindow可获取焦点
        mPopupWindow.setOutsideTouchable(false);// 设置PopupWindow是否响应外部触摸事件
        // Applies the size, focus and touch settings made above to the window.
        mPopupWindow.update();
        // With a null style the platform's default animation is kept.
        if (null != animationStyle) {
            mPopupWindow.setAnimationStyle(animationStyle);// 设置动画效果
        }
        return mPopupWindow;
    }
}
