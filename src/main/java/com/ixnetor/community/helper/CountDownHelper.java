/*
 * Shows a countdown on a TextView at one-second ticks, keeping the view disabled while it runs and
 * re-enabling it with the finish text at the end.
 */
package com.ixnetor.community.helper;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownHelper extends CountDownTimer {
    private TextView textView;
    private String countdownText, finishText;

    public CountDownHelper(long millisInFuture, TextView
            textView, String countdownText,
                           String finishText) {
        super(millisInFuture, 1000);
        this.textView = textView;
        this.countdownText = countdownText;
        this.finishText = finishText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Replaces #Number# with the whole seconds left, rounded down; for example, 59800 ms shows
        // 59.
        textView.setText(countdownText.replace("#Number#", "" + millisUntilFinished / 1000));
    }

    public void startTimer() {
        textView.setEnabled(false);
        start();
    }

    @Override
    public void onFinish() {
        textView.setText(finishText);
        textView.setEnabled(true);
    }
}
