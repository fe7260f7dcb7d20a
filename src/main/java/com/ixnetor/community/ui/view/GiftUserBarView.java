/*
 * Builds a row with an 80 px avatar, the "from 送出 gift" text and a " xN" count. bindGift fills all
 * three from a GiftBean. setGiftNum refreshes only the count, so a combo can update without
 * reloading the avatar. The bean held is what getGiftBean returns until unbindGift clears it.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.view.giftanimation.giftpopup.GiftBean;

/**
 * 礼物动画上方的送礼人条：头像、"某人 送出 礼物" 和连击个数
 */
public class GiftUserBarView extends LinearLayout {
    private final YzImageView headView;
    private final TextView textView;
    private final TextView numView;
    private GiftBean giftBean;

    public GiftUserBarView(Context context) {
        this(context, null);
    }

    public GiftUserBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        headView = new YzImageView(context);
        addView(headView, new LayoutParams(80, 80));
        textView = new TextView(context);
        addView(textView);
        numView = new TextView(context);
        addView(numView);
    }

    public GiftBean getGiftBean() {
        return giftBean;
    }

    public void bindGift(GiftBean gift) {
        giftBean = gift;
        ImageLoader.loadImage(headView, gift.getHeadUrl());
        textView.setText(gift.getFromText() + " 送出 " + gift.getGiftName());
        setGiftNum(gift);
    }

    public void setGiftNum(GiftBean gift) {
        giftBean = gift;
        // For example, a bean with num 5 shows " x5"; the leading space separates the count from
        // the gift name.
        numView.setText(" x" + gift.getNum());
    }

    public void unbindGift() {
        giftBean = null;
    }
}
