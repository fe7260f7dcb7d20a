/*
 * Homepage broadcast banner. startBroadCast loads an avatar, sets the sender name and message,
 * then scrolls the message text left. Each call cancels any running scroll and starts a new one,
 * so the banner animates the latest message.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.helper.ImageLoaderHelper;

public class ZhaibarHomepageBroadcastView extends FrameLayout {

    private TextView tv_content;
    private YzImageView yz_imageview;
    private TextView tv_name;

    public ZhaibarHomepageBroadcastView(Context context) {
        super(context);
        init();
    }

    public ZhaibarHomepageBroadcastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_homepage_broadcast_view, this);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_name = (TextView) findViewById(R.id.tv_name);
        yz_imageview = (YzImageView) findViewById(R.id.yz_imageview);

    }

    public void startBroadCast(String face, int sex, String content, String name) {
        // The sex value goes to ImageLoaderHelper along with the face URL.
        ImageLoaderHelper.loadFaceWithSex(yz_imageview, face, sex);
        tv_content.setText(content);
        // A colon is appended, so the name "abc" shows as "abc:".
        tv_name.setText(name + ":");

        startAnimation();
    }

    private void startAnimation() {
        Animation animation = tv_content.getAnimation();
        // Stops a scroll still running from the previous broadcast before the new one starts.
        if (animation != null) {
            animation.cancel();
        }
        tv_content.startAnimation(getBroadcastTranslateAnimation());
    }

    /**
     * Scrolls the content text left by its own width.
     */
    private Animation getBroadcastTranslateAnimation() {
        // The distance comes from the measured width, so before the first layout pass it is 0 and
        // the text does not move.
        Animation animation = new TranslateAnimation(0, -tv_content.getMeasuredWidth(), 0, 0);
        animation.setDuration(1000);
        // Two repeats mean three runs, about 3000 ms in all, and because fillAfter is not set, the
        // text returns to its place when done.
        animation.setRepeatCount(2);
        return animation;
    }

}
