/*
 * Adds a notice type, a group name and a group id to BaseNotice.
 */
package com.ixnetor.community.entity.im;

public class BaseGroupNoticeBean extends BaseNotice {
	public int noticetype;
	public String groupname;
	public String groupid;
}
