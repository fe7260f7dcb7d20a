/*
 * Maps a touch to a character offset and looks for a ClickableSpan at that offset. It consumes
 * down and up events only when they land on a span, and fires the span's click on up. Otherwise it
 * returns false without calling the parent class, so it neither selects nor scrolls.
 */
package com.ixnetor.community.ui.view.movement;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that only takes touches on a ClickableSpan. A touch elsewhere is left to the text
 * view, and the text never scrolls.
 */
public class LinkMovementHelper extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Move and cancel events go unconsumed and pass back to the text view.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Converts view coordinates to layout coordinates by removing padding and adding scroll.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        // A touch past the end of a line maps to the line's last character. The x check stops
        // empty space after a link from counting as a tap on it.
        if (links.length == 0 || x > layout.getLineRight(line)) {
            return false;
        }
        // Down is consumed so that the matching up arrives. Only up triggers the click.
        if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(widget);
        }
        return true;
    }
}
