/*
 * Holds, as public string constants, the endpoint addresses that the app's network code calls. The
 * accounts host serves SMS codes, registration, payment configs, order checks and pay. A separate
 * host serves password recovery. The API host from YzApplication.getApiHost() prefixes every
 * friend, gift, login, camp, bar, zone, group and settings path. Agreement, help, about and
 * download pages sit on hosts of their own. The API-host constants are built when the class is
 * first initialized, so they keep whatever host getApiHost() returned at that moment.
 */
package com.ixnetor.community.net;

import com.ixnetor.community.YzApplication;

public class HttpUrls {

	/**
	 * Full literal, not built from URL_ACCOUNTS_HEAD, so moving the accounts host means editing
	 * this and the other literal accounts URLs as well as URL_ACCOUNTS_HEAD.
	 */
	public static final String URL_GET_MSG_CODE2 = "https://accounts.appsite.example/yzcomm/getpw.do";// 获取短信验证码
	/**
	 * A static final String built only from literals is a compile-time constant and is inlined
	 * into calling classes when they compile, so after an edit those callers must be rebuilt to
	 * see it.
	 */
	public static final String URL_GET_WECHAT_CONFIG = "https://accounts.appsite.example/pay/conf/weixin/yz.do";// 获取微信配置

	/**
	 * Registration on the accounts host. URL_REGISTER_IXNETOR below registers through the API host
	 * instead.
	 */
	public static final String URL_REGISTER_PLATFORM = "https://accounts.appsite.example/yzcomm/reg.do";
	/**
	 * Agreement and help pages use http on their own hosts, apart from the https accounts
	 * endpoints.
	 */
	public static final String URL_USER_AGGREMENT = "http://www.appsite.example/comm/agreement.html";// 用户协议
	public static final String URL_HELP = "http://help.appsite.example/help.html";// 帮助

	/**
	 * Password recovery has a host of its own, which it shares with URL_GET_FIND_PWD_SMS_CODE and
	 * URL_VERIFY_SMS_CODE below.
	 */
	public static final String URL_RESET_PWD = "https://accounts.partnersite.example/app/recovery/resetpwd.do";// 重定密码


	/**
	 * Spells out the accounts host instead of using URL_ACCOUNTS_HEAD, although it reaches the
	 * same host as URL_PAY and the payment-config URLs.
	 */
	public static final String URL_RECHARGE_ORDER_QUERY = "https://accounts.appsite.example/order/query.do";// 充值返回校验
	/**
	 * Private prefix made only of literals, so it and the two URLs that join it remain
	 * compile-time constants.
	 */
	private static final String URL_ACCOUNTS_HEAD = "https://accounts.appsite.example";
	public static final String URL_GET_ALIPAY_CONFIG = URL_ACCOUNTS_HEAD + "/pay/conf/alipay.do";// 获取支付宝配置
	/**
	 * The pay path sits under /yz, while the payment-config paths sit under /pay/conf.
	 */
	public static final String URL_PAY = URL_ACCOUNTS_HEAD + "/yz/pay.do";

	public static final String URL_GET_FIND_PWD_SMS_CODE ="https://accounts.partnersite.example/app/recovery/getMessage.do";// 获取重置密码的短信
	public static final String URL_VERIFY_SMS_CODE = "https://accounts.partnersite.example/app/recovery/verifyanswer.do";// 校验短信验证码

	/**
	 * Package-private and evaluated once, when HttpUrls is initialized; every URL below that joins
	 * it keeps that value even if getApiHost() later returns another host. Because it is not a
	 * compile-time constant, these URLs are not inlined into callers. Any use of it above this
	 * line would be an illegal forward reference. A null host would become the text "null" at the
	 * start of each URL, since that is how Java string concatenation handles null.
	 */
	static final String URL_LOCAL_HEAD = YzApplication.getApiHost();
	/**
	 * Friend endpoints share /friend, but remark-label operations are split: addremark, delremark
	 * and remark sit under /friend, while update and getlist sit under /friendremark.
	 */
	public static final String URL_SEND_SMS = URL_LOCAL_HEAD + "/friend/sendsms.html";// 发送短信
	public static final String URL_FRIEND_UPSMS = URL_LOCAL_HEAD + "/friend/upsms.html";// 设置是否允许看朋友圈
	public static final String URL_UPDATE_FRIEND_MARK = URL_LOCAL_HEAD + "/friendremark/update.html";// 修改朋友标签
	public static final String URL_SEND_FRIEND_REQUEST = URL_LOCAL_HEAD + "/friend/apply.html";// 发送好友请求
	public static final String URL_HANDLE_FRIEND_APPLY = URL_LOCAL_HEAD + "/friend/add.html";// 处理好友请求
	/**
	 * Same path as URL_ZONE_UPDATE_REMARK; the two constants are independent, so a path change has
	 * to be made in both.
	 */
	public static final String URL_MODIFY_MARKNAME = URL_LOCAL_HEAD + "/friend/upmark.html";// 修改备注名称
	public static final String URL_CHANGE_GROUP = URL_LOCAL_HEAD + "/friend/upgroup.html";// 修改分组
	public static final String URL_REMOVE_ACQ = URL_LOCAL_HEAD + "/friend/delremark.html";// 删除好友标签
	public static final String URL_ADD_ACQ = URL_LOCAL_HEAD + "/friend/addremark.html";// 添加好友标签

