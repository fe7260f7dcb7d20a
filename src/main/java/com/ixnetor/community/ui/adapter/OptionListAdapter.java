/*
 * Builds a column of centred text options, creating a new TextView for each row without recycling
 * and styling it by position. The second-to-last option gets the last-item shape, and the last
 * option gets the cancel shape with larger margins. E.g. with three options, row 0 is plain white,
 * row 1 takes the last-item shape and row 2 the cancel shape.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.utils.DensityUtils;

import java.util.List;

public class OptionListAdapter extends BaseAdapter {

    private List<String> options;
    private Context context;

    public OptionListAdapter(Context context, List<String> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public int getCount() {
        return options ==null ? 0 : options.size();
    }

    @Override
    public Object getItem(int position) {
        return options ==null ? null : options.get(position) ;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call builds and styles a fresh view.
        TextView tv = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils.dpToPx(context,0.5f);
        layoutParams.leftMargin = DensityUtils.dpToPx(context,11f);
        layoutParams.rightMargin = DensityUtils.dpToPx(context,11f);
        tv.setBackgroundColor(context.getResources().getColor(R.color.white));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.size_big_17sp));
        tv.setText(options.get(position));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setPadding(0, DensityUtils.dpToPx(context,12f),0, DensityUtils.dpToPx(context,12f));

        // With a single option, size minus 2 is -1, so only the last-row branch can apply.
        if(position == options.size()-2){
            tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_change_sex_last_item));
        }

        if(position == options.size()-1){
            // Replaces the 0.5 dp top margin set above, which sets the last option apart from the
            // rest.
            layoutParams.topMargin = DensityUtils.dpToPx(context,4);
            layoutParams.bottomMargin = DensityUtils.dpToPx(context,9);
            tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_change_sex_cancel));
        }

        tv.setLayoutParams(layoutParams);
        return tv;
    }
}
