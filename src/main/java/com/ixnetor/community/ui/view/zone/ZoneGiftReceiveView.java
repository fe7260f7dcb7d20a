/*
 * Shows a title over a four-column grid of received gifts. setGifts keeps a reference to the given
 * list and runs the refresh task. That task rebuilds the adapter's item list whenever the kept
 * list's size differs from the size last shown. While the list is still empty, the task posts
 * itself again every 100 ms. notifyData converts the older page's gift entities, with a count of 1
 * in the last argument, and goes through the same path.
 */
package com.ixnetor.community.ui.view.zone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.entity.zone.GiftsEntity;
import com.ixnetor.community.entity.zone.ZoneHamePageDataEntity;
import com.ixnetor.community.entity.zone.ZoneReceiveGiftEntity;
import com.ixnetor.community.ui.adapter.ZoneReceiveGiftAdapter;
import com.ixnetor.community.ui.view.ScrollGridView;
import com.ixnetor.community.utils.UiTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 空间里收到的礼物：标题和礼物格子（图片、名字、数量）
 */
public class ZoneGiftReceiveView extends LinearLayout {
    private final TextView titleText;
    private final ScrollGridView giftGrid;
    private final ZoneReceiveGiftAdapter adapter;
    private final List<ZoneReceiveGiftEntity> items = new ArrayList<>();
    private List<GiftsEntity> gifts;
    /**
     * shownSize starts at -1, so the first refresh always rebuilds, even for an empty list of size
     * 0. checks counts how many times the polling task has been posted again.
     */
    private int shownSize = -1, checks;

    public ZoneGiftReceiveView(Context context) {
        this(context, null);
    }

    public ZoneGiftReceiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleText = new TextView(context);
        titleText.setText("收到的礼物");
        addView(titleText);
        giftGrid = new ScrollGridView(context);
        giftGrid.setNumColumns(4);
        adapter = new ZoneReceiveGiftAdapter(context, items);
        giftGrid.setAdapter(adapter);
        addView(giftGrid);
    }

    public void setGiftLayoutVisiable(boolean visible) {
        giftGrid.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The list may still be filled after this call (the gift catalogue is loaded first), so it is
     * kept and looked at again until it has entries, for up to a minute.
     */
    public void setGifts(List<GiftsEntity> gifts) {
        this.gifts = gifts;
        checks = 0;
        // Resetting both fields makes a newly given list rebuild at once and gives it a fresh
        // polling window.
        shownSize = -1;
        refresh.run();
    }

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            // Dropping any pending post first keeps at most one polling chain alive, even when
            // setGifts runs while an earlier chain is still waiting.
            removeCallbacks(this);
            List<GiftsEntity> list = gifts;
            if (list == null) {
                return;
            }
            // The grid is rebuilt only when the size differs from the one last shown; each entry
            // becomes picture, name and total.
            if (list.size() != shownSize) {
                shownSize = list.size();
                items.clear();
                for (GiftsEntity g : new ArrayList<>(list)) {
                    items.add(new ZoneReceiveGiftEntity(UiTool.getSrcPic(g.getResource()), g.getGiftName(), g.getTotal()));
                }
                adapter.notifyDataSetChanged();
            }
            // 600 checks at 100 ms make the one-minute limit; once the list has entries, no
            // further post is made.
            if (list.isEmpty() && checks++ < 600) {
                postDelayed(this, 100);
            }
        }
    };

    /** 旧版空间的礼物列表（旧版页面先用 setGiftLayoutVisiable(false) 收起"没有礼物"，格子这里显示） */
    public void notifyData(List<ZoneHamePageDataEntity.DataEntity.GiftsEntity> giftList) {
        giftGrid.setVisibility(VISIBLE);
        List<GiftsEntity> list = new ArrayList<>();
        for (ZoneHamePageDataEntity.DataEntity.GiftsEntity g : giftList) {
            list.add(new GiftsEntity(g.getTotal(), g.getGid(), g.getResource(), g.getGiftName(), 1));
        }
        setGifts(list);
    }
}
