package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A way to invite friends into a room (contacts, QQ, WeChat); the same item as the bar's.
 */
public class RoomInviteInviteFriendItemView extends ZhaiBarInvite_InviteFriend_Item_View {

    public RoomInviteInviteFriendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
