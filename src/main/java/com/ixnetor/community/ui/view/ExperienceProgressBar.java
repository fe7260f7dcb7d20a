/*
 * A ProgressBar that always uses the platform horizontal style attribute, so it draws as a bar
 * rather than a spinner.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 等级经验条（横向进度条）
 */
public class ExperienceProgressBar extends ProgressBar {

    public ExperienceProgressBar(Context context) {
        this(context, null);
    }

    public ExperienceProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
