/*
 * Page-update event: eventType holds one of the codes 110 to 114, and obj holds an optional
 * untyped payload that the receiver must cast.
 */
package com.ixnetor.community.entity.eventbus;

public class ZhaiPageEvent {
    /**
     * 通知修改房主个人信息
     */
    public static final int Notify_Update_Personal_Info_Event = 110;
    /**
     * 通知修改主页房间番剧
     */
    public static final int Notify_Update_Zhai_Home_Page_Event = 111;
    /**
     * 通知修改直播列表
     */
    public static final int Notify_Update_Zhai_Recommend_Page_Event = 112;
    /**
     * 通知进入房间，修改榜单等
     */
    public static final int Notify_Update_Room_Home_Page_Event = 113;
    /**
     * 通知更新在宅金
     */
    public static final int Notify_Update_Zhai_Gold_Event = 114;

    public int eventType;
    /**
     * 传递的参数
     */
    public Object obj;

    /**
     * Leaves obj null; the two-argument form sets it, and both fields stay public so either can be
     * changed later.
     */
    public ZhaiPageEvent(int eventType) {
        this.eventType = eventType;
    }

    public ZhaiPageEvent(int eventType, Object obj) {
        this.eventType = eventType;
        this.obj = obj;
    }

}
