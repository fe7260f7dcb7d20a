/*
 * Shows a level as an "LV." label followed by icons that count it in base 16 and 4. There is one
 * bg icon per 16, one moon per remaining 4 and one sun per remaining 1. setLevel rebuilds every
 * child on each call.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.utils.DensityUtils;

public class LevelView extends LinearLayout {

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public LevelView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setLevel(int level) {
        // Clears the previous label and icons so that repeated calls do not stack.
        removeAllViews();
        // For level 37: 37 / 16 gives 2 bg icons, 37 % 16 is 5, 5 / 4 gives 1 moon and 5 % 4 gives
        // 1 sun. Level 0 shows only the label.
        int levelBg = level / 16;
        int levelMoon = level % 16 / 4;
        int levelSun = level % 16 % 4;
        // One params object is shared by all icons: 18 dp square, centred vertically, with a left
        // margin of 2 raw pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(getContext(), 18), DensityUtils.dpToPx(getContext(), 18));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(2, 0, 0, 0);

        // -2 is WRAP_CONTENT. The label gets a right margin of 10 raw pixels.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams1.gravity = Gravity.CENTER_VERTICAL;
        layoutParams1.setMargins(0, 0, 10, 0);
        // The label comes first, then the icons in bg, moon, sun order.
        addView(createLevelLabel(level), layoutParams1);
        for (int i = 0; i < levelBg; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.icon_level_bg);
            addView(imageView, layoutParams);
        }
        for (int i = 0; i < levelMoon; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.icon_level_moon);
            addView(imageView, layoutParams);
        }
        for (int i = 0; i < levelSun; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.icon_level_sun);
            addView(imageView, layoutParams);
        }
    }

    private View createLevelLabel(int level) {
        TextView levelView = new TextView(getContext());
        levelView.setText("LV." + level);
        levelView.setTextColor(Color.WHITE);
        levelView.setPadding(DensityUtils.dpToPx(getContext(), 5), 0, DensityUtils.dpToPx(getContext(), 5), 0);

        LinearLayout.LayoutParams layout_levelParam = new LinearLayout.LayoutParams(-2, -2);
        layout_levelParam.rightMargin = DensityUtils.dpToPx(getContext(), 5);
        levelView.setLayoutParams(layout_levelParam);
        levelView.setTextSize(10);
        levelView.setBackgroundResource(R.drawable.shape_level_bg);
        return levelView;
    }

}
