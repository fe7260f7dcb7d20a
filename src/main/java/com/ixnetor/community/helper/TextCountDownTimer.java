/*
 * Shows a countdown in a TextView once per second. Each tick replaces #Number# in the template
 * with the whole seconds left, can enlarge a character range with a RelativeSizeSpan, and keeps
 * the view disabled and selected. onFinish shows the finish text, applies the optional final text
 * size and re-enables the view; cancelAndClear stops the timer and drops the view.
 */
package com.ixnetor.community.helper;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.ixnetor.community.utils.Logger;

public class TextCountDownTimer extends CountDownTimer {
    private TextView textView;
    private String template;//倒计时模板，里面有一个#Number#的占位符
    private String finishText;//倒计时完成时显示的文字
    private float textScale = 1.0F;
    private int spanStart = 0;
    private int spanEnd = 0;
    private float textSize = 0;

    public TextCountDownTimer(long millisInFuture, TextView textView, String template, String finishText) {
        super(millisInFuture, 1000L);//间隔1s
        this.textView = textView;
        this.template = template;
        this.finishText = finishText;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // A scale of exactly 1.0, the default unless setSpan changes it, takes the plain-text
        // path.
        if(textScale != 1.0F){
            // Seconds are truncated, so 4999 ms left shows 4. The span indices apply to the text
            // after substitution, and SpannableString rejects ranges beyond its length.
            SpannableString text = new SpannableString(template.replace("#Number#", millisUntilFinished / 1000 + ""));
            text.setSpan(new RelativeSizeSpan(textScale), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(text);
        }else {
            textView.setText(template.replace("#Number#", millisUntilFinished / 1000 + ""));
        }
        Logger.logInfo("-----------" + template.replace("#Number#", millisUntilFinished / 1000 + "") + "-----------");
        // Applied on every tick, so the view stays disabled until onFinish re-enables it.
        textView.setEnabled(false);
        textView.setSelected(true);

    }

    /**
     * 修改部分TextView 的尺寸
     * @param scale 修改大小倍数 1为不修改，
     * @param start 开始位置
     * @param end 结束位置
     * @param finalSize 结束时 textview 字体大小
     */
    public void setSpan(float scale, int start , int end, float finalSize){
        // Must be called before start to affect the first tick. A finalSize of 0 leaves the text
        // size unchanged at finish; other values are applied in sp by setTextSize.
        textScale = scale;
        spanStart = start ;
        spanEnd = end ;
        textSize = finalSize;
    }

    public void start2(){
        start();
    }
    @Override
    public void onFinish() {
        if(textSize != 0){
            textView.setTextSize(textSize);
        }
        textView.setText(finishText);
        Logger.logInfo("onFinish-----------" + finishText + "-----------");
        textView.setEnabled(true);
        textView.setSelected(false);
    }

    public void cancelAndClear(){
        cancel();
        // The view reference is dropped, so a late tick after this would hit null.
        textView = null;
    }
}
