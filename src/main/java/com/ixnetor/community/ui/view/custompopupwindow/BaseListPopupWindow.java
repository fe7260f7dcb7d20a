/*
 * Shows a vertical list of rows in a cancelable popup, with one row built per entity by the
 * subclass. updateView rebuilds the LinearLayout content and a new popup helper from the current
 * entities. Subclasses must fill entities before calling it. show, dismiss and isShowing act on
 * that helper, so one of them called before updateView finds it null. A tap on a row reports the
 * row's index to the registered OnItemClickListener.
 */
package com.ixnetor.community.ui.view.custompopupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.xm.weidongjian.popuphelper.PopupWindowHelper;

import com.ixnetor.community.R;

import java.util.List;

/**
 * 列表弹窗，使用第三方库里面的PopupWindowHelper
 *
 * @param <T> class 列表里面单行数据实体
 */
public abstract class BaseListPopupWindow<T> implements View.OnClickListener {


    /**
     * Used when backgroundRes is still 0.
     */
    private static final int DEFAULT_BACKGROUND = R.drawable.icon_gift_num_pop_bg;

    protected Context                context;
    private   int                    backgroundRes;
    private   PopupWindowHelper      popupWindowHelper;
    /**
     * Must be non-null when updateView runs, because its size is read without a check.
     */
    protected List<T>                entities;
    protected ViewGroup              contentView;
    private   OnItemClickListener    onItemClickListener;
    private   PopupWindow.OnDismissListener onDismissListener;

    public BaseListPopupWindow(Context context) {
        this.context = context;
    }

    /**
     * Builds the row for the given index; this class then sets its click listener and tag.
     */
    protected abstract View getView(int position);

    /**
     * 刷新 contentView
     */
    protected void updateView() {
        // The dismiss listener is removed first so that closing the old popup for a rebuild does
        // not reach the caller's listener.
        if (popupWindowHelper != null && popupWindowHelper.isShowing()) {
            popupWindowHelper.setOnDismissListener(null);
            popupWindowHelper.dismiss();
        }
        contentView = new LinearLayout(context);
        LinearLayout       view   = (LinearLayout) contentView;
        view.setOrientation(LinearLayout.VERTICAL);
        if (backgroundRes == 0) {
            view.setBackgroundResource(DEFAULT_BACKGROUND);
        } else {
            view.setBackgroundResource(backgroundRes);
        }
        for (int i = 0; i < entities.size(); i++) {
            View item = getView(i);
            item.setOnClickListener(this);
            // The index is stored as the tag; onClick reads it back to report which row was
            // tapped.
            item.setTag(i);
            view.addView(item, generateLayoutParams());
        }
        popupWindowHelper = new PopupWindowHelper(context, contentView);
        popupWindowHelper.initPopupWindow(0);
        popupWindowHelper.setCancelable(true);
        // The stored listener is reattached to each new helper, so it carries over from one
        // rebuild to the next.
        popupWindowHelper.setOnDismissListener(onDismissListener);
    }

    protected ViewGroup.LayoutParams generateLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置背景，为0使用默认背景
     */
    public void setBackground(int res) {
        // Only read by updateView, so a new value takes effect at the next rebuild.
        this.backgroundRes = res;
    }

    public void setEntities(List<T> entities) {
        this.entities = entities;
        updateView();
    }

    public T getItem(int position) {
        // Returns null only when no list is set; an index out of range still throws.
        return entities == null ? null : entities.get(position);
    }

    public void show(View anchorView) {
        // Shifts the popup right by half the anchor's width and 5 pixels up.
        popupWindowHelper.showAsPopUp(anchorView, anchorView.getWidth() / 2, -5);
    }

    public void dismiss() {
        popupWindowHelper.dismiss();
    }

    public boolean isShowing() {
        return popupWindowHelper.isShowing();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        // The listener is kept in the field as well, so a popup built later gets it too.
        if (popupWindowHelper != null) {
            popupWindowHelper.setOnDismissListener(onDismissListener);
        }
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        if(onItemClickListener!=null){
            onItemClickListener.onItemClick(position);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
