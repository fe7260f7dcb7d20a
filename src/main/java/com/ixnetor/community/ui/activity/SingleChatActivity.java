/*
 * Runs the one-to-one chat screen with the user whose id arrives as the uid extra. Setup in
 * afterViews loads the peer's profile (local friend cache first, then a server sync), binds the
 * message-record presenter to that uid and wires the input bar, panel and list listeners. Outgoing
 * text, pictures, red packets and gifts are built by SingleMessageBuildHelper and handed to the
 * presenter. Incoming changes arrive as event-bus events and through an ObserverHub observer; all
 * of them update the shared userInfoEntity, the title or the list. The observer registered in
 * afterViews is unregistered in onDestroy, where the presenter is also released.
 */
package com.ixnetor.community.ui.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.database.MessageDbManager;
import com.ixnetor.community.entity.ChatUserInfoEntity;
import com.ixnetor.community.entity.ExpressionEntity;
import com.ixnetor.community.entity.eventbus.ChangeFriendEvent;
import com.ixnetor.community.entity.eventbus.KeyboardEvent;
import com.ixnetor.community.entity.eventbus.SingleChatEvent;
import com.ixnetor.community.entity.eventbus.SingleMsgEvent;
import com.ixnetor.community.entity.eventbus.UpdateAccountEvent;
import com.ixnetor.community.entity.eventbus.ViewControlEventBus;
import com.ixnetor.community.entity.im.chat.SingleMessageBuildHelper;
import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;
import com.ixnetor.community.entity.im.chat.core.base.SingleBaseMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleGiftMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.ixnetor.community.entity.netbean.CancelDefriendResp;
import com.ixnetor.community.entity.netbean.SyncOthersResp;
import com.ixnetor.community.entity.photo.PhotoEntity;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.helper.UserSyncHelper;
import com.ixnetor.community.mvp.eventbus.ObserverHub;
import com.ixnetor.community.mvp.presenter.singlechat.SingleChatMessageRecordPresenter;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.net.RequestCallback;
import com.ixnetor.community.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.ixnetor.community.ui.fragment.ChatSendPicFragment;
import com.ixnetor.community.ui.view.ChatBlackOperationView;
import com.ixnetor.community.ui.view.ChatPannelContentView;
import com.ixnetor.community.ui.view.GiftRechargeDialog;
import com.ixnetor.community.ui.view.HookRelativeLayout;
import com.ixnetor.community.ui.view.RedPacketPopupWindow;
import com.ixnetor.community.ui.view.SelectableLayout;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.keyboardswitch.KeyboardSwitchHelper;
import com.ixnetor.community.ui.view.popup.GreetPopupWindow;
import com.ixnetor.community.ui.view.scrolltorefresh.ScrollToRefreshListView;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.ExpressionUtils;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.FriendRequestManager;
import com.ixnetor.community.utils.LiveUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.LogStore;
import com.ixnetor.community.utils.RecentChatManager;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import rx.functions.Action1;

/**
 * Android Annotations generates SingleChatActivity_ from this class, and that subclass does the
 * view, extra and bean injection. It also implements the click and UI-thread annotations, so
 * screens must start the generated class. As a ChatSendPicFragment.SendCallback it receives the
 * photos picked in the camera panel.
 */
@EActivity(R.layout.activity_chat)
public class SingleChatActivity extends ChatBaseActivity implements ChatSendPicFragment.SendCallback {
    /**
     * Profile of the peer shown in this chat; null until syncUserInfo fills it from the cache or
     * the server. Handlers that read it without a null check rely on that having happened first.
     */
    private ChatUserInfoEntity userInfoEntity;
    /**
     * Peer id read from the launching intent. Several paths parse it with Long.valueOf, so it is
     * expected to be numeric.
     */
    @Extra String uid;
    @ViewById(R.id.panel_root)View panelLayout;
    @ViewById(R.id.yzTitleBar) YZTitleBar yzTitleBar;
    @ViewById(R.id.lv_message_record) ScrollToRefreshListView lvMessageRecord;
    @ViewById(R.id.panel_content) ChatPannelContentView pannelContentView;
    @ViewById(R.id.ll_selectable) SelectableLayout selectableLayout;
    @ViewById(R.id.btn_send) Button btnSend;
    @ViewById(R.id.et_input) EditText etInput;
    @ViewById(R.id.main_layout) HookRelativeLayout mainLayout;
    @ViewById(R.id.sv_input) View svInput;
    /**
     * Owns the message list for this uid: loading pages, sending and adding messages, and upload
     * or state progress.
     */
    @Bean SingleChatMessageRecordPresenter messageRecordPresenter;

