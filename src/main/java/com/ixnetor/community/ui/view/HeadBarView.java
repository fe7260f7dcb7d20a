/*
 * Header strip that lays out three HomepageRowItemView tiles in a RelativeLayout. One large tile
 * on the left takes two thirds of the usable width, and two default-sized tiles are stacked to its
 * right. layoutItems builds and positions the tiles once, at construction. setHeadBarList later
 * binds up to three RoomEntity values to them by list position.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.RoomEntity;
import com.ixnetor.community.entity.netbean.BaseRoomHomeBean;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.ScreenUtils;

import java.util.List;

public class HeadBarView extends RelativeLayout {
    private HomepageRowItemView firstItem;
    private HomepageRowItemView secondItem;
    private HomepageRowItemView thirdItem;

    public HeadBarView(Context context) {
        this(context, null);
    }

    /**
     * The barList argument is not read here; data is bound later through setHeadBarList.
     */
    public HeadBarView(Context context, List<BaseRoomHomeBean.BarEntity> barList) {
        super(context);
        layoutItems(context);
    }

    private void layoutItems(Context context) {
        // Usable width is the screen width minus 20dp, and dividing by 3 before multiplying by 2
        // truncates first. Example: on a 1080px screen where dpToPx gives 60 for 20dp and 12 for
        // 4dp, this is (1080-60)/3*2 = 680, and singleWidth is 680-12 = 668.
        int screenWidth = (ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dpToPx(getContext(), 20.0F)) / 3 * 2;
        int singleWidth = screenWidth - DensityUtils.dpToPx(context, 4.0F); // item减4dp

        firstItem = new HomepageRowItemView(true, context, screenWidth, singleWidth);
        // The other two tiles position themselves against this id, so changing it breaks their
        // RIGHT_OF, ALIGN_TOP and BELOW rules.
        firstItem.setId(R.id.tag_id_1);
        addView(firstItem);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Built without sizes, so the tile falls back to its own third-of-width size when data is
        // bound.
        secondItem = new HomepageRowItemView(true, context);
        secondItem.setId(R.id.tag_id_2);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(RIGHT_OF, R.id.tag_id_1);
        lp.addRule(ALIGN_TOP, R.id.tag_id_1);
        addView(secondItem, lp);

        thirdItem = new HomepageRowItemView(true, context);
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp2.addRule(RIGHT_OF, R.id.tag_id_1);
        // Placed right of the large tile, under the second tile and pinned to the bottom, it forms
        // the lower half of the right column.
        lp2.addRule(BELOW, R.id.tag_id_2);
        lp2.addRule(ALIGN_PARENT_BOTTOM);
        addView(thirdItem, lp2);

        setPadding(0, DensityUtils.dpToPx(context, 10.0F), 0, 0);
    }

    public void setHeadBarList(List<RoomEntity> barList) {
        // A null or empty list leaves every tile untouched. Entries past the third are ignored,
        // and a null entry leaves that tile showing whatever it showed before.
        if (barList != null && !barList.isEmpty()) {
            if (barList.get(0) != null) {
                firstItem.setData(barList.get(0));
            }

            if (barList.size() > 1 && barList.get(1) != null) {
                secondItem.setData(barList.get(1));
            }

            if (barList.size() > 2 && barList.get(2) != null) {
                thirdItem.setData(barList.get(2));
            }
        }
    }
}
