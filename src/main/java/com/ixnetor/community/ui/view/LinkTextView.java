/*
 * Shows text with every web address matched by the platform's WEB_URL pattern made clickable.
 * setLinkText builds the spans, and a tap hands the tapped view and the matched text to the
 * listener. The listener is read when the tap happens, so it may be set before or after the text.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * 文字中的网址可以点击，点击交给 OnLinkClickListener
 */
public class LinkTextView extends TextView {
    private OnLinkClickListener linkClickListener;

    public LinkTextView(Context context) {
        super(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        this.linkClickListener = listener;
    }

    public void setLinkText(String text) {
        if (text == null) {
            setText(null);
            return;
        }
        SpannableString span = new SpannableString(text);
        Matcher m = Patterns.WEB_URL.matcher(text);
        boolean found = false;
        // Each match gets its own span that captures its own url; the exclusive flags keep text
        // typed right next to a link out of that link.
        while (m.find()) {
            final String url = m.group();
            found = true;
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (linkClickListener != null) {
                        linkClickListener.onClick(widget, url);
                    }
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The link movement method is what routes taps to ClickableSpans; it is set only when a
        // link was found, and a later call with no links leaves it in place.
        if (found) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        setText(span);
    }

    public interface OnLinkClickListener {
        void onClick(View v, String url);
    }
}
