/*
 * Colours its text range like a ForegroundColorSpan and keeps the uid given at construction for
 * code that reads the spans back.
 */
package com.ixnetor.community.ui.view;

import android.text.style.ForegroundColorSpan;

/**
 * 输入框里 "@某人" 的着色片段，带被提到的用户 id。
 */
public class MentionSpan extends ForegroundColorSpan {
    public final String uid;

    public MentionSpan(int color, String uid) {
        super(color);
        this.uid = uid;
    }
}
