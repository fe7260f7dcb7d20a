/*
 * Welcome banner showing an avatar, a name and a fixed greeting. showWelcome fills in the fields,
 * makes the banner visible and posts message 291 to hide it 3 seconds later. The Handler skips
 * that hide while the animating flag is true. The animation listener clears the flag when an
 * animation ends and then calls showWelcome with its own name and headUrl fields.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.utils.ViewHelper;

/**
 * Description :欢迎语的UI
 */

public class NormalWelcomeView extends LinearLayout {
    private Context context;
    private TextView nameText;
    private TextView welcomeText;
    private YzImageView headImage;
    private Handler handler;
    /**
     * Guards the hide message; in this class it is only ever cleared, by onAnimationEnd.
     */
    private boolean animating;
    private WelcomeAnimationListener animationListener = new WelcomeAnimationListener();

    public NormalWelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_normal_welcome, this);

        headImage = (YzImageView) findViewById(R.id.head_view);
        nameText = (TextView) findViewById(R.id.tv_username);
        welcomeText = (TextView) findViewById(R.id.tv_welcome);
        setGravity(Gravity.CENTER_VERTICAL);

        // A Handler built without a Looper uses the current thread's Looper, normally the UI
        // thread when the view is inflated.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // While animating, the hide message is dropped, not re-posted, so the banner stays
                // visible until a later hide arrives.
                if (!animating) {
                    switch (msg.what) {
                        case 291: // 隐藏欢迎语
                            setVisibility(View.GONE);
                            break;

                        default:
                            break;
                    }
                }

            }
        };
    }

    public void setHeadImage(String url){
        ImageLoader.loadThumbnail(headImage,url,0);
    }

    public void setName(String name){
        nameText.setText(name);
    }

    public void setWelcomeWords(String words){
        welcomeText.setText(words);
    }

    /**
     * Earlier pending hide messages are not cancelled, so whichever delay ends first hides the
     * banner.
     */
    public void hideDelayed(int delayTime){
        handler.sendEmptyMessageDelayed(291,delayTime);
    }

    private class WelcomeAnimationListener implements Animation.AnimationListener{
        public String name;
        public String headUrl;

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Cleared before showWelcome, so the hide that showWelcome posts is not skipped.
            animating = false;
            showWelcome(name,headUrl);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private void showWelcome(String name, String headUrl) {
        // The stored path is turned into a full URL before loading.
        setHeadImage(ViewHelper.getFullUrl(headUrl));
        setName(name);
        setWelcomeWords("进入包房!");
        setVisibility(View.VISIBLE);
        hideDelayed(3000);
    }
}
