/*
 * Shows a name and message in a banner whose content row scrolls across from right to left, then
 * hides the whole view when the scroll ends. Each show call restarts the scroll, and the view
 * itself is the animation's listener.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;

public class ZhaiBarBroadcastView extends LinearLayout implements Animation.AnimationListener {
    private TextView tvName;
    private TextView tvContent;
    private View contentLayout;

    private Context context;

    public ZhaiBarBroadcastView(Context context) {
        super(context);
        init(context);
    }

    public ZhaiBarBroadcastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_zhaibar_broadcast, this);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvContent = (TextView) findViewById(R.id.tv_content);
        contentLayout = findViewById(R.id.ll_content);
    }

    /**
     * The text is set before show(), so the new scroll starts with the new message.
     */
    public void show(String name, String content) {
        tvName.setText(name);
        tvContent.setText(content);
        show();
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // Clears a running scroll so a new message restarts from the right edge, without letting
        // its end callback hide the banner again.
        Animation running = contentLayout.getAnimation();
        if (running != null) {
            running.setAnimationListener(null);
        }
        contentLayout.clearAnimation();
        // The row moves from one parent width right of its laid-out position to one parent width
        // left of it.
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, -1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);

        translateAnimation.setDuration(10000);
        // A repeat count of 1 plays the scroll twice, so the banner stays up for 20 seconds before
        // onAnimationEnd hides it.
        translateAnimation.setRepeatCount(1);
        translateAnimation.setAnimationListener(this);
        contentLayout.startAnimation(translateAnimation);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE also frees the banner's layout space until the next show.
        setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
