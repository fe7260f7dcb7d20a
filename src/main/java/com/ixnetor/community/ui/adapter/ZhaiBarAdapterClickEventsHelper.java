/*
 * Supplies the click listeners for rows of the chat-room message adapter. Each listener reads the
 * row's list position from the clicked view's tag and takes the message at that index from the
 * adapter. Red-packet rows either send a grab request or open a result screen or RxBus event.
 * Picture rows open a viewer, retry an upload or start a download. Head clicks open a user-info
 * dialog whose OnZhaiBarUserInfoListener drives the manager menu for mic, gag and kick actions,
 * and nickname clicks insert an @-mention. The helper keeps the activity and adapter given to
 * newInstance for its whole life.
 */
package com.ixnetor.community.ui.adapter;

import android.app.Dialog;
import android.view.View;

import com.ixnetor.community.base.BaseEntity.BaseZhaiBarImResponse;
import com.ixnetor.community.entity.eventbus.ZhaiBarUserInfo;
import com.ixnetor.community.entity.im.chat.ZhaiBarMessageBuildHelper;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarCommandHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarContentBaseMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarPictureMessage;
import com.ixnetor.community.entity.im.zhaibarrsp.EnterZhaibar;
import com.ixnetor.community.entity.zhaibar.ZhaiBarAtBean;
import com.ixnetor.community.helper.ZhaiBarLogicSender;
import com.ixnetor.community.helper.ZhaibarMicLogic;
import com.ixnetor.community.helper.picture.PictureMessageReceiver;
import com.ixnetor.community.helper.picture.PictureMessageSender;
import com.ixnetor.community.helper.picture.ZhaiBarPictureDownloadCallback;
import com.ixnetor.community.helper.picture.ZhaiBarPictureUploadCallback;
import com.ixnetor.community.mvp.rxbus.RxBus;
import com.ixnetor.community.net.YzImRequestCallBack;
import com.ixnetor.community.ui.activity.GettingRedPacketsResultActivity_;
import com.ixnetor.community.ui.activity.PhotoViewUI_;
import com.ixnetor.community.ui.activity.SingleChatActivity_;
import com.ixnetor.community.ui.activity.ZhaiBarActivity;
import com.ixnetor.community.ui.dialog.GagTimeSelectorDialog;
import com.ixnetor.community.ui.dialog.MicIdChooserDialog;
import com.ixnetor.community.ui.dialog.UserManagerMenuDialog;
import com.ixnetor.community.ui.dialog.ZhaiBarUserInfoDialog;
import com.ixnetor.community.ui.view.ZhaiBarPictureImageView;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.YzBusinessUtils;
import com.ixnetor.community.utils.YzToastUtils;

public class ZhaiBarAdapterClickEventsHelper {


    /**
     * Serves as the context for every intent and dialog, and as the target of sendMessage,
     * addAtText and the other room actions.
     */
    private ZhaiBarActivity activity;

    private ZhaiBarMessageRecordAdapter adapter;

