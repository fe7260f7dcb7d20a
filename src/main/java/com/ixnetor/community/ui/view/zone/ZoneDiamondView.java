/*
 * Shows the three currency amounts as one line; the float diamond count is cast to int, which
 * drops the fraction, so 12.9 shows as 12.
 */
package com.ixnetor.community.ui.view.zone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 空间里用户的三种货币：钻石、寨币和棒棒糖
 */
public class ZoneDiamondView extends TextView {

    public ZoneDiamondView(Context context) {
        this(context, null);
    }

    public ZoneDiamondView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDiamondCount(float diamond, int gold, int lollipop) {
        setText("钻石 " + (int) diamond + "  寨币 " + gold + "  棒棒糖 " + lollipop);
    }
}
