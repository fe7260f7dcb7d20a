/*
 * Handles the events that ZhaiBarLogicSender pushes for a chat room and sends each one to where it
 * belongs. Chat content such as text, pictures, emoji, red packets and ban notices becomes a
 * message object through ZhaiBarMessageBuildHelper and goes to the shared presenter's
 * addMessageToAdapter. Room state such as topic changes, arrivals, exits and newcomer packet
 * updates is posted again on the default EventBus for other subscribers. Send responses and errors
 * become toasts, while kick-outs, disbanding and a grabbed command packet open dialogs or a new
 * activity through the presenter. The only state shared across callbacks is the presenter from the
 * constructor and the disband dialog field.
 */
package com.ixnetor.community.mvp.presenter.zhaibar.impl;

import android.text.TextUtils;
import android.view.View;

import com.ixnetor.community.entity.eventbus.ZhaibarEvent;
import com.ixnetor.community.entity.eventbus.ZhaibarMicEvent;
import com.ixnetor.community.entity.im.chat.ZhaiBarMessageBuildHelper;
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
import com.ixnetor.community.entity.im.zhaibarrsp.GetMicOrThrowMic;
import com.ixnetor.community.entity.im.zhaibarrsp.GettingRedPackets;
import com.ixnetor.community.helper.ZhaiBarLogicSender;
import com.ixnetor.community.helper.ZhaibarMicLogic;
import com.ixnetor.community.helper.picture.PictureKeySetUtils;
import com.ixnetor.community.ui.activity.GettingRedPacketsResultActivity_;
import com.ixnetor.community.ui.view.CustomDialog;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.YzToastUtils;

import de.greenrobot.event.EventBus;

public class ZhaiBarZhaiBarPushCallback implements ZhaiBarLogicSender.ZhaiBarPushCallback {

    /**
     * This is the only link to the UI: every callback that changes the message list, shows a
     * dialog or starts an activity goes through this presenter.
     */
    private ZhaiBarMessageRecordPresenter zhaiBarMessageRecordPresenter;
    public ZhaiBarZhaiBarPushCallback(ZhaiBarMessageRecordPresenter zhaiBarMessageRecordPresenter) {
        this.zhaiBarMessageRecordPresenter = zhaiBarMessageRecordPresenter;
    }

    @Override
    public void receiveActionMsg(ActionMessage actionMessage) {
        LogUtils.debug("receiveActionMsg");

    }

    @Override
    public void receiveCommandRedPacket(CommandRedPacket commandRedPacket) {
        LogUtils.debug("receiveCommandRedPacket");
        // Each receive method like this one builds a message with the matching
        // ZhaiBarMessageBuildHelper method and appends it through the presenter.
        zhaiBarMessageRecordPresenter.addMessageToAdapter(ZhaiBarMessageBuildHelper.buildReceiveCommandHongBao(commandRedPacket));
    }

    @Override
    public void receiveEmojiMessage(EmojiMessage emojiMessage) {
        LogUtils.debug("receiveEmojiMessage");
        zhaiBarMessageRecordPresenter.addMessageToAdapter(ZhaiBarMessageBuildHelper.buildReceiveExpression(emojiMessage));

    }

    @Override
    public void someoneBeGag(SomeoneBeGap someoneBeGap) {
        // The gagged uid becomes a string by concatenation so it can be compared with the current
        // uid string. For example, gaguid 42 becomes "42". A ban on any other user gives no toast
        // and no chat entry.
        if (AccountInfoUtils.getCurrentUid().equals("" + someoneBeGap.gaguid)) {
            LogUtils.i("你已经被禁言。");
            YzToastUtils.show("你已经被" +  someoneBeGap.nickname + "禁言" + someoneBeGap.time + "分钟");
            zhaiBarMessageRecordPresenter.addMessageToAdapter(ZhaiBarMessageBuildHelper.buildReceiveBeBan(someoneBeGap));
        }

    }