    @ViewById(R.id.btn_hong_bao) View btnHongBao;
    @ViewById(R.id.btn_gift) View btnGift;

    /**
     * Greeting suggestions shown above the input while the peer is not a friend; set to null once
     * a message is sent or received.
     */
    private GreetPopupWindow greetPopupWindow;
    /**
     * Popup showing the command text of a received command red packet; rebuilt each time it is
     * shown.
     */
    private RedPacketPopupWindow commandHongBaoPopupWindow;

    public String getUid() {
        return uid;
    }

    /**
     * The observer is registered before any records are loaded, so a command red packet that
     * arrives during loading still reaches the popup. bind(uid) must come before refreshRecords so
     * the presenter knows which conversation to query.
     */
    @AfterViews void afterViews() {
        cleanBubble();
        syncUserInfo();
        ObserverHub.getDefault().register(commandHongBaoObserver);
        registerEventBus();
        addHeadView();
        messageRecordPresenter.bind(uid);
        messageRecordPresenter.refreshRecords();
        bindEvents();

        // For the account "1000" the title bar shows a help action and a service title in place of
        // the profile link, and the red-packet and gift buttons are hidden.
        if (isOfficalUid(uid)) {
            ((TextView) yzTitleBar.getRightView()).setText("帮助");
            ((TextView) yzTitleBar.getTitleView()).setText("我的客服");
            ((TextView) yzTitleBar.getRightView()).setTextColor(Color.WHITE);
            LogStore.setVisible(btnHongBao, false);
            LogStore.setVisible(btnGift, false);
        }

    }

    /**
     * Plain string comparison, so a null uid would throw here.
     */
    private boolean isOfficalUid(String uid) {
        return uid.equals("1000");
    }

    /**
     * Posted to the UI thread 100 ms after the call. It clears the unread badges tied to this
     * conversation: a friend-request badge and kinds 10 and 0 for ordinary users, and kind 21 when
     * LiveUtils.isSuccessCode(uid) holds.
     */
    @UiThread(delay = 100) void cleanBubble() {
        if (!LiveUtils.isSuccessCode(uid)) {
            FriendRequestManager.getInstance().clearBubble(uid);
            RecentChatManager.getInstance().clearBubble(10, null);
            RecentChatManager.getInstance().clearBubble(0, uid);
        } else {
            RecentChatManager.getInstance().clearBubble(21, uid);
        }
    }