    /**
     * Private, so instances come only from newInstance.
     */
    private ZhaiBarAdapterClickEventsHelper(ZhaiBarActivity activity, ZhaiBarMessageRecordAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public static ZhaiBarAdapterClickEventsHelper newInstance(ZhaiBarActivity activity, ZhaiBarMessageRecordAdapter adapter) {
        return new ZhaiBarAdapterClickEventsHelper(activity, adapter);
    }


    /**
     * Each getter calls checkAdapter first, so a helper built with a null adapter fails when a
     * listener is requested rather than on the first click.
     */
    public View.OnClickListener getHongBaoClickListener() {
        checkAdapter();
        return onHongBaoClickListener;
    }


    public View.OnClickListener getCommandHongBaoClickListener() {
        checkAdapter();
        return onCommandHongBaoClickListener;
    }


    public View.OnClickListener getOnPictureClickListener() {
        checkAdapter();
        return onPictureClickListener;
    }


    public View.OnClickListener getOnHeadClickListener() {
        checkAdapter();
        return onHeadViewClickListener;
    }


    public View.OnClickListener getOnNicknameClickListener() {
        checkAdapter();
        return onNicknameClickListener;
    }


    /**
     * The listener fields are created during construction whatever the adapter is, so this check
     * is the only guard against a null adapter.
     */
    private void checkAdapter() {
        if (adapter == null) {
            throw new IllegalArgumentException("adapter can't be null!");
        }
    }


    /**
     * Like every listener here, this expects the view tag to hold an Integer position. A null or
     * non-Integer tag fails on the unboxing cast, and an item of another message type fails on the
     * class cast.
     */
    private View.OnClickListener onHongBaoClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();

            ZhaiBarHongBaoMessage hongBaoMessage = (ZhaiBarHongBaoMessage) adapter.getItem(position);
            //发送抢红包的请求
            activity.sendMessage(ZhaiBarMessageBuildHelper.buildSendGrabHongBao(hongBaoMessage.getbId()));
        }
    };


    /**
     * In state 1 this opens the red-packet result screen with the sender's details and type 2. Any
     * other state posts the message object itself on the default RxBus for its subscribers to
     * handle.
     */
    private View.OnClickListener onCommandHongBaoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            ZhaiBarCommandHongBaoMessage message = (ZhaiBarCommandHongBaoMessage) adapter.getItem(position);
            if (message.getState() == 1) {
                GettingRedPacketsResultActivity_.intent(activity)
                        .bId(message.getbId())
                        .face(message.getFace())
                        .nickName(message.getNickname())
                        .msg(message.getMsg())
                        .chengzuanCount(message.getDiamond())
                        .sex(message.getSex())
                        .type(2)
                        .start();
            } else {
                RxBus.getDefault().post(message);
            }
        }
    };


    private View.OnClickListener onPictureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            ZhaiBarPictureMessage pictureMessage = (ZhaiBarPictureMessage) adapter.getItem(position);

            // For these two states, send_receive_state is 1 for a picture this user sent and 0 for
            // one received. Both paths start the viewer for result with request code 3.
            if (pictureMessage.getState() == 4/*原图下载成功*/ || pictureMessage.getState() == 1024/*大图发送成功*/) {	//已经下载原图成功，显示原图
                PhotoViewUI_.IntentBuilder_ intentBuilder = PhotoViewUI_.intent(activity)
                        .imgKey(pictureMessage.getKey())
                        .bigimgPath(pictureMessage.getBigPicPath())
                        .smallimgPath(pictureMessage.getSmallPicPath())
                        .rotation(pictureMessage.getRotation());

                if (pictureMessage.isSentPicture()) {
                    intentBuilder.send_receive_state(1)
                            .startForResult(3);
                } else {
                    intentBuilder.send_receive_state(0)
                            .startForResult(3);
                }
            }

            // This chain is separate from the viewer check above, but a message has only one
            // state, so states 4 and 1024 never reach it. State 8 re-sends the upload from the
            // message's object state, with a callback that updates the adapter.
            if (pictureMessage.getState() == 8) {//大图上传失败
                PictureMessageSender.getInstance().sendPicture(pictureMessage.getObjectState(), new ZhaiBarPictureUploadCallback(pictureMessage, adapter));
            } else if (pictureMessage.getState() == 2048) {//小图下载成功
                // The download callback casts the clicked view to ZhaiBarPictureImageView, so this
                // listener must only be attached to that view type.
                PictureMessageReceiver.getInstance().receivePicture(pictureMessage.getObjectState(), new ZhaiBarPictureDownloadCallback(pictureMessage.getKey(), (ZhaiBarPictureImageView) v));
            }
        }
    };


    private View.OnClickListener onHeadViewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();

            ZhaiBarContentBaseMessage message = (ZhaiBarContentBaseMessage) adapter.getItem(position);
            EnterZhaibar enterZhaibar = activity.getEnterZhaibar();

            // The on-mic flag is true when the room has a mic entry for the sender's uid. from_uid
            // is parsed as a long, so a non-numeric uid throws NumberFormatException.
            ZhaiBarUserInfo userInfo = new ZhaiBarUserInfo(message.getFrom_uid(), message.getNickname(), message.getPost(), enterZhaibar.getMicByUid(Long.parseLong(message.getFrom_uid())) != null, false);

            // The dialog gets the current user's post from the room data and the target's info.
            // Its listener is bound to the same userInfo object.
            ZhaiBarUserInfoDialog dialog = new ZhaiBarUserInfoDialog(activity, enterZhaibar.post, userInfo);
            dialog.show(new OnZhaiBarUserInfoListener(userInfo));

        }
    };


    /**
     * Handles the actions of one user-info dialog for the target captured at click time. Most
     * actions reject the current user as target with a toast and leave the dialog open; otherwise
     * they act and dismiss it.
     */
    private class OnZhaiBarUserInfoListener implements ZhaiBarUserInfoDialog.UserInfoListener {

        private ZhaiBarUserInfo userInfo;


        public OnZhaiBarUserInfoListener(ZhaiBarUserInfo userInfo) {

            this.userInfo = userInfo;
        }

        @Override
        public void onUserManagerClick(Dialog dialog, View v) {


            // The manager menu works on its own. The info dialog is dismissed right after the menu
            // is shown, at the end of this method.
            final UserManagerMenuDialog managerMenuDialog = new UserManagerMenuDialog(activity, userInfo);
            managerMenuDialog.show(new UserManagerMenuDialog.UserManagerListener() {
                //上下麦
                @Override
                public void onClickGetOrThrowMic(boolean onMic) {

                    // A user with post 2 or 3 acting on themselves is allowed outright. Anyone
                    // else needs hasPermissionToManager to approve the viewer's post against the
                    // target's post. For example, a user with post 1 acting on themselves goes
                    // through that check.
                    boolean hasPermission = false;

                    if (AccountInfoUtils.isMe(userInfo.uid) && (userInfo.post == 2 || userInfo.post == 3)) {//如果是房主对自己操作

                        hasPermission = true;
                    } else {
                        //有权限操作
                        if (YzBusinessUtils.hasPermissionToManager(activity.getEnterZhaibar().post, userInfo.post, true)) {
                            hasPermission = true;
                        }
                    }

                    if (hasPermission) {
                        // onMic reports whether the target is on a mic now. False means pick a
                        // seat for them; true means take them off.
                        if (!onMic) {//上麦
                            new MicIdChooserDialog(activity).show(new MicIdChooserDialog.MicSelectorCallback() {

                                @Override
                                public void chooseMic(int idx) {
                                    // The designation request is sent only when isInvalid returns
                                    // true. Otherwise the chooser's selection does nothing.
                                    if (ZhaibarMicLogic.getInstance().isInvalid()) {
                                        ZhaibarMicLogic.getInstance().managerDesignateGetMic(Long.valueOf(userInfo.uid), idx);
                                    }
                                }
                            });
                        } else {//下麦
                            ZhaibarMicLogic.getInstance().throwMic(Long.valueOf(userInfo.uid));
                        }
                    }
                    // The menu closes whether or not permission was granted, and a refused request
                    // shows no message.
                    managerMenuDialog.dismiss();
                }

                //禁言
                @Override
                public void onClickGag(boolean isGag) {
                    //不是自己
                    if (!AccountInfoUtils.isMe(userInfo.uid)) {

                        //有权限操作
                        if (YzBusinessUtils.hasPermissionToManager(activity.getEnterZhaibar().post, userInfo.post, true)) {
                            managerMenuDialog.dismiss();
                            // The number of minutes picked is sent with the target uid in the gag
                            // request.
                            final GagTimeSelectorDialog timeSelectorDialog = new GagTimeSelectorDialog(activity);
                            timeSelectorDialog.show(new GagTimeSelectorDialog.TimeChoose() {
                                @Override
                                public void onTimeSelected(int mins) {
                                    ZhaiBarLogicSender.gag(userInfo.uid, mins, new YzImRequestCallBack<BaseZhaiBarImResponse>() {

                                        @Override
                                        public void onSuccess(BaseZhaiBarImResponse result) {
                                            // Only response code 1 counts as success. Any other
                                            // code, or a transport failure through fail, shows the
                                            // failure toast.
                                            if (result.code == 1) {//成功
                                                YzToastUtils.show("禁言成功");
                                            } else {//失败
                                                YzToastUtils.show("禁言失败");
                                            }
                                        }

                                        @Override
                                        public void fail(int code) {
                                            YzToastUtils.show("禁言失败");
                                        }
                                    });
                                    // The time selector closes as soon as the request is sent,
                                    // before the response arrives.
                                    timeSelectorDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        // If the viewer lacks permission over another user, nothing else happens
                        // here apart from the menu closing below.
                        YzToastUtils.show("你不能禁言自己");
                    }


                    // Reached on every path, so the menu always closes after a gag click.
                    managerMenuDialog.dismiss();
                }

                // Kicking out goes through the activity's kick call, with its toasts, and the menu
                // closes as after a gag.
                @Override
                public void onClickKickout() {
                    activity.managerKickOutSomebody(Long.valueOf(userInfo.uid));
                    managerMenuDialog.dismiss();
                }

                @Override
                public void onClickClose() {
                    // Closing only dismisses the menu and takes no action on the user.
                    managerMenuDialog.dismiss();
                }

            });

            dialog.dismiss();
        }

        @Override
        public void onHongBaoClick(Dialog dialog, View v) {
            // Targeting yourself shows a toast and keeps the dialog open. Otherwise the giving
            // screen opens with the flag true, and no uid is passed to it.
            if (AccountInfoUtils.isMe(userInfo.uid)) {
                YzToastUtils.show("你不能给自己发红包");
            } else {
                activity.showGivingHongBaoActivity(true);
                dialog.dismiss();
            }
        }

        @Override
        public void onAtClick(Dialog dialog, View v) {

            // There is no self check here, so users can @-mention themselves.
            activity.addAtText(new ZhaiBarAtBean(userInfo.uid, userInfo.nickname));
            dialog.dismiss();
        }

        @Override
        public void onSendGiftClick(Dialog dialog, View v) {
            // This follows the red-packet pattern, but passes the target uid to the gift dialog.
            if (AccountInfoUtils.isMe(userInfo.uid)) {
                YzToastUtils.show("你不能给自己送礼");
            } else {
                activity.showSendGiftDialog(userInfo.uid);
                dialog.dismiss();
            }

        }

        @Override
        public void onPrivateChatClick(Dialog dialog, View v) {
            if (AccountInfoUtils.isMe(userInfo.uid)) {
                YzToastUtils.show("你不能和自己私聊");
            } else {
                // Opens a one-to-one chat keyed only by the target uid.
                SingleChatActivity_
                        .intent(activity)
                        .uid(userInfo.uid)
                        .start();
                dialog.dismiss();
            }
        }
    }


    /**
     * A shortcut that inserts an @-mention for the message sender directly, without opening the
     * user-info dialog. The view tag must hold the row position.
     */
    private View.OnClickListener onNicknameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int position = (int) v.getTag();

            ZhaiBarContentBaseMessage message = (ZhaiBarContentBaseMessage) adapter.getItem(position);

            activity.addAtText(new ZhaiBarAtBean(message.getFrom_uid(), message.getNickname()));
        }
    };
}
