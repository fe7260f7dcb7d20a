/*
 * Builds live-room (zhaibar) request messages, hands them to ZhaibarSocketUtils, and starts or
 * stops the background service that holds the room connection. Each request begins in
 * getBaseBuilder, which stamps the current account's uid. The method then adds its own key-value
 * parameters and a numeric command id (cid) before build, and the reply goes to the
 * YzImRequestCallBack passed in. enterZhaiBar stores the push callback in a shared static field
 * and starts the service with the server address and bar id, while leaveZhaibar stops that
 * service. ZhaiBarPushCallback lists the events pushed from the room back to the caller.
 */
package com.ixnetor.community.helper;

import android.content.Intent;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.aidl.ImMessage;
import com.ixnetor.community.base.BaseEntity.BaseZhaiBarImResponse;
import com.ixnetor.community.entity.im.logic.ZhaibarServiceStartupBean;
import com.ixnetor.community.entity.im.zhaibarpush.ActionMessage;
import com.ixnetor.community.entity.im.zhaibarpush.CommandRedPacket;
import com.ixnetor.community.entity.im.zhaibarpush.EmojiMessage;
import com.ixnetor.community.entity.im.zhaibarpush.NewerRedPacketsUpdate;
import com.ixnetor.community.entity.im.zhaibarpush.NormalRedPacket;
import com.ixnetor.community.entity.im.zhaibarpush.PicMessage;
import com.ixnetor.community.entity.im.zhaibarpush.RedPacketObtainOrBeObtained;
import com.ixnetor.community.entity.im.zhaibarpush.SomeOneEnterBar;
import com.ixnetor.community.entity.im.zhaibarpush.SomeoneBeGap;
import com.ixnetor.community.entity.im.zhaibarpush.SomeoneBeKickout;
import com.ixnetor.community.entity.im.zhaibarpush.TextMessage;
import com.ixnetor.community.entity.im.zhaibarpush.TopicChange;
import com.ixnetor.community.entity.im.zhaibarpush.ZhaibarSendMsgResponse;
import com.ixnetor.community.entity.im.zhaibarrsp.GetAllMemberOnline;
import com.ixnetor.community.entity.im.zhaibarrsp.GetChattingRecorder;
import com.ixnetor.community.entity.im.zhaibarrsp.GetMicOrThrowMic;
import com.ixnetor.community.entity.im.zhaibarrsp.GettingNewerRedPackets;
import com.ixnetor.community.entity.im.zhaibarrsp.GettingRedPackets;
import com.ixnetor.community.entity.im.zhaibarrsp.RedPacketDetail;
import com.ixnetor.community.net.YzImRequestCallBack;
import com.ixnetor.community.net.ZhaibarSocketUtils;
import com.ixnetor.community.service.YzZhaibarService_;
import com.ixnetor.community.utils.AccountInfoUtils;

/**
 * 业务代码发送 直播间业务相关的发送code 相关接口
 */
public class ZhaiBarLogicSender {

    /**
     * Shared by all callers; enterZhaiBar sets it and replaces it on each later call, and
     * leaveZhaibar does not reset it.
     */
    public static ZhaiBarPushCallback zhaiBarPushCallback;

    /**
     * 进入直播间，开启Service
     *
     * @param bid
     * @param port
     * @param ip
     * @param callback
     */
    public static void enterZhaiBar(String ip, int port, String bid, ZhaiBarPushCallback callback) {
        zhaiBarPushCallback = callback;
        // The constructor takes port, ip, bid in that order, which differs from this method's
        // parameter order; all three travel together in one intent extra.
        ZhaibarServiceStartupBean zhaibarServiceStartupBean =
                new ZhaibarServiceStartupBean(port, ip, bid);

        // An explicit intent to the generated service class; if the service is already running,
        // startService delivers this intent to the running instance instead of creating a second
        // one.
        Intent i = new Intent(YzApplication.context, YzZhaibarService_.class);
        i.setAction("com.ixnetor.comunity.start_zhaibar");
        i.putExtra("extra_start_zhaibar_bean", zhaibarServiceStartupBean);
        YzApplication.context.startService(i);
    }

    /**
     * 上麦 开播
     *
     * @param idx 1 2 麦位
     * @param getMicListener
     */
    public static void getMic(int idx, YzImRequestCallBack getMicListener) {
        // Command 10005 asks for mic slot idx, 1 or 2 per the javadoc; the reply goes to
        // getMicListener.
        ImMessage msg = getBaseBuilder()
                .addKV("idx", idx)
                .setCid(10005)
                .build();
        ZhaibarSocketUtils.sendMsg(msg, getMicListener);
    }

