package com.ixnetor.community.ui.adapter;

import android.widget.TextView;

/**
 * The views of a member row and the position it shows.
 */
public class MemberViewHolder {
    public TextView name, post, delete;
    public MemberPosition position;
}