	// 获取他人信息
	public static final String URL_GET_USER_INFO = URL_LOCAL_HEAD + "/sync/otheruser.html";
	public static final String URL_SEARCH_CONTACT = URL_LOCAL_HEAD + "/user/search.html";
	public static final String URL_GET_SET_URL = URL_LOCAL_HEAD + "/friend/set.html";// 变更好友设置
	public static final String URL_GET_ACQ_FRIENDS = URL_LOCAL_HEAD + "/friendremark/getlist.html";// 获取标签列表
	/**
	 * Sync endpoints live under /sync: friends here, and userinfo, otheruser, contacts and the IM
	 * socket address elsewhere in this class.
	 */
	public static final String URL_GET_FRIENDS_URL = URL_LOCAL_HEAD + "/sync/friends.html";// 同步获取联系人
	public static final String URL_ACQ = URL_LOCAL_HEAD + "/friend/remark.html";// 给好友打标签

	public static final String URL_SYNC_USER_INFO = URL_LOCAL_HEAD + "/sync/userinfo.html";// 同步自己信息
	/**
	 * Gift and red-packet endpoints sit under /gift, including the zone gift-list and gift-sale
	 * URLs further down.
	 */
	public static final String URL_SEND_HONGBAO = URL_LOCAL_HEAD + "/gift/sendbonus.html";// 发红包
	public static final String URL_RECEIVE_HONGBAO = URL_LOCAL_HEAD + "/gift/getbonus.html";// 领红包
	public static final String URL_ASK_FOR_GIFT = URL_LOCAL_HEAD + "/gift/seek.html";// 索要礼物
	public static final String URL_SEND_GIFT = URL_LOCAL_HEAD + "/gift/send.html";// 送礼物
	public static final String URL_HONGBAO_DETAIL = URL_LOCAL_HEAD + "/gift/getbonusinfo.html";// 红包详情
	public static final String URL_IXNETOR_LOGIN = URL_LOCAL_HEAD + "/user/login.html";// 账号登录
	/**
	 * This path has no .html suffix, and neither do the two /stat paths or the update check; each
	 * is requested exactly as written.
	 */
	public static final String URL_THIRD_PLAT_LOGIN = URL_LOCAL_HEAD + "/qq/login";// 第三方登录
	public static final String URL_NORMAL_LOG = URL_LOCAL_HEAD + "/stat/log";// 日志上报
	public static final String URL_SHARE_LOG = URL_LOCAL_HEAD + "/stat/share";// 分享数据
	public static final String URL_CHECK_UPDATE = URL_LOCAL_HEAD + "/update/yz";// 检查版本更新

