/*
 * Popup listing preset gift quantities, each shown with a phrase, for picking how many gifts to
 * send. The constructor fills a fixed list of seven entries in descending order, then builds the
 * popup through the base class. Rows are inflated from a layout at a fixed size, with different
 * backgrounds for the first, last and middle rows.
 */
package com.ixnetor.community.ui.view.custompopupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;

import java.util.ArrayList;

/**
 * 礼物数量
 */

public class GiftNumPopupWindow extends BaseListPopupWindow<GiftNumPopupWindow.GiftNumEntity> {


    public GiftNumPopupWindow(Context context) {
        super(context);
        // The list must be filled before updateView, which reads entities to build the rows.
        initData();
        updateView();
    }

    /**
     * Entries are added from 1314 down to 1, so row index 0 is the largest quantity;
     * getItem(position) returns the matching entity.
     */
    protected void initData() {
        entities = new ArrayList<>();
        entities.add(new GiftNumEntity(1314, "一生一世"));
        entities.add(new GiftNumEntity(520, "我爱你"));
        entities.add(new GiftNumEntity(188, "要抱抱"));
        entities.add(new GiftNumEntity(66, "一切顺利"));
        entities.add(new GiftNumEntity(30, "天天想你"));
        entities.add(new GiftNumEntity(10, "十全十美"));
        entities.add(new GiftNumEntity(1, "一心一意"));
    }

    /**
     * Gives every row a fixed width and height from dimension resources, replacing the base
     * class's wrap-content size.
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams() {
        return
                new LinearLayout.LayoutParams(
                        context.getResources().getDimensionPixelSize(R.dimen.zhaibar_gift_num_popup_width),
                        context.getResources().getDimensionPixelSize(R.dimen.list_item_height)
                );
    }

    @Override protected View getView(int i) {
        GiftNumEntity entity = entities.get(i);
        // Inflated with no parent; the row's size then comes from generateLayoutParams when the
        // base class adds it.
        RelativeLayout view   = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_gift_num_item, null);
        TextView       tv_num = (TextView) view.findViewById(R.id.tv_num);
        tv_num.setText(String.valueOf(entity.num));
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        tv_text.setText(entity.text);

        // For seven rows, row 0 gets the top background, row 6 the bottom one and rows 1 to 5 the
        // middle one.
        if (i == 0) {
            view.setBackgroundResource(R.drawable.selector_top_row_bg);
        } else if (i == entities.size() - 1) {
            view.setBackgroundResource(R.drawable.selector_bottom_row_bg);
        } else {
            view.setBackgroundResource(R.drawable.selector_row_bg);
        }
        return view;
    }


    /**
     * One quantity paired with the phrase shown beside it.
     */
    public static class GiftNumEntity {
        private int    num;
        private String text;

        public GiftNumEntity(int num, String text) {
            this.num = num;
            this.text = text;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
