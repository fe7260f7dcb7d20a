/*
 * Holds a downurl string and a users list that starts as an empty ArrayList, so the list is
 * non-null until someone assigns null.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseBean;
import com.ixnetor.community.entity.yzcontacts.FriendsOfZhaiYouBean;

import java.util.ArrayList;
import java.util.List;

public class GetFriendsOfZhaiYouBean extends BaseBean {
	public String downurl;
	public List<FriendsOfZhaiYouBean> users = new ArrayList<>();
}
