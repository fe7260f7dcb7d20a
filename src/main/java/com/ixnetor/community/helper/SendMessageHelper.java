/*
 * Builds outgoing chat messages for one-to-one and group chats and hands them to the communication
 * process for delivery. Each send method fills a map of fields and wraps its JSON in a
 * YzChatMessage whose code depends on the chat type, then calls
 * ProcessCommunicationHelper.sendMessage. The animation and text sends first write a local record
 * through the single or group DAO helper and pass it to ImPushHelper, and the animation send also
 * posts a ChatEvent for the UI. A picture send uploads the image over HTTP first and builds its
 * message only inside the upload callback. The params classes, except PicMessageParams, are read
 * by the send methods, and all of them create their message id from the current account when
 * constructed.
 */
package com.ixnetor.community.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.aidl.YzChatMessage;
import com.ixnetor.community.db.MessageGroupDaoHelper;
import com.ixnetor.community.db.MessageSingleDaoHelper;
import com.ixnetor.community.entity.ChatEvent;
import com.ixnetor.community.entity.UpLoadMsgPicBean;
import com.ixnetor.community.entity.yzcontacts.BaseMessage;
import com.ixnetor.community.entity.yzcontacts.MessageRecordeGroup;
import com.ixnetor.community.entity.yzcontacts.MessageRecordeSingle;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.service.ProcessCommunicationHelper;
import com.ixnetor.community.ui.activity.ChatActivity;
import com.ixnetor.community.ui.view.SendPicImageView;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.MessageUtils;
import com.ixnetor.community.utils.SystemTool;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Description 发送消息的辅助类
 */

public class SendMessageHelper {

    // 0:未显示时间   1:显示时间 (距上一条消息超过一分钟时显示)

    public static int getTimeState(ChatType chatType, String mId) {
        // Finds the newest stored record for chat mId and compares its msg_time with the current
        // time in milliseconds; a gap over 60,000 ms gives 1. For example, a last message 90,000
        // ms ago gives 1 and one 30,000 ms ago gives 0. Exactly 60,000 ms gives 0 because the test
        // is strict. A chatType that matches neither branch, such as null, returns 0.
        int timeState = 0;
        long msgTime = 0;
        if (chatType == ChatType.GroupChat) {
            MessageRecordeGroup messageRecordeItem = MessageGroupDaoHelper.getInstances().queryTimeLatestMessageRecordeItem(mId);
            if (messageRecordeItem != null) {
                msgTime = messageRecordeItem.getMsg_time();
                timeState = (System.currentTimeMillis() - msgTime > 1000 * 60) ? 1 : 0;
            } else {
                // With no earlier message in this chat, the first message always gets 1 and so
                // shows its time.
                timeState = 1;
            }
        } else if (chatType == ChatType.SingleChat) {
            MessageRecordeSingle messageRecordeItem = MessageSingleDaoHelper.getInstances().queryTimeLatestMessageRecordeItem(mId);
            if (messageRecordeItem != null) {
                msgTime = messageRecordeItem.getMsg_time();
                timeState = (System.currentTimeMillis() - msgTime > 1000 * 60) ? 1 : 0;
            } else {
                timeState = 1;
            }
        }
        return timeState;
    }


    /**
     * Picks which DAO helper, message code and recipient JSON key each send method uses.
     */
    public enum ChatType {
        GroupChat, SingleChat
    }

