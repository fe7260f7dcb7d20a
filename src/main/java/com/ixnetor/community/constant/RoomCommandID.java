package com.ixnetor.community.constant;

/**
 * Command IDs for the live-room connection, a separate ID space from CommandID.
 */
public interface RoomCommandID {

    int HEARTBEAT = 0;// 心跳包
    int ENTER_ROOM = 10000;// 进入房间
    int LEAVE_ROOM = 10001;// 离开房间
    int SEND_TEXT = 10002;// 发送文字
    int SEND_EMOJI = 10003;// 发送vip表情
    int GET_MIC = 10007;// 获取麦位
    int THROW_MIC = 10008;// 放麦
    int GIVING_HONGBAO = 10009;// 发红包
    int GETTING_HONGBAO = 10010;// 领取红包
    int HONGBAO_BE_GOT = 10011;// 红包被领完或全局推送的红包详情
    int HONGBAO_DETAIL = 10015;// 获取红包信息返回的内容，红包详情
    int GAG = 10016;// 禁言
    int TIPS_GAG = 10017;//禁言提示
    int KICT_OUT = 10018;// 踢出
    int TIPS_KICK_OUT = 10019;//踢出提示
    int GET_CHATTING_RECORDER = 10020; // 获取聊天记录
    int GET_ONLINE_MEMBER = 10021;//获取在线成员数
    int SEND_PIC = 10022;//发送图片
    int SOMEONE_ENTER_ROOM = 10024;//有人进来了
    int CANCEL_GAG = 10029; // 取消禁言
    int CANCEL_GAG_TIPS = 10030; // 取消禁言提示
    int GET_ROOM_FLOW_DETAIL = 10031; // 获取直播间在线人数流通详情
    int SOMEONE_WANT_GET_MIC = 10032;//有人想上麦
    int TIPS_GET_MIC_SUCCESS = 10033;//提示上麦成功

    /**
     * 主播或普通用户上麦时发送此命令
     */
    int REGISTER_MIC = 10034;
    /**
     * 红包已被抢空
     */
    int HONGBAO_BE_GOT_EMPTY = 10035;

    int SEND_GIFT = 10036;
    int GIFT_CHANGE = 10023;
    int ROOM_HOST_ONLINE = 10038;

    int PUSH_MSG = 9999;//推送消息

    int REENTER_ROOM = 8888;//重新进入房间

    int UP_LIVE_SUCC = 11000;// 开播
    int END_UP_LIVE = 11001;// 下播

    int WARNING = 11002;// 警告

    int LIKED = 11003;// 点赞
    int LIVE_STATE_CHANGE = 11004;// 斋中有开播下播通知
    /**
     * Shares 11005 with RECOMMEND_LIVE_STATE_CHANGE, so an incoming 11005 means the recommend
     * notice.
     */
    @Deprecated
    int CHECK_ANCHOR_STATE = 11005;//查看主播开播状态

    int RECOMMEND_LIVE_STATE_CHANGE = 11005;// 推荐斋中有开播下播通知

}