    /**
     * 同步对方用户信息
     */
    private void syncUserInfo() {
        // Branch taken when LiveUtils.isSuccessCode(uid) holds. It builds a fixed profile whose
        // nickname comes from a string resource and makes no network call.
        if (LiveUtils.isSuccessCode(uid)) {
            userInfoEntity = new ChatUserInfoEntity();
            userInfoEntity.uid = uid;
            userInfoEntity.nickname = getString(R.string.ixnetor_gf_my_custom_service);
            updateView();
        } else {
            // The cached friend fills the title at once, before the network round trip; the server
            // sync below then overwrites the changeable fields.
            Friend friend = FriendDataManager.getInstance().loadFriend(uid);
            if (friend != null) {
                userInfoEntity = new ChatUserInfoEntity(uid, friend.nickName, friend.sex, true, FriendDataManager
                        .getInstance().isFriend(uid));
                userInfoEntity.face = friend.faceImg;
                userInfoEntity.constellation = friend.constellation;
                userInfoEntity.level = friend.level;
                userInfoEntity.remarkName = friend.remarkName;
                updateView();
            }

            // Runs for every non-special uid, cached or not. The title is refreshed again from
            // fresh data and the cached remark name is kept.
            UserSyncHelper.syncOtherUser(uid, new UserSyncHelper.OtherUserCallback() {
                @Override
                public void onOtherUserSynced(SyncOthersResp.OtherUser otherUser) {
                    // Reached when there was no cached friend, so the entity is created here. It
                    // is filled from isFriend(uid), which answers from the defriend table.
                    if (userInfoEntity == null) {
                        userInfoEntity = new ChatUserInfoEntity();
                        userInfoEntity.inBlackList = FriendDataManager.getInstance().isFriend(uid);
                    }
                    userInfoEntity.nickname = otherUser.nickname;
                    userInfoEntity.sex = otherUser.sex;
                    userInfoEntity.isFriend = otherUser.isFriend();
                    userInfoEntity.face = otherUser.face;
                    userInfoEntity.age = otherUser.age;
                    userInfoEntity.constellation = otherUser.constellation;
                    updateView();
                    // A peer on the blacklist gets a local notice row in the list, built with kind
                    // 0, the same kind used when blacklisting happens while the screen is open.
                    if (userInfoEntity.inBlackList) {
                        SingleBaseMessage message = SingleMessageBuildHelper.buildBlackListNotifyMessage
                                (userInfoEntity.nickname, 0);
                        messageRecordPresenter.addMessageToAdapter(message);
                    }
                }

                // A failed sync is ignored, so the title keeps whatever the cache gave it, or
                // stays unset.
                @Override
                public void onSyncFailed(int errCode, String errMsg) {
                }
            });
        }
    }

    /**
     * Runs on the UI thread, so the network callbacks above can call it directly. The title shows
     * getDisplayName, which may differ from the raw nickname.
     */
    @UiThread void updateView() {
        setTitle(userInfoEntity.getDisplayName());
    }

    @UiThread void setTitle(String title) {
        TextView tvTitle = (TextView) yzTitleBar.getTitleView();
        tvTitle.setText(title);
    }

