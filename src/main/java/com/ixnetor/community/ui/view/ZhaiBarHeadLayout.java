/*
 * Holds the top area of a bar room: a background image, left and right microphone seats, and a
 * broadcast strip. Its methods pass calls on to those children. ZhaiBarHeadLayoutHelper takes the
 * children through the getters and keeps the seat state itself.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnetor.community.R;

public class ZhaiBarHeadLayout extends RelativeLayout {
    private ZhaiBarLeftMicView leftMicView;
    private ZhaiBarRightMicView rightMicView;
    private ImageView backgroundView;
    private ZhaiBarBroadcastView broadcastView;
    private Bitmap bitmap;
    private int width;
    private int height;

    public ZhaiBarHeadLayout(Context context) {
        this(context, null);
    }

    public ZhaiBarHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Decoding happens after initView, because backgroundView must already exist when the
        // bitmap is set on it.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_zhai_bar_head);

        backgroundView.setImageBitmap(bitmap);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_zhaibar_head_layout, this);
        backgroundView = (ImageView) findViewById(R.id.background);
        leftMicView = (ZhaiBarLeftMicView) findViewById(R.id.left_mic);
        rightMicView = (ZhaiBarRightMicView) findViewById(R.id.right_mic);
        broadcastView = (ZhaiBarBroadcastView) findViewById(R.id.broadcast_view);
    }

    public void setBackground(Bitmap bitmap) {
        // Only the image shown changes; the bitmap field still holds the bitmap decoded in the
        // constructor.
        backgroundView.setImageBitmap(bitmap);
    }

    public ZhaiBarLeftMicView getLeftMicView() {
        return leftMicView;
    }

    public ZhaiBarRightMicView getRightMicView() {
        return rightMicView;
    }

    public void getLeftMic() {
        leftMicView.getMic();
    }

    public void freeLeftMic() {
        leftMicView.freeMic();
    }

    public void setLeftGiftNum(int giftNum) {
        leftMicView.setGiftNum(giftNum);
    }

    public void getRightMic() {
        rightMicView.getMic();
    }

    public ZhaiBarBroadcastView getBroadcastView() {
        return broadcastView;
    }

    public void setBroadcastView(ZhaiBarBroadcastView broadcastView) {
        // Only the field changes, and the view in the hierarchy stays. Later showBroadcast calls
        // go to the view passed in here.
        this.broadcastView = broadcastView;
    }

    public void freeRightMic() {
        rightMicView.freeMic();
    }

    public void showBroadcast(String nickName, String giftName) {
        broadcastView.show(nickName, giftName);
    }

    public void showBroadcast() {
        broadcastView.show();
    }

    public void setRightGiftNum(int giftNum) {
        rightMicView.setGiftNum(giftNum);
    }
}