    /**
     * 下麦 停播
     *
     * @param who         要下麦的用户 uid
     * @param throwMicListener
     */
    public static void throwMic(long who, YzImRequestCallBack throwMicListener) {
        // Command 10008 names the target by uid under the key micuid; no slot index is sent.
        ImMessage msg = getBaseBuilder().addKV("micuid", who).setCid(10008).build();
        ZhaibarSocketUtils.sendMsg(msg, throwMicListener);
    }

    /**
     * 房管指定别人是否能上麦
     *
     * @param micUid 被制定的用户Uid
     * @param micIdx 被制定的麦位， 1 2
     * @param mListener
     */
    public static void managerDesignateGetMic(long micUid, int micIdx, YzImRequestCallBack<GetMicOrThrowMic> mListener) {
        // The key is spelled micUid here but micuid in throwMic, and keys are sent exactly as
        // written, so changing either spelling changes the request.
        ImMessage msg = getBaseBuilder().addKV("micUid", micUid)
                .addKV("idx", micIdx)
                .setCid(10007)
                .build();
        ZhaibarSocketUtils.sendMsg(msg, mListener);
    }

    /**
     * 房间管理员强制下麦， 停播
     *
     * @param idx           麦位
     * @param throwMicListener
     */
    public static void managerForceThrowMic(String idx, YzImRequestCallBack throwMicListener) {
        // Reuses command 10008 from throwMic but sends the slot idx, as a String, instead of a
        // user's micuid.
        ImMessage msg = getBaseBuilder().addKV("idx", idx).setCid(10008).build();
        ZhaibarSocketUtils.sendMsg(msg, throwMicListener);

    }

    /**
     * 获取新人红包
     *
     * @param callBackListener
     */
    public static void gettingNewerPackets(YzImRequestCallBack<GettingNewerRedPackets> callBackListener) {
        // Command 10013 carries no parameters beyond the uid added by getBaseBuilder.
        ImMessage msg = getBaseBuilder().setCid(10013).build();
        ZhaibarSocketUtils.sendMsg(msg, callBackListener);
    }

    /**
     * 获取红包详情
     *
     * @param bonusId       红包Id
     * @param callBackListener
     */
    public static void checkRedPacketDetail(String bonusId, YzImRequestCallBack<RedPacketDetail> callBackListener) {

        // Command 10015 with the red packet id under bonusId.
        ImMessage msg = getBaseBuilder().addKV("bonusId", bonusId).setCid(10015).build();
        ZhaibarSocketUtils.sendMsg(msg, callBackListener);
    }

    /**
     * 禁言
     *
     * @param toUid         被禁言人Uid
     * @param mode          禁言时间
     * @param callBackListener
     */
    public static void gag(String toUid, int mode, YzImRequestCallBack<BaseZhaiBarImResponse> callBackListener) {
        // The mode argument goes out under the key time, with the target user under toUid; command
        // 10016.
        ImMessage msg = getBaseBuilder().addKV("time", mode).addKV("toUid", toUid).setCid(10016).build();
        ZhaibarSocketUtils.sendMsg(msg, callBackListener);
    }

    /**
     * 踢出直播间
     *
     * @param toUid         被踢人的Uid
     * @param kickoutListener
     */
    public static void kickOutMember(String toUid, YzImRequestCallBack kickoutListener) {
        // Command 10018 with the user to remove under toUid.
        ImMessage msg = getBaseBuilder().addKV("toUid", toUid).setCid(10018).build();
        ZhaibarSocketUtils.sendMsg(msg, kickoutListener);
    }

    /**
     * 获取所有在线成员
     *
     * @param onlineMembers
     */
    public static void getAllMemberOnline(YzImRequestCallBack<GetAllMemberOnline> onlineMembers) {
        // Command 10021 takes no parameters; the member list arrives in the GetAllMemberOnline
        // reply.
        ImMessage msg = getBaseBuilder().setCid(10021).build();
        ZhaibarSocketUtils.sendMsg(msg, onlineMembers);
    }

    /**
     * 发新人红包
     *
     * @param callBackListener
     */
    public static void givingNewerRedPackets(YzImRequestCallBack<BaseZhaiBarImResponse> callBackListener) {
        // Command 10012 gives newer packets; gettingNewerPackets uses the neighbouring 10013 to
        // fetch them.
        ImMessage msg = getBaseBuilder().setCid(10012).build();
        ZhaibarSocketUtils.sendMsg(msg, callBackListener);
    }

