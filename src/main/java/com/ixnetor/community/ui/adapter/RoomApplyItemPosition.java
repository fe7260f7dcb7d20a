package com.ixnetor.community.ui.adapter;

/**
 * Where an application row is: its section title and its index in that section.
 */
public class RoomApplyItemPosition {
    public final String section;
    public final int position;

    public RoomApplyItemPosition(String section, int position) {
        this.section = section;
        this.position = position;
    }
}
