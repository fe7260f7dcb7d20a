/*
 * Shows online level, live time, fan count and following count in four blocks that can be clicked,
 * plus a top divider that a layout attribute can hide. The constructor inflates the layout before
 * it reads the attributes, because the attribute handler changes topLine. The listener passed to
 * setmOnClickListener is shared by all four blocks.
 */
package com.ixnetor.community.ui.view.zone;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.utils.TimeUtil;

/**
 * Function: 在线等级 直播时间 粉丝关注... <br/>
 */
public class ZoneTimeZhaiYouCareLayoutView extends LinearLayout {

    private TextView onLevelText;
    private TextView liveTimeText;
    private TextView fensiCountText;
    private TextView careAboutText;
    private View topLine;
    private LinearLayout zhaiYouLayout;
    private LinearLayout careAboutLayout;
    private LinearLayout levelLayout;
    private LinearLayout liveLayout;
    private OnClickListener clickListener;

    public ZoneTimeZhaiYouCareLayoutView(Context context) {
        this(context, null);
    }

    public ZoneTimeZhaiYouCareLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        initAttributes(context, attrs);
    }

    /**
     * Every block gets the same listener, and passing null removes it from all four.
     */
    public void setmOnClickListener(OnClickListener listener) {
        clickListener = listener;
        zhaiYouLayout.setOnClickListener(clickListener);
        careAboutLayout.setOnClickListener(clickListener);
        levelLayout.setOnClickListener(clickListener);
        liveLayout.setOnClickListener(clickListener);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.zone_time_layout_view, this, true);
        onLevelText = (TextView) view.findViewById(R.id.on_level_tv);
        liveTimeText = (TextView) view.findViewById(R.id.live_time_tv);
        fensiCountText = (TextView) view.findViewById(R.id.fensi_count);
        careAboutText = (TextView) view.findViewById(R.id.care_about);
        topLine = view.findViewById(R.id.top_line);

        zhaiYouLayout = (LinearLayout) view.findViewById(R.id.zhaiyou_layout);
        careAboutLayout = (LinearLayout) view.findViewById(R.id.care_about_layout);
        levelLayout = (LinearLayout) view.findViewById(R.id.level_layout);
        liveLayout = (LinearLayout) view.findViewById(R.id.live_layout);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        // Only attributes actually set in the XML are visited, so without is_top_line_visiable
        // topLine keeps the layout's own visibility, and an explicit false hides it.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ZoneTimeView);
        int indexCount = typedArray.getIndexCount();
        for (int index = 0; index < indexCount; index++) {
            int attr = typedArray.getIndex(index);
            switch (attr) {
                case R.styleable.ZoneTimeView_is_top_line_visiable: {
                    boolean isTopLineVisiable = typedArray.getBoolean(attr, false);
                    if (isTopLineVisiable) {
                        topLine.setVisibility(View.VISIBLE);
                    } else {
                        topLine.setVisibility(View.GONE);
                    }
                }
                break;
                default:
                    break;
            }
        }
        // The TypedArray is recycled once all indexes have been read.
        typedArray.recycle();
    }

    public void setLevelAndLiveTime(int level, float liveTime) {
        // liveTime is in seconds and goes through TimeUtil.secondsToHours; the result is shown as
        // text with whatever format that method gives.
        String livetime = TimeUtil.secondsToHours(liveTime) + "";
        // e.g. level 5 shows as "Lv.5".
        this.onLevelText.setText("Lv." + level);
        this.liveTimeText.setText(livetime);

    }

    public void setFensiAndCare(int fensiCount, int careAbout) {
        this.fensiCountText.setText(fensiCount + "");
        this.careAboutText.setText(careAbout + "");
    }


}
