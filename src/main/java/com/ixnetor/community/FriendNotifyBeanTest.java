/*
 * Holds friend-notification fields as public mutable fields, plus a static factory meant to supply
 * group system message test data.
 */
package com.ixnetor.community;

import com.ixnetor.community.entity.yzcontacts.GroupSystemMsg;

import java.util.ArrayList;
import java.util.List;

public class FriendNotifyBeanTest {

	/**
	 * Returns a new empty ArrayList on every call, so callers get no sample entries.
	 */
	public static List<GroupSystemMsg> createGoupSysMsgTestData(){
        List<GroupSystemMsg> list = new ArrayList<GroupSystemMsg>();
        return list;
    }

    public int id;
    public String uid;
    /** 好友在线状态 1： 在线，2：离线 */
    public int type;
    public long time;
    public String uname;
    /** 好友的性别 1：男，2：女，3：未知 */
    public int sex;
    public String faceImg;

    /** 新的朋友表示的读取状态：state为1时，表示已接受好友请求（用于列表消息布局的显示文案），为0表示未接受好友请求 */
    public int accessState;

    public int applyWay; //添加方式(比如雷达 摇一摇 等)

    public int readState; //未读为0，上次点进来为1。

}
