/*
 * Each handler parses one server packet with JsonUtils, wraps the result in a RoomEvent tagged
 * with an int action type, and posts it on the default EventBus. Screens subscribed to RoomEvent
 * pick it up there. Chat packets go through dispatchMessageByType, which unwraps the inner "msg"
 * object and, by message type, posts a chat-list item under action type 4 and a "nickname：text"
 * barrage line. Result packets such as gag, get-mic, diamond and general results also go through
 * showResultError, which shows a toast for any code other than 1.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.base.BaseEntity.BaseRoomMessage;
import com.ixnetor.community.base.BaseEntity.BaseRoomResponse;
import com.ixnetor.community.constant.RoomCommandID;
import com.ixnetor.community.entity.eventbus.RoomEvent;
import com.ixnetor.community.entity.im.chat.RoomUIMessageBuildHelper;
import com.ixnetor.community.entity.im.room.EndLive;
import com.ixnetor.community.entity.im.room.EnterRoomResult;
import com.ixnetor.community.entity.im.room.GagResult;
import com.ixnetor.community.entity.im.room.GetAllOnlineMember;
import com.ixnetor.community.entity.im.room.GetMicResult;
import com.ixnetor.community.entity.im.room.LiveStateChange;
import com.ixnetor.community.entity.im.room.PushCancelGag;
import com.ixnetor.community.entity.im.room.PushGetMicSuccess;
import com.ixnetor.community.entity.im.room.PushGiftChange;
import com.ixnetor.community.entity.im.room.PushLike;
import com.ixnetor.community.entity.im.room.PushRecommendStateChange;
import com.ixnetor.community.entity.im.room.PushSendGift;
import com.ixnetor.community.entity.im.room.PushSomeoneBeGag;
import com.ixnetor.community.entity.im.room.PushSomeoneBeKickout;
import com.ixnetor.community.entity.im.room.PushSomeoneEnterRoom;
import com.ixnetor.community.entity.im.room.PushUpdateRoomName;
import com.ixnetor.community.entity.im.room.msg.CommandHongbaoRoomMessage;
import com.ixnetor.community.entity.im.room.msg.EmojiRoomMessage;
import com.ixnetor.community.entity.im.room.msg.HongbaoBeGotEmptyRoomMessage;
import com.ixnetor.community.entity.im.room.msg.HongbaoBeGotRoomMessage;
import com.ixnetor.community.entity.im.room.msg.PicRoomMessage;
import com.ixnetor.community.entity.im.room.msg.RandomHongbaoRoomMessage;
import com.ixnetor.community.entity.im.room.msg.TextRoomMessage;
import com.ixnetor.community.entity.im.room.msg.TipsMsg;
import com.ixnetor.community.entity.im.zhaibarpush.NewerRedPacketsUpdate;
import com.ixnetor.community.entity.im.zhaibarrsp.GettingNewerRedPackets;
import com.ixnetor.community.entity.im.zhaibarrsp.GettingRedPackets;
import com.ixnetor.community.entity.room.LeaveRoomResult;
import com.ixnetor.community.utils.JsonUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Description: 处理导致界面变更的房间消息，将解析后的事件post出去
 */
public class RoomMessageDispatcher {


