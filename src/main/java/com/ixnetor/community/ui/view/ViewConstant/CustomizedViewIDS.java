/*
 * Integer ID constants that custom views assign to themselves or look up, kept in one shared
 * interface so the values stay distinct across the UI.
 */
package com.ixnetor.community.ui.view.ViewConstant;

public interface CustomizedViewIDS {

    int MY_ZONE_REQUEST_GIFT_ID         = 0x123010;
    int MY_ZONE_REPOSITORIES_ID         = 0x123009;

    //-------------------------------------------------------------------------宅吧详情header ID
    int ZHAIBAR_DETAIL_HEADER_TOPIC     = 0x123002;
    int ZHAIBAR_DETAIL_HEADER_ADVERTISE = 0x123001;
    int ZHAIBAR_DETAIL_HEADER_INVITE    = 0x123003;
    int ZHAIBAR_DETAIL_HEADER_MEMBER    = 0x123004;
    int ZHAIBAR_DETAIL_HEADER_APPLY     = 0x123005;
    int ZHAIBAR_DETAIL_HEADER_DISMISS   = 0x123006;

    /**
     * Right-hand icon IDs continue the same sequence as the header IDs above, so none of them
     * collides with another.
     */
    int ZHAIBAR_DETAIL_APPLY_RGIHT_ICON_ID       = 0x123007;
    int ZHAIBAR_DETAIL_INVITE_NEW_RIGHT_ICON_ID  = 0x123008;

}
