/*
 * Shows three ride slots (car, ship and plane) from one inflated layout, with a note view for when
 * there are none. setmSeatDevices fills one slot by its index, and the listener passed to
 * setSeatItemCliclListener goes to all three slots.
 */
package com.ixnetor.community.ui.view.zone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;

/**
 * Function: 我的坐骑view... <br/>
 */
public class ZoneMyCarView extends LinearLayout {

    private SeatItemLayout carSeat;
    private SeatItemLayout shipSeat;
    private SeatItemLayout planeSeat;
    private final int carSeatType = 1;
    private final int shipSeatType = 2;
    private final int planeSeatType = 3;
    private final String placeholderUrl = "res://com.ixnetor.community/" + R.mipmap.icon_car_seat_placeholder;
    private TextView noSeatNoteView;

    public ZoneMyCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.zone_myseat_view, this, true);
        carSeat = (SeatItemLayout) layout.findViewById(R.id.zone_seat_car);
        shipSeat = (SeatItemLayout) layout.findViewById(R.id.zone_seat_ship);
        planeSeat = (SeatItemLayout) layout.findViewById(R.id.zone_seat_plane);
        noSeatNoteView = (TextView) layout.findViewById(R.id.no_seat_note);

        // Each slot starts with its carStatusView hidden; the field on SeatItemLayout is reached
        // directly.
        carSeat.carStatusView.setVisibility(View.GONE);
        shipSeat.carStatusView.setVisibility(View.GONE);
        planeSeat.carStatusView.setVisibility(View.GONE);
    }

    //监听坐骑的点击事件。
    public void setSeatItemCliclListener(OnClickListener onClickListener) {
        // All three slots get the same listener, so callers tell them apart by the clicked view.
        planeSeat.setOnClickListener(onClickListener);
        shipSeat.setOnClickListener(onClickListener);
        carSeat.setOnClickListener(onClickListener);
    }

    /**
     * 显示没有车辆图片
     */
    public void setNoSeatNoteVisiable(boolean noSeatNoteVisiable) {
        // true shows the note, and false removes it from layout with GONE.
        if (noSeatNoteVisiable) {
            noSeatNoteView.setVisibility(View.VISIBLE);
        } else {
            noSeatNoteView.setVisibility(View.GONE);
        }
    }



    /** 第 index 个座驾位（0 车、1 船、2 飞机）显示的座驾；name 为 null 时是空位 */
    public void setmSeatDevices(int index, String url, String name) {
        SeatItemLayout[] seats = {carSeat, shipSeat, planeSeat};
        // Indexes outside 0 to 2, e.g. -1 or 3, are ignored without any change.
        if (index >= 0 && index < seats.length) {
            seats[index].setDevice(url, name);
        }
    }
}
