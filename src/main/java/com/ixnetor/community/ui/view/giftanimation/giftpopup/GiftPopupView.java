/*
 * Renders one gift popup row: sender name and level, avatar, gift image and name, a newer badge,
 * and the gift count drawn as digit images. showNumber draws the digits, then chains animations on
 * the number layout through end listeners. First comes a scale-down with a fade-in, then a scale
 * up to a middle size, then scaleLoop's steps, and finally the caller's listener. Animators are
 * cached by their from-to scale key and reused with new listeners, and all of them are cancelled
 * when the view leaves the window. setVisible toggles only the content children, leaving the
 * view's own visibility to its caller.
 */
package com.ixnetor.community.ui.view.giftanimation.giftpopup;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.ixnetor.community.R;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.helper.LevelResources;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.DensityUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GiftPopupView extends RelativeLayout {
    private TextView fromText; // 发送者昵称
    private TextView giftNameText; // 礼物名称
    private LinearLayout numberContainer; // 数目容器
    private ImageView sendImage; // 发送图标
    private RelativeLayout numberLayout; // 数目布局
    private YzImageView giftImage; // 礼物图标
    private YzImageView headImage; // 头像图标
    private View giftContainer; // 礼物布局
    private ImageView newerImage; // 新手标识
    private Context context;
    private View rootView;

    /**
     * 数字图标
     */
    private static int[] digitImages = {
            R.mipmap.icon_gift_num0_1,
            R.mipmap.icon_gift_num1_1,
            R.mipmap.icon_gift_num2_1,
            R.mipmap.icon_gift_num3_1,
            R.mipmap.icon_gift_num4_1,
            R.mipmap.icon_gift_num5_1,
            R.mipmap.icon_gift_num6_1,
            R.mipmap.icon_gift_num7_1,
            R.mipmap.icon_gift_num8_1,
            R.mipmap.icon_gift_num9_1,
    };

    /**
     * The last animator started; showNumber cancels it if it is still running, so two chains do
     * not drive numberLayout at once.
     */
    private Animator currentAnimator; // 当前动画

    /**
     * Each array has one entry per size row 0..2, chosen from combo. Row 0 runs 1 to 0.3, 0.3 to
     * 0.7, then 0.7 to 0.6, while row 2 runs 0.6 to 0.2, 0.2 to 0.5, then 0.5 to 0.4.
     */
    private static final float[] scaleSteps = {1f, 0.8f, 0.6f};
    private static final float[] scaleIn = {0.3f, 0.25f, 0.2f};
    private static final float[] scaleMid = {0.7f, 0.6f, 0.5f};
    private static final float[] scaleOut = {0.6f, 0.5f, 0.4f};

    /**
     * Keyed by scaleKey and shared by playScale and playAlphaScale, with entries never removed.
     * The current tables produce no key that both methods use. That matters because playAlphaScale
     * takes child 0 of the stored set as its scale track.
     */
    private Map<String, Animator> animators = new ConcurrentHashMap<String, Animator>();

    public GiftPopupView(Context context) {
        super(context);
        init(context);
    }

    public GiftPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflates the layout into this view, looks up the children and starts with the content
        // hidden until a gift is shown.
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_gift_popup, this);
        fromText = (TextView) findViewById(R.id.tv_from);
        giftContainer = findViewById(R.id.rl_gift);
        giftImage = (YzImageView) findViewById(R.id.iv_gift);
        headImage = (YzImageView) findViewById(R.id.iv_head);
        giftNameText = (TextView) findViewById(R.id.tv_gift_name);
        numberLayout = (RelativeLayout) findViewById(R.id.rl_gift_num);
        numberContainer = (LinearLayout) findViewById(R.id.ll_gift_num);
        newerImage = (ImageView) findViewById(R.id.iv_newer);
        rootView = findViewById(R.id.rl_root);
        sendImage = (ImageView) findViewById(R.id.iv_send);
        // 初始化
        setVisible(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            layout(l, t, r, b);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // currentAnimator is always one of these cached animators, so it is cancelled here too.
        for (Animator animator : animators.values()) {
            animator.cancel();
        }
    }

    public void setFromText(CharSequence text, int level) {
        // level selects the text colour; a level of zero or less shows no icon, and any other
        // level shows a level icon on the right.
        fromText.setTextColor(ContextCompat.getColor(context, LevelResources.getLevelColor(level, false)));
        if (level <= 0) {
            fromText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            fromText.setCompoundDrawablesWithIntrinsicBounds(0, 0, LevelResources.getLevelIcon(level), 0);
        }
        fromText.setText(text);
    }

    public void setGiftUrl(String url) {
        ImageLoader.loadImageWithCache(giftImage, url, R.mipmap.icon_gift_placehold, true);
    }

    public void setHeadUrl(String url) {
        ImageLoader.loadPlaceholderImage(headImage, url);
    }

    public void setGiftName(CharSequence giftName) {
        giftNameText.setText(giftName);
    }

    public void setNewer(boolean isNewer) {
        if (isNewer) {
            newerImage.setVisibility(VISIBLE);
        } else {
            newerImage.setVisibility(GONE);
        }
    }

    public void showNumber(int giftNum, int curent_giftNum, final AnimatorListenerAdapter listener) {
        // combo is clamped to 4..6 and shifted to a row 0..2: combo 1 or 4 gives row 0, 5 gives
        // row 1, and 9 gives row 2.
        int mult = Math.max(4, Math.min(6, curent_giftNum));
        final int scaleIndex = mult - 4;
        // Hides every digit view first, so digits left from a longer earlier number do not remain.
        for (int i = 0; i < numberContainer.getChildCount(); i++) {
            numberContainer.getChildAt(i).setVisibility(View.GONE);
        }
        int num = giftNum;
        // order is the digit count minus one. For 125, log10 is about 2.1, so order is 2, and the
        // loop writes 5 to child 2, 2 to child 1 and 1 to child 0, putting the most significant
        // digit first. giftNum must be at least 1: for 0, log10 gives negative infinity and no
        // digit is drawn.
        int order = (int) Math.floor(Math.log10(giftNum));
        for (int i = order; i >= 0; i--) {
            int n = num % 10;
            getNumberView(n, i);
            num /= 10;
        }
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.cancel();
        }
        // Scale animations shrink and grow numberLayout around a point 45 dp from its top-left
        // corner.
        ViewCompat.setPivotX(numberLayout, DensityUtils.dipToPx(context, 45f));
        ViewCompat.setPivotY(numberLayout, DensityUtils.dipToPx(context, 45f));
        // Stage one scales from the row's start to scaleIn in 125 ms with a fade-in. Its end
        // starts stage two, scaleIn to scaleMid in 125 ms. That stage's end runs scaleLoop for a
        // single 100 ms step from scaleMid to scaleOut before the caller's listener fires.
        playAlphaScale(
                scaleSteps[scaleIndex],
                scaleIn[scaleIndex],
                125,
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        playScale(
                                scaleIn[scaleIndex],
                                scaleMid[scaleIndex],
                                125,
                                new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        scaleLoop(
                                                1,
                                                0,
                                                0,
                                                scaleMid[scaleIndex],
                                                scaleOut[scaleIndex],
                                                listener
                                        );
                                    }
                                }
                        );
                    }
                }
        );
    }

    public void setVisible(boolean visible) {
        // Switches the name, number, gift and send views together, while the popup itself stays as
        // its caller set it.
        if (visible) {
            fromText.setVisibility(View.VISIBLE);
            numberLayout.setVisibility(View.VISIBLE);
            giftContainer.setVisibility(View.VISIBLE);
            sendImage.setVisibility(View.VISIBLE);
        } else {
            fromText.setVisibility(View.GONE);
            numberLayout.setVisibility(View.GONE);
            giftContainer.setVisibility(View.GONE);
            sendImage.setVisibility(View.GONE);
        }
    }

    /**
     * The rl_root container, which GiftPopupAnimator scales for its show animation.
     */
    public View getContentRootView() {
        return rootView;
    }


    private String scaleKey(float from, float to) {
        // Relies on float-to-string conversion, so (0.7f, 0.6f) gives "0.7-0.6"; equal pairs
        // always map to the same cached animator.
        return from + "-" + to;
    }

    private void playScale(float from, float to, long duration, AnimatorListenerAdapter listener) {
        // Duration and interpolator are applied only when the animator is first built, so a later
        // call with the same pair but another duration reuses the first duration.
        Animator animator = animators.get(scaleKey(from, to));
        if (animator == null) {
            Animator animator1 = ObjectAnimator.ofFloat(numberLayout, "scaleX", from, to);
            Animator animator2 = ObjectAnimator.ofFloat(numberLayout, "scaleY", from, to);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator1, animator2);
            animatorSet.setDuration(duration);
            animatorSet.setInterpolator(new LinearInterpolator());
            animators.put(scaleKey(from, to), animatorSet);
            animator = animatorSet;
        }
        // The cached animator gets this call's listener in place of any earlier one.
        animator.removeAllListeners();
        animator.addListener(listener);
        animator.start();
        currentAnimator = animator;
    }

    /**
     * Scale runs for duration ms while alpha goes from 0.2 to 1 over a fixed 250 ms, both linear;
     * the set itself gets no duration, so each child keeps its own.
     */
    private void playAlphaScale(float from, float to, long duration, AnimatorListenerAdapter listener) {
        String key = scaleKey(from, to);
        Animator animator = animators.get(key);
        if (animator == null) {
            Animator animator1 = ObjectAnimator.ofFloat(numberLayout, "scaleX", from, to);
            Animator animator2 = ObjectAnimator.ofFloat(numberLayout, "scaleY", from, to);

            //闪烁部分的制作
            Animator animator3 = ObjectAnimator.ofFloat(numberLayout, "alpha", 0.2f, 1f);
            animator1.setDuration(duration);
            animator2.setDuration(duration);
            animator3.setDuration(250);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    animator1,animator2,animator3
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animators.put(key, animatorSet);
            animator = animatorSet;
        }
        // The listener is attached to the scaleX child alone, so the next stage starts when the
        // scale ends, after 125 ms in showNumber, while the 250 ms fade is still running.
        Animator scaleAnimator = ((AnimatorSet) animator).getChildAnimations().get(0);
        scaleAnimator.removeAllListeners();
        scaleAnimator.addListener(listener);
        animator.start();
        currentAnimator = animator;
    }

    /**
     * 多次缩放动画
     */
    private void scaleLoop(
            final int steps,
            final float step,
            final int index,
            final float from,
            final float current,
            final AnimatorListenerAdapter endListener) {
        // Each step animates from to current in 100 ms. The next step runs back from current to
        // the old from, moved by step toward current and held within 0.4..0.7, so the size bounces
        // with a narrowing swing. showNumber passes steps 1 and step 0, so only one step plays
        // before endListener fires.
        if (index < steps) {
            playScale(from, current, 100,
                    new AnimatorListenerAdapter() {
                        private int index1 = index;
                        private float from1 = from;

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (current < from1) {
                                from1 -= step;
                                if (from1 <= 0.4f) {
                                    from1 = 0.4f;
                                }
                            } else {
                                from1 += step;
                                if (from1 >= 0.7f) {
                                    from1 = 0.7f;
                                }
                            }
                            scaleLoop(
                                    steps,
                                    step,
                                    ++index1,
                                    current,
                                    from1,
                                    endListener
                            );
                        }
                    }
            );
        } else if (endListener != null) {
            // Called directly with a null animation, so an end listener passed in must not rely on
            // its argument; GiftPopupAnimator's listener does not read it.
            endListener.onAnimationEnd(null);
        }
    }

    private ImageView getNumberView(int n, int index) {
        // Adds plain ImageViews until a child exists at index, so a four-digit number after
        // two-digit ones creates children 2 and 3; extra children are kept and only hidden.
        if (numberContainer.getChildCount() <= index) {
            for (int i = numberContainer.getChildCount(); i <= index; i++) {
                ImageView numberView = new ImageView(context);
                numberContainer.addView(numberView);
            }
        }
        ImageView numberView = (ImageView) numberContainer.getChildAt(index);
        numberView.setVisibility(View.VISIBLE);
        numberView.setImageResource(digitImages[n]);
        numberView.setScaleType(ImageView.ScaleType.MATRIX);
        return numberView;
    }
}
