/*
 * Group chat record model for one bar, built on SubscribeBase's key-to-action map.
 * getMessageRecords asks ZhaiBarLogicSender for the bar's history, turns each JSON entry into a
 * message object by its type, reverses the list and publishes it under KEY_GET_MESSAGE.
 * addMessageRecord routes an outgoing message to ZhaiBarMessageSenderAdapter by its msg_type. Red
 * packet sends report through givingHongBaoCallback under KEY_SEND_HONGBAO, and grabs report
 * through a fresh GrabHongBaoCallback under KEY_GRAB_HONGBAO. Only the grab result is delivered on
 * the main thread; the other publishes run on the network callback's thread.
 */
package com.ixnetor.community.mvp.model.zhaibar.impl;

import com.ixnetor.community.base.BaseEntity.BaseZhaiBarImResponse;
import com.ixnetor.community.entity.eventbus.MessageEvent;
import com.ixnetor.community.entity.im.chat.ZhaiBarMessageBuildHelper;
import com.ixnetor.community.entity.im.chat.core.base.ZhaiBarBaseMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarActionMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarCommandHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarExpressionMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarGrabbedHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarPictureMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarTextMessage;
import com.ixnetor.community.entity.im.zhaibarpush.ActionMessage;
import com.ixnetor.community.entity.im.zhaibarpush.CommandRedPacket;
import com.ixnetor.community.entity.im.zhaibarpush.EmojiMessage;
import com.ixnetor.community.entity.im.zhaibarpush.NormalRedPacket;
import com.ixnetor.community.entity.im.zhaibarpush.PicMessage;
import com.ixnetor.community.entity.im.zhaibarpush.RedPacketObtainOrBeObtained;
import com.ixnetor.community.entity.im.zhaibarpush.TextMessage;
import com.ixnetor.community.entity.im.zhaibarrsp.GetChattingRecorder;
import com.ixnetor.community.entity.im.zhaibarrsp.GettingRedPackets;
import com.ixnetor.community.helper.ZhaiBarLogicSender;
import com.ixnetor.community.helper.ZhaiBarMessageSenderAdapter;
import com.ixnetor.community.mvp.model.zhaibar.IZhaiBarMessageRecordModel;
import com.ixnetor.community.mvp.model.zhaibar.SubscribeBase;
import com.ixnetor.community.net.YzImRequestCallBack;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.JsonUtils;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.YzToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhaiBarMessageRecordModel extends SubscribeBase implements IZhaiBarMessageRecordModel {

    /**
     * Sent as a string target in every history request and fixed for the model's life.
     */
    private int barId;

    private ZhaiBarMessageSenderAdapter zhaiBarMessageSenderAdapter;

    /**
     * Replaced by a new synchronized list on every successful load, so an action that kept the
     * previous list keeps seeing the old one.
     */
    private List<ZhaiBarBaseMessage> records;

    /**
     * One shared instance serves both normal and command red packet sends, so a KEY_SEND_HONGBAO
     * subscriber cannot tell which kind answered. Failures are only logged and nothing is
     * published.
     */
    private YzImRequestCallBack<BaseZhaiBarImResponse> givingHongBaoCallback = new YzImRequestCallBack<BaseZhaiBarImResponse>() {

        @Override
        public void onSuccess(BaseZhaiBarImResponse result) {
            publish(KEY_SEND_HONGBAO, result);
        }

        @Override
        public void fail(int code) {
            LogUtils.debug("发送红包失败 code =" + code);
        }
    };

    /**
     * Overwritten with a new instance before every grab; this initial one has no bId.
     */
    private GrabHongBaoCallback gettingHongBaoCallback = new GrabHongBaoCallback();

    /**
     * A new instance is made for every grab, so bId holds the packet that grab was for, even
     * when grabs overlap.
     */
    private class GrabHongBaoCallback extends YzImRequestCallBack<GettingRedPackets> {

        // 正在抢的红包 bId
        private String bId;

        @Override
        public void onSuccess(GettingRedPackets result) {

            // Pairs the server result with the packet id so the subscriber can match it to the
            // grabbed message, and delivers it on the main thread.
            publishMainThread(KEY_GRAB_HONGBAO, new MessageEvent(result, bId));
        }

        @Override
        public void fail(int code) {
            YzToastUtils.showNetWorkError();
            LogUtils.debug("抢红包失败 code = " + code);
        }
    }

    /**
     * Takes the shared sender adapter once; barId becomes the target of every history request.
     */
    public ZhaiBarMessageRecordModel(int barId) {
        this.barId = barId;
        zhaiBarMessageSenderAdapter = ZhaiBarMessageSenderAdapter.getInstance();
    }

    public void getMessageRecords() {
        LogUtils.debug("getMessageRecords...");
        // type - 聊天类型:0 - 主盘，1 - 个聊
        // to_uid_or_barid - 双人聊、主盘
        ZhaiBarLogicSender.getChattingRecorder("0", String.valueOf(barId), new YzImRequestCallBack<GetChattingRecorder>() {

            // The typed result is ignored; history is built from the raw JSON in the String
            // overload below.
            @Override
            public void onSuccess(GetChattingRecorder result) {
            }

            public void onSuccess(String json) {
                LogUtils.debug("onSuccess-->>" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    // Only code 1 loads records; any other code goes to fail, which just logs, so
                    // no KEY_GET_MESSAGE event fires.
                    if (code == 1) {
                        records = Collections.synchronizedList(new ArrayList<ZhaiBarBaseMessage>());
                        JSONArray jsonArray = jsonObject.getJSONArray("msglist");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Null slots in msglist are skipped rather than parsed.
                            if (jsonArray.isNull(i)) {
                                continue;
                            }
                            JSONObject recorder = jsonArray.getJSONObject(i);
                            // Each type value picks a bean class and a builder. Values with no
                            // case, such as 7, fall to default and the entry is dropped. Cases 5,
                            // 6, 8 and 9 share one bean class but use different builders.
                            switch (recorder.getInt("type")) {
                                case 1:
                                    LogUtils.i("json：" + json);
                                    TextMessage textMessage = JsonUtils.getBean(TextMessage.class, recorder.toString());
                                    records.add(ZhaiBarMessageBuildHelper.buildReceiveText(textMessage));
                                    break;
                                case 2:
                                    EmojiMessage emojiMessage = JsonUtils.getBean(EmojiMessage.class, recorder.toString());
                                    records.add(ZhaiBarMessageBuildHelper.buildReceiveExpression(emojiMessage));
                                    break;
                                case 3:
                                    ActionMessage actionMessage = JsonUtils.getBean(ActionMessage.class, recorder.toString());
                                    records.add(ZhaiBarMessageBuildHelper.buildReceiveAction(actionMessage));
                                    break;
                                case 4:
                                    NormalRedPacket normalRedPacket = JsonUtils.getBean(NormalRedPacket.class, recorder.toString());
                                    records.add(ZhaiBarMessageBuildHelper.buildReceiveHongBao(normalRedPacket));
                                    break;
                                case 5:
                                    RedPacketObtainOrBeObtained obtainOrBeObtained = JsonUtils.getBean(RedPacketObtainOrBeObtained.class, recorder.toString());
                                    records.add(ZhaiBarMessageBuildHelper.buildReceiveGrabbedHongBao(obtainOrBeObtained));
                                    break;
                                case 6:
                                    obtainOrBeObtained = JsonUtils.getBean(RedPacketObtainOrBeObtained.class, recorder.toString());
                                    // Long.parseLong needs the current uid to be a numeric string;
                                    // a NumberFormatException would not be caught by the
                                    // JSONException handler below.
                                    if (obtainOrBeObtained.guid != Long.parseLong(AccountInfoUtils.getCurrentUid())) {
                                        // guid 为当前用户的记录不加入
                                        records.add(ZhaiBarMessageBuildHelper.buildReceiveHongBaoGrabbed(obtainOrBeObtained));
                                    }
                                    break;

                                case 8:
                                    obtainOrBeObtained = JsonUtils.getBean(RedPacketObtainOrBeObtained.class, recorder.toString());
                                    records.add(ZhaiBarMessageBuildHelper.buildReceiveGrabbedNewerHongBao(obtainOrBeObtained));
                                    break;
                                case 9:
                                    obtainOrBeObtained = JsonUtils.getBean(RedPacketObtainOrBeObtained.class, recorder.toString());
                                    records.add(ZhaiBarMessageBuildHelper.buildReceiveNewerHongBaoGrabbed(obtainOrBeObtained));
                                    break;
                                case 10:
                                    CommandRedPacket commandRedPacket = JsonUtils.getBean(CommandRedPacket.class, recorder.toString());
                                    records.add(ZhaiBarMessageBuildHelper.buildReceiveCommandHongBao(commandRedPacket));
                                    break;
                                case 11:
                                    PicMessage picMessage = JsonUtils.getBean(PicMessage.class, recorder.toString());
                                    records.add(ZhaiBarMessageBuildHelper.buildReceivePicture(picMessage));
                                    break;
                                default:
                                    break;
                            }
                        }

                        // Reverses the server order in place: entries A, B, C in msglist are
                        // published as C, B, A.
                        Collections.reverse(records);
                        // Plain publish, so the action runs on whichever thread invokes this
                        // callback.
                        publish(KEY_GET_MESSAGE, records);
                    } else {
                        fail(code);
                    }

                } catch (JSONException e) {
                    // On a parse error nothing is published, and records keeps whatever entries
                    // were added before the failure.
                    e.printStackTrace();
                    LogUtils.debug(e.toString());
                }
            }

            @Override
            public void fail(int code) {

                // Only logged, so subscribers get no KEY_GET_MESSAGE event for a failed request.
                LogUtils.debug("getChattingRecorder fail");
            }
        });
    }

    public void addMessageRecord(ZhaiBarBaseMessage message) {
        LogUtils.debug("addMessageRecord...");
        // The cast in each case relies on msg_type matching the concrete class; types without a
        // case are ignored.
        switch (message.getMsg_type()) {
            case ZhaiBarBaseMessage.MSG_TYPE_TEXT:
                zhaiBarMessageSenderAdapter.sendTextMessage((ZhaiBarTextMessage) message);
                break;
            case ZhaiBarBaseMessage.MSG_TYPE_EXPRESSION:
                zhaiBarMessageSenderAdapter.sendExpressionMessage((ZhaiBarExpressionMessage) message);
                break;
            case ZhaiBarBaseMessage.MSG_TYPE_ACTION:
                zhaiBarMessageSenderAdapter.sendActionMessage((ZhaiBarActionMessage) message);
                break;
            case ZhaiBarBaseMessage.MSG_TYPE_SEND_HONG_BAO:
                // 发送红包
                zhaiBarMessageSenderAdapter.sendHongBaoMessage((ZhaiBarHongBaoMessage) message, givingHongBaoCallback);
                break;
            case ZhaiBarBaseMessage.MSG_TYPE_GRABBED_HONG_BAO:
                // 抢红包
                gettingHongBaoCallback = new GrabHongBaoCallback();
                // Set before the request is sent, so the callback already holds the id when the
                // response arrives.
                gettingHongBaoCallback.bId = ((ZhaiBarGrabbedHongBaoMessage) message).getbId();
                zhaiBarMessageSenderAdapter.sendGrabHongBaoMessage((ZhaiBarGrabbedHongBaoMessage) message, gettingHongBaoCallback);
                break;

            // Also reports through givingHongBaoCallback, under the same key as a normal red
            // packet.
            case ZhaiBarBaseMessage.MSG_TYPE_SEND_COMMAND_HONG_BAO:
                zhaiBarMessageSenderAdapter.sendCommandHongBaoMessage((ZhaiBarCommandHongBaoMessage) message, givingHongBaoCallback);
                break;
            case ZhaiBarBaseMessage.MSG_TYPE_PICTURE_MESSAGE:
                // Sent without a callback, so this model publishes no result for picture messages.
                zhaiBarMessageSenderAdapter.sendPictureMessage((ZhaiBarPictureMessage) message);
                break;

            default:
                break;
        }
    }

}
