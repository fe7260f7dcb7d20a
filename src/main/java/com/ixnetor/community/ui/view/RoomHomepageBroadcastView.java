package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.LoopBroadcastBean;

import de.greenrobot.event.EventBus;

/**
 * The broadcast line of the room homepage; the same view as the bar homepage's. It also shows the
 * loop broadcasts (循环广播) the loop task posts, while its page is in front and no family panel
 * covers it.
 */
public class RoomHomepageBroadcastView extends ZhaibarHomepageBroadcastView {
    private boolean paused, familyOpen;

    public RoomHomepageBroadcastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void onEventMainThread(LoopBroadcastBean.RadioEntity radio) {
        if (paused || familyOpen) {
            return;
        }
        setVisibility(VISIBLE);
        ((TextView) findViewById(R.id.tv_name)).setText(radio.radio + ":");
        ((TextView) findViewById(R.id.tv_content)).setText(radio.getColorfulString());
    }

    public void resumeBroadcast() {
        paused = false;
    }

    public void pauseBroadcast() {
        paused = true;
    }

    public void setFamilyOpen(boolean open) {
        familyOpen = open;
        setVisibility(open ? INVISIBLE : ((TextView) findViewById(R.id.tv_name)).length() > 0 ? VISIBLE : GONE);
    }
}
