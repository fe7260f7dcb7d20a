/*
 * Supplies text items to a wheel picker from a string array that can be swapped with setItems.
 * While no array is set, the wheel has zero items and item text is empty. Each item's TextView is
 * drawn black and centred on a single line, ending in an ellipsis, with a size taken from a
 * dimension resource.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.ixnetor.community.R;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 *
 *
 * @Description: --自定义滚轮适配器
 */

public class RegionWheelAdapter extends AbstractWheelTextAdapter {

    private String[] items;
    private Context context;

    public RegionWheelAdapter(Context context) {
        super(context);
        this.context=context;
    }

    /**
     * After replacing the array, the caller should call notifyDataChangedEvent so the wheel picks
     * up the new count and text.
     */
    public void setItems(String[] items) {
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // index is not checked and must be below getItemsCount.
        return items == null ? "" : items[index];
    }

    @Override
    protected void configureTextView(TextView view) {
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        // getDimensionPixelSize already returns pixels, so the size is set with COMPLEX_UNIT_PX to
        // avoid scaling it a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.size_bigger_20sp));
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setLines(1);
    }

    @Override
    public void notifyDataChangedEvent() {
        super.notifyDataChangedEvent();
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }
}
