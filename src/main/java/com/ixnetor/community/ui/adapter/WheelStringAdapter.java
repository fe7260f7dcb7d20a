/*
 * Supplies an array of strings to a wheel picker, each drawn as a single black, centred, 18sp
 * line, cut with an ellipsis at the end.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelStringAdapter extends AbstractWheelTextAdapter {
    private String[] items;//列表数据集合
    private Context context;//上下文


    public WheelStringAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only stores the array; call notifyDataChangedEvent afterwards so the wheel redraws with the
     * new items.
     */
    public void setItems(String[] items) {
        this.items = items;
    }

    /**
     * 获取条目文本
     *
     * @param index
     * @return
     */
    @Override
    protected CharSequence getItemText(int index) {
        // A null array counts as empty: zero items, and an empty string for any index.
        return items == null ? "" : items[index];
    }

    @Override
    protected void configureTextView(TextView view) {
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(18);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setLines(1);
    }

    /**
     * 刷新数据
     */
    @Override
    public void notifyDataChangedEvent() {
        super.notifyDataChangedEvent();
    }

    /**
     * 列表数量
     *
     * @return
     */
    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }
}
