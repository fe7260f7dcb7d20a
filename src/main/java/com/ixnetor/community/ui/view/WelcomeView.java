/*
 * Shows a welcome banner inflated from view_welcome, with an avatar, a name, a prop image and
 * welcome text. showWelcome fills these from a prop id, name and head image path, makes the banner
 * visible and asks the Handler to hide it 3 seconds later. WelcomeAnimationListener carries those
 * three values and calls showWelcome when an animation ends. The paused flag is read by the
 * Handler: while it is set, hide messages are dropped.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.utils.VehicleResourceUtils;
import com.ixnetor.community.utils.VehicleTypeUtils;
import com.ixnetor.community.utils.ViewHelper;

import java.io.IOException;

public class WelcomeView extends LinearLayout {

    private Context context;
    private YzImageView headView;
    private TextView nameView, actionView, welcomeWordsView;
    private ImageView propView;
    private boolean paused;
    /**
     * A single shared listener; its public fields hold the values that onAnimationEnd passes to
     * showWelcome.
     */
    private WelcomeAnimationListener animationListener = new WelcomeAnimationListener();
    private Handler handler;

    public WelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_welcome, this);
        headView = (YzImageView) findViewById(R.id.head_view);
        nameView = (TextView) findViewById(R.id.tv_username);
        actionView = (TextView) findViewById(R.id.tv_come_action);
        propView = (ImageView) findViewById(R.id.iv_prop);
        welcomeWordsView = (TextView) findViewById(R.id.tv_welcome);
        setGravity(Gravity.CENTER_VERTICAL);

        // A Handler built without a Looper uses the looper of the thread constructing the view, so
        // the hide runs there. Only message 0x123 hides; other codes are ignored, and a hide that
        // arrives while paused is lost, not retried.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (paused)
                    return;
                switch (msg.what) {
                    case 0x123:
                        WelcomeView.this.setVisibility(GONE);
                        break;
                    default:
                        break;
                }

            }
        };

    }

    public void setHeadImage(String imageUrl) {
        ImageLoader.loadThumbnail(headView, imageUrl, 0);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setWelcomeWords(String words) {
        welcomeWordsView.setText(words);
    }

    /**
     * Each call queues a separate message and pending ones are not removed, so the first to come
     * due hides the view.
     */
    public void hideAfter(int milliSeconds) {
        handler.sendEmptyMessageDelayed(0x123, milliSeconds);
    }


    private class WelcomeAnimationListener implements Animation.AnimationListener {
        public int propId;
        public String name;
        public String headImage;

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Cleared before showWelcome so the hide message it schedules is acted on.
            paused = false;
            showWelcome(propId, name, headImage);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    private void showWelcome(int propId, String name, String headImage) {
        setHeadImage(ViewHelper.getFullUrl(headImage));
        setName(name);
        // The prop id goes in as its decimal string, e.g. 12 becomes "12"; the returned type and
        // the id then pick the asset image name.
        int propIdType = VehicleTypeUtils.getVehicleType(propId + "");
        try {
            // If the asset cannot be opened, the prop image keeps its previous bitmap and the
            // banner is still shown.
            propView.setImageBitmap(BitmapFactory.decodeStream(context.getAssets().open(VehicleResourceUtils.getVehicleImageName(propIdType, propId))));
        } catch (IOException e) {
            e.printStackTrace();
        }
        setVisibility(VISIBLE);
        WelcomeView.this.hideAfter(3000);
    }

}
