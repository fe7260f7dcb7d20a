/*
 * Room-wide event message: eventType picks one of the constants below and obj carries whatever
 * payload that event needs. The codes from 1 to 25 and those from 1001 upward are all distinct, so
 * a receiver can switch on eventType without ambiguity. The class itself never checks that a given
 * code is one of them. For example, new RoomEvent(EVENT_TYPE_SEND_GIFT, gift) sends code 1010 with
 * gift as obj.
 */
package com.ixnetor.community.entity.eventbus;

/** 
 * describe:房间事件实体类
 */
public class RoomEvent {

	/**
	 * 新人进房
	 */
	public static final int EVENT_TYPE_ENTER_ROOM = 1;
	/**
	 * 抢红包
	 */
	public static final int EVENT_TYPE_GRAB_HONGBAO = 5;
	/**
	 * 自己抢到红包
	 */
	public static final int EVENT_TYPE_HONGBAO_GRABBED = 6;
	/**
	 * 有人抢到红包
	 */
	public static final int EVENT_TYPE_HONGBAO_RESULT = 7;
	/**
	 * 抢麦了
	 */
	public static final int EVENT_TYPE_GET_MIC = 8;
	/**
	 * xxxx进入房间
	 */
	public static final int EVENT_TYPE_SOMEONE_ENTER_ROOM = 9;
	/**
	 * 礼物变动
	 */
	public static final int EVENT_TYPE_GIFT_CHANGED = 10;
	/**
	 * 有人被禁言
	 */
	public static final int EVENT_TYPE_SOMEONE_BE_GAGED = 11;
	/**
	 * 有人被踢出房间
	 */
	public static final int EVENT_TYPE_SOME_BE_KICKOUT = 12;
	/**
	 * 房间名字被修改
	 */
	public static final int EVENT_TYPE_ROOM_NAME_CHANGED = 13;
	/**
	 * 有人解除禁言
	 */
	public static final int EVENT_TYPE_SOMEONE_CANCEL_GAGED = 14;
	/**
	 * 某人申请连麦或取消连麦
	 */
	public static final int EVENT_TYPE_SOMEONE_WANT_GET_MIC = 15;
	/**
	 * 修改房间资料了
	 */
	public static final int EVENT_TYPE_MODIFY_INFO = 16;
	/**
	 * 开房了
	 */
	public static final int EVENT_TYPE_OPEN_HOUSE = 17;
	/**
	 * 结束直播了
	 */
	public static final int EVENT_TYPE_END_UP_LIVE = 18;
	/**
	 * 收到新的弹幕消息
	 */
	public static final int EVENT_TYPE_BARRAGE = 19;
	/**
	 * 文字消息
	 */
	public static final int EVENT_TYPE_TEXT_MSG = 20;
	/**
	 * 弹幕提醒
	 */
	public static final int EVENT_TYPE_TIPS = 21;
	/**
	 * 点赞服务
	 */
	public static final int EVENT_TYPE_LIKED = 22;
	/**
	 * 直播状态改变
	 */
	public static final int EVENT_TYPE_LIVE_STATE_CHANGE = 23;
	/**
	 * 打大哥或者红名提醒
	 */
	public static final int EVENT_TYPE_WARNING = 24;
	/**
	 * 推荐房间改变 不影响更新榜单 直接更新RecyclerView 点赞的不算
	 */
	public static final int EVENT_TYPE_RECOMMEND_STATE_CHANGE = 25;

	/**
	 * 更新房间所有在线人员结果
	 */
	public static final int EVENT_TYPE_ALL_ONLINE_MEMBER_RESULT = 1001;
	/**
	 * 查询红包结果的详情
	 */
	public static final int EVENT_TYPE_HONGBAO_DETAIL_RESULT = 1002;
	/**
	 * 查询当前流量结果
	 */
	public static final int EVENT_TYPE_GET_FLOW_COUNT_RESULT = 1003;
	/**
	 * 房间主持人上麦情况
	 */
	public static final int EVENT_TYPE_ROOM_HOST_ONLINE = 1004;
	/**
	 * 获取录播结果返回
	 */
	public static final int EVENT_TYPE_GET_RECORDER_RESULT = 1005;
	/**
	 * 有人上麦了
	 */
	public static final int EVENT_TYPE_SOMEONE_GET_MIC = 1006;
	/**
	 * 有人离开房间
	 */
	public static final int EVENT_TYPE_SOMEONE_LEAVE_ROOM = 1007;
	/**
	 * 有人下麦了
	 */
	public static final int EVENT_TYPE_SOMEONE_THROW_MIC = 1008;
	/**
	 * 你上麦了
	 */
	public static final int EVENT_TYPE_YOU_SUCCESS_GET_MIC = 1009;
	/**
	 * 有人送礼物了
	 */
	public static final int EVENT_TYPE_SEND_GIFT = 1010;
	/**
	 * 禁言或解禁回执
	 */
	public static final int EVENT_TYPE_GAG_RESULT = 10011;

	/**
	 * Public and mutable, like obj, so a receiver can read or change both directly.
	 */
	public int eventType;
	/**
	 * 传递的参数
	 */
	public Object obj;

	/**
	 * Leaves obj null; use this form only for events that need no payload, since a receiver
	 * reading obj gets null.
	 */
	public RoomEvent(int eventType) {
		this.eventType = eventType;
	}

	/**
	 * obj is typed Object, so the receiver must cast it to the type that matches eventType.
	 * Nothing here ties a code to a payload type or checks the cast.
	 */
	public RoomEvent(int eventType, Object obj) {
		this.eventType = eventType;
		this.obj = obj;
	}

}
