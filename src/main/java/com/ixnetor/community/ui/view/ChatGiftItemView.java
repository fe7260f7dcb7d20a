/*
 * A horizontal gift card built in code: a 48dp gift image, then a column of title, message and
 * effect text that takes the remaining width, then a button at the end. The setters only pass
 * values on to these views; the button's text, visibility, tag and click listener all come from
 * outside.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.utils.ViewHelper;

/**
 * 聊天中的礼物卡片：礼物图、标题、附言、魅力值和一个按钮（炫耀/赠送）
 */
public class ChatGiftItemView extends LinearLayout {
    private final YzImageView giftView;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView effectView;
    private final TextView button;

    public ChatGiftItemView(Context context) {
        this(context, null);
    }

    public ChatGiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // At density 3 this is 144px square.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        giftView = new YzImageView(context);
        addView(giftView, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        contentView = new TextView(context);
        effectView = new TextView(context);
        texts.addView(titleView);
        texts.addView(contentView);
        texts.addView(effectView);
        // Zero width with weight 1 lets the text column fill whatever the image and button leave.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        button = new TextView(context);
        // The id lets code holding the card find the button with findViewById.
        button.setId(R.id.flaunt_button);
        addView(button);
    }

    public void setImageBackgroud(int resId) {
        setBackgroundResource(resId);
    }

    public void setGiftView(String icon) {
        // The icon is passed through ViewHelper.getDownloadUrl and the result is handed to
        // ImageLoader.
        ImageLoader.loadImage(giftView, ViewHelper.getDownloadUrl(icon));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setEffect(String effect) {
        effectView.setText(effect);
    }

    public void setEffectViewVisibility(int visibility) {
        effectView.setVisibility(visibility);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void setButtonVisibility(int visibility) {
        button.setVisibility(visibility);
    }

    /**
     * A listener set through setButtonClickListener receives the button view and can read this tag
     * back from it.
     */
    public void setButtonTag(Object tag) {
        button.setTag(tag);
    }

    public void setButtonClickListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