	public static final String URL_UPLOAD_CONTACTS = URL_LOCAL_HEAD + "/sync/contacts.html";// 上传通信录
	public static final String URL_CONTACTS = URL_LOCAL_HEAD + "/friend/contacts.html";// 获取通信录
	/**
	 * Third-party sign-up steps share the /qq prefix with the third-party login above: checkTel,
	 * checkpwd and reg.
	 */
	public static final String URL_GET_THIRD_AUTH_CODE = URL_LOCAL_HEAD + "/qq/checkTel.html";// 获取第三方登录验证码
	public static final String URL_GET_THIRD_CHECK_PWD = URL_LOCAL_HEAD + "/qq/checkpwd.html";// 校验第三方验证码
	public static final String URL_THIRD_REGISTER = URL_LOCAL_HEAD + "/qq/reg.html";// 第三方注册
	public static final String URL_REGISTER_IXNETOR = URL_LOCAL_HEAD + "/user/reg.html";// 账号注册
	public static final String URL_MODIFY_PWD = URL_LOCAL_HEAD + "/setting/updatecode.html";// 修改密码
	public static final String URL_INVITE_CHECK = URL_LOCAL_HEAD + "/user/invcheck.html";// 校验邀请码
	/**
	 * Camp endpoints use /camp and bar endpoints use /bar, but some names cross over;
	 * campInviteBarList, for example, exists under both prefixes.
	 */
	public static final String URL_GET_ADDRESS = URL_LOCAL_HEAD + "/camp/getAddress.html";// 获取三级联动地址
	/**
	 * Same value as URL_BAR_HOME further down; they are two separate constants that happen to hold
	 * an identical path.
	 */
	public static final String URL_GET_BAR_HOME = URL_LOCAL_HEAD + "/bar/barHome.html";// 获取寨吧信息
	/**
	 * The bar socket address comes from this /bar endpoint, while the IM socket address comes from
	 * URL_GETTING_IM_IP_AND_PORT under /sync.
	 */
	public static final String URL_GET_BAR_SOCK_ADDR = URL_LOCAL_HEAD + "/bar/getBarIpAndPort.html";// 获取socket
																										// 服务器地址
	public static final String URL_UPLOAD_IMG = URL_LOCAL_HEAD + "/upload/img.html";// 上传图片
	public static final String URL_GET_RECOMMEND_ZHAI_LIST = URL_LOCAL_HEAD + "/camp/getCampList.html";// 获取推荐的寨
	public static final String URL_GET_JOINED_ZHAI_LIST = URL_LOCAL_HEAD + "/camp/getUserCamp.html";// 获取已经加入的寨列表
	public static final String URL_CREATE_ZHAI = URL_LOCAL_HEAD + "/camp/createCamp.html";// 创建寨
	public static final String URL_SET_OTHER_BOSS = URL_LOCAL_HEAD + "/camp/setOtherBoss.html";// 给其他人封合伙人
	public static final String URL_DELETE_OTHER_BOSS = URL_LOCAL_HEAD + "/camp/delOtherBoss.html";// 撤销合伙人
	/**
	 * The camp gold ledger spans four /camp endpoints: incoming records, outgoing records, the
	 * allocation list, and allocation to partners.
	 */
	public static final String URL_GET_ZHAI_GOLD_ADD_RECORD = URL_LOCAL_HEAD + "/camp/recordAdd.html";// 进账明细
	public static final String URL_GET_ZHAI_GOLD_DEL_RECORD = URL_LOCAL_HEAD + "/camp/recordDel.html";// 出账明细
	public static final String URL_GET_ZHAI_GOLD_ALLOCATION = URL_LOCAL_HEAD + "/camp/allocationList.html";// 获取寨金回流列表
	public static final String URL_ALLOCATE_ZHAI_GOLD_TO_OTHER_BOSS = URL_LOCAL_HEAD + "/camp/allocat.html";// 分配寨金
	public static final String URL_INVITE_ZHAI_BAR = URL_LOCAL_HEAD + "/camp/inviteBarList.html";// 邀请寨吧列表
	public static final String URL_INVITE_ZHAIBAR_JOIN_ZHAI = URL_LOCAL_HEAD + "/camp/inviteBar.html";// 邀请寨吧加入寨
	public static final String URL_INVITE_USER_JOIN_BAR = URL_LOCAL_HEAD + "/bar/inviteJoinBar.html";// 邀请好友加入寨吧
	public static final String URL_GET_ZHAI_MEMBER_LIST = URL_LOCAL_HEAD + "/camp/getCampUserList.html ";// 获取寨成员列表
	/**
	 * Coin-earning endpoints span three prefixes: /task for active tasks, /share for share
	 * rewards, and /user/award for the invite rewards further down.
	 */
	public static final String URL_ACQUIRE_COIN_TASK_INFO = URL_LOCAL_HEAD + "/task/info.html";// 活跃任务
	public static final String URL_ACQUIRE_COIN_GET_AWARD = URL_LOCAL_HEAD + "/task/prize.html";// 领取任务奖励
	public static final String URL_ACQUIRE_COIN_SHARE_LIST = URL_LOCAL_HEAD + "/share/getlist.html";// 获取分享列表
	public static final String URL_ACQUIRE_COIN_GET_SHARE_AWARD = URL_LOCAL_HEAD + "/share/getaward.html ";// 领取分享奖励
	/**
	 * There are two bar-creation endpoints: a private bar here and a camp bar on the next line.
	 */
	public static final String URL_CREATE_ZHAIBAR= URL_LOCAL_HEAD + "/bar/createPrivateBar.html";//创建私人寨吧
	public static final String URL_CREATE_DIRECT_ZHAIBAR= URL_LOCAL_HEAD + "/bar/createCampBar.html";// 创建专属寨吧
	public static final String URL_GET_ZHAIBAR_MEMBER_LIST= URL_LOCAL_HEAD + "/bar/getBarUserList.html";//获取寨吧成员列表
	public static final String URL_SET_ZHAIBAR_MANAGER= URL_LOCAL_HEAD + "/bar/setManager.html";//设置寨吧管理员
	public static final String URL_GET_ZHAIBAR_APPLY_USER_LIST= URL_LOCAL_HEAD+"/bar/getBarApplyUserList.html";//获取申请寨吧的用户列表
	public static final String URL_DELETE_MEMBER_FORM_BAR= URL_LOCAL_HEAD+"/bar/delBarUser.html";//删除寨吧成员
	public static final String URL_SET_BAR_MEMBER_POST= URL_LOCAL_HEAD+"/bar/setPost.html";//更改寨吧成员在寨吧里面的职位
	/**
	 * Points at /camp/campInviteBarList.html, while URL_GET_ENTER_ZHAI_LIST uses the same file
	 * name under /bar, so the two are different endpoints.
	 */
	public static final String URL_CAMP_INVITE_LIST= URL_LOCAL_HEAD + "/camp/campInviteBarList.html";
	public static final String URL_SWITCH_APPLY_FLAG= URL_LOCAL_HEAD + "/bar/isApply.html";// 开启关闭自由申请寨吧
	public static final String URL_CHECK_USER_APPLY= URL_LOCAL_HEAD + "/bar/checkUserApply.html";// 检查用户能否申请加入寨吧
	public static final String URL_DISSOLVE_BAR= URL_LOCAL_HEAD + "/bar/disbandBar.html";// 解散寨吧
	/**
	 * The update check has its own path; each category below (action, mood, motoring, expression,
	 * gift count, emoticon, gift, recharge) has a separate /setting endpoint.
	 */
	public static final String URL_HOT_DATA_UPDATE_CHECKING= URL_LOCAL_HEAD + "/setting/settingupdate.html";// 检测热更新数据
	public static final String URL_HOT_DATA_ACTION= URL_LOCAL_HEAD + "/setting/action.html";// 热数据更新 动作
	public static final String URL_HOT_DATA_MOOD= URL_LOCAL_HEAD + "/setting/mood.html";// 热数据更新 心情
	public static final String URL_HOT_DATA_ZUOJIA= URL_LOCAL_HEAD + "/setting/motoring.html";// 热数据更新 座驾
	public static final String URL_HOT_DATA_EXPRESSION= URL_LOCAL_HEAD + "/setting/expression.html";// 热数据更新 表情
	public static final String URL_HOT_DATA_GIFT_COUNT= URL_LOCAL_HEAD + "/setting/giftcount.html";// 热数据更新 礼品 次数
	public static final String URL_HOT_DATA_YAN_WEN_ZI= URL_LOCAL_HEAD + "/setting/emoticon.html";// 热数据更新 颜文字
	public static final String URL_HOT_DATA_GIFT= URL_LOCAL_HEAD + "/setting/gift.html";// 热数据更新 礼品 图片
	public static final String URL_HOT_DATA_RECHARGE= URL_LOCAL_HEAD + "/setting/recharge.html";// 热数据更新 充值
	public static final String URL_APPLY_JOIN_BAR= URL_LOCAL_HEAD + "/bar/applyJoinBar.html";// 申请加入寨吧
	public static final String URL_ACQUIRE_COIN_INVITE_FRIENDS_GET_AWARD_INFO= URL_LOCAL_HEAD + "/user/award/getdata.html";// 邀请好友获取奖励信息