    @Override
    public void topicChange(TopicChange topicChange) {
        LogUtils.i("话题修改为" + topicChange.topic);
        // An empty or null topic adds no chat line, but the event is still posted below, so
        // subscribers see every change.
        if (!TextUtils.isEmpty(topicChange.topic)) {
            zhaiBarMessageRecordPresenter.addMessageToAdapter(ZhaiBarMessageBuildHelper.buildReceiveTopicChaned(topicChange));
        }
        EventBus.getDefault().post(topicChange);
    }

    @Override
    public void receiveNormalRedPacket(NormalRedPacket normalRedPacket) {
        LogUtils.debug("receiveNormalRedPacket");
        zhaiBarMessageRecordPresenter.addMessageToAdapter(ZhaiBarMessageBuildHelper.buildReceiveHongBao(normalRedPacket));
    }

    @Override
    public void receivePicMessage(PicMessage picMessage) {
        LogUtils.debug("receivePicMessage");
        // The picture is added only when remove returns false. When it returns true, the key is
        // taken out of the shared set and this push adds nothing.
        if (!PictureKeySetUtils.getInstance().remove(picMessage.key)) {
            LogUtils.debug("!PictureKeySetUtils.getInstance().remove(message.key)");
            zhaiBarMessageRecordPresenter.addMessageToAdapter(ZhaiBarMessageBuildHelper.buildReceivePicture(picMessage));
        }

    }

    @Override
    public void receiveRedPacketObtainOrObtained(RedPacketObtainOrBeObtained redPacketObtainOrObtained) {
        LogUtils.debug("receiveRedPacketObtainOrObtained");
        // Only types 5, 6, 8 and 9 add a message. Any other type is logged and then ignored.
        switch (redPacketObtainOrObtained.type) {
            case 5:
                //自己抢到的红包
                zhaiBarMessageRecordPresenter.addMessageToAdapter(ZhaiBarMessageBuildHelper.buildReceiveGrabbedHongBao(redPacketObtainOrObtained));
                break;
            case 6:
                // The current uid is parsed to a long and compared with guid. When they match, for
                // example both 1001, nothing is added, so this case shows only grabs by other
                // users.
                if (redPacketObtainOrObtained.guid != Long.parseLong(AccountInfoUtils.getCurrentUid()))
                    //别人抢了红包
                    zhaiBarMessageRecordPresenter.addMessageToAdapter(ZhaiBarMessageBuildHelper.buildReceiveHongBaoGrabbed(redPacketObtainOrObtained));
                break;
            case 8:
                //自己抢到的新人红包
                zhaiBarMessageRecordPresenter.addMessageToAdapter(ZhaiBarMessageBuildHelper.buildReceiveGrabbedNewerHongBao(redPacketObtainOrObtained));
                break;
            case 9:
                //别人抢了新人红包
                zhaiBarMessageRecordPresenter.addMessageToAdapter(ZhaiBarMessageBuildHelper.buildReceiveNewerHongBaoGrabbed(redPacketObtainOrObtained));
                break;
        }
    }

    @Override
    public void receiveTextMessage(TextMessage textMessage) {
        LogUtils.debug("receiveTextMessage");
        if (textMessage != null) {
            zhaiBarMessageRecordPresenter.addMessageToAdapter(ZhaiBarMessageBuildHelper.buildReceiveText(textMessage));
        }

    }

    @Override
    public void receiveNewerRedPacketsUpdate(NewerRedPacketsUpdate newerRedPacketsUpdate) {
        LogUtils.debug("receiveNewerRedPacketsUpdate");
        EventBus.getDefault().post(newerRedPacketsUpdate);
    }

