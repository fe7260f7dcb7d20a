/*
 * A FrameLayout whose oval GradientDrawable background shows as a coloured disc behind a
 * circle-cropped YzImageView. The image is inset by 2 dp, so the disc appears as a ring around the
 * avatar. Two overlays sit in the corners: a familiarity icon at the bottom right and a red unread
 * badge at the top right. Both stay hidden until setFamiliar or setUnread shows them. dp() turns
 * the dp sizes into pixels.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;

import java.util.Random;

/**
 * A round avatar on a coloured disc, with an unread count at the top right and a familiarity
 * mark at the bottom right.
 */
public class HeadView extends FrameLayout {
    /** Head sizes in dp. */
    public enum SIZE {
        NORMAL_PORTRAIT(48);

        final int dp;

        SIZE(int dp) {
            this.dp = dp;
        }
    }

    /**
     * The palette setRandomHeadBackgroundColor picks from, each entry equally likely.
     */
    private static final int[] COLORS = {0xfffd97c1, 0xfffb7f54, 0xfff8b953, 0xff8cd981, 0xffc395e5};
    private static final Random RANDOM = new Random();

    private final YzImageView headView;
    private final TextView unreadView;
    private final ImageView familiarView;
    private final GradientDrawable background = new GradientDrawable();

    public HeadView(Context context) {
        this(context, null);
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int ring = dp(2);
        background.setShape(GradientDrawable.OVAL);
        // Transparent at first, so no disc shows until a colour is set.
        background.setColor(Color.TRANSPARENT);
        setBackgroundDrawable(background);

        headView = new YzImageView(context);
        headView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // For example, at density 2 a 48 dp head is 96 px wide, the image is 88 px, and a 4 px
        // ring is left on each side.
        lp.setMargins(ring, ring, ring, ring);
        addView(headView, lp);

        familiarView = new ImageView(context);
        familiarView.setVisibility(GONE);
        addView(familiarView, new LayoutParams(dp(16), dp(16), Gravity.BOTTOM | Gravity.RIGHT));

        unreadView = new TextView(context);
        unreadView.setTextColor(Color.WHITE);
        unreadView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        unreadView.setGravity(Gravity.CENTER);
        unreadView.setMinWidth(dp(16));
        unreadView.setPadding(dp(3), 0, dp(3), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.RED);
        // A corner radius of half the 16 dp badge height rounds the ends into a pill as more
        // digits widen it.
        badge.setCornerRadius(dp(8));
        unreadView.setBackgroundDrawable(badge);
        unreadView.setVisibility(GONE);
        addView(unreadView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.RIGHT));
    }

    private int dp(int dp) {
        // Adds 0.5 before truncating so the result rounds to the nearest pixel. For example, 3 dp
        // at density 1.5 is 4.5, plus 0.5 gives 5 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public YzImageView getHeadView() {
        return headView;
    }

    /** 0 or Color.TRANSPARENT removes the disc. */
    public void setHeadBackgroundColor(int color) {
        background.setColor(color);
    }

    public void setRandomHeadBackgroundColor() {
        setHeadBackgroundColor(COLORS[RANDOM.nextInt(COLORS.length)]);
    }

    public void setHeadImageDrawable(Drawable drawable) {
        headView.setImageDrawable(drawable);
    }

    public void setHeadImageResource(int resId) {
        headView.setImageResource(resId);
    }

    public void setHeadViewWidth(SIZE size) {
        int px = dp(size.dp);
        // Works before the view is attached. With no layout params yet it makes new ones;
        // otherwise it resizes the existing ones in place, so the parent's own params type is
        // kept.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(px, px);
        }
        lp.width = px;
        lp.height = px;
        setLayoutParams(lp);
    }

    /** Shows the count, "99+" above 99; 0 or less hides it. */
    public void setUnread(int count) {
        unreadView.setVisibility(count > 0 ? VISIBLE : GONE);
        // The text is set even when hidden. For example, 150 shows "99+" and 7 shows "7".
        unreadView.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /** resId is the familiarity icon; 0 hides the mark. */
    public void setFamiliar(int resId) {
        familiarView.setVisibility(resId != 0 ? VISIBLE : GONE);
        if (resId != 0) {
            familiarView.setImageResource(resId);
        }
    }
}