    /**
     * Only a JSONException is caught: it is printed and the message is dropped, with no event
     * posted.
     */
    public static void handleRoomMessage(String data) {
        try {
            dispatchMessageByType(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据聊天消息的不同类型分发聊天消息
     * @param data
     * @throws JSONException
     */
    public static void dispatchMessageByType(String data) throws JSONException {
        // The incoming text is an envelope, and the message type and all fields live in its "msg"
        // object.
        JSONObject jsonObject = new JSONObject(data);
        JSONObject msgObject = jsonObject.optJSONObject("msg");
        int type = msgObject.optInt("type");
        // data is replaced by the inner object's JSON, so every bean below is parsed from "msg"
        // and not from the envelope.
        data = msgObject.toString();
        // A type with no matching case posts nothing.
        switch (type) {
            case BaseRoomMessage.TYPE_TEXT_MSG:
                TextRoomMessage jsonBean = JsonUtils.fromJson(TextRoomMessage.class, data);
                // A text message yields three events in order: the barrage line, the chat-list
                // item under type 4, and the raw bean under EVENT_TYPE_TEXT_MSG.
                postNamedMessage(jsonBean.nickname, jsonBean.msg);
                postTextMessage(jsonBean);
                postEvent(new RoomEvent(RoomEvent.EVENT_TYPE_TEXT_MSG,jsonBean));
                break;
            case BaseRoomMessage.TYPE_SEND_RANDOM_HONGBAO:
                RandomHongbaoRoomMessage hongBaoMsg = JsonUtils.fromJson(RandomHongbaoRoomMessage.class, data);
                // For red packets the chat-list item goes out before the barrage line, which shows
                // a fixed red-packet label instead of message text.
                postRandomHongbaoMessage(hongBaoMsg);
                postNamedMessage(hongBaoMsg.nickname, "[红包]");
                break;
            case BaseRoomMessage.TYPE_SEND_COMMAND_HONGBAO:
                CommandHongbaoRoomMessage commandHongbaoRoomMessage  = JsonUtils.fromJson(CommandHongbaoRoomMessage.class, data);
                postCommandHongbaoMessage(commandHongbaoRoomMessage);
                postNamedMessage(commandHongbaoRoomMessage.nickname, "[红包]");
                break;
            case BaseRoomMessage.TYPE_HONGBAO_BE_GOT:
            // Type 8 is handled exactly like TYPE_HONGBAO_BE_GOT: it posts only a chat-list item,
            // with no barrage line.
            case 8:
                postRoomEvent(4, RoomUIMessageBuildHelper.buildReceiveGrabbedHongBao(JsonUtils.fromJson(HongbaoBeGotRoomMessage.class, data)));
                break;
            case BaseRoomMessage.TYPE_PIC_MSG:
                PicRoomMessage picRoomMessage = JsonUtils.fromJson(PicRoomMessage.class, data);
                postPictureMessage(picRoomMessage);
                postNamedMessage(picRoomMessage.nickname, "[图片]");
                break;
            case BaseRoomMessage.TYPE_EMOJI_MSG:
                EmojiRoomMessage emojiRoomMessage = JsonUtils.fromJson(EmojiRoomMessage.class, data);
                postEmojiMessage(emojiRoomMessage);
                postNamedMessage(emojiRoomMessage.nickname, "[表情]");
                break;
            // Tips are posted as the parsed bean itself, not as a built chat-list item, and get no
            // barrage line.
            case BaseRoomMessage.TYPE_TIPS_MSG:
                TipsMsg tipsMsg = JsonUtils.fromJson(TipsMsg.class, data);
                postRoomEvent(RoomEvent.EVENT_TYPE_TIPS, tipsMsg);
                break;
        }
    }


    private static void postTextMessage(TextRoomMessage jsonBean) {
        postRoomEvent(4,RoomUIMessageBuildHelper.buildReceiveText(jsonBean));
    }

    /**
     * 发送“昵称：内容”格式的消息
     * @param nickName
     * @param str
     */
    private static void postNamedMessage(String nickName, String str){
        // Joins with a full-width colon. For example, nickname "Ann" and text "[图片]" give
        // "Ann：[图片]", posted under EVENT_TYPE_BARRAGE.
        postRoomEvent(RoomEvent.EVENT_TYPE_BARRAGE, nickName+"："+str);
    }

    /**
     * Picture, emoji and both red-packet kinds share action type 4 with text, so subscribers tell
     * them apart by the built message object.
     */
    private static void postPictureMessage(PicRoomMessage picRoomMessage){
        postRoomEvent(4,RoomUIMessageBuildHelper.buildReceivePicture(picRoomMessage));
    }

    private static void postEmojiMessage(EmojiRoomMessage emojiRoomMessage){
        postRoomEvent(4,RoomUIMessageBuildHelper.buildReceiveExpression(emojiRoomMessage));
    }
    private static void postRandomHongbaoMessage(RandomHongbaoRoomMessage randomHongbaoRoomMessage){
        postRoomEvent(4,RoomUIMessageBuildHelper.buildReceiveHongBao(randomHongbaoRoomMessage));
    }
    private static void postCommandHongbaoMessage(CommandHongbaoRoomMessage commandHongbaoRoomMessage){
        postRoomEvent(4,RoomUIMessageBuildHelper.buildReceiveCommandHongBao(commandHongbaoRoomMessage));
    }



    public static void handleSomeoneEnterRoom(String data) {
        PushSomeoneEnterRoom someoneEnterRoomBean = JsonUtils.fromJson(PushSomeoneEnterRoom.class,data);
        postRoomEvent(RoomEvent.EVENT_TYPE_SOMEONE_ENTER_ROOM,someoneEnterRoomBean);
    }

    public static void handleGetMicSuccess(String data) {
        PushGetMicSuccess jsonBean = JsonUtils.fromJson(PushGetMicSuccess.class, data);
        postRoomEvent(RoomEvent.EVENT_TYPE_YOU_SUCCESS_GET_MIC,jsonBean);
    }

    public static void handleGiftChange(String data) {
        PushGiftChange jsonBean = JsonUtils.fromJson(PushGiftChange.class, data);
        postRoomEvent(RoomEvent.EVENT_TYPE_GIFT_CHANGED,jsonBean);
    }

    /**
     * Unwraps the "msg" object the same way dispatchMessageByType does, but catches its own
     * JSONException, so a bad envelope is only printed.
     */
    public static void handleHongBaoGrabbedEmpty(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject msgObject = jsonObject.optJSONObject("msg");
            data = msgObject.toString();
            HongbaoBeGotEmptyRoomMessage hongbaoBeGotEmptyRoomMessage = JsonUtils.fromJson(HongbaoBeGotEmptyRoomMessage.class,data);
            postRoomEvent(4,RoomUIMessageBuildHelper.buildHongBaoGrabbedEmpty(hongbaoBeGotEmptyRoomMessage));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The room is a bar to the server: its packet answers (10010 grab, 10012 and 10013 newer give
     * and grab) and the newer packets left (10026) are read as the bar reads them, posted by cid.
     */
    public static void handleHongBao(int cid, String data) {
        // The cid picks the bean class. For example, 10013 parses as GettingNewerRedPackets, 10026
        // as NewerRedPacketsUpdate, and a cid equal to RoomCommandID.GETTING_HONGBAO as
        // GettingRedPackets. Any other cid, such as 10012, parses as BaseRoomResponse. The event's
        // action type is the cid itself.
        Class<?> type = cid == RoomCommandID.GETTING_HONGBAO ? GettingRedPackets.class : cid == 10013 ? GettingNewerRedPackets.class
                : cid == 10026 ? NewerRedPacketsUpdate.class : BaseRoomResponse.class;
        postRoomEvent(cid, JsonUtils.fromJson(type, data));
    }

    public static void handleSendGift(String data) {
        PushSendGift jsonBean = JsonUtils.fromJson(PushSendGift.class,
                data);
        postRoomEvent(RoomEvent.EVENT_TYPE_SEND_GIFT,jsonBean);
    }

    public static void handleLiveStateChange(String data) {
        LiveStateChange liveStateChange = JsonUtils.fromJson(LiveStateChange.class,
                data);
        postRoomEvent(RoomEvent.EVENT_TYPE_LIVE_STATE_CHANGE,liveStateChange);
    }

    public static void handleSomeoneBeGag(String data) {
        PushSomeoneBeGag jsonBean = JsonUtils.fromJson(PushSomeoneBeGag.class,
                data);
        postRoomEvent(RoomEvent.EVENT_TYPE_SOMEONE_BE_GAGED,jsonBean);
    }

    public static void handleSomeoneBeKickout(String data) {
        //房间，有人被踢
        PushSomeoneBeKickout bean = JsonUtils.fromJson(PushSomeoneBeKickout.class, data);
        postRoomEvent(RoomEvent.EVENT_TYPE_SOME_BE_KICKOUT, bean);
    }

    /**
     * A wallet update is posted under EVENT_TYPE_WARNING as a plain response, and no toast is
     * shown here.
     */
    public static void handleWalletUpdate(String data) {
        BaseRoomResponse bean = JsonUtils.fromJson(BaseRoomResponse.class, data);
        postRoomEvent(RoomEvent.EVENT_TYPE_WARNING,bean);

    }

    public static void handleRecommendStateChange(String data) {
        //推荐状态改变
        PushRecommendStateChange bean = JsonUtils.fromJson(
                PushRecommendStateChange.class, data);
        postRoomEvent(RoomEvent.EVENT_TYPE_RECOMMEND_STATE_CHANGE, bean);
    }

    public static void handleRoomNameChange(String data) {
        //房间名称改变
        PushUpdateRoomName bean = JsonUtils.fromJson(PushUpdateRoomName.class, data);
        // Only the new name string is posted, not the whole bean.
        postRoomEvent(RoomEvent.EVENT_TYPE_ROOM_NAME_CHANGED, bean.name);
    }

    public static void handleCancelGag(String data) {
        //有人解除禁言
        PushCancelGag bean = JsonUtils.fromJson(PushCancelGag.class, data);
        postRoomEvent(RoomEvent.EVENT_TYPE_SOMEONE_CANCEL_GAGED, bean);
    }

    public static void handleIgnored(String data) {
    }

    public static void handleEndLive(String data) {
        //结束直播
        EndLive bean = JsonUtils.fromJson(EndLive.class, data);
        postRoomEvent(RoomEvent.EVENT_TYPE_END_UP_LIVE, bean);
    }


    public static void handleLeaveRoom(String data) {
        //离开房间
        LeaveRoomResult result = JsonUtils.fromJson(
                LeaveRoomResult.class, data);
        // Leaving the room is posted under the literal action type 1006, and the parsed result is
        // then logged.
        postRoomEvent(1006, result);
        Logger.logVerbose("离开寨吧：" + result.toString());
    }

    public static void handleEnterRoom(String data,boolean fromPush) {
        //进入房间
        Logger.logInfo("enterRoomResult...");
        EnterRoomResult enterRoomResult = JsonUtils.fromJson(EnterRoomResult.class, data);
        // The result is always parsed, but it is posted only for pushed entries. A direct reply is
        // just logged here.
        if(fromPush){
            postRoomEvent(RoomEvent.EVENT_TYPE_ENTER_ROOM,enterRoomResult);
        }
    }



    public static void handleDiamondUpdate(String data) {
        //角色钻石数量更新
        BaseRoomResponse bean = JsonUtils
                .fromJson(BaseRoomResponse.class, data);
        // The session's diamond count changes only when the bean, its cv and cv.a are all present.
        // The toast check below runs either way.
        if(bean!=null&&bean.cv!=null&&bean.cv.a!=null){
            UserSession.getInstance().diamond = bean.cv.a;
        }
        showResultError(bean);
    }

    public static void handleGetMic(String data) {
        //上麦
        GetMicResult result = JsonUtils.fromJson(GetMicResult.class, data);
        // The get-mic result is always posted under type 1007. It is posted before the toast
        // check, so subscribers see it whatever the code.
        postRoomEvent(1007, result);

        // Code -101 gets no toast, and any other code except 1 shows the message.
        if (result.code != -101) {
            showResultError(result);
        }
    }

    public static void handleGag(String data) {
        //禁言
        GagResult result = JsonUtils.fromJson(GagResult.class, data);
        // Posts straight to EventBus rather than through postRoomEvent; the resulting RoomEvent is
        // the same.
        EventBus.getDefault().post(new RoomEvent(RoomEvent.EVENT_TYPE_GAG_RESULT,result));

        showResultError(result);
    }

    /**
     * General and status results post no event; their only effect is a toast when the code is not
     * 1.
     */
    public static void handleGeneralResult(String data) {
        //通用返回结果
        BaseRoomResponse result = JsonUtils.fromJson(BaseRoomResponse.class, data);

        showResultError(result);
    }

    public static void handleOnlineMembers(String data) {
        //房间内全部成员列表

        GetAllOnlineMember onlineMemberBean = JsonUtils.fromJson(GetAllOnlineMember.class,
                data);
        postRoomEvent(RoomEvent.EVENT_TYPE_ALL_ONLINE_MEMBER_RESULT,onlineMemberBean);

    }

    public static void handleStatusResult(String data) {
        BaseRoomResponse result = JsonUtils.fromJson(BaseRoomResponse.class, data);
        showResultError(result);
    }

    public static void handleLike(String data) {
        //点赞
        Logger.logInfo("liked-->>" + data);
        //有人点赞
        PushLike bean = JsonUtils.fromJson(PushLike.class, data);

        postRoomEvent(RoomEvent.EVENT_TYPE_LIKED,bean);
    }





    private static void postEvent(RoomEvent roomEvent){
            EventBus.getDefault().post(roomEvent);
    }

    private static void postRoomEvent(int actionType,Object extraData){
        postEvent(new RoomEvent(actionType,extraData));
    }




    /**
     * Any code other than 1 counts as failure. A blank msg is replaced by a fixed fallback text
     * before the toast is shown.
     */
    private static void showResultError(BaseRoomResponse resultBean) {
        if (resultBean.code != 1) {
            String msg = resultBean.msg;
            ToastUtil.showToast(TextUtil.isBlank(msg) ? "操作失败" : msg);
        }
    }

}
