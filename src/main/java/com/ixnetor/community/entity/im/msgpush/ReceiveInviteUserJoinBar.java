/*
 * Public-field data holder that adds objid, icon, name and content to BaseSingleMsg.
 */
package com.ixnetor.community.entity.im.msgpush;

public class ReceiveInviteUserJoinBar extends BaseSingleMsg {

    public int objid;
    public String icon;
    public String name;
    public String content;
}