    /**
     * Puts the shared fields in the map first, then each branch adds the recipient keys, picks the
     * code (2000 single, 2011 group), stores the record, posts it to the UI and local push. The
     * JSON is built and sent only after the branch. The action parameter is sent as the JSON
     * "content", while the stored record takes its content from animationMsgParams.getContent().
     */
    public static void sendAnimationMsg(ChatType msgType, Context context, int sessionId, AnimationMsgParams animationMsgParams, String action) {
        YzChatMessage yzChatMessage = null;
        Map<String, Object> map = new HashMap<>();
        map.put("rid", animationMsgParams.getRid());
        map.put("raid", animationMsgParams.getRaid());
        map.put("nature", animationMsgParams.getNature());
        map.put("ratid", animationMsgParams.getRatid());
        map.put("rapid", animationMsgParams.getRapid());
        map.put("msgid", animationMsgParams.getMsgid());
        map.put("content", action);

        if (msgType == ChatType.SingleChat) {//单聊发送

            // In a single chat touid is the other user's id, and the DAO insert also parses it
            // with Integer.valueOf, so it must be numeric.
            map.put("touid", animationMsgParams.getTouid());
            yzChatMessage = new YzChatMessage(2000, sessionId, SystemTool.getAppVersionCode(context));

            // The record parses rid, ratid and nature with Integer.valueOf, so a non-numeric or
            // null value throws before anything is stored or sent. animation_res must be non-null
            // because its action_res is read directly. The sender's image and plist come from the
            // static YzApplication.sRoleInfo.
            AnimationMsgParams.AnimationResurces animation_res = animationMsgParams.getAnimation_res();
            //封装好的数据
            MessageRecordeSingle messageRecordeSingle = new MessageRecordeSingle(animationMsgParams.getTouid(), AccountInfo.getInstance().getUid(), animationMsgParams.getTouid(), animationMsgParams
                    .getMsgid(), 0, 1, animationMsgParams.getContent(), 1, Integer.valueOf(animationMsgParams.getRid()), Integer.valueOf(animationMsgParams.getRatid()),
                    YzApplication.sRoleInfo.getResimg(), YzApplication.sRoleInfo.getResplist(), animation_res.action_res, Integer.valueOf(animationMsgParams.getNature())
                    , animationMsgParams.getTimestate());

            //写入数据库
            MessageSingleDaoHelper.getInstances().insertMessageItem(messageRecordeSingle, Integer.valueOf(animationMsgParams.getTouid()));
            //发送到Ui层显示
            EventBus.getDefault().post(new ChatEvent(ChatEvent.EVEN_SEND_MSG, messageRecordeSingle));
            //发送到本地push消息
            ImPushHelper.receiveSingleMessage(messageRecordeSingle);

        } else {//群聊发送
            // In a group, params.touid holds the group id and goes out as groupid, while the JSON
            // touid is the raillery_touid member. Only the twelve-argument constructor fills
            // raillery_touid, forseat and toseat.
            map.put("touid", animationMsgParams.getRaillery_touid());
            map.put("groupid", animationMsgParams.getTouid());
            map.put("forseat", animationMsgParams.getForseat());
            map.put("toseat", animationMsgParams.getToseat());
            yzChatMessage = new YzChatMessage(2011, sessionId, SystemTool.getAppVersionCode(context));

            // The group record takes its seat from the static ChatActivity.mForSeat, not from the
            // forseat in the params. It parses raid where the single record parses ratid, and
            // passes a fixed 1 in place of nature.
            AnimationMsgParams.AnimationResurces animation_res = animationMsgParams.getAnimation_res();
            //封装好的数据
            MessageRecordeGroup messageRecordeGroup = new MessageRecordeGroup(ChatActivity.mForSeat, animationMsgParams.getTouid(), AccountInfo.getInstance().getUid(), animationMsgParams
                    .getMsgid(), 0, 1, animationMsgParams.getContent(), 1, Integer.valueOf(animationMsgParams.getRid()), Integer.valueOf(animationMsgParams.getRaid()),
                    YzApplication.sRoleInfo.getResimg(), YzApplication.sRoleInfo.getResplist(), animation_res.action_res, 1, 0, 0, 0, animationMsgParams.getTimestate());

            //写入数据库
            MessageGroupDaoHelper.getInstances().insertMessageItem(messageRecordeGroup, animationMsgParams.getTouid());
            //发送到Ui层显示
            EventBus.getDefault().post(new ChatEvent(ChatEvent.EVEN_SEND_MSG, messageRecordeGroup));

            //发送到本地push消息
            ImPushHelper.receiverGroupMsg(messageRecordeGroup);
        }


        // This runs after the local insert, UI event and push, so the record is stored and shown
        // before the message is handed to the communication process.
        JSONObject json = new JSONObject(map);
        yzChatMessage.setJson(json.toString());

        //交给通信进程发送
        ProcessCommunicationHelper.sendMessage(context, yzChatMessage);
    }

