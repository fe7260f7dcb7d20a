/*
 * Shows three texts in a row (left, center and right), each with its own text, size and color.
 * These are read from XML attributes, with default sizes of 12 sp, 20 sp and 12 sp.
 * setTextAroundMarker splits one sentence around a marker so that only the marker takes the center
 * style.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.utils.DensityUtils;

public class HongBaoTipsView extends LinearLayout {
    private TextView leftText;
    private TextView centerText;
    private TextView rightText;

    public HongBaoTipsView(Context context) {
        this(context, null);
    }

    public HongBaoTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        // The styleable is read by raw index. Indices 0, 1 and 2 give the left text, color and
        // size; 5, 6 and 7 give the center text, color and size; 3 and 4 give the right text and
        // size; 8 gives the right color.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HongBaoTipsView);
        
        
        String leftAttr = typedArray.getString(0);
        // A missing or empty attribute leaves the TextView's text unchanged.
        if (!TextUtils.isEmpty(leftAttr)){
            leftText.setText(leftAttr);
        }
        // The default is converted to pixels and applied in pixel units, so an XML size and the
        // default go through the same path.
        float leftTextSize = typedArray.getDimensionPixelSize(2, DensityUtils.spToPx(context, 12));
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        int leftTextColor = typedArray.getColor(1, context.getResources().getColor(R.color.gray5_color));
        leftText.setTextColor(leftTextColor);
        
        
        String centerAttr = typedArray.getString(5);
        if (!TextUtils.isEmpty(centerAttr)){
            centerText.setText(centerAttr);
        }
        float centerTextSize = typedArray.getDimensionPixelSize(7, DensityUtils.spToPx(context, 20));
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, centerTextSize);
        int centerTextColor = typedArray.getColor(6, getResources().getColor(R.color.orange_text_color));
        centerText.setTextColor(centerTextColor);
        
        
        String rightAttr = typedArray.getString(3);
        if (!TextUtils.isEmpty(rightAttr)){
            rightText.setText(rightAttr);
        }
        float rightTextSize = typedArray.getDimensionPixelSize(4, DensityUtils.spToPx(context, 12));
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        int rightTextColor = typedArray.getColor(8, context.getResources().getColor(R.color.gray5_color));
        rightText.setTextColor(rightTextColor);

        // Must follow the last read; the array may not be used after this.
        typedArray.recycle();
    }

    private void initViews(Context context) {
        leftText = new TextView(context);
        addView(leftText);
        centerText = new TextView(context);
        addView(centerText);
        rightText = new TextView(context);
        addView(rightText);
    }

    public void setTexts(String left, String center, String right) {
        leftText.setText(left);
        centerText.setText(center);
        rightText.setText(right);
    }

    /**
     * Cuts at the first occurrence of marker: "ab5cd" with marker "5" gives left "ab", center "5"
     * and right "cd". The marker must occur in the text, because indexOf then returns -1 and
     * substring(0, -1) throws. An empty marker puts the whole text on the right.
     */
    public void setTextAroundMarker(String text, String marker) {
        int markerIndex = text.indexOf(marker);
        setTexts(text.substring(0, markerIndex), marker, text.substring(markerIndex + marker.length()));
    }

    /**
     * Sizes given to these setters are pixels, not sp.
     */
    public void setLeftTextSize(float textSize){
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
    
    public void setRightTextSize(float textSize){
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
    
    public void setLeftRightTextSize(float textSize){
        setLeftTextSize(textSize);
        setRightTextSize(textSize);
    }
    
    public void setLeftRightTextColor(int color){
        leftText.setTextColor(color);
        rightText.setTextColor(color);
    }
    
    public void setCenterTextSize(float textSize){
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    }
    
    public void setCenterTextColor(int color){
        centerText.setTextColor(color);
    }
}