    /**
     * Kept as a field so the click listener created in barDisband can dismiss its own dialog. It
     * stays null until a disband push arrives.
     */
    CustomDialog dialog;
    @Override
    public void receiveGettingCommandRedPacket(GettingRedPackets redPacket) {
        LogUtils.debug("receiveGettingCommandRedPacket");
        // The steps run in this order: append the grabbed-packet message, mark the packet with
        // this bonusId as state 1, then open the result screen with type 2 and the sender's face,
        // nickname, sex and diamond count.
        zhaiBarMessageRecordPresenter.addMessageToAdapter(ZhaiBarMessageBuildHelper.buildReceiveGrabbedHongBao(redPacket));
        LogUtils.debug("抢到红包");
        zhaiBarMessageRecordPresenter.updateHongBaoMessageState(redPacket.bonusId, 1);
        GettingRedPacketsResultActivity_.intent(zhaiBarMessageRecordPresenter.getActivity())
                .bId(redPacket.bonusId)
                .face(redPacket.face)
                .nickName(redPacket.nickname)
                .msg(redPacket.msg)
                .chengzuanCount(redPacket.diamond)
                .sex(redPacket.sex)
                .type(2)
                .start();
    }

    @Override
    public void someoneEnterBar(SomeOneEnterBar someOneEnterBar) {
        LogUtils.debug("someoneEnterBar");
        EventBus.getDefault().post(someOneEnterBar);
    }

    @Override
    public void managerDesignateMeGetMicOrThrowMic(boolean isGetMic, GetMicOrThrowMic getMicOrThrowMicResponse) {
        LogUtils.debug("managerDesignateMeGetMicOrThrowMic");
        // Nothing happens unless isInvalid() returns true. Inside that branch, only code 1 updates
        // the mic logic, but a ZhaibarMicEvent is posted for every code, so subscribers hear of
        // the other codes as well.
        if(ZhaibarMicLogic.getInstance().isInvalid()){
            if(getMicOrThrowMicResponse.code == 1){
                ZhaibarMicLogic.getInstance().managerDesignateMeGetMicOrThrowMic(isGetMic,getMicOrThrowMicResponse);

            }
            EventBus.getDefault().post(new ZhaibarMicEvent(isGetMic, getMicOrThrowMicResponse));
        }



    }

    @Override
    public void zhaibarTextMsgResponse(ZhaibarSendMsgResponse bean) {
        // Any code other than 1 shows the server's msg as a toast, and code 1 shows nothing. The
        // picture and emoji responses below follow the same rule.
        if (bean.code != 1) {
            YzToastUtils.show(bean.msg);
        }
    }

    @Override
    public void zhaibarPicMsgResponse(ZhaibarSendMsgResponse bean) {
        if (bean.code != 1) {
            YzToastUtils.show(bean.msg);

        }

    }

    @Override
    public void zhaibarEmojiMsgResponse(ZhaibarSendMsgResponse bean) {
        if (bean.code != 1) {
            YzToastUtils.show(bean.msg);

        }

    }

    @Override
    public void someoneBeKickout(SomeoneBeKickout someoneBeKickout) {
        // Only code 1 shows the kick-out dialog, using the nickname from the push. Any other code
        // is ignored.
        if (someoneBeKickout.code == 1) {
            zhaiBarMessageRecordPresenter.showKickoutDialog(someoneBeKickout.nickname);
        }
    }

    @Override
    public void barDisband() {
        // The button's listener dismisses the dialog through the field and then finishes the
        // presenter's activity.
        dialog = CustomDialogUtils.showTextSingleButtonDialog(zhaiBarMessageRecordPresenter.getActivity(), null, "寨吧已被解散", "确定", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                zhaiBarMessageRecordPresenter.getActivity().finish();
            }
        });

    }

    @Override
    public void someoneExit(long uid) {
        LogUtils.debug("someoneExit...");
        // The uid that left is wrapped in a ZhaibarEvent of the exit type, so subscribers can tell
        // it apart from other ZhaibarEvent kinds.
        EventBus.getDefault().post(new ZhaibarEvent(ZhaibarEvent.EVENT_TYPE_SOME_ONE_EXIT_ZHAIBAR, uid));
    }

    @Override
    public void getRedPacketError(String msg) {
        // The error text is shown as given, and no chat entry is added.
        YzToastUtils.show(msg);
    }
}