    /**
     * Uploads the file at sendMsg.getRole_png() under sendMsg's own from_uid, and does everything
     * else in the callback. The from_uid parameter is used only as the session argument of the
     * YzChatMessage. For SingleChat, sendMsg must be a MessageRecordeSingle, and for GroupChat a
     * MessageRecordeGroup; otherwise the casts in onSuccess throw ClassCastException.
     */
    public static void sendPicMessage(ChatType msgType, final Context context, final int from_uid, final BaseMessage sendMsg, final SendPicImageView imageView) {
        //回调上传图片返回结果;
        YzRequestCallBack<UpLoadMsgPicBean> yzRequestCallBack = new YzRequestCallBack<UpLoadMsgPicBean>() {
            @Override
            //上传成功
            public void onSuccess(UpLoadMsgPicBean result) {
                LogUtils.debug("------图片上传成功!!!!-------");
                //上传成功,储存上传结果,(2025,2026)
                YzChatMessage yzChatMessage = null;
                Map<String, Object> map = new HashMap<>();

                imageView.stopProgress();
                //用本地图片刷新显示
                Bitmap bitmapImageView = BitmapFactory.decodeFile(sendMsg.getRole_plist());
                // The bubble is redrawn from the local file at getRole_plist(). decodeFile returns
                // null when that file is missing or cannot be decoded, and then a placeholder
                // drawable is shown instead.
                if (bitmapImageView != null) {
                    imageView.setImageViewBitmap(bitmapImageView);
                } else {
                    imageView.setDefualtBackGroundPic(R.drawable.pic_is_destory_right);
                }
                if (msgType == ChatType.SingleChat) {
                    final MessageRecordeSingle recordeSingle = (MessageRecordeSingle) sendMsg;

                    //将上传结果装配成要发送请求的消息格式,发出去
                    map.put("touid", recordeSingle.getTo_uid());
                    // imgkey comes from the upload result and is the only reference to the picture
                    // in the outgoing JSON; no image data is sent in this message.
                    map.put("imgkey", result.getImgkey());
                    map.put("msgid", recordeSingle.getMsgid());
                    // 2025 is the single-chat picture code and 2026 below is the group code.
                    yzChatMessage = new YzChatMessage(2025, from_uid, SystemTool.getAppVersionCode(context));

                    // Stores "up_load_suc" keyed by msgid and recipient uid; the in-memory sendMsg
                    // gets the same value further down.
                    MessageSingleDaoHelper.getInstances().updatePicUpAndDownLoadState(sendMsg.getMsgid(), "up_load_suc", sendMsg.getTo_uid());

                } else if (msgType == ChatType.GroupChat) {
                    MessageRecordeGroup recordeGroup = (MessageRecordeGroup) sendMsg;
                    map.put("groupid", recordeGroup.getGroupid());
                    map.put("imgkey", result.getImgkey());
                    map.put("msgid", recordeGroup.getMsgid());
                    // forseat is sent as a String, made by concatenating it with an empty string.
                    map.put("forseat", recordeGroup.getForseat() + "");
                    yzChatMessage = new YzChatMessage(2026, from_uid, SystemTool.getAppVersionCode(context));
                    MessageGroupDaoHelper.getInstances().updatePicUpAndDownLoadState(sendMsg.getMsgid(), "up_load_suc", ((MessageRecordeGroup) sendMsg).getGroupid());
                }
                // The image becomes clickable again only when the upload finishes, here on success
                // or in onFail.
                imageView.setImageViewClickable(true);
                sendMsg.setAction_res("up_load_suc");
                JSONObject json = new JSONObject(map);
                // yzChatMessage is assigned only in the SingleChat and GroupChat branches, so
                // msgType has to be one of the two.
                yzChatMessage.setJson(json.toString());
                ProcessCommunicationHelper.sendMessage(context, yzChatMessage);
            }

            @Override
            public void onFail(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFail(statusCode, headers, responseString, throwable);
                imageView.stopProgress();//停止转圈
                // onFail chooses the DAO by the runtime type of sendMsg, not by msgType. Both the
                // in-memory and the stored state become "up_loaded_fail", and the bubble switches
                // to the resend icon.
                sendMsg.setAction_res("up_loaded_fail");
                if (sendMsg instanceof MessageRecordeSingle) {
                    MessageSingleDaoHelper.getInstances().updatePicUpAndDownLoadState(sendMsg.getMsgid(), "up_loaded_fail", sendMsg.getTo_uid());
                } else if (sendMsg instanceof MessageRecordeGroup) {
                    MessageGroupDaoHelper.getInstances().updatePicUpAndDownLoadState(sendMsg.getMsgid(), "up_loaded_fail", ((MessageRecordeGroup) sendMsg).getGroupid());
                }
                //将上传失败的图片状态,刷成重发图标
                imageView.setImageViewBitmap(R.drawable.icon_resend_right);
                imageView.setImageViewClickable(true);
                LogUtils.debug("------图片上传失败!!!!-------");
            }
        };
        // The callback captures msgType, context, sendMsg and imageView and reads them whenever
        // the upload reports back, not while this method runs.
        HttpUtils.upLoadMsgImg(context, String.valueOf(sendMsg.getFrom_uid()), sendMsg.getRole_png(), yzRequestCallBack);
    }

