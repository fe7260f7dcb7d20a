/*
 * Draws a two-tab switcher with a half-width indicator that slides under the chosen tab, plus two
 * toggle icons, new and hot, whose on/off state is kept separately for each tab.
 * dispatchTouchEvent handles every touch itself: on a press it toggles an icon that was hit, and
 * otherwise picks the tab by which half was pressed. check switches tabs, resets that tab's icon
 * flags, checks the matching radio button, animates the indicator and notifies its listener.
 * checkNew and checkHot write into the current tab's slot and report through
 * OnNewOrHotCheckedListener.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.ixnetor.community.R;
import com.ixnetor.community.utils.DensityUtil;
import com.ixnetor.community.utils.ScreenUtils;

public class ZhaiqunPagerIndicator extends FrameLayout {
    private RadioGroup mRadioGroup;
    private View mIndicatorView;
    private ImageView mIvNew, mIvHot;
    /**
     * Window positions of the icons and of this view, captured on layout and used to turn icon
     * positions into this view's coordinates.
     */
    private int[] mLocationNew = new int[2];
    private int[] mLocationHot = new int[2];
    private int[] mLocation = new int[2];
    /**
     * Index of the current tab, 0 for left and 1 for right; it starts at CHECK_TYPE_NEW, whose
     * value equals CHECKED_LEFT.
     */
    private int mCurChecked = CHECK_TYPE_NEW;

    public static final int CHECK_TYPE_NEW = 0;
    public static final int CHECK_TYPE_HOT = 1;
    private static final int CHECKED_LEFT = 0;
    private static final int CHECKED_RIGHT = 1;

    /**
     * Per-tab toggle states indexed by mCurChecked, so each tab keeps its own new and hot flags.
     */
    private boolean[] mNewChecked = new boolean[2];
    private boolean[] mHotChecked = new boolean[2];
    private Context mContext;
    /**
     * Whether the icons are shown again after a tab switch; the one-argument constructor leaves it
     * false.
     */
    private boolean mNewOrHotVisible;

    public ZhaiqunPagerIndicator(Context context) {
        super(context);
        init(context);
    }

    public ZhaiqunPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Attributes are read by position: left text, right text, text size (default 16dp in
        // pixels), text colours, and icon visibility (default true).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZhaiQunPagerIndicator);
        String leftText = typedArray.getString(0);
        String rightText = typedArray.getString(1);
        float textSize = typedArray.getDimension(2, DensityUtil.dip2px(getContext(), 16));
        ColorStateList colorList = typedArray.getColorStateList(3);
        mNewOrHotVisible = typedArray.getBoolean(4, true);
        typedArray.recycle();
        // Texts are replaced only when both are given; the size always applies, and colours only
        // when present.
        if (!(leftText == null || rightText == null)) {
            ((RadioButton) mRadioGroup.findViewById(R.id.left)).setText(leftText);
            ((RadioButton) mRadioGroup.findViewById(R.id.right)).setText(rightText);
        }
        ((RadioButton) mRadioGroup.findViewById(R.id.left)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        ((RadioButton) mRadioGroup.findViewById(R.id.right)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (colorList != null) {
            ((RadioButton) mRadioGroup.findViewById(R.id.left)).setTextColor(colorList);
            ((RadioButton) mRadioGroup.findViewById(R.id.right)).setTextColor(colorList);
        }
        if (!mNewOrHotVisible) {// 如果new/hot不显示
            // 隐藏new/hot
            hideNewHot();
        }
    }

    /**
     * Starts both icons unchecked for the left tab; no listener is set yet, so these calls only
     * set drawables. The indicator gets half the screen width so it covers one tab.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_zhaiqun_pager_indicator, this);
        mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        mIndicatorView = findViewById(R.id.rl_indicator);
        mIvNew = (ImageView) findViewById(R.id.iv_new);
        mIvHot = (ImageView) findViewById(R.id.iv_hot);
        checkNew(mNewChecked[mCurChecked]);
        checkHot(mHotChecked[mCurChecked]);
        FrameLayout.LayoutParams lp = (LayoutParams) mIndicatorView.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth(context) / 2;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Positions are read again only when this view's bounds changed.
        if (changed) {
            getLocationInWindow(mLocation);
            mIvNew.getLocationInWindow(mLocationNew);
            mIvHot.getLocationInWindow(mLocationHot);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The superclass is never called, so child views get no touches and the radio buttons
        // change only through check.
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (inBounds(mIvNew, mLocationNew, x, y)) {
                checkNew(!mNewChecked[mCurChecked]);
            } else if (inBounds(mIvHot, mLocationHot, x, y)) {
                checkHot(!mHotChecked[mCurChecked]);
            } else {
                // Any other press picks a tab by half: at width 1080 a press at x 500 picks left
                // and one at 540 picks right.
                if (x < getWidth() / 2) {
                    check(CHECKED_LEFT);
                } else {
                    check(CHECKED_RIGHT);
                }
            }
        }
        // Returning true claims the whole gesture, so later move and up events also arrive here
        // and are ignored.
        return true;
    }

    /**
     * Stores the flag for the current tab, refreshes the icon and notifies the listener even when
     * the value did not change.
     */
    public void checkNew(boolean check) {
        mNewChecked[mCurChecked] = check;
        setCheckNewDrawable(check);
        if (onNewOrHotCheckedListener != null) {
            onNewOrHotCheckedListener.onChecked(mIvNew, CHECK_TYPE_NEW, mNewChecked[mCurChecked]);
        }
    }

    public void checkHot(boolean check) {
        mHotChecked[mCurChecked] = check;
        setCheckHotDrawable(check);
        if (onNewOrHotCheckedListener != null) {
            onNewOrHotCheckedListener.onChecked(mIvHot, CHECK_TYPE_HOT, mHotChecked[mCurChecked]);
        }
    }

    private void setCheckNewDrawable(boolean check) {
        if (check) {
            mIvNew.setImageResource(R.drawable.icon_zhaiqun_new_selected);
        } else {
            mIvNew.setImageResource(R.drawable.icon_zhaiqun_new);
        }
    }

    private void setCheckHotDrawable(boolean check) {
        if (check) {
            mIvHot.setImageResource(R.drawable.icon_zhaiqun_hot_selected);
        } else {
            mIvHot.setImageResource(R.drawable.icon_zhaiqun_hot);
        }
    }

    /**
     * Turns the icon's window position into this view's coordinates. It adds half the width when
     * the right tab is current, matching the indicator's move in check. E.g. width 1080 and an
     * icon at 400 that is 40 wide: for the right tab the hit box spans x 940 to 980, edges
     * included.
     */
    private boolean inBounds(View view, int[] position, int x, int y) {
        int px = position[0] - mLocation[0];
        int py = position[1] - mLocation[1];
        int offsetX = 0;
        if (mCurChecked == 1) {
            offsetX = getWidth() / 2;
        }
        if (x < px + offsetX || x > px + view.getWidth() + offsetX || y < py || y > py + view.getHeight())
            return false;
        return true;
    }

    private void hideNewHot() {
        mIvNew.setVisibility(GONE);
        mIvHot.setVisibility(GONE);
    }

    /**
     * Reapplies the current tab's flags before showing, since checkNew and checkHot may have
     * changed them while the icons were hidden.
     */
    private void showNewHot() {
        setCheckNewDrawable(mNewChecked[mCurChecked]);
        setCheckHotDrawable(mHotChecked[mCurChecked]);
        mIvNew.setVisibility(VISIBLE);
        mIvHot.setVisibility(VISIBLE);
    }

    /**
     * Does nothing for the tab already current, so there is no animation or callback. mCurChecked
     * is set before checkNew and checkHot so their writes land in the new tab's slot. Each switch
     * resets that tab to its own icon on and the other off.
     */
    public void check(final int checkType) {
        if (checkType == mCurChecked)
            return;

        hideNewHot();
        ObjectAnimator animator = null;
        if (checkType == CHECKED_LEFT) {// 选中最新，指示器移到左边
            mCurChecked = CHECKED_LEFT;
            checkNew(true);
            checkHot(false);
            mRadioGroup.check(R.id.left);
            // The indicator slides from half the width back to 0 over 200 ms, and the icons come
            // back at the end if allowed.
            animator = ObjectAnimator.ofFloat(mIndicatorView, "translationX", getWidth() / 2, 0);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mNewOrHotVisible) {
                        showNewHot();
                    }
                }
            });
        } else if (checkType == CHECKED_RIGHT) {// 选中最热，指示器移到右边
            mCurChecked = CHECKED_RIGHT;
            checkHot(true);
            checkNew(false);
            mRadioGroup.check(R.id.right);
            animator = ObjectAnimator.ofFloat(mIndicatorView, "translationX", 0, getWidth() / 2);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mNewOrHotVisible) {
                        showNewHot();
                    }
                }
            });
        }

        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator(mContext, null));
        animator.start();
        // The listener fires right away, before the animation ends, and receives the tab index 0
        // or 1 rather than a view id.
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(mRadioGroup, checkType);
        }
    }

    /**
     * Reports each icon toggle with the tapped view, CHECK_TYPE_NEW or CHECK_TYPE_HOT, and the new
     * state.
     */
    public interface OnNewOrHotCheckedListener {
        void onChecked(View view, int checkType, boolean checked);
    }

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener;
    private OnNewOrHotCheckedListener onNewOrHotCheckedListener;

    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setOnNewOrHotCheckedListener(OnNewOrHotCheckedListener onNewOrHotCheckedListener) {
        this.onNewOrHotCheckedListener = onNewOrHotCheckedListener;
    }
}
