/*
 * A rounded, outlined text label whose text and outline always share one colour. Both constructors
 * inflate the layout and find the inner TextView. The attribute constructor then reads text, size,
 * four paddings and a colour index by position and applies them through the public setters. A
 * colour comes from one of the five LabelColor palette entries, from randomizeColor, or from the
 * preset setters. Every path sets the same int as the text colour and as the stroke of the mutated
 * background, which has 20dp corners.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.TextUtil;

import java.util.Random;

/**
 * 实现效果：
 * 1、通过LabelColor设置颜色；
 * 2、通过setAcqLabelText设置的文本显示宽度超出12时，自动截断并在末尾加省略号显示；
 * 3、圆角为20dp；
 */

public class AcqLabelView extends LinearLayout {
    private TextView label;
    /**
     * Static palette shared by all instances, one entry for each LabelColor value, picked in
     * setAcqLabelColor.
     */
    static int colorPink = Color.parseColor("#fd97c1");
    static int colorOrange = Color.parseColor("#fb7f54");
    static int colorYellow = Color.parseColor("#f8b953");
    static int colorGreen = Color.parseColor("#8cd981");
    static int colorPurple = Color.parseColor("#c395e5");

    public enum LabelColor {
        COLOR_1, COLOR_2, COLOR_3, COLOR_4, COLOR_5;
        /**
         * Valid ordinals are 0 to 4; for example, 2 gives COLOR_3. Anything else throws
         * IndexOutOfBoundsException.
         */
        public static LabelColor fromOrdinal(int ordinal) {
            if (ordinal < 0 || ordinal >= values().length) {
                throw new IndexOutOfBoundsException("Invalid ordinal!");
            }
            return values()[ordinal];
        }
    }

    public AcqLabelView(Context context) {
        super(context);
        initView(context);
    }

    public AcqLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // The indexes 0 to 6 below are positions in this styleable array, so they depend on the
        // order of the attributes in its declaration.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable
                .AcqLabelView);

        String textStr = ta.getString(0);
        // The fallback 12 is in pixels, because setAcqLabelTextSize applies the size in pixel
        // units.
        int textSize = ta.getDimensionPixelSize(1, 12);

        // Fallback padding is 5dp left and right and 2dp top and bottom, converted to pixels.
        int leftPadding = ta.getDimensionPixelSize(2, DensityUtils.dpToPx(context, 5));
        int topPadding = ta.getDimensionPixelSize(3, DensityUtils.dpToPx(context, 2));
        int rightPadding = ta.getDimensionPixelSize(4, DensityUtils.dpToPx(context, 5));
        int bottomPadding = ta.getDimensionPixelSize(5, DensityUtils.dpToPx(context, 2));

        // -1 means no colour was given, and the layout's own background stroke is kept; any other
        // value outside 0 to 4 throws in fromOrdinal.
        int colorIndex = ta.getInt(6, -1);

        setAcqLabelTextSize(textSize);
        if (!TextUtils.isEmpty(textStr)) {
            setAcqLabelText(textStr);
        }
        if (colorIndex != -1) {
            setAcqLabelColor(LabelColor.fromOrdinal(colorIndex));
        }
        setLabelPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        ta.recycle();
    }

    private void initView(Context context) {
        // Inflates into this view itself; every setter relies on label being found here first.
        View.inflate(context, R.layout.common_acq_lable_bg, this);
        label = (TextView) findViewById(R.id.acq_tv_center);
    }

    public void setAcqLabelTextSize(float labelTextSize) {
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
    }

    public void setAcqLabelText(String labelText) {
        // 显示宽度超过12时截断并加省略号
        if (!TextUtils.isEmpty(labelText) && TextUtil.displayWidth(labelText) > 12) {
            // The cut text gets three dots appended, so the shown width is 12 plus the dots. Null
            // or empty text goes straight to setText.
            labelText = TextUtil.truncateToWidth(labelText, 12) + "...";
        }
        label.setText(labelText);
    }

    public void setLabelPadding(int left, int top, int right, int bottom) {
        label.setPadding(left, top, right, bottom);
    }

    // 随机设置一种颜色
    public void randomizeColor() {
        setAcqLabelColor(getRandomAcqLabelEnum());
    }

    private LabelColor getRandomAcqLabelEnum() {
        // A new Random on each call, with each of the five colours equally likely.
        return LabelColor.fromOrdinal(new Random().nextInt(LabelColor.values().length));
    }

    /**
     * 设置背景描边颜色及圆角
     *
     * @param color
     */
    private void setAcqLabelBackgroundColor(int color) {
        // The background has to be a GradientDrawable from the layout, or the cast fails. It is
        // made mutable first, so views sharing the layout's drawable keep their own colour.
        GradientDrawable drawable = ((GradientDrawable) label.getBackground().mutate());
        // A stroke 1 pixel wide in the chosen colour; the fill is left as the layout defines it.
        drawable.setStroke(1, color);
        drawable.setCornerRadius(DensityUtils.dpToPx(getContext(), 20));
    }

    public void setAcqLabelColor(LabelColor color) {
        // A null argument throws NullPointerException at the switch.
        switch (color) {
            case COLOR_1:
                applyColor1();
                break;
            case COLOR_2:
                applyColor2();
                break;
            case COLOR_3:
                applyColor3();
                break;
            case COLOR_4:
                applyColor4();
                break;
            case COLOR_5:
                applyColor5();
                break;
        }
    }

    public void applyColor1() {
        label.setTextColor(colorPink);
        setAcqLabelBackgroundColor(colorPink);
    }

    public void applyColor2() {
        label.setTextColor(colorOrange);
        setAcqLabelBackgroundColor(colorOrange);
    }

    public void applyColor3() {
        label.setTextColor(colorYellow);
        setAcqLabelBackgroundColor(colorYellow);
    }

    public void applyColor4() {
        label.setTextColor(colorGreen);
        setAcqLabelBackgroundColor(colorGreen);
    }

    /**
     * Same result as COLOR_2.
     */
    public void setOrangeColor() {
        applyColor2();
    }

    public void applyColor5() {
        label.setTextColor(colorPurple);
        setAcqLabelBackgroundColor(colorPurple);
    }


    /** Group heat and group-type labels of the group lists. */
    public void setDeepRedColor() {
        applyColor(0xFFD0021B);
    }

    public void setMiddleRedColor() {
        applyColor(0xFFF0524F);
    }

    public void setLightRedColor() {
        applyColor(0xFFF5A3A3);
    }

    public void setGrayColor() {
        applyColor(0xFF9B9B9B);
    }

    public void setDeepGreenColor() {
        applyColor(0xFF2E8B57);
    }

    /**
     * Shared by the preset setters: the raw int is applied to the text and the outline, bypassing
     * LabelColor.
     */
    private void applyColor(int color) {
        label.setTextColor(color);
        setAcqLabelBackgroundColor(color);
    }
}
