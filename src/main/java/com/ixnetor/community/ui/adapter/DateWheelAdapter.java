/*
 * Supplies wheel-picker text for a list of integers, adding a year, month or day unit chosen by
 * the type given to the constructor. The values come from setValues or setData, which do the same
 * thing, and each row is drawn as one centered black line.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.ixnetor.community.R;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class DateWheelAdapter extends AbstractWheelTextAdapter {
    private List<Integer> values;
    private int unitType;

    public DateWheelAdapter(Context context, int type) {
        super(context);
        this.unitType=type;
    }

    @Override
    protected CharSequence getItemText(int index) {
        String unit;
        // Type 0 adds the year unit and type 1 the month unit; any other type falls back to the
        // day unit, so value 12 with type 1 becomes "12月".
        if(unitType==0){
            unit="年";
        } else if(unitType==1){
            unit="月";
        }else {
            unit="日";
        }
        return String.valueOf(values.get(index))+unit;
    }

    @Override
    public int getItemsCount() {
        // A null list gives an empty wheel rather than failing.
        return values == null ? 0 : values.size();
    }

    @Override
    protected void configureTextView(TextView view) {
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.size_bigger_20sp));
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setLines(1);
    }

    /**
     * Only stores the list; nothing here tells the wheel to redraw.
     */
    public void setValues(List<Integer> values) {
        this.values = values;
    }

    public void setData(List<Integer> values) {
        setValues(values);
    }
}