	public static final String URL_ACQUIRE_COIN_INVITE_FRIENDS_GET_AWARD= URL_LOCAL_HEAD + "/user/award/getprize.html";// 点击领取邀请好友奖励
	public static final String URL_ACQUIRE_COIN_REPAY_FRIEND= URL_LOCAL_HEAD + "/user/award/aklduser.html";// 催促好友充值
	/**
	 * The hot-topic endpoints fetch the list, set custom text, choose a server topic by id, and
	 * close the topic.
	 */
	public static final String URL_GET_HOT_TOPIC_LIST= URL_LOCAL_HEAD + "/bar/getHotSpot.html";//获取最热话题
	public static final String URL_SET_HOT_TOPIC_BY_INPUT= URL_LOCAL_HEAD + "/bar/setHotSpot.html";//自定义热点话题
	public static final String URL_SET_HOT_TOPIC_BY_SELECT= URL_LOCAL_HEAD + "/bar/setHotSpotById.html";//点击服务器热点话题
	public static final String URL_CLOSE_TOPIC= URL_LOCAL_HEAD + "/bar/closeHotSpot.html";//关闭热点话题
	public static final String URL_GET_BAR_INFO= URL_LOCAL_HEAD + "/bar/getBarInfo.html";//获取寨吧信息
	public static final String URL_MODIFY_BAR_NAME= URL_LOCAL_HEAD + "/bar/updBarName.html";//修改寨吧名称
	public static final String URL_MODIFY_BAR_DES= URL_LOCAL_HEAD + "/bar/updBarDesc.html";//修改寨吧描述
	public static final String URL_MODIFY_BAR_WELCOME= URL_LOCAL_HEAD + "/bar/updBarWelcome.html";//修改欢迎
	public static final String URL_CONTROL_NEWUSER= URL_LOCAL_HEAD + "/bar/isNewUser.html";//修改是否允许新手加入
	public static final String URL_EXIT_BAR= URL_LOCAL_HEAD + "/bar/exitBar.html";//退出寨吧
	public static final String URL_REPORT_BAR= URL_LOCAL_HEAD + "/bar/barexpose.html";//举报寨吧
	public static final String URL_PUBLISH_ADVERTISE= URL_LOCAL_HEAD + "/bar/sendBroadcast.html";//发布广告
	public static final String URL_BAR_HOME= URL_LOCAL_HEAD + "/bar/barHome.html";//寨吧主页
	public static final String URL_RECRUIT_NEW_GUY= URL_LOCAL_HEAD + "/bar/newUserBarList.html";
	public static final String URL_UPDATE_BAR_FACE= URL_LOCAL_HEAD + "/bar/updBarFaceimg.html";
	public static final String URL_GET_MY_ZAHIBAR_HISTORY= URL_LOCAL_HEAD + "/bar/history.html";
	public static final String URL_GET_ENTER_ZHAI_LIST= URL_LOCAL_HEAD + "/bar/campInviteBarList.html";
	public static final String URL_GETTING_IM_IP_AND_PORT= URL_LOCAL_HEAD + "/sync/scoket.html";
	public static final String URL_AGREE_ZHAI_INVITE= URL_LOCAL_HEAD + "/bar/campInviteAgree.html";
	public static final String URL_ZONE_GET_MOTORING= URL_LOCAL_HEAD + "/motoring/getmotoring.html";
	public static final String URL_ZONE_UPDATE_USER_INFO= URL_LOCAL_HEAD + "/user/upuserinfo.html";
	public static final String URL_SCHOOL_SEARCH= URL_LOCAL_HEAD + "/school/search.html";
	public static final String URL_UPDATE_SCHOOL= URL_LOCAL_HEAD + "/user/updateschool.html";
	public static final String URL_UPLOAD_VOICE= URL_LOCAL_HEAD + "/upload/voice.html";
	/**
	 * Same path as URL_ZONE_UPLOAD_PIC; both reach /zone/upload/img.html, which is distinct from
	 * the general URL_UPLOAD_IMG.
	 */
	public static final String URL_ZONE_UPLOAD_PHOTO = URL_LOCAL_HEAD+ "/zone/upload/img.html";
	public static final String URL_ZONE_UPDATE_REMARK = URL_LOCAL_HEAD +  "/friend/upmark.html";
	/**
	 * Motoring get, buy and equip all sit under /motoring.
	 */
	public static final String URL_ZONE_BUY_MOTORING = URL_LOCAL_HEAD +  "/motoring/buy.html";
	public static final String URL_ZONE_EQUIP_MOTORING = URL_LOCAL_HEAD +"/motoring/equip.html";
	public static final String URL_ZONE_PRAISE_LIST = URL_LOCAL_HEAD +   "/zone/praiselist.html";
	public static final String URL_ZONE_GET_HOME_PAGE_DATA= URL_LOCAL_HEAD +   "/zone/own.html";
	public static final String URL_ZONE_UPLOAD_PIC = URL_LOCAL_HEAD +   "/zone/upload/img.html";
	/**
	 * Friend deletion, blacklisting and the black list sit under /friend, even though several of
	 * those constants carry a ZONE prefix.
	 */
	public static final String URL_DELETE_FRIEND = URL_LOCAL_HEAD +   "/friend/delete.html";
	public static final String URL_ZONE_PUBLISH_EMOTION= URL_LOCAL_HEAD +   "/zone/setmood.html";
	public static final String URL_ZONE_SELL_GIFT_LIST= URL_LOCAL_HEAD +   "/gift/getusergift.html";
	public static final String URL_ZONE_SELL_GIFT= URL_LOCAL_HEAD +   "/gift/sell.html";
	public static final String URL_ZONE_PRAISE= URL_LOCAL_HEAD +   "/zone/praise.html";
	/**
	 * Liking and disliking a bar use two separate endpoints rather than one toggle.
	 */
	public static final String URL_LIKE_BAR= URL_LOCAL_HEAD +   "/bar/likeBar.html";
	public static final String URL_UNLIKE_BAR= URL_LOCAL_HEAD +   "/bar/dontLikeBar.html";
	public static final String URL_ZONE_SET_HEADER_IMAG= URL_LOCAL_HEAD +   "/zone/setting/img/face.html";
	public static final String URL_ZONE_DELETE_IMAGE= URL_LOCAL_HEAD +   "/zone/delete/img.html";
	public static final String URL_ZONE_MARK_BLACK_FRIEND= URL_LOCAL_HEAD +   "/friend/black.html";
	public static final String URL_ZONE_CANCEL_MARK_BLACK_FRIEND= URL_LOCAL_HEAD +   "/friend/cancel/black.html";
	public static final String URL_BLACK_LIST= URL_LOCAL_HEAD +   "/friend/getblacklist.html ";
	/**
	 * Group management endpoints, all under the /group prefix.
	 */
	public static final String URL_GROUP_CREATE= URL_LOCAL_HEAD + "/group/create.html";// 创建群
	public static final String URL_GROUP_INVITE_CREATE= URL_LOCAL_HEAD + "/group/invitecreate.html";// 单聊中邀请好友建群
	public static final String URL_GROUP_INVITE= URL_LOCAL_HEAD + "/group/invite.html";// 邀请好友入群
	public static final String URL_GROUP_UPDATE_NATURE= URL_LOCAL_HEAD + "/group/upnature.html";// 修改群类型
	public static final String URL_GROUP_UPDATE_NAME= URL_LOCAL_HEAD + "/group/upname.html";// 修改群名
	public static final String URL_GROUP_UPDATE_NICKNAME= URL_LOCAL_HEAD + "/group/upnickname.html";// 修改群昵称
	public static final String URL_GROUP_DISBAND= URL_LOCAL_HEAD + "/group/disband.html";// 解散群
	public static final String URL_GROUP_QUIT= URL_LOCAL_HEAD + "/group/quit.html";// 退出群
	public static final String URL_GROUP_KICK= URL_LOCAL_HEAD + "/group/kick.html";// 踢出群
	public static final String URL_GROUP_DETAIL= URL_LOCAL_HEAD + "/group/detail.html";// 群资料
	public static final String URL_GROUP_JOIN= URL_LOCAL_HEAD + "/group/join.html";// 加入公开群
	public static final String URL_GROUP_APPLY= URL_LOCAL_HEAD + "/group/apply.html";// 申请入群
	public static final String URL_GROUP_HANDLE_APPLY= URL_LOCAL_HEAD + "/group/handleapply.html";// 处理入群申请
	public static final String URL_GROUP_LIST= URL_LOCAL_HEAD + "/group/list.html";// 宅友创建或加入的群



	/**
	 * Public base address with no trailing slash, so any path joined to it needs its own leading
	 * slash.
	 */
	public static final String ALI_SERVER_ADDRESS = "http://down.appsite.example/comm";//阿里  服务器
	/**
	 * About page on the www host, alongside the agreement page.
	 */
	public static final String URL_ABOUT_IXNETOR_PIG_STORY = "http://www.appsite.example/about/pig.html";//关于页面


}
