/*
 * Shows charm and current over maximum fatigue as one line; for example charm 50, fatigue 3 and
 * maximum 10 end the text with "3/10".
 */
package com.ixnetor.community.ui.view.zone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 空间里的魅力值和暖情值（当前/上限）
 */
public class ZoneCharmPowerView extends TextView {

    public ZoneCharmPowerView(Context context) {
        this(context, null);
    }

    public ZoneCharmPowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initCharmAndPower(int charm, int fatigue, int maxFatigue) {
        setText("魅力 " + charm + "  暖情 " + fatigue + "/" + maxFatigue);
    }
}
