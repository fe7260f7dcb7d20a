/*
 * Two-row popup whose rows are labelled with the numbers 1 and 2, each wrapped in 扣“…”. It sets
 * its own background, fills the two integers and then builds the popup through the base class.
 * Each row is a code-built centered label, coloured and given a background by its position.
 */
package com.ixnetor.community.ui.view.custompopupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;

import java.util.ArrayList;

/**
 * 宅吧“扣”选项弹窗
 */
public class ZhaiBarKouPopupWindow extends BaseListPopupWindow<Integer> {

    public ZhaiBarKouPopupWindow(Context context) {
        super(context);
        // Set before updateView, which is where backgroundRes is read.
        setBackground(R.drawable.icon_popup_kou_bg);
        initData();
        updateView();
    }

    private void initData() {
        entities = new ArrayList<>();
        // The integers stored here are what getItem returns for a tapped row.
        entities.add(1);
        entities.add(2);
    }

    @Override
    protected View getView(int i) {
        RelativeLayout view = new RelativeLayout(context);
        TextView tv_text = new TextView(context);
        // For example, entry 2 is shown as 扣“2”.
        tv_text.setText("扣“" + String.valueOf(entities.get(i)) + "”");
        tv_text.setTextSize(12);
        tv_text.setGravity(Gravity.CENTER);
        tv_text.setTextColor(context.getResources().getColor(R.color.blue_text_color));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
                (
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
        // Centers the label, with margins around it that set the row's size.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        int marginH = context.getResources().getDimensionPixelSize(R.dimen.margin_normal);
        int marginV = context.getResources().getDimensionPixelOffset(R.dimen.margin_smallest);
        lp.leftMargin = marginH;
        lp.rightMargin = marginH;
        lp.topMargin = marginV;
        lp.bottomMargin = marginV;
        view.addView(tv_text, lp);
        // With two entries, index 0 is the top row in blue and index 1 is the bottom row in green,
        // so the middle-row branch is never reached.
        if (i == 0) {
            tv_text.setTextColor(context.getResources().getColor(R.color.blue_text_color));
            view.setBackgroundResource(R.drawable.selector_top_row_bg);
        } else if (i == entities.size() - 1) {
            tv_text.setTextColor(context.getResources().getColor(R.color.green_textColor));
            view.setBackgroundResource(R.drawable.selector_bottom_row_bg);
        } else {
            view.setBackgroundResource(R.drawable.selector_row_bg);
        }
        // Makes the row clickable so its background selector can show a pressed state.
        view.setClickable(true);
        return view;
    }

}
