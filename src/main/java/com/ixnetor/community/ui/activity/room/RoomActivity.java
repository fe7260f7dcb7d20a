/*
 * Runs a chat room screen. afterViews asks over HTTP for the room's socket address, starts the
 * room service with it and looks up the user's post in the member list. From then on the service's
 * answers arrive as RoomEvents in onEventMainThread, which on entry sets room, the title and the
 * newer-packet counts, and later updates messages, members, gag state and packets. User actions go
 * the other way: text, pictures, expressions, packets, gag, kick and mic commands go out through
 * RoomMessageRecordPresenter, while follow and join go through HTTP. myPost gates the join menu
 * and manager actions, and onDestroy leaves the room and stops the service.
 */
package com.ixnetor.community.ui.activity.room;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnetor.community.R;
import com.ixnetor.community.aidl.ImMessage;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.base.BaseEntity.BaseRoomResponse;
import com.ixnetor.community.constant.RoomCommandID;
import com.ixnetor.community.entity.ExpressionEntity;
import com.ixnetor.community.entity.eventbus.RoomEvent;
import com.ixnetor.community.entity.im.chat.RoomUIMessageBuildHelper;
import com.ixnetor.community.entity.im.chat.core.base.RoomUIBaseMessage;
import com.ixnetor.community.entity.im.room.EnterRoomResult;
import com.ixnetor.community.entity.im.room.PushCancelGag;
import com.ixnetor.community.entity.im.room.PushSomeoneBeGag;
import com.ixnetor.community.entity.im.room.PushSomeoneBeKickout;
import com.ixnetor.community.entity.im.room.PushSomeoneEnterRoom;
import com.ixnetor.community.entity.im.zhaibarpush.NewerRedPacketsUpdate;
import com.ixnetor.community.entity.im.zhaibarrsp.EnterZhaibar;
import com.ixnetor.community.entity.im.zhaibarrsp.GetAllMemberOnline;
import com.ixnetor.community.entity.im.zhaibarrsp.GettingNewerRedPackets;
import com.ixnetor.community.entity.im.zhaibarrsp.GettingRedPackets;
import com.ixnetor.community.entity.netbean.ApplyJoinBarBean;
import com.ixnetor.community.entity.netbean.SockAddress;
import com.ixnetor.community.entity.photo.PhotoEntity;
import com.ixnetor.community.entity.room.RoomMemberListItemEntity;
import com.ixnetor.community.entity.zhaibar.ZhaiBarAtBean;
import com.ixnetor.community.helper.RoomServiceLauncher;
import com.ixnetor.community.mvp.presenter.impl.room.RoomMessageRecordPresenter;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.activity.AtSomeoneActivity;
import com.ixnetor.community.ui.activity.AtSomeoneActivity_;
import com.ixnetor.community.ui.activity.ChatBaseActivity;
import com.ixnetor.community.ui.activity.GettingRedPacketsResultActivity_;
import com.ixnetor.community.ui.activity.GivingRedPacketsActivity;
import com.ixnetor.community.ui.activity.GivingRedPacketsActivity_;
import com.ixnetor.community.ui.activity.RedPacketDetailActivity_;
import com.ixnetor.community.ui.activity.ZhaiBarDetail_;
import com.ixnetor.community.ui.activity.room_manage.RoomDetailBaseActivity;
import com.ixnetor.community.ui.adapter.ZhaiBarDrawerAdapter;
import com.ixnetor.community.ui.adapter.ZhaiBarRecyclerMemberAdapter;
import com.ixnetor.community.ui.fragment.ChatSendPicFragment;
import com.ixnetor.community.ui.view.ChatPannelContentView;
import com.ixnetor.community.ui.view.FunctionalEditText;
import com.ixnetor.community.ui.view.GrabHongBaoDialog;
import com.ixnetor.community.ui.view.HookRelativeLayout;
import com.ixnetor.community.ui.view.NormalWelcomeView;
import com.ixnetor.community.ui.view.PullAutoLoadListView;
import com.ixnetor.community.ui.view.PullUpAutoLoadListView;
import com.ixnetor.community.ui.view.RedDotView;
import com.ixnetor.community.ui.view.RoomHeadLayout;
import com.ixnetor.community.ui.view.RoomMemberRecyclerView;
import com.ixnetor.community.ui.view.RoomMicView;
import com.ixnetor.community.ui.view.SelectableLayout;
import com.ixnetor.community.ui.view.SendHongBaoDialog;
import com.ixnetor.community.ui.view.TextSpan;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.ZhaiBarMorePopupWindow;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.community.utils.YzBusinessUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;

