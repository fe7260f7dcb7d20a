/*
 * FrameLayout with a private helper that builds a wrap-content TextView badge, with fixed text
 * "123" and the message-count background, pinned to the top-right corner.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixnetor.community.R;

public class NumberTextContainer extends FrameLayout {

    public NumberTextContainer(Context context, AttributeSet set) {
        super(context, set);
    }

    private TextView getNumberText(){
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        TextView text = new TextView(getContext());
        text.setText("123");
        text.setBackgroundResource(R.drawable.shape_msg_num);
        // Combining RIGHT and TOP places the badge in the container's upper-right corner.
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        text.setLayoutParams(lp);
        return text;
    }
}