    /**
     * leave zhaibar .end  service
     */
    public static void leaveZhaibar() {
        // Stopping needs only the component, so no action or extra is set; zhaiBarPushCallback
        // keeps its last value.
        Intent i = new Intent(YzApplication.context, YzZhaibarService_.class);
        YzApplication.context.stopService(i);
    }

    /**
     * 已读图片
     *
     * @param msgId
     * @param callback
     */
    public static void readPic(String msgId, YzImRequestCallBack<BaseZhaiBarImResponse> callback) {
        // Command 10025 marks the picture message msgId as read.
        ImMessage msg = getBaseBuilder().setCid(10025).addKV("msgId", msgId).build();
        ZhaibarSocketUtils.sendMsg(msg, callback);
    }

    /**
     * 获取聊天记录
     *
     * @param msgId
     * @param callback
     */
    public static void getChattingRecorder(String msgId, String barId, YzImRequestCallBack<GetChattingRecorder> callback) {
        // msgId is sent under the key minMsgId, together with barId, under command 10020.
        ImMessage msg = getBaseBuilder().addKV("minMsgId", msgId).addKV("barId", barId).setCid(10020).build();
        ZhaibarSocketUtils.sendMsg(msg, callback);
    }

    /**
     * 抢红包
     *
     * @param bonusId
     * @param callBackListener
     */
    public static void gettingRedPackets(String bonusId, YzImRequestCallBack<GettingRedPackets> callBackListener) {
        // Command 10010; ZhaiBarMessageSenderAdapter calls this with the packet id already turned
        // into a String.
        ImMessage msg = getBaseBuilder().addKV("bonusId", bonusId).setCid(10010).build();
        ZhaibarSocketUtils.sendMsg(msg, callBackListener);
    }

    /**
     * 发送红包
     *
     * @param type  发送红包类型
     * @param num   数目
     * @param diamond
     * @param msg
     * @param callback
     */
    public static void givingRedPackets(int type, int num, float diamond, String msg, YzImRequestCallBack<BaseZhaiBarImResponse> callback) {
        // type is the int the adapter takes from a GivingRedPacketsActivity.Mode ordinal, and
        // diamond is passed on as a float; command 10009.
        ImMessage message = getBaseBuilder()
                .addKV("type", type)
                .addKV("num", num)
                .addKV("diamond", diamond)
                .addKV("msg", msg)
                .setCid(10009)
                .build();

        ZhaibarSocketUtils.sendMsg(message, callback);
    }

    private static ImMessage.MsgBuilder getBaseBuilder() {
        // Every request passes through here, so each one carries the uid of the account signed in
        // when the call is made, converted with Long.valueOf.
        return new ImMessage.MsgBuilder().setUid(Long.valueOf(AccountInfoUtils.getCurrentUid()));
    }

    /**
     * Push
     */
    public interface ZhaiBarPushCallback {

        /**
         * isGetMic tells whether the pushed event puts the user on a mic or takes them off;
         * ZhaibarMicLogic has a method with the same signature that acts on it.
         */
        void managerDesignateMeGetMicOrThrowMic(boolean isGetMic, GetMicOrThrowMic getMicOrThrowMic);

        void zhaibarTextMsgResponse(ZhaibarSendMsgResponse response);

        void zhaibarEmojiMsgResponse(ZhaibarSendMsgResponse response);

        void zhaibarPicMsgResponse(ZhaibarSendMsgResponse response);

        void receiveTextMessage(TextMessage textMessage);

        void receivePicMessage(PicMessage picMessage);

        void receiveEmojiMessage(EmojiMessage emojiMessage);

        void receiveActionMsg(ActionMessage actionMessage);

        void someoneExit(long uid);

        void someoneEnterBar(SomeOneEnterBar someOneEnterBar);

        void topicChange(TopicChange topicChange);

        void someoneBeGag(SomeoneBeGap someoneBeGap);

        void someoneBeKickout(SomeoneBeKickout someoneBeKickout);

        void receiveNewerRedPacketsUpdate(NewerRedPacketsUpdate newerRedPacketsUpdate);

        void receiveRedPacketObtainOrObtained(RedPacketObtainOrBeObtained packetObtainOrBeObtained);

        void receiveNormalRedPacket(NormalRedPacket normalRedPacket);

        void receiveGettingCommandRedPacket(GettingRedPackets getRedPacked);

        void getRedPacketError(String errorMsg);

        void receiveCommandRedPacket(CommandRedPacket commandRedPacket);

        void barDisband();
    }
}