/**
 * 包房: the room's messages, its members in the right drawer and the input. The socket address
 * comes from the bar address call, the room socket (MyRoomService) does the rest and its answers
 * arrive here as RoomEvents. Fields are bound by RoomActivity_.
 */
@EActivity(R.layout.activity_zhai_bar)
public class RoomActivity extends ChatBaseActivity implements ZhaiBarDrawerAdapter.IManagersOperateMembersCallBack,
        ChatSendPicFragment.SendCallback, ZhaiBarMorePopupWindow.ZharBarMoreOperationListener {
    View svInput, rightDrawer, btnExpression, headLayout, btnCamera, btnAt;
    RoomMicView leftMicView, rightMicView;
    LinearLayout panelLayout;
    HookRelativeLayout mainLayout;
    ChatPannelContentView pannelContentView;
    RedDotView hongBaoTabView;
    Button btnSend;
    NormalWelcomeView normalWelcomeView;
    PullAutoLoadListView lvMessageRecord;
    RoomMemberRecyclerView zhaiBarMemberRecyclerView;
    YZTitleBar yzTitleBar;
    FunctionalEditText etInput;
    SelectableLayout selectableLayout;
    TextView tv_preside_mode;
    RoomHeadLayout zhaiBarHeadLayout;
    PullUpAutoLoadListView zhaiBarDrawerListView;
    DrawerLayout mDrawerLayout;
    RoomMessageRecordPresenter messageRecordPresenter;
    /**
     * The room's id; sent as an int for the member list and join calls, and as a String for the
     * socket address and the like and unlike calls.
     */
    int roomId;

    /**
     * Null until an entry event with code 1 arrives; the packet dialogs, detail and follow actions
     * do nothing while it is null.
     */
    private EnterRoomResult room;
    /** The current user's post in this room: 0 visitor, 1 member, 2 manager, 3 owner. */
    private int myPost;
    private ZhaiBarDrawerAdapter drawerAdapter;
    private ZhaiBarRecyclerMemberAdapter memberAdapter;
    /**
     * Created anew on every right title-bar tap; each of its listener callbacks dismisses it
     * first.
     */
    private ZhaiBarMorePopupWindow morePopupWindow;
    /** The room's newer packets, kept as the bar keeps them for its packet dialogs. */
    private final EnterZhaibar newer = new EnterZhaibar();
    /**
     * Replaced, not changed in place, on each online-member answer; it is the list handed to the @
     * picker.
     */
    private ArrayList<GetAllMemberOnline.UsersEntity> members = new ArrayList<>();
    /**
     * Both dialogs are created on first use and reused afterwards.
     */
    private SendHongBaoDialog sendHongBaoDialog;
    private GrabHongBaoDialog grabHongBaoDialog;

    void afterViews() {
        // Registered before the room service is started below, so the service's events find this
        // activity already subscribed.
        registerEventBus();
        messageRecordPresenter.init(lvMessageRecord);
        // Both member adapters start empty and are filled only by the online-member event.
        drawerAdapter = new ZhaiBarDrawerAdapter(this, new ArrayList<GetAllMemberOnline.UsersEntity>());
        zhaiBarDrawerListView.setAdapter(drawerAdapter);
        memberAdapter = new ZhaiBarRecyclerMemberAdapter(this, new ArrayList<GetAllMemberOnline.UsersEntity>());
        zhaiBarMemberRecyclerView.setAdapter(memberAdapter);
        zhaiBarMemberRecyclerView.setCountClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(rightDrawer);
            }
        });
        selectableLayout.setOnSelectedListener(new SelectableLayout.OnSelectedListener() {
            @Override
            public void onSelected(View view, boolean selected) {
                // Example: the camera button gives index 0 and the expression button 1. Any other
                // button gives -1, so the panel is hidden and the @ or packet branch below acts
                // instead.
                int index = view.getId() == R.id.btn_camera ? 0 : view.getId() == R.id.btn_expression ? 1 : -1;
                if (selected && index >= 0) {
                    showPannelFragment(index);
                }
                panelLayout.setVisibility(selected && index >= 0 ? View.VISIBLE : View.GONE);
                if (selected && view.getId() == R.id.btn_at) {
                    // the bar's picker, of the members the room's socket gave
                    selectableLayout.cancelSelected();
                    // maxChoose(1) allows one member; request code 1 is what onActivityResult
                    // matches.
                    Intent pick = AtSomeoneActivity_.intent(RoomActivity.this).maxChoose(1).get();
                    pick.putParcelableArrayListExtra(AtSomeoneActivity.EXTRA_MEMBERS, members);
                    startActivityForResult(pick, 1);
                } else if (selected && view.getId() == R.id.btn_hong_bao) {
                    // The packet dialogs cancel the selection themselves when dismissed.
                    showGrabHongBaoDialog();
                }
            }
        });
        HttpUtils.getZhaiBarSockAddress(String.valueOf(roomId), new YzRequestCallBack<SockAddress>() {
            @Override
            public void onSuccess(SockAddress address) {
                // Only a successful answer starts the service; an unsuccessful answer delivered to
                // onSuccess shows nothing.
                if (address.httpRequestSuccess()) {
                    RoomServiceLauncher.startRoomService(address.getIp(), address.getPort(), roomId);
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtil.showToast("进入包房失败");
            }
        });
        // Runs alongside the socket request; the entry event can later set myPost to 3 for the
        // owner.
        loadMyPost();
    }

    /** Looks the current user up in the room's member list. */
    private void loadMyPost() {
        addRequest(ApiRequests.getRoomMembers(roomId, new MainThreadCallback<RoomMemberListItemEntity>() {
            @Override
            public void onSuccessUi(RoomMemberListItemEntity entity) {
                // Boss, managers and members are checked in that order and null lists are skipped.
                // If the user appears in several lists, the last match wins.
                List<List<RoomMemberListItemEntity.RoomMemberEntity>> lists = new ArrayList<>();
                lists.add(entity.getBoss());
                lists.add(entity.getManagerList());
                lists.add(entity.getMemberList());
                for (List<RoomMemberListItemEntity.RoomMemberEntity> list : lists) {
                    for (int i = 0; list != null && i < list.size(); i++) {
                        if (UserSession.isCurrentUser(String.valueOf(list.get(i).getUid()))) {
                            myPost = list.get(i).getPost();
                        }
                    }
                }
                // The post goes to RoomDetailBaseActivity through a static setter, so its screens
                // opened later see it.
                RoomDetailBaseActivity.setMaxPost(myPost);
            }

            // A failure leaves myPost unchanged: 0, or 3 if the entry event already marked the
            // owner.
            @Override
            public void onFailureUi() {
            }
        }));
    }

    void clickSend() {
        String text = etInput.getText().toString();
        // Text that is empty or only whitespace is not sent, and the input is left as typed.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // as in the bar, the first @ names whom the line is to; the line keeps its @name
        TextSpan[] spans = etInput.getText().getSpans(0, etInput.getText().length(), TextSpan.class);
        // With no TextSpan in the input, null is passed as the target.
        messageRecordPresenter.sendText(spans != null && spans.length > 0 ? ((ZhaiBarAtBean) spans[0].getObj()).getUid() : null, text);
        // Cleared only after the text has been handed to the presenter.
        etInput.setText("");
    }

    /** The bar's @: the member's name in the input, the line then goes to him. */
    public void addAtText(ZhaiBarAtBean atBean) {
        SpannableString at = new SpannableString("@" + atBean.getName());
        TextSpan span = new TextSpan();
        span.setObj(atBean);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed just before or after out of the span, so it
        // covers exactly "@name".
        at.setSpan(span, 0, at.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appended at the end of the input, not at the cursor.
        etInput.getEditText().append(at);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with the picker's RESULT_CODE is handled, and only the first picked
        // member becomes an @.
        if (requestCode == 1 && resultCode == AtSomeoneActivity.RESULT_CODE) {
            ArrayList<GetAllMemberOnline.UsersEntity> picked = data.getParcelableArrayListExtra(AtSomeoneActivity.EXTRA_RESULT);
            if (picked != null && !picked.isEmpty()) {
                addAtText(new ZhaiBarAtBean(String.valueOf(picked.get(0).uid), picked.get(0).nickname));
            }
        }
    }

    /** The bar's 红包: the newer packets to grab when there are any, else the send dialog. */
    private void showGrabHongBaoDialog() {
        if (room == null) {
            return;
        }
        // Example: dayLaveBonusCount 2 and leftBonusCount 0 give min 0, so the send dialog opens
        // instead. Both counts must be positive for the grab dialog.
        if (Math.min(newer.dayLaveBonusCount, newer.leftBonusCount) > 0) {
            if (grabHongBaoDialog == null) {
                grabHongBaoDialog = new GrabHongBaoDialog(this);
                grabHongBaoDialog.setDialogListener(new GrabHongBaoDialog.GrabHongBaoDialogListener() {
                    @Override
                    public void onClickGrabHongBao(View view) {
                        // The grab goes to the socket as cid 10013; its answer returns as event
                        // 10013, which dismisses this dialog and lowers the counts.
                        RoomMessageRecordPresenter.send(new ImMessage.Builder().setCid(10013));
                    }

                    @Override
                    public void onClickSendHongBao(View view) {
                        grabHongBaoDialog.dismiss();
                        showSendHongBaoDialog();
                    }

                    @Override
                    public void onDialogDismiss(DialogInterface dialogInterface) {
                        selectableLayout.cancelSelected();
                    }
                });
            }
            // newer is passed again on every show, so the dialog sees the current counts.
            grabHongBaoDialog.setEnterZhaibar(newer);
            grabHongBaoDialog.show();
        } else {
            showSendHongBaoDialog();
        }
    }

    private void showSendHongBaoDialog() {
        if (sendHongBaoDialog == null) {
            sendHongBaoDialog = new SendHongBaoDialog(this);
            sendHongBaoDialog.setListener(new SendHongBaoDialog.SendHongBaoDialogListener() {
                @Override
                public void onClickSendNewerHongBao(View view) {
                    // Sending a newer packet is cid 10012; a successful answer, event 10012,
                    // lowers dayCanGiveBonusCount.
                    RoomMessageRecordPresenter.send(new ImMessage.Builder().setCid(10012));
                    sendHongBaoDialog.dismiss();
                }

                @Override
                public void onClickSendHongBao(View view) {
                    // The packet form is opened for result with request code 2.
                    GivingRedPacketsActivity_.intent(RoomActivity.this).singleChat(false).startForResult(2);
                    sendHongBaoDialog.dismiss();
                }

                @Override
                public void onDialogDismiss(DialogInterface dialogInterface) {
                    selectableLayout.cancelSelected();
                }
            });
        }
        sendHongBaoDialog.setEnterZhaibar(newer);
        sendHongBaoDialog.show();
    }

    @Override
    protected void onCommonHongbaoResult(GivingRedPacketsActivity.RedPacketRequest bean) {
        // Type 0 is a common packet and type 1 below a command packet; both send the count, coin
        // and message from the form.
        messageRecordPresenter.sendHongBao(0, bean.count, bean.coin, bean.msg);
    }

    @Override
    protected void onCommandHongbaoResult(GivingRedPacketsActivity.RedPacketRequest bean) {
        messageRecordPresenter.sendHongBao(1, bean.count, bean.coin, bean.msg);
    }

    private void onNewerPacketsUpdated() {
        // The badge shows the same minimum that showGrabHongBaoDialog uses to choose the grab
        // dialog.
        hongBaoTabView.setRedCount(Math.min(newer.dayLaveBonusCount, newer.leftBonusCount));
    }

    /** The answer to a tap on a packet's card, as the bar takes it. */
    private void onHongBaoGrabbed(GettingRedPackets info) {
        // Code 1 marks the packet grabbed in the message adapter and shows the result in 橙钻 with
        // type 2. Otherwise the packet's detail opens when info is present, and failing that msg
        // is toasted.
        if (info.code == 1) {
            messageRecordPresenter.getAdapter().setHongBaoGrabbed(info.bonusId);
            GettingRedPacketsResultActivity_.intent(this).bId(info.bonusId).face(info.face).nickName(info.nickname).msg(info.msg)
                    .chengzuanCount(info.diamond).sex(info.sex).unit("橙钻").type(2).start();
        } else if (info.info != null) {
            RedPacketDetailActivity_.intent(this).redPacketInfo(info.info).start();
        } else {
            ToastUtil.showToast(info.msg);
        }
    }

    /**
     * Despite the names, both methods switch the head layout's visibility at once, with no
     * animation.
     */
    public void playHeadGoneAnimation() {
        headLayout.setVisibility(View.GONE);
    }

    public void playHeadShowAnimation() {
        headLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The event bus calls this on the main thread for each RoomEvent; eventType picks the case,
     * and obj is cast to that case's type.
     */
    public void onEventMainThread(RoomEvent event) {
        Object obj = event.obj;
        switch (event.eventType) {
            case RoomEvent.EVENT_TYPE_ENTER_ROOM:
                EnterRoomResult result = (EnterRoomResult) obj;
                // A failed entry stops the service and shows msg in a dialog whose button closes
                // the screen.
                if (result.code != 1) {
                    leaveRoom(result.msg);
                    return;
                }
                room = result;
                ((TextView) yzTitleBar.getTitleView()).setText(result.name);
                // The owner, matched by the connect uid, gets post 3 whatever the member-list
                // lookup found.
                if (UserSession.getConnectUid() == result.owner) {
                    myPost = 3;
                    RoomDetailBaseActivity.setMaxPost(myPost);
                }
                // Entry fills the newer-packet counts, after which the badge is refreshed and the
                // online members are loaded.
                newer.dayCanGiveBonusCount = result.dayCanGiveBonusCount;
                newer.leftBonusCount = result.leftBonusCount;
                newer.dayLaveBonusCount = result.dayLaveBonusCount;
                onNewerPacketsUpdated();
                messageRecordPresenter.loadOnlineMembers();
                break;
            case 4:
                // Case 4's obj is already a RoomUIBaseMessage and is added to the record as it is.
                messageRecordPresenter.addMessage((RoomUIBaseMessage) obj);
                break;
            case RoomEvent.EVENT_TYPE_SOMEONE_ENTER_ROOM:
                PushSomeoneEnterRoom entered = (PushSomeoneEnterRoom) obj;
                // A push without a user still reloads the members but leaves the welcome view
                // unchanged.
                if (entered.user != null) {
                    normalWelcomeView.setName(entered.user.nickname);
                    normalWelcomeView.setHeadImage(entered.user.face);
                }
                messageRecordPresenter.loadOnlineMembers();
                break;
            case RoomEvent.EVENT_TYPE_SOMEONE_BE_GAGED:
                PushSomeoneBeGag gag = (PushSomeoneBeGag) obj;
                messageRecordPresenter.addMessage(RoomUIMessageBuildHelper.buildReceiveBeBan(gag));
                if (gag.uid == UserSession.getConnectUid()) {
                    // gagEndTime is compared with System.currentTimeMillis, so it is in
                    // milliseconds. Example: an end 60 000 ms ahead gives 60 seconds, and an end
                    // already past gives 0 through Math.max.
                    etInput.setGagTime(Math.max(0, (gag.gagEndTime - System.currentTimeMillis()) / 1000));
                }
                break;
            case RoomEvent.EVENT_TYPE_SOME_BE_KICKOUT:
                PushSomeoneBeKickout kicked = (PushSomeoneBeKickout) obj;
                // Only the current user is removed from the room; for anyone else a tip in the
                // primary colour is added and the members reloaded.
                if (kicked.uid == UserSession.getConnectUid()) {
                    leaveRoom("你被踢出了包房");
                } else {
                    messageRecordPresenter.addMessage(RoomUIMessageBuildHelper.buildTips(String.valueOf(kicked.uid),
                            kicked.nickname + " 被踢出了房间", kicked.nickname, getResources().getColor(R.color.primary_color)));
                    messageRecordPresenter.loadOnlineMembers();
                }
                break;
            case RoomEvent.EVENT_TYPE_ROOM_NAME_CHANGED:
                ((TextView) yzTitleBar.getTitleView()).setText((String) obj);
                break;
            case RoomEvent.EVENT_TYPE_SOMEONE_CANCEL_GAGED:
                // Only a lifted gag on the current user clears the input's timer; lifts for others
                // show nothing.
                if (((PushCancelGag) obj).uid == UserSession.getConnectUid()) {
                    etInput.setGagTime(0);
                }
                break;
            case RoomEvent.EVENT_TYPE_ALL_ONLINE_MEMBER_RESULT:
                // The drawer and the strip show the bar's member entity, which has the same fields.
                GetAllMemberOnline online = new Gson().fromJson(new Gson().toJson(obj), GetAllMemberOnline.class);
                // A null users list leaves members and both adapters as they were.
                if (online.users != null) {
                    // the room's entity is made without its constructor, so its vt is 0 (menu open), not the unset -1
                    for (GetAllMemberOnline.UsersEntity u : online.users) u.vt = -1;
                    // members gets its own copy of the list, and that copy is what the @ picker
                    // receives.
                    members = new ArrayList<>(online.users);
                    drawerAdapter.update(online.users);
                    memberAdapter.notifyUpdateData(online.users);
                    zhaiBarMemberRecyclerView.setOnLineMemberCount(online.users.size());
                }
                break;
            case 1006: // 有人离开
                messageRecordPresenter.loadOnlineMembers();
                break;
            case RoomCommandID.GETTING_HONGBAO:
                onHongBaoGrabbed((GettingRedPackets) obj);
                break;
            case 10012: // 发新人红包
                if (((BaseRoomResponse) obj).code == 1) {
                    // Only the daily give count drops. The badge does not use it, so the badge is
                    // not refreshed.
                    newer.dayCanGiveBonusCount--;
                } else {
                    ToastUtil.showToast(((BaseRoomResponse) obj).msg);
                }
                break;
            case 10013: // 抢新人红包
                GettingNewerRedPackets got = (GettingNewerRedPackets) obj;
                // On failure the grab dialog stays open and the counts stay unchanged.
                if (got.code != 1) {
                    ToastUtil.showToast(got.msg);
                    break;
                }
                grabHongBaoDialog.dismiss();
                // Both counts drop by one, the badge is refreshed, and the result screen shows the
                // coin in 寨币 with type 1.
                newer.leftBonusCount--;
                newer.dayLaveBonusCount--;
                onNewerPacketsUpdated();
                GettingRedPacketsResultActivity_.intent(this).face(got.face).nickName(got.nickname).chengzuanCount(got.coin)
                        .unit("寨币").sex(got.sex).type(1).start();
                break;
            case 10026: // 新人红包更新
                // Only leftBonusCount is replaced by the pushed newPlayBonus; dayLaveBonusCount is
                // kept.
                newer.leftBonusCount = ((NewerRedPacketsUpdate) obj).newPlayBonus;
                onNewerPacketsUpdated();
                break;
            default:
                break;
        }
    }

    /** Leaves the room the server no longer lets this user stay in. */
    private void leaveRoom(String msg) {
        // The service is stopped before the dialog appears. The dialog cannot be cancelled, so its
        // button, which finishes the screen, is the only way on.
        RoomServiceLauncher.stopRoomService();
        CustomDialogUtils.showTextSingleButtonDialog(this, null, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialogUtils.dismiss();
                finish();
            }
        }).setCancelable(false);
    }

    @Override
    public void titleBarClick(int index) {
        if (index == YZTitleBar.CLICK_ID_LEFT) {
            // Finishing leads to onDestroy, which leaves the room and stops the service.
            finish();
        } else if (index == YZTitleBar.CLICK_ID_RIGHT) {
            morePopupWindow = new ZhaiBarMorePopupWindow(this);
            morePopupWindow.setListener(this);
            // Follow and member numbers are filled only once room is known; the join text depends
            // only on myPost.
            if (room != null) {
                morePopupWindow.setAttentionNum(room.likeCount);
                morePopupWindow.setJoinNum(room.num, room.maxUser);
                morePopupWindow.setAttentionText(getString(room.liked ? R.string.cancel_cared : R.string.care));
            }
            // Any post above 0 (member, manager or owner) shows the joined text.
            morePopupWindow.setJoinText(getString(myPost > 0 ? R.string.have_joined : R.string.join));
            morePopupWindow.show();
        }
    }

    @Override
    public void onClickDetail() {
        morePopupWindow.dismiss();
        if (room != null) {
            ZhaiBarDetail_.intent(this).barId(roomId).mZhaiName(room.name).start();
        }
    }

    /** The room is a bar to the server: it is liked or unliked as the bar is. */
    @Override
    public void onClickAttention() {
        morePopupWindow.dismiss();
        if (room == null) {
            return;
        }
        // like is captured at tap time. Example: liked false gives like true, so likeBar is
        // called, and success sets liked true and likeCount +1; the unlike path gives -1.
        final boolean like = !room.liked;
        YzUiThreadRequestCallBack<BaseBean> callBack = new YzUiThreadRequestCallBack<BaseBean>() {
            @Override
            public void mainThreadOnSuccess(BaseBean result) {
                // An unsuccessful answer only shows the server's toast; room keeps its liked state
                // and count.
                if (!result.httpRequestSuccess()) {
                    result.toastDetail();
                    return;
                }
                ToastUtil.showToast(like ? "关注包房成功" : "取消关注包房成功");
                room.liked = like;
                room.likeCount += like ? 1 : -1;
            }

            @Override
            public void mainThreadOnFail() {
                ToastUtil.showToast(like ? "关注包房失败" : "取消关注包房失败");
            }
        };
        if (like) {
            addRequest(HttpUtils.likeBar(String.valueOf(roomId), callBack));
        } else {
            addRequest(HttpUtils.unlikeBar(String.valueOf(roomId), callBack));
        }
    }

    @Override
    public void onClickJoin() {
        morePopupWindow.dismiss();
        // Users who already hold a post are not sent a join request.
        if (myPost > 0) {
            return;
        }
        ApiRequests.applyJoinBar(roomId, new MainThreadCallback<ApplyJoinBarBean>() {
            @Override
            public void onSuccessUi(ApplyJoinBarBean result) {
                if (result.code != 1) {
                    result.toastDetail();
                } else if (result.isJoin == 1) {
                    myPost = 1;
                    ToastUtil.showToast("加入包房成功");
                } else {
                    ToastUtil.showToast("已发送申请");
                }
            }

            @Override
            public void onFailureUi() {
                ToastUtil.showToast("申请加入失败");
            }
        });
    }

    @Override
    public void onClickCancel() {
    }

    @Override
    public boolean hasPermissionToDo(int postId) {
        // The check uses myPost as it stands now, so before loadMyPost or the entry event sets it,
        // it runs with 0.
        return YzBusinessUtils.hasPermissionToManager(myPost, postId, true);
    }

    @Override
    public void gag(long uid, int minutes) {
        messageRecordPresenter.gag(uid, minutes);
    }

    @Override
    public void kickOut(long uid) {
        messageRecordPresenter.kickOut(uid);
    }

    @Override
    public void getMic(long uid, int idx) {
        // Mic commands go straight to the socket as ImMessages; nothing changes locally here.
        RoomMessageRecordPresenter.send(new ImMessage.Builder().setCid(RoomCommandID.GET_MIC).put("micUid", uid).put("idx", idx));
    }

    @Override
    public void throwMic(long uid) {
        RoomMessageRecordPresenter.send(new ImMessage.Builder().setCid(RoomCommandID.THROW_MIC).put("micuid", uid));
    }

    @Override
    public void send(List<PhotoEntity> pictures) {
        // The selection is cancelled first to close the picture panel. Each picture is then sent
        // on its own by its original path, with no target.
        selectableLayout.cancelSelected();
        for (PhotoEntity picture : pictures) {
            messageRecordPresenter.sendPicture(null, picture.getOriginalPath());
        }
    }

    @Override
    protected void cancelSelected() {
        selectableLayout.cancelSelected();
    }

    @Override
    protected void onSendExpression(ExpressionEntity expression) {
        messageRecordPresenter.sendExpression(expression.key, expression.path);
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then the open panel, and only then leaves the screen.
        if (mDrawerLayout.isDrawerOpen(rightDrawer)) {
            mDrawerLayout.closeDrawer(rightDrawer);
        } else if (panelLayout.getVisibility() == View.VISIBLE) {
            selectableLayout.cancelSelected();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // leaves the room on the server (cid 10001, RoomCommandID.LEAVE_ROOM) as BaseLiveActivity.leaveRoom does
        RoomServiceLauncher.sendLeaveRoom();
        // The leave request is handed to the service before the service is stopped.
        RoomServiceLauncher.stopRoomService();
    }
}