    /**
     * Sends content under code 2029 with a newly made msgid. It uses the application-wide context
     * and the current uid as the session argument, and stores nothing locally. Any exception while
     * building or sending is caught and logged together with the content, not thrown.
     */
    public static void sendFeedback(String content) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", content);
            jsonObject.put("msgid", MessageUtils.getMessageID(AccountInfo.getInstance().getUid() + "", AccountInfo.getInstance().getToken()));

            YzChatMessage yzChatMessage = new YzChatMessage(2029, Integer.valueOf(AccountInfo.getInstance().getUid()), SystemTool.getAppVersionCode(YzApplication
                    .context));
            yzChatMessage.setJson(jsonObject.toString());
            ProcessCommunicationHelper.sendMessage(YzApplication.context, yzChatMessage);
            LogUtils.i(yzChatMessage.toString());
        } catch (Exception e) {
            LogUtils.e("json组包异常：e:==>" + e.toString() + "\n:===>" + content);
        }
    }

    /**
     * Works like the animation send but uses codes 2008 for single and 2012 for group chats. It
     * posts no ChatEvent here. The record still goes to the DAO and to local push before the JSON
     * is serialised and sent.
     */
    public static void sendTextMsg(ChatType msgType, Context context, int sessionId, TextMsgParams textMsgParams) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", textMsgParams.getContent());
        map.put("msgid", textMsgParams.getMsgid());
        YzChatMessage yzChatMessage = null;
        if (msgType == ChatType.SingleChat) {
            map.put("touid", textMsgParams.getTouid());
            yzChatMessage = new YzChatMessage(2008, sessionId, SystemTool.getAppVersionCode(context));

            // The DAO insert below parses touid with Integer.valueOf, so it must be numeric.
            MessageRecordeSingle messageRecordeSingle = new MessageRecordeSingle(textMsgParams.getTouid(), AccountInfo.getInstance().getUid(), textMsgParams.getTouid(), textMsgParams
                    .getMsgid(), 0, 1, textMsgParams.getContent(), 0, textMsgParams.getTimestate());
            //写入数据库
            MessageSingleDaoHelper.getInstances().insertMessageItem(messageRecordeSingle, Integer.valueOf(textMsgParams.touid));

            ImPushHelper.receiveSingleMessage(messageRecordeSingle);
        } else {
            // For group params touid holds the group id, which goes out as groupid. The record
            // parses forseat with Integer.valueOf, so it must be numeric here.
            map.put("groupid", textMsgParams.getTouid());
            map.put("forseat", textMsgParams.getForseat());
            yzChatMessage = new YzChatMessage(2012, sessionId, SystemTool.getAppVersionCode(context));
            MessageRecordeGroup messageRecordeGroup = new MessageRecordeGroup(Integer.valueOf(textMsgParams.getForseat()), textMsgParams.getTouid(), AccountInfo.getInstance().getUid(),
                    textMsgParams.getMsgid(), 0, 0, textMsgParams.getContent(), 0, textMsgParams.getTimestate());

            //写入数据库
            MessageGroupDaoHelper.getInstances().insertMessageItem(messageRecordeGroup, textMsgParams.touid);
            ImPushHelper.receiverGroupMsg(messageRecordeGroup);
        }
        JSONObject json = new JSONObject(map);
        yzChatMessage.setJson(json.toString());
        //交给通信进程发送
        ProcessCommunicationHelper.sendMessage(context, yzChatMessage);

    }

    /**
     * 发送场景聊天消息
     */
    public static void sendSceneSceneryMsg(ChatType chatType, Context context, int sessionId, SceneSceneryParams sceneSceneryParams) {
        // Only hands the message to the communication process: unlike the text and animation sends
        // it stores no record, posts no event and triggers no local push. The recipient goes under
        // touid with code 2032 for single chats and under groupid with code 2033 otherwise.
        LogUtils.debug("sendSceneSceneryMsg");
        Map<String, Object> map = new HashMap<String, Object>();
        //id
        map.put("id", sceneSceneryParams.getId());
        map.put("msgid", sceneSceneryParams.getMsgid());
        //to
        YzChatMessage yzChatMessage = null;
        if (chatType == ChatType.SingleChat) {
            map.put("touid", sceneSceneryParams.getTo());
            yzChatMessage = new YzChatMessage(2032, sessionId, SystemTool.getAppVersionCode(context));
        } else {
            map.put("groupid", sceneSceneryParams.getTo());
            yzChatMessage = new YzChatMessage(2033, sessionId, SystemTool.getAppVersionCode(context));
        }
        JSONObject json = new JSONObject(map);
        yzChatMessage.setJson(json.toString());
        //交给通信进程发送
        ProcessCommunicationHelper.sendMessage(context, yzChatMessage);
    }

    /**
     * Holds the time-display flag that each params object carries; the send methods pass it as the
     * last constructor argument of the stored record.
     */
    public static class BaseParams {
        protected int timestate;

        public BaseParams() {
        }

        public BaseParams(int timestate) {
            this.timestate = timestate;
        }

        public int getTimestate() {
            return timestate;
        }

        public void setTimestate(int timestate) {
            this.timestate = timestate;
        }
    }

    /**
     * 发送动画消息数据组
     */
    public static class AnimationMsgParams extends BaseParams {
        //动画id
        private String rid;
        //消息id
        private String msgid;
        /**
         * nature, raid, ratid and rapid go into the JSON as they are. nature and ratid for single
         * chats, or raid for groups, are also parsed as integers for the stored record, so they
         * must contain digits only.
         */
        private String nature;
        private String raid;
        private String ratid;
        private String rapid;
        //接收者id
        private String touid;

        /**
         * Member targeted by a group animation; sent as the JSON touid, while touid itself holds
         * the group id.
         */
        private String raillery_touid;

        /**
         * Seat values that only group animations send.
         */
        private String forseat;
        private String toseat;

        /**
         * sendAnimationMsg reads only action_res from this, for the stored record.
         */
        private AnimationResurces animation_res;
        //动画prompt
        private String content;

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getRaid() {
            return raid;
        }

        public void setRaid(String raid) {
            this.raid = raid;
        }

        public String getNature() {
            return nature;
        }

        public void setNature(String nature) {
            this.nature = nature;
        }

        public String getRatid() {
            return ratid;
        }

        public void setRatid(String ratid) {
            this.ratid = ratid;
        }

        public String getRapid() {
            return rapid;
        }

        public void setRapid(String rapid) {
            this.rapid = rapid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTouid() {
            return touid;
        }

        public void setTouid(String touid) {
            this.touid = touid;
        }

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public AnimationResurces getAnimation_res() {
            return animation_res;
        }

        public void setAnimation_res(AnimationResurces animation_res) {
            this.animation_res = animation_res;
        }

        public String getRaillery_touid() {
            return raillery_touid;
        }

        public void setRaillery_touid(String raillery_touid) {
            this.raillery_touid = raillery_touid;
        }

        public String getForseat() {
            return forseat;
        }

        public void setForseat(String forseat) {
            this.forseat = forseat;
        }

        public String getToseat() {
            return toseat;
        }

        public void setToseat(String toseat) {
            this.toseat = toseat;
        }

        /**
         * Group constructor: it delegates to the nine-argument constructor, which stores groupid
         * in touid and creates msgid, then sets the group-only fields.
         */
        public AnimationMsgParams(AnimationResurces animation_res, String rid, String raid, String nature, String ratid, String rapid, String groupid, String raillery_touid, String forseat,
                                  String toseat, String content, int timestate) {
            this(animation_res, rid, raid, nature, ratid, rapid, groupid, content, timestate);
            this.raillery_touid = raillery_touid;
            this.forseat = forseat;
            this.toseat = toseat;
        }

        public AnimationMsgParams(AnimationResurces animation_res, String rid, String raid, String nature, String ratid, String rapid, String touid, String content, int timestate) {
            super(timestate);
            this.rid = rid;
            this.raid = raid;
            this.nature = nature;
            this.ratid = ratid;
            this.rapid = rapid;
            this.touid = touid;
            this.animation_res = animation_res;
            this.content = content;

            // Created once per params object from the current account's uid and token; the same id
            // is used for the stored record and the JSON msgid.
            msgid = MessageUtils.getMessageID(AccountInfo.getInstance().getUid() + "", AccountInfo.getInstance().getToken());
        }

        public static class AnimationResurces {
            private String role_png;
            private String role_plist;
            private String action_res;

            public String getRole_png() {
                return role_png;
            }

            public void setRole_png(String role_png) {
                this.role_png = role_png;
            }

            public String getRole_plist() {
                return role_plist;
            }

            public void setRole_plist(String role_plist) {
                this.role_plist = role_plist;
            }

            public String getAction_res() {
                return action_res;
            }

            public void setAction_res(String action_res) {
                this.action_res = action_res;
            }

            public AnimationResurces(String role_png, String role_plist, String action_res) {
                this.role_png = role_png;
                this.role_plist = role_plist;
                this.action_res = action_res;
            }
        }
    }

    /**
     * 发送图片消息数据组
     */
    public static class PicMessageParams extends BaseParams {
        private String big_pic_path;
        private String small_pic_path;
        private String msgid;
        private String touid;

        private String groupid;
        private String forSeat;

        public String getForSeat() {
            return forSeat;
        }

        public void setForSeat(String forSeat) {
            this.forSeat = forSeat;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getBig_pic_path() {
            return big_pic_path;
        }

        public void setBig_pic_path(String big_pic_path) {
            this.big_pic_path = big_pic_path;
        }

        public String getSmall_pic_path() {
            return small_pic_path;
        }

        public void setSmall_pic_path(String small_pic_path) {
            this.small_pic_path = small_pic_path;
        }

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public String getTouid() {
            return touid;
        }

        public void setTouid(String touid) {
            this.touid = touid;
        }

        /**
         * The group constructor fills groupid and forSeat and leaves touid null; the single-chat
         * constructor fills touid and leaves the group fields null.
         */
        public PicMessageParams(String big_pic_path, String small_pic_path, String groupid, String forSeat, int timestate) {
            super(timestate);
            this.big_pic_path = big_pic_path;
            this.small_pic_path = small_pic_path;
            this.msgid = MessageUtils.getMessageID(AccountInfo.getInstance().getUid() + "", AccountInfo.getInstance().getToken());
            this.groupid = groupid;
            this.forSeat = forSeat;
        }

        public PicMessageParams(String big_pic_path, String small_pic_path, String touid, int timestate) {
            super(timestate);
            this.big_pic_path = big_pic_path;
            this.small_pic_path = small_pic_path;
            this.msgid = MessageUtils.getMessageID(AccountInfo.getInstance().getUid() + "", AccountInfo.getInstance().getToken());
            this.touid = touid;
        }
    }

    public static class TextMsgParams extends BaseParams {
        private String content;
        private String touid;
        private String msgid;
        private String forseat;

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTouid() {
            return touid;
        }

        public void setTouid(String touid) {
            this.touid = touid;
        }

        public String getForseat() {
            return forseat;
        }

        public void setForseat(String forseat) {
            this.forseat = forseat;
        }


        /**
         * Group constructor: the group id is stored in touid, which sendTextMsg sends as groupid.
         * forseat is set only here and stays null for single-chat params.
         */
        public TextMsgParams(String content, String groupid, String forseat, int timestate) {
            super(timestate);
            this.content = content;
            this.touid = groupid;
            this.forseat = forseat;
            msgid = MessageUtils.getMessageID(AccountInfo.getInstance().getUid() + "", AccountInfo.getInstance().getToken());

        }

        public TextMsgParams(String content, String touid, int timestate) {
            super(timestate);
            this.content = content;
            this.touid = touid;
            // The id is made per construction, so reusing one params object for two sends repeats
            // the same msgid.
            msgid = MessageUtils.getMessageID(AccountInfo.getInstance().getUid() + "", AccountInfo.getInstance().getToken());

        }
    }

    /**
     * to holds a user id or a group id, depending on the ChatType later passed to
     * sendSceneSceneryMsg. Unlike the other params it carries no time flag.
     */
    public static class SceneSceneryParams {
        private String id;
        //接收者id
        private String to;
        //消息id
        private String msgid;

        public SceneSceneryParams(String id, String to) {
            super();
            this.id = id;
            this.to = to;
            this.msgid = MessageUtils.getMessageID(AccountInfo.getInstance().getUid(), AccountInfo.getInstance().getToken());
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

    }


}
