package com.ixnetor.community.ui.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * The views of an application row and the position it shows.
 */
public class RoomApplyViewHolder {
    public TextView name;
    public Button agree, refuse;
    public RoomApplyItemPosition itemPosition;
}
