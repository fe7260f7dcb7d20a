/*
 * Draws one seat of a room as a mic view. It shows a head image, a nickname label, a gift counter,
 * a voice indicator and a floating coin-increment label. Subclasses supply only the layout,
 * through getLayout(), which initViews() inflates and binds. getMic() and resetMic() switch the
 * seat between the occupied and empty states. Each of them, and refreshView(), zeroes micWidth so
 * the next onMeasure() recomputes the cached sizes through measureSizes(). Touch events on the
 * head area set a gray pressed tint. Click events are routed to a MicClickListener.
 * setZhaibiIncrement() shows a "+n" label and, through ZhaibiHandler, animates it away one second
 * later.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.ixnetor.community.R;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.utils.AnimatorUtils;
import com.ixnetor.community.utils.BitmapUtils;

public abstract class RoomMicView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Each drawable table has two entries, one per color scheme, and every table is indexed by
     * colorIndex, so colorIndex must stay 0 or 1.
     */
    private static final int[] micBackgrounds = {R.drawable.icon_room_on_mic, R.drawable.icon_room_on_mic_pruple};
    private static final int[] voiceAnimations = {R.drawable.anim_voice, R.drawable.anim_voice_purple};
    private static final int[] voiceSilentIcons = {R.drawable.icon_room_voice_silent, R.drawable.icon_room_voice_silent};
    private static final int[] giftIcons = {R.drawable.icon_room_head_gift, R.drawable.icon_room_head_gift_pruple};
    private static final int[] headBackgrounds = {R.drawable.icon_room_head_head_bg, R.drawable.icon_room_head_head_bg_purple};
    private static final int[] getMicIcons = {R.drawable.icon_room_head_getmic, R.drawable.icon_room_head_getmic_purple};
    private static final int[] nameBackgrounds = {R.drawable.icon_room_head_name_bg, R.drawable.icon_room_head_name_bg_purple};

    /**
     * Cached by measureSizes(); micWidth set to 0 means the cache must be rebuilt on the next
     * onMeasure().
     */
    protected int headSize, micWidth, micLayoutWidth, micLayoutHeight;
    private int headWidth, headHeight;
    private int colorIndex;
    /**
     * Remembers the last touch state so the tint can be put back on a head drawable that replaces
     * the tinted one.
     */
    private boolean pressed;
    /**
     * True between getMic() and resetMic(); decides whether a loaded head image is shown and which
     * voice icon is set.
     */
    private boolean onMic;

    protected YzImageView headImage;

    protected TextView nicknameView;
    protected TextView giftView;

    private RelativeLayout headLayout;
    protected RelativeLayout micTopLayout;
    protected RelativeLayout micDownLayout;
    protected LinearLayout micLayout;

    /**
     * 加载动画隐藏静音
     */
    protected YzImageView voiceView;
    /**
     * Taken from voiceView after its image is set, so that it can be stopped before being replaced
     * or when the seat is reset.
     */
    protected AnimationDrawable voiceDrawable;
    private ImageView voiceSilentView;

    /**
     * 宅币增量
     */
    protected TextView zhaibiIncrementView;
    /**
     * The running fade-out of the increment label; cancelled when a new increment arrives so two
     * animations never drive the label at once.
     */
    private Animator zhaibiAnimator;
    private ZhaibiHandler zhaibiHandler = new ZhaibiHandler();

    public RoomMicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews() must run first because resetMic() and refreshView() use the bound views;
     * resetMic() then sets the empty-seat state before the colors are applied.
     */
    public RoomMicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
        resetMic();
        refreshView();
    }

    /**
     * The inflated layout must contain every id looked up here. The head area gets both a touch
     * listener for the tint and a click listener for the callback.
     */
    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(getLayout(), this);

        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        giftView = (TextView) findViewById(R.id.gift_view);
        headLayout = (RelativeLayout) findViewById(R.id.rl_head_view);
        headImage = (YzImageView) findViewById(R.id.iv_head);
        micLayout = (LinearLayout) findViewById(R.id.ll_mic);
        voiceView = (YzImageView) findViewById(R.id.iv_voice);
        voiceSilentView = (ImageView) findViewById(R.id.iv_voice_silent);
        micTopLayout = (RelativeLayout) findViewById(R.id.rl_mic_top);
        micDownLayout = (RelativeLayout) findViewById(R.id.rl_mic_down);
        zhaibiIncrementView = (TextView) findViewById(R.id.tv_zhaibi_increment);

        headLayout.setOnTouchListener(this);
        headLayout.setOnClickListener(this);
        giftView.setOnClickListener(this);
    }

    protected abstract int getLayout();

    private MicClickListener micClickListener;

    /**
     * Receives taps on the head area and on the gift counter; onClick() calls nothing if none is
     * set.
     */
    public interface MicClickListener {
        void onHeadClick();

        void onGiftClick();
    }

    /**
     * Dispatches by view id, so only the two views registered in initViews() reach a listener
     * method.
     */
    @Override
    public void onClick(View v) {
        if (micClickListener != null) {
            switch (v.getId()) {
                case R.id.rl_head_view:// 头像
                    micClickListener.onHeadClick();
                    break;
                case R.id.gift_view:// 礼物
                    micClickListener.onGiftClick();
                    break;

            }
        }
    }

    /**
     * micWidth is half the head width plus a fixed fraction of the mic strip width. For example, a
     * 100 px head and a 200 px strip give 50 + 186.26, stored as 236.
     */
    protected void measureSizes() {
        headSize = micLayout.getMeasuredHeight();
        headWidth = headLayout.getMeasuredWidth();
        headHeight = headLayout.getMeasuredHeight();
        micWidth = (int) (headWidth / 2 + micLayout.getMeasuredWidth() * 0.9312977099236641);
        micLayoutWidth = micLayout.getMeasuredWidth();
        micLayoutHeight = micLayout.getMeasuredHeight();
    }

    /**
     * The sizes are read after the children are measured by super, and only when the cache is
     * empty. The view then reports micWidth as its own width in place of the width measured by
     * super.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (micWidth == 0) {
            measureSizes();
        }
        adjustHeadSize();
        adjustGiftPadding();
        setMeasuredDimension(micWidth, getMeasuredHeight());
    }

    /** 头像设置LayoutParams */
    private void adjustHeadSize() {
        // The head image is made square, with each side equal to the mic strip's measured height.
        LayoutParams headParams = (RelativeLayout.LayoutParams) headImage.getLayoutParams();
        headParams.width = headSize;
        headParams.height = headSize;
        headImage.setLayoutParams(headParams);
    }

    /** 礼物文字居中 */
    private void adjustGiftPadding() {
        // The padding is a fixed share of the gift view's measured size, so it follows the view as
        // the view scales.
        giftView.setPadding((int) (giftView.getMeasuredWidth() * 0.3357142857142857), (int) (giftView.getMeasuredHeight() * 0.08571428571428572),
                (int) (giftView.getMeasuredWidth() * 0.07142857142857142), (int) (giftView.getMeasuredHeight() * 0.007142857142857143));
    }

    /**
     * Applies the current colorIndex to every colored part and clears micWidth so the next measure
     * pass recomputes the sizes. The get-mic icon is put on the head only while the seat is empty.
     */
    public void refreshView() {
        colorIndex = colorIndex;
        micWidth = 0;
        nicknameView.setBackgroundResource(nameBackgrounds[colorIndex]);
        giftView.setBackgroundResource(giftIcons[colorIndex]);
        headImage.setBackgroundResource(headBackgrounds[colorIndex]);
        if (!onMic) {
            headImage.setImageResource(getMicIcons[colorIndex]);
        }
        micLayout.setBackgroundResource(micBackgrounds[colorIndex]);

        if (onMic) {
            // The running voice animation is stopped before the voice view's resources are
            // swapped, so no stale frame animation keeps running.
            if (voiceDrawable != null && voiceDrawable.isRunning()) {
                voiceDrawable.stop();
            }
            voiceView.setBackgroundResource(voiceAnimations[colorIndex]);
            voiceDrawable = (AnimationDrawable) voiceView.getDrawable();
            voiceDrawable.start();

        } else {
            voiceSilentView.setBackgroundResource(voiceSilentIcons[colorIndex]);
        }
    }

    /**
     * Returns false so the event still reaches the click listener; the tint only follows down, up
     * and cancel.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                applyPressedFilter(pressed);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                applyPressedFilter(pressed);
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Multiplying by gray darkens the nickname background and the head drawable without changing
     * their shape; clearing the filter restores them.
     */
    private void applyPressedFilter(boolean pressed) {
        if (pressed) {
            nicknameView.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            if (headImage.getDrawable() != null) {
                headImage.getDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }
        } else {
            nicknameView.getBackground().clearColorFilter();
            if (headImage.getDrawable() != null) {
                headImage.getDrawable().clearColorFilter();
            }
        }
    }

    public void setNickname(String nickname) {
        nicknameView.setText(nickname);
    }

    /**
     * Loads the face image with a placeholder. onResourceReady() decides whether the result is
     * shown.
     */
    public void setHead(String faceUrl) {
        ImageLoader.loadPlaceholderImage(headImage, faceUrl, new RequestListener() {

            @Override
            public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache,
                                           boolean isFirstResource) {
                // The loaded image is shown only while the seat is occupied. It is rewrapped as a
                // new BitmapDrawable, which starts without the gray filter, so the pressed tint is
                // applied again.
                if (onMic && resource instanceof Drawable) {
                    headImage.setImageDrawable(new BitmapDrawable(getResources(), BitmapUtils.drawableToBitmap((Drawable) resource)));
                    applyPressedFilter(pressed);
                }
                // Returning true tells Glide the resource was handled, so an image loaded for an
                // empty seat is dropped and the get-mic icon stays.
                return true;
            }
        });

    }

    /**
     * Sets the head from a drawable resource directly, bypassing the onMic check made for loaded
     * images.
     */
    public void setHead(int resUd) {
        headImage.setImageResource(resUd);
    }

    public void setGiftNum(int giftNum) {
        giftView.setText(String.valueOf(giftNum));
    }

    /**
     * 设置宅币增量
     */
    public void setZhaibiIncrement(int increment) {
        // A new increment replaces any label still animating: the fade is cancelled, the position
        // and alpha are reset, and pending hide messages are removed before one new hide is
        // scheduled one second out.
        if (zhaibiAnimator != null) {
            zhaibiAnimator.cancel();
        }
        zhaibiIncrementView.setText("+" + increment);
        zhaibiIncrementView.setVisibility(View.VISIBLE);
        ViewCompat.setTranslationY(zhaibiIncrementView, 0);
        ViewCompat.setAlpha(zhaibiIncrementView, 1);

        zhaibiHandler.removeCallbacksAndMessages(null);
        zhaibiHandler.scheduleClear(1000);
    }

    /**
     * Runs on the thread whose looper was current when the view was created. Its only message
     * starts the rise-and-fade animation of the increment label.
     */
    private class ZhaibiHandler extends Handler {

        public void scheduleClear(long delayMillis) {
            sendEmptyMessageDelayed(0x123, delayMillis);
        }

        @Override
        public void handleMessage(Message msg) {
            // The label rises by the head height minus the nickname height; for example, a 120 px
            // head and a 30 px nickname move it 90 px up while it fades from 1 to 0 over one
            // second.
            float transltionY = headImage.getHeight() - nicknameView.getHeight();
            zhaibiAnimator = AnimatorUtils.playAnimators(1000, new AccelerateDecelerateInterpolator(), new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                                        // 动画结束隐藏宅币增量
                                        zhaibiIncrementView.setVisibility(View.GONE);
                                    }
                                },
                    AnimatorUtils.translationYAnimator(zhaibiIncrementView, 0, -transltionY),
                    AnimatorUtils.alphaAnimator(zhaibiIncrementView, 1, 0));
        }
    }

    /**
     * Marks the seat occupied and shows the gift counter and animated voice icon in place of the
     * silent icon. The animation starts only if the drawable is an idle AnimationDrawable.
     */
    public void getMic() {
        onMic = true;
        micWidth = 0;
        giftView.setVisibility(View.VISIBLE);
        voiceView.setVisibility(View.VISIBLE);
        voiceSilentView.setVisibility(View.GONE);
        voiceView.setImageResource(voiceAnimations[colorIndex]);
        voiceDrawable = (AnimationDrawable) voiceView.getDrawable();
        if (voiceDrawable != null && !voiceDrawable.isRunning()) {
            voiceDrawable.start();
        }
    }

    public void setOnMicClickListener(MicClickListener micClickListener) {
        this.micClickListener = micClickListener;
    }

    /**
     * Returns the seat to its empty state: it hides the gift and voice views, stops the voice
     * animation, and puts back the silent icon and the get-mic head icon. The pressed tint is
     * reapplied because the head drawable is replaced.
     */
    public void resetMic() {
        onMic = false;
        micWidth = 0;
        giftView.setVisibility(View.GONE);
        voiceView.setVisibility(View.GONE);
        voiceSilentView.setVisibility(View.VISIBLE);

        // The nickname label shows this fixed prompt while the seat is empty.
        nicknameView.setText("上麦");

        if (voiceDrawable != null && voiceDrawable.isRunning()) {
            voiceDrawable.stop();
        }
        voiceSilentView.setImageResource(voiceSilentIcons[colorIndex]);
        headImage.setImageResource(getMicIcons[colorIndex]);
        applyPressedFilter(pressed);
    }

}
