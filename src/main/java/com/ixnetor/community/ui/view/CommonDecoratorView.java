/*
 * Shows a template in which the first "#" is swapped for a value coloured with orange_text_color.
 * The two public setters only forward to setText(template, value).
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixnetor.community.R;

/**
 * Text with one highlighted value: the "#" in the template is replaced by the value, drawn in the
 * accent colour. For example ("剩余#个名额", "3") shows "剩余3个名额" with "3" highlighted.
 */
public class CommonDecoratorView extends TextView {

    public CommonDecoratorView(Context context) {
        super(context);
    }

    public CommonDecoratorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String template, String value) {
        SpannableStringBuilder sb = new SpannableStringBuilder(template == null ? "" : template);
        // Only the first "#" is replaced. A template with none is shown unchanged and the value is
        // ignored.
        int index = sb.toString().indexOf('#');
        if (index < 0) {
            setText(sb);
            return;
        }
        String v = value == null ? "" : value;
        sb.replace(index, index + 1, v);
        // The span runs from the "#" position over the inserted value. For example, "剩余#个名额" with
        // "12" has "#" at index 2, becomes "剩余12个名额", and colours indexes 2 to 4, which is "12".
        sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_text_color)), index, index + v.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(sb);
    }

    public void setDecoratorText(String template, String value) {
        setText(template, value);
    }

    public void setDecoratedText(String template, String value) {
        setText(template, value);
    }
}