    /**
     * A blank 10 dp header row gives spacing above the first message. Example: on a 3x density
     * screen dip2px gives about 30 px.
     */
    private void addHeadView() {
        View headerView = new View(context);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(this, 10f));
        headerView.setLayoutParams(params);
        lvMessageRecord.addHeaderView(headerView);
    }

    /**
     * Wires the panel button bar, outside-touch dismissal, pull-to-refresh paging and the text
     * watcher that drives the send button.
     */
    private void bindEvents() {
        selectableLayout.setOnSelectedListener(new SelectableLayout.OnSelectedListener() {
            @Override
            public void onSelected(View selectedView, boolean bSelected) {
                boolean bShowPannel = false;
                // The keyboard is closed on every selection change, so the keyboard and the bottom
                // panel are never both open.
                KeyboardSwitchHelper.hideKeyboard(etInput);
                if (bSelected) {
                    switch (selectedView.getId()) {
                        // Index 0 and 1 pick which fragment the shared panel shows; only these two
                        // cases open the panel, and every other selection closes it.
                        case R.id.btn_camera:
                            showPannelFragment(0);
                            bShowPannel = true;
                            break;
                        case R.id.btn_expression:
                            showPannelFragment(1);
                            bShowPannel = true;
                            break;
                        case R.id.btn_hong_bao:
                            // Red packets are offered only to peers in the local friend list. The
                            // giving screen is started for a result with request code 2, and its
                            // result comes back through the red-packet result hooks below.
                            if (FriendDataManager.getInstance().findFriend(uid) != null) {
                                GivingRedPacketsActivity_.intent(context).singleChat(true)
                                        .targetUid(Long.valueOf(uid).longValue())
                                        .startForResult(2);
                            } else {
                                ToastUtil.showToast(getString(R.string.send_hongbao_warn));
                            }
                            // Deselected right away because this button opens a new screen rather
                            // than the panel.
                            cancelSelected();
                            break;
                        case R.id.btn_gift:
                            List<String> param = new ArrayList<>();
                            // The selection is cleared as for the red packet, so the next tap
                            // opens the dialog again instead of only unselecting the button.
                            cancelSelected();
                            if (userInfoEntity != null) {
                                GiftRechargeDialog.GiftSendParams params = new GiftRechargeDialog.GiftSendParams
                                        (uid, userInfoEntity.face, userInfoEntity.nickname, userInfoEntity.sex,
                                                false);
                                showSendGiftDialog(params);
                                // This break goes on to the panel-visibility code below, so the
                                // panel is hidden. When no profile is loaded yet, nothing
                                // opens.
                                break;
                            }
                            // Without a profile the method returns here, and the panel visibility
                            // code is skipped.
                            return;
                        default:
                            break;
                    }

                    if (bShowPannel) {
                        panelLayout.setVisibility(View.VISIBLE);
                        lvMessageRecord.smoothScrollToPosition(lvMessageRecord.getBottom());
                    } else {
                        panelLayout.setVisibility(View.GONE);
                    }
                } else {
                    panelLayout.setVisibility(View.GONE);
                }

            }
        });

        // The hook sees every touch on the main layout before its children. On ACTION_DOWN it
        // closes an open keyboard or panel and clears the selection.
        mainLayout.setOnHookTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (KeyboardSwitchHelper.isKeyboardShowing() || panelLayout.getVisibility() == View.VISIBLE) {
                        Logger.logInfo("on mainlayout action down");
                        KeyboardSwitchHelper.hideKeyboard(etInput);
                        panelLayout.setVisibility(View.GONE);
                        cancelSelected();
                    }
                }

                // Returning false leaves the touch to the normal dispatch, so tapping a message
                // still works after the panel closes.
                return false;
            }
        });

        // Each completed pull-to-refresh asks the presenter for records again.
        lvMessageRecord.setOnRefreshCompleteListener(new ScrollToRefreshListView.OnRefreshCompleteListener() {
            @Override
            public void onRefreshComplete() {
                messageRecordPresenter.refreshRecords();
            }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 删除表情的 ']' 时整段删除该表情
                if (s.length() > 0 && count == 1) {
                    if (s.charAt(start) == ']') {
                        String input = s.toString();
                        // Searches backwards from the deleted position for the opening bracket.
                        // Example: in "hi[smile]", deleting index 8 finds '[' at 2, tmp is
                        // "[smile]", the text becomes "hi" and the cursor goes to 2, if "[smile]"
                        // is a known expression.
                        int bracketsStart = input.lastIndexOf('[', start);
                        if (bracketsStart >= 0) {
                            String tmp = input.substring(bracketsStart, start + 1);
                            ExpressionEntity ex = ExpressionUtils.getExpression(tmp);
                            // Unknown bracketed text is left alone, and only the ']' is deleted by
                            // the normal edit.
                            if (ex != null) {
                                String text = input.substring(0, bracketsStart) + input.substring(start + 1, s.length
                                        ());
                                etInput.setText(text);
                                etInput.setSelection(bracketsStart);
                            }
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is off only for a truly empty field. Whitespace-only text enables it,
                // and clickSend then ignores the click through its blank check.
                if (s.toString().equals("")) {
                    btnSend.setEnabled(false);
                } else {
                    btnSend.setEnabled(true);
                }
            }
        });
    }

    @Click(R.id.btn_send) void clickSend() {
        // Blank input is dropped silently. Clearing the field after sending also disables the
        // button through the watcher.
        if (!TextUtil.isBlank(etInput.getText().toString())) {
            SingleBaseMessage message = SingleMessageBuildHelper.buildTextMessage(uid, "哈哈哈", etInput.getText()
                    .toString());
            messageRecordPresenter.sendMessage(message);
            etInput.setText("");
            // The greeting popup is closed and forgotten after the first sent message.
            if (greetPopupWindow != null && greetPopupWindow.isPopupShowing()) {
                greetPopupWindow.dismissPopup();
                greetPopupWindow = null;
            }
        }
    }

    @Override
    public void send(List<PhotoEntity> photoList) {
        Logger.logInfo("send picture");
        // Closes the picture panel before sending. Each photo becomes its own picture message in
        // list order, referenced by its original file path.
        panelLayout.setVisibility(View.GONE);
        cancelSelected();

        for (PhotoEntity photoEntity : photoList) {
            Logger.logInfo("photo path-->>" + photoEntity.getOriginalPath());
            SingleBaseMessage message = SingleMessageBuildHelper.buildPictureMessage(uid, photoEntity.getOriginalPath
                    ());
            messageRecordPresenter.sendMessage(message);
        }
    }

    @Override
    protected void onSendExpression(ExpressionEntity expression) {
        // Appends the expression's name at the end of the text, not at the cursor. The watcher
        // above deletes such tokens whole when they are wrapped in brackets.
        etInput.append(expression.name);
    }

    @Override
    public void titleBarClick(int actionResId) {
        switch (actionResId) {
            case YZTitleBar.CLICK_ID_RIGHT:
                // The right title action opens a help page for the "1000" account. For others it
                // opens the peer's zone page, which needs the loaded profile's sex, so nothing
                // happens before the profile arrives.
                if (isOfficalUid(uid)) {
                    WebViewActivity_.intent(context).url("http://help.app.example/help.html")
                            .className(SingleChatActivity_.class.getName()).start();
                } else if (userInfoEntity != null) {
                    OtherZonePageFragmentActivity_.intent(context).uid(uid).sex(userInfoEntity.sex).start();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void cancelSelected() {
        selectableLayout.clearSelection();
    }

    /**
     * Type 1 marks a common red packet and type 2 a command red packet. The incoming-message
     * handler looks up exactly these two types to find a packet's original text.
     */
    @Override
    protected void onCommonHongbaoResult(GivingRedPacketsActivity.RedPacketRequest redPacketRequest) {
        SingleBaseMessage message = SingleMessageBuildHelper.buildHongBaoMessage(uid, redPacketRequest.coin,
                redPacketRequest.msg, 1);
        messageRecordPresenter.sendMessage(message);
    }

    @Override
    protected void onCommandHongbaoResult(GivingRedPacketsActivity.RedPacketRequest redPacketRequest) {
        SingleBaseMessage message = SingleMessageBuildHelper.buildHongBaoMessage(uid, redPacketRequest.coin,
                redPacketRequest.msg, 2);
        messageRecordPresenter.sendMessage(message);
    }

    /**
     * The gift message is sent through the presenter like any other message before the dialog is
     * dismissed.
     */
    @Override
    protected void onSendGift(GiftRechargeDialog dialog, String balance, SingleGiftMessage message) {
        messageRecordPresenter.sendMessage(message);
        ToastUtil.showToast("送礼成功！");
        dialog.dismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on key-up. An open panel is closed and the key is consumed. An open
        // keyboard is hidden, but the key still goes on to the default handling.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //cancel selection
            selectableLayout.clearSelection();

            if (panelLayout.getVisibility() == View.VISIBLE) {
                panelLayout.setVisibility(View.GONE);
                return true;
            } else if (KeyboardSwitchHelper.isKeyboardShowing()) {
                KeyboardSwitchHelper.hideKeyboard(etInput);
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Shows the greeting popup and also fills the input with its current greeting, so a first-time
     * visitor has a ready message.
     */
    public void showGreetPopupWindowFirstTime() {
        showGreetPopupWindow();
        if (greetPopupWindow != null) {
            setGreet(greetPopupWindow.getGreet());
        }

    }

    public void showGreetPopupWindow() {
        // Any showing popup is dismissed first, so this method also serves to re-place the popup
        // after the keyboard moves the input.
        if (greetPopupWindow != null && greetPopupWindow.isPopupShowing()) {
            greetPopupWindow.dismissPopup();
        }

        // A new popup appears only when the peer is not known to be a friend and the window is
        // active, for example while it has focus.
        if ((userInfoEntity == null || !userInfoEntity.isFriend) && getWindow().isActive()) {
            Logger.logInfo("window is not active..");
            greetPopupWindow = new GreetPopupWindow(this);
            greetPopupWindow.setOnGreetSelectedListener(new GreetPopupWindow.OnGreetSelectedListener() {
                @Override
                public void onGreetSelected(String greet) {
                    setGreet(greet);
                }
            });
            greetPopupWindow.showAbove(etInput);
        }
    }

    /**
     * The greeting is fully selected, so typing replaces it. The keyboard is opened only if it is
     * not already showing.
     */
    public void setGreet(String greet) {
        etInput.setText(greet);
        etInput.requestFocus();
        etInput.setSelection(0, greet.length());
        if (!KeyboardSwitchHelper.isKeyboardShowing()) {
            KeyboardSwitchHelper.showKeyboard(etInput);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears kind-21 badges for this uid whenever the screen leaves the foreground.
        RecentChatManager.getInstance().clearBubble(21, uid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bind and register calls in afterViews.
        messageRecordPresenter.release();
        ObserverHub.getDefault().unregister(commandHongBaoObserver);
    }


    /**
     * RxJava callback fed by ObserverHub with command red packets; it shows the command text in
     * the popup above the input.
     */
    private Action1<SingleHongBaoMessage> commandHongBaoObserver = new Action1<SingleHongBaoMessage>() {
        @Override
        public void call(SingleHongBaoMessage singleHongBaoMessage) {
            showCommandPopupWindow(singleHongBaoMessage.getCommand());
        }
    };

    /**
     * Any showing popup is dismissed and a new one is built, so at most one is on screen. Tapping
     * it copies the command text into the input so it can be sent as a reply.
     */
    void showCommandPopupWindow(final String text) {
        if (commandHongBaoPopupWindow != null && commandHongBaoPopupWindow.isShowing()) {
            commandHongBaoPopupWindow.dismiss();
        }

        commandHongBaoPopupWindow = new RedPacketPopupWindow(context);
        commandHongBaoPopupWindow.setAmount(text);
        commandHongBaoPopupWindow.setContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etInput.setText(text);
                commandHongBaoPopupWindow.dismiss();
            }
        });
        commandHongBaoPopupWindow.showAboveView(svInput);
    }

    /**
     * Only messages sent by this peer or by the current user are handled; messages from other
     * conversations are ignored here.
     */
    public void onEventMainThread(SingleMsgEvent event) {
        SingleBaseMessage baseMessage = event.getMessage();
        if (baseMessage.getFrom_uid().equals(uid) ||
                UserSession.isCurrentUser(baseMessage.getFrom_uid())) {
            if (baseMessage.getMsg_type() == SingleBaseMessage.MSG_TYPE_HONG_BAO) {
                SingleHongBaoMessage hongBaoMessage = (SingleHongBaoMessage) baseMessage;
                // Hong-bao type 4 opens the result screen for a received packet, then updates the
                // packet's state in the list. Type 3 only updates the state.
                if (hongBaoMessage.getType() == 4) {
                    // The sender's uid stands in for the name until the profile is loaded.
                    String nickname = baseMessage.getFrom_uid();
                    String face = null;
                    if (userInfoEntity != null) {
                        nickname = userInfoEntity.getDisplayName();
                        face = userInfoEntity.face;
                    }

                    String hongBaoContent = "";
                    // All stored messages sharing this packet's b_id are scanned. The last type 1
                    // or type 2 packet found supplies the text shown on the result screen, and an
                    // empty string is used when none matches.
                    List<BaseMessage> dbMsgs = MessageDbManager.getInstance().queryMessages(uid, "b_id", ((SingleHongBaoMessage)
                            baseMessage).getbId());
                    SingleHongBaoMessage contentHongBaoMessage = null;
                    if (dbMsgs != null) {
                        for (BaseMessage base : dbMsgs) {
                            if (base.getMsg_type() == SingleBaseMessage.MSG_TYPE_HONG_BAO &&
                                    (((SingleHongBaoMessage) base).getType() == 1
                                            || ((SingleHongBaoMessage) base).getType() == 2)) {
                                contentHongBaoMessage = (SingleHongBaoMessage) base;
                            }
                        }
                    }

                    GettingRedPacketsResultActivity_.intent(this).redPacketId(((SingleHongBaoMessage) baseMessage).getbId())
                            .chatType(2).face(face).status(1)
                            .senderUid(Long.valueOf(baseMessage.getFrom_uid()).longValue()).message(contentHongBaoMessage != null ?
                            contentHongBaoMessage.getContent() : hongBaoContent).coin(hongBaoMessage.getCoin())
                            .received(true).unit("寨币").senderName(nickname)
                            .mySex(UserSession.getCurrentUser().sex)
                            .start();
                    messageRecordPresenter.updateUploadProgress(hongBaoMessage.getbId(), hongBaoMessage.getState());
                } else if (hongBaoMessage.getType() == 3) {
                    messageRecordPresenter.updateUploadProgress(hongBaoMessage.getbId(), hongBaoMessage.getState());
                }
            } else if (baseMessage.getMsg_type() == SingleBaseMessage.MSG_TYPE_BLACK_LIST_NOTIFY) {
                // A blacklist notice from the server is shown as a toast only; the early return
                // keeps it out of the list and leaves the greeting popup open.
                ToastUtil.showToast("对方已被拉黑，请先取消拉黑再聊天");
                return;
            }

            // Any handled message, incoming or echoed outgoing, ends the greeting phase.
            if (greetPopupWindow != null && greetPopupWindow.isPopupShowing()) {
                greetPopupWindow.dismissPopup();
                greetPopupWindow = null;
            }

            messageRecordPresenter.addMessageToAdapter(event.getMessage());
        }
    }

    public void onEventMainThread(KeyboardEvent event) {
        // When the keyboard opens, the panel selection is cleared and the list scrolls toward the
        // newest messages.
        if (event.keyboardShowing) {
            selectableLayout.clearSelection();
            lvMessageRecord.smoothScrollToPosition(lvMessageRecord.getBottom());
        }

        // Open popups are rebuilt so they stay anchored above the input after the layout shifts.
        if (greetPopupWindow != null && greetPopupWindow.isPopupShowing()) {
            showGreetPopupWindow();
        }

        if (commandHongBaoPopupWindow != null && commandHongBaoPopupWindow.isShowing()) {
            showCommandPopupWindow(commandHongBaoPopupWindow.getAmount().toString());
        }

    }

    /**
     * Expects userInfoEntity to be loaded. The events come from the blacklist operations below, so
     * they follow a server reply.
     */
    public void onEventMainThread(SingleChatEvent event) {
        switch (event.type) {
            case SingleChatEvent.TYPE_BLACK_LIST:
                //拉黑状态变化
                if (event.obj == null) {
                    userInfoEntity.inBlackList = true;

                    SingleBaseMessage message = SingleMessageBuildHelper.buildBlackListNotifyMessage
                            (userInfoEntity.getDisplayName(), 0);
                    messageRecordPresenter.addMessageToAdapter(message);
                } else {
                    String number = (String) event.obj;
                    // The set id decides the friend flag. Example: "3" gives isFriend true, while
                    // "12" or an empty string gives false. A non-numeric id would make parseInt
                    // throw.
                    if (!TextUtils.isEmpty(number) && Integer.parseInt(number) <= 10) {
                        userInfoEntity.isFriend = true;
                    } else {
                        userInfoEntity.isFriend = false;
                    }
                    // Kind 1 produces the notice row for removal from the blacklist, and kind 0
                    // the one for being added to it.
                    SingleBaseMessage message = SingleMessageBuildHelper.buildBlackListNotifyMessage
                            (userInfoEntity.getDisplayName(), 1);
                    messageRecordPresenter.addMessageToAdapter(message);
                    userInfoEntity.inBlackList = false;
                }
                updateView();

                break;
            default:
                break;
        }
    }

    /**
     * Only event type 603 is handled, and it only refreshes the balance of an open gift dialog.
     */
    public void onEventMainThread(UpdateAccountEvent event) {
        if (event.eventType == 603) {
            if (giftDialogHelper != null) {
                giftDialogHelper.refreshBalance();
            }
        }
    }

    //好友备注名修改
    public void onEventMainThread(ChangeFriendEvent event) {
        switch (event.eventType) {
            case ChangeFriendEvent.EVENT_EDITREMARK_FRIEND:
                // The new remark name is written straight into the title;
                // userInfoEntity.remarkName is not updated, so a later updateView can bring back
                // the old name.
                setTitle(event.getRemarkName());
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(ViewControlEventBus eventBus) {
        // Event type 1 tagged with this chat's uid clears this conversation's badges again; tags
        // for other uids are ignored.
        if (eventBus.getEvenType() == 1) {
            if (eventBus.getTag() != null && eventBus.getTag().equals(uid)) {
                cleanBubble();
            }
        }
    }


    /**
     * Callbacks for the blacklist, unblacklist and add-friend actions. On success the server
     * change is mirrored locally and a SingleChatEvent is posted, which
     * onEventMainThread(SingleChatEvent) turns into the notice row and title update.
     */
    private ChatBlackOperationView.OnBlackOperationListener onBlackOperationListener = new
            ChatBlackOperationView.OnBlackOperationListener() {
                @Override
                public void onBlacklist() {
                    //拉黑
                    ApiRequests.defriend(uid, new MainThreadCallback<BaseResponse>() {
                        @Override
                        public void onSuccessUi(BaseResponse basicResp) {
                            // A failed request or network error leaves local state untouched and
                            // only shows a message.
                            if (basicResp.httpRequestSuccess()) {
                                FriendDataManager.getInstance().addFriendRecord(null, uid, userInfoEntity
                                                .getDisplayName(), userInfoEntity.face, userInfoEntity.sex, userInfoEntity
                                                .sex,
                                        userInfoEntity.constellation, userInfoEntity.level);
                                post(new SingleChatEvent(SingleChatEvent.TYPE_BLACK_LIST));
                            } else {
                                basicResp.toastDetail();
                            }
                        }

                        @Override
                        public void onFailureUi() {
                            ToastUtil.showConnectError();
                        }
                    });
                }

                @Override
                public void onCancelBlacklist() {
                    //移除黑名单
                    ApiRequests.cancelDefriend(uid, new MainThreadCallback<CancelDefriendResp>() {
                        @Override
                        public void onSuccessUi(CancelDefriendResp cancelDefriendResp) {
                            if (cancelDefriendResp.httpRequestSuccess()) {
                                // The returned set id moves the friend to that group locally and
                                // is passed on in the event, where it decides the friend flag.
                                FriendDataManager.getInstance().updateFriendGroup(uid, cancelDefriendResp.setid);
                                post(new SingleChatEvent(SingleChatEvent.TYPE_BLACK_LIST, cancelDefriendResp.setid));
                            } else {
                                cancelDefriendResp.toastDetail();
                            }
                        }

                        @Override
                        public void onFailureUi() {
                            ToastUtil.showConnectError();
                        }
                    });
                }

                @Override
                public void onAddFriend() {
                    // Adding a friend is refused locally while the peer is on the blacklist;
                    // otherwise a request is sent with "1" and the standard request text.
                    if (userInfoEntity.inBlackList) {
                        ToastUtil.showToast("该用户已被您拉黑，请先取消拉黑，再加为好友");
                    } else {
                        ApiRequests.applyFriend(uid, "1", getString(R.string.apply_to_add_you_as_friends), (RequestCallback) new
                                MainThreadCallback<BaseResponse>() {

                                    @Override
                                    public void onSuccessUi(BaseResponse basicResp) {
                                        if (basicResp.httpRequestSuccess()) {
                                            ToastUtil.showToast("请求添加好友成功！");
                                        } else {
                                            basicResp.toastDetail();
                                        }
                                    }

                                    @Override
                                    public void onFailureUi() {
                                        ToastUtil.showConnectError();
                                    }
                                });
                    }
                }
            };
}
