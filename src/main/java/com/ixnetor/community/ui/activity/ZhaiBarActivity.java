/*
 * Runs one chat room ("bar") screen: after the views are bound, it subscribes to RxBus and
 * EventBus and asks HTTP for a socket address, and the presenter then enters the room with it. The
 * enter result comes back as a ZhaibarEvent. That handler stores the returned EnterZhaibar and
 * then loads message records, online members, mic state, the title and the topic. Most handlers
 * read the shared enterZhaibar, which stays null until entry succeeds with code 1. Some handlers
 * check for null first and others dereference it directly. User actions from the tab bar, send
 * button, mic seats, popups and dialogs become messages built by ZhaiBarMessageBuildHelper and
 * sent through messageRecordPresenter. Room pushes arrive as onEventMainThread calls, and
 * onDestroy unsubscribes, leaves the room and exits the mic logic.
 */
package com.ixnetor.community.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.base.BaseEntity.BaseZhaiBarImResponse;
import com.ixnetor.community.entity.ExpressionEntity;
import com.ixnetor.community.entity.eventbus.KeyboardEvent;
import com.ixnetor.community.entity.eventbus.ZhaiPageEvent;
import com.ixnetor.community.entity.eventbus.ZhaibarEvent;
import com.ixnetor.community.entity.eventbus.ZhaibarMicEvent;
import com.ixnetor.community.entity.im.chat.ZhaiBarMessageBuildHelper;
import com.ixnetor.community.entity.im.chat.core.base.ZhaiBarBaseMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarCommandHongBaoMessage;
import com.ixnetor.community.entity.im.zhaibarpush.NewerRedPacketsUpdate;
import com.ixnetor.community.entity.im.zhaibarpush.SomeOneEnterBar;
import com.ixnetor.community.entity.im.zhaibarpush.TopicChange;
import com.ixnetor.community.entity.im.zhaibarrsp.EnterZhaibar;
import com.ixnetor.community.entity.im.zhaibarrsp.GetAllMemberOnline;
import com.ixnetor.community.entity.im.zhaibarrsp.GetMicOrThrowMic;
import com.ixnetor.community.entity.im.zhaibarrsp.GettingNewerRedPackets;
import com.ixnetor.community.entity.netbean.ActionHotData;
import com.ixnetor.community.entity.netbean.ApplyJoinBarBean;
import com.ixnetor.community.entity.netbean.ExpressionHotData;
import com.ixnetor.community.helper.HotDataManager;
import com.ixnetor.community.entity.netbean.GiftHotData;
import com.ixnetor.community.entity.netbean.SendGiftResp;
import com.ixnetor.community.entity.netbean.SockAddress;
import com.ixnetor.community.entity.photo.PhotoEntity;
import com.ixnetor.community.entity.zhaibar.ZhaiBarAtBean;
import com.ixnetor.community.helper.ChatAudioHelper;
import com.ixnetor.community.helper.ZhaiBarLogicSender;
import com.ixnetor.community.helper.ZhaibarMicLogic;
import com.ixnetor.community.helper.picture.ZhaiBarPictureUploadCallback;
import com.ixnetor.community.mvp.presenter.zhaibar.impl.ZhaiBarMessageRecordPresenter;
import com.ixnetor.community.mvp.rxbus.RxBus;
import com.ixnetor.community.mvp.rxbus.ThreadMode;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzImRequestCallBack;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.adapter.ZhaiBarDrawerAdapter;
import com.ixnetor.community.ui.adapter.ZhaiBarRecyclerMemberAdapter;
import com.ixnetor.community.ui.fragment.ChatAcitonFragment;
import com.ixnetor.community.ui.fragment.ChatSendPicFragment;
import com.ixnetor.community.ui.view.ChatPannelContentView;
import com.ixnetor.community.ui.view.CommandHongBaoPopupWindow;
import com.ixnetor.community.ui.view.FunctionalEditText;
import com.ixnetor.community.ui.view.GiftRechargeDialog;
import com.ixnetor.community.ui.view.GrabHongBaoDialog;
import com.ixnetor.community.ui.view.RedDotView;
import com.ixnetor.community.ui.view.SelectableLayout;
import com.ixnetor.community.ui.view.SendHongBaoDialog;
import com.ixnetor.community.ui.view.SpanedEditText;
import com.ixnetor.community.ui.view.TextSpan;
import com.ixnetor.community.ui.view.WelcomeView;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.ZhaiBarHeadLayout;
import com.ixnetor.community.ui.view.ZhaiBarHeadLayoutHelper;
import com.ixnetor.community.ui.view.ZhaiBarMemberRecyclerView;
import com.ixnetor.community.ui.view.ZhaiBarMorePopupWindow;
import com.ixnetor.community.ui.view.ZuojiaAnimationView;
import com.ixnetor.community.ui.view.custompopupwindow.BaseListPopupWindow;
import com.ixnetor.community.ui.view.custompopupwindow.ZhaiBarKouPopupWindow;
import com.ixnetor.community.ui.view.keyboardswitch.KeyboardUtil;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.DensityUtil;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.YzBusinessUtils;
import com.ixnetor.community.utils.YzToastUtils;
import com.ixnetor.community.utils.ZhaiBarUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import rx.functions.Action1;

/**
 * AndroidAnnotations generates the ZhaiBarActivity_ subclass from this class and inflates the
 * layout and injects fields there. ChatSendPicFragment calls send() with chosen photos, and the
 * member drawer adapter calls getMic, throwMic, gag, kickOut and hasPermissionToDo on behalf of a
 * manager.
 */
@EActivity(R.layout.activity_zhaibar_room)
public class ZhaiBarActivity extends ChatBaseActivity implements ChatSendPicFragment.SendCallback, ZhaiBarDrawerAdapter.IManagersOperateMembersCallBack {

    /**
     * Anchor view for the command red packet popup shown by commandHongBaoObserver.
     */
    @ViewById(R.id.sv_input)
    View svInput;

    /**
     * Made clickable only while the input holds text, by the TextWatcher in bindEvents; it starts
     * unclickable.
     */
    @ViewById(R.id.btn_send)
    Button btnSend;

    /**
     * Room id passed in the launching intent; it is used for the socket address request, presenter
     * init, mic init, the detail page and the join, like and unlike requests.
     */
    @Extra
    int barId;

    /**
     * Server state for the entered room: mic seats, topic, red packet counters, like and member
     * counts, and the user's post. It is null until an enter event with code 1 arrives, and
     * several handlers change its fields in place.
     */
    private EnterZhaibar enterZhaibar;

    /**
     * Set to true on a successful enter event and to false when the enter event carries no object.
     */
    private boolean enterZhaiBarSuccess;

    /**
     * Panel under the input; it is shown for the camera, shape word and expression tabs and hidden
     * by every other tab, by deselection, by back and by photo sending.
     */
    @ViewById(R.id.panel_root)
    LinearLayout panelLayout;

    @ViewById(R.id.panel_content)
    ChatPannelContentView pannelContentView;

    /**
     * Injected by AndroidAnnotations; every outgoing chat message, the room entry, record loading
     * and picture destruction go through it.
     */
    @Bean
    ZhaiBarMessageRecordPresenter messageRecordPresenter;

    @ViewById(R.id.lv_message_record)
    ListView lvMessageRecord;

    @ViewById(R.id.ll_selectable)
    SelectableLayout selectableLayout;

    @ViewById(R.id.chat_input_edittextview)
    FunctionalEditText etInput;

    /**
     * Anchor for the kou popup.
     */
    @ViewById(R.id.btn_kou)
    View btnKou;

    @ViewById(R.id.zhaibar_member_recycler_view)
    ZhaiBarMemberRecyclerView zhaiBarMemberRecyclerView;
    /**
     * A new popup is created on every showKouPopupWindow call; the KeyboardEvent handler reads
     * this field to rebuild it.
     */
    private ZhaiBarKouPopupWindow kouPopupWindow;

    @ViewById(R.id.yzTitleBar)
    YZTitleBar yzTitleBar;

    /**
     * Recreated on each menu open; applyJoinBarCallback updates its join text only if one has been
     * created.
     */
    private ZhaiBarMorePopupWindow morePopupWindow;
    /**
     * Created lazily on the first command red packet and reused afterwards.
     */
    private CommandHongBaoPopupWindow commandHongBaoPopupWindow;

    @ViewById(R.id.welcome_view)
    WelcomeView welcomeView;
    /**
     * Created lazily on first use; its listener is attached once, at creation.
     */
    private SendHongBaoDialog sendHongBaoDialog;

    /**
     * Created lazily on first use; the grab callback dismisses it after a successful grab.
     */
    private GrabHongBaoDialog grabHongBaoDialog;

    @ViewById(R.id.head_layout)
    ZhaiBarHeadLayout zhaiBarHeadLayout;

    /**
     * Wraps the head layout's two mic seats; clickMic reads their status and updateMic changes it.
     */
    private ZhaiBarHeadLayoutHelper zhaiBarHeadLayoutHelper;

    @ViewById(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    /**
     * Created in initZhaiBarOnlineMembers; onPostCreate and onConfigurationChanged forward to it.
     */
    private ActionBarDrawerToggle mActionBarDrawerToggle;
    /**
     * Horizontal online-member strip at the top; filled by getAllMemberOnlineCallback.
     */
    private ZhaiBarRecyclerMemberAdapter mZhaiBarRecyclerMemberAdapter;
    /**
     * Member list in the right drawer; it also tracks which user sits on which mic.
     */
    private ZhaiBarDrawerAdapter mZhaiBarDrawerAdapter;
    @ViewById(R.id.lv_drawer)
    ListView zhaiBarDrawerListView;
    @ViewById(R.id.right_drawer)
    View rightDrawer;

    /**
     * Red packet tab; its red count shows how many newer red packets can be grabbed.
     */
    @ViewById(R.id.btn_hong_bao)
    RedDotView hongBaoTabView;

    /**
     * Bound to the same view id as zhaiBarHeadLayout, but typed as a plain View.
     */
    @ViewById(R.id.head_layout)
    View headLayout;
    @ViewById(R.id.zuojia_animation_view)
    ZuojiaAnimationView zuojiaAnimationView;
    /**
     * Taken from ZhaibarMicLogic.getInstance() only on a successful enter, so it is null before
     * that; onDestroy checks it for null.
     */
    private ZhaibarMicLogic zhaibarMicLogic;
    @ViewById(R.id.tv_preside_mode)
    TextView tv_preside_mode;

    /**
     * Registers both event buses before the socket-address request starts, so the enter event that
     * results from it has a receiver. The presenter is initialised with the current uid and barId
     * before the callback can call enterZhaiBar. The head helper starts with init(0, 0), and
     * updateMic sets the real seat state later. The member adapters and listeners are created
     * last.
     */
    @AfterViews
    void afterViews() {
        // Delivered on the main thread; onDestroy unsubscribes the same observer reference.
        RxBus.getDefault().subscribe(commandHongBaoObserver, ThreadMode.MainThread);
        registerEventBus();
        addHeadView();
        messageRecordPresenter.init(AccountInfoUtils.getCurrentUid(), barId);
        // On HTTP success the callback hands the returned ip and port to
        // messageRecordPresenter.enterZhaiBar.
        HttpUtils.getZhaiBarSockAddress(barId + "", getSockAddressCallback);
        etInput.setChannel(0);
        zhaiBarHeadLayoutHelper = new ZhaiBarHeadLayoutHelper(this, zhaiBarHeadLayout);
        zhaiBarHeadLayoutHelper.setOnMicTakenListener(new ZhaiBarOnMicTakenListener());
        zhaiBarHeadLayoutHelper.init(0, 0);

        // Both member adapters start with empty lists until the first online-member response.
        initZhaiBarOnlineMembers();
        bindEvents();
    }

    /**
     * Returns null until the room has been entered successfully.
     */
    public EnterZhaibar getEnterZhaibar() {
        return enterZhaibar;
    }

    /**
     * The null checks keep existing adapters and their data if this runs again; only the drawer
     * toggle is rebuilt each time.
     */
    private void initZhaiBarOnlineMembers() {
        // drawer相关
        mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, -1, -1);
        mDrawerLayout.setDrawerListener(mActionBarDrawerToggle);
        // 顶部滚动列表相关
        if (mZhaiBarRecyclerMemberAdapter == null) {
            mZhaiBarRecyclerMemberAdapter = new ZhaiBarRecyclerMemberAdapter(context, new ArrayList<GetAllMemberOnline.UsersEntity>());
            zhaiBarMemberRecyclerView.setAdapter(mZhaiBarRecyclerMemberAdapter);
        }
        // drawer adapter相关
        if (mZhaiBarDrawerAdapter == null) {
            mZhaiBarDrawerAdapter = new ZhaiBarDrawerAdapter(this, new ArrayList<GetAllMemberOnline.UsersEntity>());
            zhaiBarDrawerListView.setAdapter(mZhaiBarDrawerAdapter);
        }

    }

    /**
     * Adds a blank 44dp header row to the message list, so the first record starts that far down;
     * dip2px converts to pixels for the screen density.
     */
    private void addHeadView() {
        View headView = new View(this);
        headView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 44)));
        lvMessageRecord.addHeaderView(headView);
    }

    /**
     * Builds a fresh popup each time. Counts and join/like texts are filled only after entry, so
     * before entry the popup shows its own defaults. Texts depend on joined() and liked(), which
     * likeBar, unlikeBar and the join callback change.
     */
    private void showMorePopupWindow() {
        morePopupWindow = new ZhaiBarMorePopupWindow(this);
        morePopupWindow.setListener(zharBarMoreOperationListener);
        if (enterZhaibar != null) {
            morePopupWindow.setAttentionNum(enterZhaibar.likeCount);
            morePopupWindow.setJoinNum(enterZhaibar.userCount, enterZhaibar.maxUser);
            if (enterZhaibar.joined()) {
                morePopupWindow.setJoinText(getString(R.string.have_joined));
            } else {
                morePopupWindow.setJoinText(getString(R.string.join));
            }
            if (enterZhaibar.liked()) {
                morePopupWindow.setAttentionText(getString(R.string.cancel_cared));
            } else {
                morePopupWindow.setAttentionText(getString(R.string.care));
            }
        }
        morePopupWindow.show();
    }

    /**
     * Wires the member strip, the tab bar, the input channel toggle, the @-trigger and the send
     * button's enabled state.
     */
    private void bindEvents() {
        // Tapping the member count opens the right-hand drawer.
        zhaiBarMemberRecyclerView.setCountClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(rightDrawer);
            }
        });
        zhaiBarMemberRecyclerView.setOnRecycleItemClickListener(new ZhaiBarRecyclerMemberAdapter.OnRecycleViewItemClickListener() {
            @Override
            public void onRecycleItemClick(View view, int position) {

            }
        });
        // The keyboard is hidden first on any tab change. Selecting any tab other than @ cancels @
        // selection and at-mode, so at-mode lasts only while @ stays selected. Camera, shape word
        // and expression map to panel pages 0, 1 and 2 and fall through to show the panel. Red
        // packet, gift, @ and kou return early with the panel hidden.
        selectableLayout.setOnSelectedListener(new SelectableLayout.OnSelectedListener() {
            @Override
            public void onSelected(View view, boolean selected) {
                KeyboardUtil.hideKeyboard(etInput.getEditText());
                if (selected) {
                    if (view.getId() != R.id.btn_at) {
                        selectableLayout.cancelSelectedIfSelecting(R.id.btn_at);
                        messageRecordPresenter.setMessageRecordAtMode(false);
                    }
                    switch (view.getId()) {
                        case R.id.btn_camera:
                            showPannelFragment(0);
                            break;
                        case R.id.btn_shape_word:
                            showPannelFragment(1);
                            break;
                        case R.id.btn_expression:
                            showPannelFragment(2);
                            break;
                        case R.id.btn_hong_bao:
                            showGrabHongBaoDialog();
                            panelLayout.setVisibility(View.GONE);
                            return;
                        case R.id.btn_gift:
                            String uid = null;
                            // The first @ span in the input, if any, becomes the gift target; with
                            // no span the uid stays null.
                            TextSpan[] spans = etInput.getText().getSpans(0, etInput.getText().length(), TextSpan.class);
                            if (spans != null && spans.length > 0) {
                                ZhaiBarAtBean atBean = (ZhaiBarAtBean) spans[0].getObj();
                                uid = atBean.getUid();
                            }
                            showSendGiftDialog(uid);
                            panelLayout.setVisibility(View.GONE);
                            return;
                        case R.id.btn_at:
                            messageRecordPresenter.setMessageRecordAtMode(true);
                            panelLayout.setVisibility(View.GONE);
                            return;
                        case R.id.btn_kou:
                            showKouPopupWindow();
                            panelLayout.setVisibility(View.GONE);
                            return;
                        default:
                            break;
                    }
                    panelLayout.setVisibility(View.VISIBLE);
                } else {
                    // Deselecting @ turns at-mode off; any deselection hides the panel.
                    if (view.getId() == R.id.btn_at) {
                        messageRecordPresenter.setMessageRecordAtMode(false);
                    }
                    panelLayout.setVisibility(View.GONE);
                }
            }
        });
        etInput.setOnChannelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the channel between 0 and 1: from 0 it gives 1 - 0 = 1, and from 1 it
                // gives 0.
                etInput.setChannel(1 - etInput.getChannel());
            }
        });
        etInput.setOnAtTriggeredListener(new SpanedEditText.OnAtTriggeredListener() {
            @Override
            public void onAtTriggered(EditText editText) {
                // Request code 1 with at most one choice; onActivityResult turns the chosen user
                // into an @ span.
                AtSomeoneActivity_.intent(context).maxChoose(1).startForResult(1);
            }
        });
        etInput.setOnTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty string disables sending; any character, including a space, enables it.
                if (s.toString().equals("")) {
                    btnSend.setClickable(false);
                } else {
                    btnSend.setClickable(true);
                }
            }
        });
        btnSend.setClickable(false);
    }

    public void addAtText(ZhaiBarAtBean atBean) {
        SpannableString at = new SpannableString("@" + atBean.getName());
        TextSpan span = new TextSpan();
        span.setObj(atBean);
        at.setSpan(span, 0, at.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        etInput.getEditText().append(at);
    }

    /**
     * Does nothing before entry. If at least one newer red packet can be grabbed, the grab dialog
     * opens with fresh room data. Otherwise the send dialog opens: for example, dayLaveBonusCount
     * 3 and leftBonusCount 0 give min 0, so the send dialog is shown.
     */
    private void showGrabHongBaoDialog() {
        if (enterZhaibar != null) {
            if (getValidateNewerHongBaoNum() > 0) {
                if (grabHongBaoDialog == null) {
                    grabHongBaoDialog = new GrabHongBaoDialog(context);
                    grabHongBaoDialog.setDialogListener(new GrabHongBaoListenter());
                }
                grabHongBaoDialog.setEnterZhaibar(enterZhaibar);
                grabHongBaoDialog.show();
            } else {
                showSendHongBaoDialog();
            }
        }
    }

    // 弹出发送红包对话框
    private void showSendHongBaoDialog() {
        // The listener is attached only when the dialog is created, but the room data is refreshed
        // on every show.
        if (sendHongBaoDialog == null) {
            sendHongBaoDialog = new SendHongBaoDialog(context);
            sendHongBaoDialog.setListener(new SendHongBaoDialog.SendHongBaoDialogListener() {
                @Override
                public void onClickSendNewerHongBao(View view) {
                    LogUtils.debug("发送新人红包");
                    // 调用发送新人红包接口
                    ZhaiBarLogicSender.givingNewerRedPackets(sendNewerHongbaoCallback);
                    sendHongBaoDialog.dismiss();
                }

                @Override
                public void onClickSendHongBao(View view) {
                    LogUtils.debug("发送红包");
                    // Opens the red packet editor for a group (not single) chat with request code
                    // 2.
                    showGivingHongBaoActivity(false);
                    sendHongBaoDialog.dismiss();
                }

                @Override
                public void onDialogDismiss(DialogInterface dialogInterface) {
                    // Closing the dialog deselects the red packet tab.
                    selectableLayout.cancelSelected();
                }
            });
        }
        sendHongBaoDialog.setEnterZhaibar(enterZhaibar);
        sendHongBaoDialog.show();
    }

    @Override
    protected void onCommonHongbaoResult(GivingRedPacketsActivity.RedPacketRequest bean) {
        // Turns the editor's count, coin and message into a normal red packet message.
        messageRecordPresenter.sendMessageRecord(ZhaiBarMessageBuildHelper.buildSendHongBao(bean.count, bean.coin, bean.msg));
    }

    @Override
    protected void onCommandHongbaoResult(GivingRedPacketsActivity.RedPacketRequest bean) {
        // Same inputs as the common red packet, built as a command red packet message.
        messageRecordPresenter.sendMessageRecord(ZhaiBarMessageBuildHelper.buildSendCommandHongBao(bean.count, bean.coin, bean.msg));
    }

    public void showGivingHongBaoActivity(boolean isSingle) {
        GivingRedPacketsActivity_.intent(context).singleChat(isSingle).startForResult(2);
    }

    /**
     * Only the target uid is given; the other fields are fixed to null, null, 1 and false.
     */
    public void showSendGiftDialog(String uid) {
        showSendGiftDialog(new GiftRechargeDialog.GiftSendParams(uid, null, null, 1, false));
    }

    /**
     * Sends one gift request to toUid with the gift id and count. On an accepted response it
     * updates the current user's diamond balance from result.cv.changed.diamond; a rejected
     * response shows its own detail toast, and a transport failure shows the network error toast.
     */
    protected void onSendGift(String toUid, GiftHotData.DataEntity entity, int num) {
        LogUtils.debug("送礼-->>");
        HttpUtils.requestSendGift(toUid, entity.gid, num, "", 1, 0, new YzRequestCallBack<SendGiftResp>() {
            @Override
            public void onSuccess(SendGiftResp result) {
                if (result.httpRequestSuccess()) {
                    AccountInfoUtils.getCurrentUser().diamond = result.cv.changed.diamond;
                } else {
                    result.toastDetail();
                }
            }

            @Override
            public void onFailure(Exception error) {
                YzToastUtils.showNetWorkError();
            }
        });
    }

    // 抢红包回调
    private YzImRequestCallBack<GettingNewerRedPackets> getNewerRedPacketdCallback = new YzImRequestCallBack<GettingNewerRedPackets>() {
        @Override
        public void onSuccess(GettingNewerRedPackets result) {
            switch (result.code) {
                case -1:
                    LogUtils.debug("未捕获的异常");
                    break;
                case -103:
                    LogUtils.debug("体力不足");
                    break;
                case -20007://体力不足，无法领取红包
                    LogUtils.debug("体力不足，无法领取红包");
                    break;
                case 1:
                    LogUtils.debug("抢到新人红包");
                    grabHongBaoDialog.dismiss();
                    enterZhaibar.leftBonusCount--;
                    enterZhaibar.dayLaveBonusCount--;
                    onNewerPacketsUpdated();
                    GettingRedPacketsResultActivity_.intent(ZhaiBarActivity.this)
                            .face(result.face)
                            .nickName(result.nickname)
                            .chengzuanCount(result.coin)
                            .unit("寨币")
                            .sex(result.sex)
                            .type(1)
                            .start();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void fail(int code) {
            LogUtils.debug("失败 --》》" + code);
        }
    };
    /**
     * On code 1 the local daily give quota is lowered by one; other codes and failures are only
     * logged.
     */
    private YzImRequestCallBack<BaseZhaiBarImResponse> sendNewerHongbaoCallback = new YzImRequestCallBack<BaseZhaiBarImResponse>() {
        @Override
        public void onSuccess(BaseZhaiBarImResponse result) {
            if (result.code == 1) {
                LogUtils.debug("发送新人红包成功");
                enterZhaibar.dayCanGiveBonusCount--;
            } else {
                LogUtils.debug("发送新人红包失败--》》" + result.code);
            }
        }

        @Override
        public void fail(int code) {
            LogUtils.debug("发送新人红包失败了。。。-->>" + code);
        }
    };

    /**
     * The number a user can still grab is the smaller of today's remaining quota and the room's
     * remaining packets: 3 and 5 give 3. It requires enterZhaibar to be non-null.
     */
    private int getValidateNewerHongBaoNum() {
        return Math.min(enterZhaibar.dayLaveBonusCount, enterZhaibar.leftBonusCount);
    }

    /**
     * Each seat is handled on its own: a null mic frees the seat, and otherwise the mic's uid is
     * compared with the current uid parsed as a long to choose the "by me" or "by other" state.
     * For example, mic1 with the user's own uid and mic2 null give a left seat taken by the user
     * and a free right seat.
     */
    private void updateMic(EnterZhaibar.Mic mic1, EnterZhaibar.Mic mic2) {
        if (mic1 != null) {
            if (mic1.uid == Long.parseLong(AccountInfoUtils.getCurrentUid())) {
                zhaiBarHeadLayoutHelper.getLeftMicByMe();
            } else {
                zhaiBarHeadLayoutHelper.getLeftMicByOther();
            }
        } else {
            zhaiBarHeadLayoutHelper.freeLeftMic();
        }
        if (mic2 != null) {
            if (mic2.uid == Long.parseLong(AccountInfoUtils.getCurrentUid())) {
                zhaiBarHeadLayoutHelper.getRightMicByMe();
            } else {
                zhaiBarHeadLayoutHelper.getRightMicByOther();
            }
        } else {
            zhaiBarHeadLayoutHelper.freeRightMic();
        }
    }

    /**
     * An empty input, one that is exactly the topic prefix, or any input before the bar is
     * entered, is not sent.
     */
    @Click(R.id.btn_send)
    void clickSend() {
        String text = etInput.getText().toString();
        if (text.equals("") || enterZhaibar == null || text.equals(ZhaiBarUtils.getTopic(enterZhaibar.topic))) {
            return;
        }
        // The first @ span sets the recipient, and every occurrence of its "@name" is removed from
        // the text: "@Ann hi" is sent as " hi" to Ann's uid.
        TextSpan spans[] = etInput.getText().getSpans(0, etInput.getText().length(), TextSpan.class);
        String toUid = null;
        if (spans != null && spans.length > 0) {
            toUid = ((ZhaiBarAtBean) spans[0].getObj()).getUid();
            text = text.replace("@" + spans[0].getObj().getName(), "");
        }
        // sendTextMessage then removes the topic prefix, if the text begins with it.
        sendTextMessage(toUid, text);
        // 清空输入框
        etInput.setText("");
        // Moves the cursor to the end of whatever the input holds after it is cleared.
        etInput.setSelection(etInput.getText().length());
    }

    /**
     * Seat statuses drive the action. With status 0 (free), a user whose post passes the manager
     * check puts themselves on that seat: 1 for left, 2 for right. Status 1 is treated as the
     * user's own seat and takes them off the mic. Status 2 is treated as another user's seat and
     * opens the gift dialog for that occupant. The method reads enterZhaibar directly, so it
     * relies on the room having been entered.
     */
    @Click({R.id.left_mic, R.id.right_mic})
    void clickMic(View view) {
        switch (view.getId()) {
            case R.id.left_mic:
                if (zhaiBarHeadLayoutHelper.getLeftMicStatus() == 0) {
                    if (YzBusinessUtils.hasPermissionToManager(enterZhaibar.post, 0, true)) {
                        managerAssignSomebodyGetMicPhone(Long.parseLong(AccountInfoUtils.getCurrentUid()), 1);
                    }
                } else if (zhaiBarHeadLayoutHelper.getLeftMicStatus() == 1) {
                    managerAssignSomebodyOfflineMicPhone(Long.parseLong(AccountInfoUtils.getCurrentUid()));
                } else if (zhaiBarHeadLayoutHelper.getLeftMicStatus() == 2) {
                    String uid = String.valueOf(enterZhaibar.mic1.uid);
                    showSendGiftDialog(uid);
                }
                break;
            case R.id.right_mic:
                if (zhaiBarHeadLayoutHelper.getRightMicStatus() == 0) {
                    if (YzBusinessUtils.hasPermissionToManager(enterZhaibar.post, 0, true)) {
                        managerAssignSomebodyGetMicPhone(Long.parseLong(AccountInfoUtils.getCurrentUid()), 2);
                    }
                } else if (zhaiBarHeadLayoutHelper.getRightMicStatus() == 1) {
                    managerAssignSomebodyOfflineMicPhone(Long.parseLong(AccountInfoUtils.getCurrentUid()));
                } else if (zhaiBarHeadLayoutHelper.getRightMicStatus() == 2) {
                    String uid = String.valueOf(enterZhaibar.mic2.uid);
                    showSendGiftDialog(uid);
                }
                break;
        }
    }

    /**
     * Creates a new popup on each call. Choosing an item sends its text as a plain message with no
     * recipient, and dismissing the popup deselects the kou tab.
     */
    private void showKouPopupWindow() {
        kouPopupWindow = new ZhaiBarKouPopupWindow(this);
        kouPopupWindow.setOnItemClickListener(new BaseListPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                sendTextMessage(null, kouPopupWindow.getItem(position) + "");
            }
        });
        kouPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cancelSelected();
            }
        });
        kouPopupWindow.show(btnKou);
    }

    /**
     * If the message begins with the current topic prefix, the topic id and topic are attached and
     * every occurrence of the prefix is removed from the text. Otherwise both stay null and the
     * text is sent unchanged. It reads enterZhaibar.topic, so it needs a successfully entered
     * room.
     */
    private void sendTextMessage(String toUid, String message) {
        String topicId = null;
        String topic = null;
        if (message.startsWith(ZhaiBarUtils.getTopic(enterZhaibar.topic))) {
            topicId = enterZhaibar.topicId;
            topic = enterZhaibar.topic;
            message = message.replace(ZhaiBarUtils.getTopic(topic), "");
        }
        messageRecordPresenter.sendMessageRecord(ZhaiBarMessageBuildHelper.buildSendText(toUid, topicId, topic, message));
    }

    /**
     * Guards member reloads triggered by exit events: set to true when a reload is scheduled and
     * back to false when the delayed load runs.
     */
    private boolean loadingOnlineMembers = false;

    /**
     * AndroidAnnotations runs this on the UI thread 500 ms after the call. Exit events that arrive
     * while a load is pending do not schedule another one, but enter events and successful entry
     * call it without checking the flag.
     */
    @UiThread(delay = 500)
    public void loadZhaiBarOnlineMembers() {
        ZhaiBarLogicSender.getAllMemberOnline(getAllMemberOnlineCallback);
        loadingOnlineMembers = false;
    }

    /**
     * Public passthrough so other components can send a prebuilt message.
     */
    public void sendMessage(ZhaiBarBaseMessage message) {
        messageRecordPresenter.sendMessageRecord(message);
    }

    /**
     * Deselects whichever tab is active.
     */
    @Override
    protected void cancelSelected() {
        selectableLayout.cancelSelected();
    }

    @Override
    protected void onSendExpression(ExpressionEntity expression) {
        // Scans the hot expression list and sends one expression message per entry whose reskey
        // equals the key. No match sends nothing; duplicate keys send several messages.
        for (ExpressionHotData.DataEntity expressionEntity : HotDataManager.getInstance().getExpressionHotData().data) {
            if (expressionEntity.reskey.equals(expression.key)) {
                LogUtils.debug("发送表情-->>" + expressionEntity.epname);
                messageRecordPresenter.sendMessageRecord(ZhaiBarMessageBuildHelper.buildSendExpression(expressionEntity.epid));
            }
        }
    }

    /**
     * Only results carrying AtSomeoneActivity.RESULT_CODE are handled, and only for request code
     * 1. The first chosen user becomes an @ span, which matches maxChoose(1). Null or empty result
     * lists are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == AtSomeoneActivity.RESULT_CODE) {
            ArrayList<GetAllMemberOnline.UsersEntity> usersEntities = data.getParcelableArrayListExtra(AtSomeoneActivity.EXTRA_RESULT);
            if (usersEntities != null && !usersEntities.isEmpty()) {
                GetAllMemberOnline.UsersEntity entity = usersEntities.get(0);
                if (entity != null) {
                    switch (requestCode) {
                        case 1:
                            addAtText(new ZhaiBarAtBean(String.valueOf(entity.uid), entity.nickname));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Shape word text is appended to the input rather than sent directly.
     */
    protected void onSendShapeWord(String content) {
        etInput.getEditText().append(content);
    }

    /**
     * Request code 3 returns from the photo viewer; only RESULT_OK with the "is_destory" flag true
     * and a non-empty "extra_imgkey" makes the presenter destroy that picture message.
     */
    @OnActivityResult(3)
    void onPhotoViewResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String imgKey = data.getStringExtra("extra_imgkey");
            boolean isDestroy = data.getBooleanExtra("is_destory", false);
            if (isDestroy && !TextUtils.isEmpty(imgKey)) {
                messageRecordPresenter.destroyPictureMessage(imgKey);
            }
        }
    }

    /**
     * On back-key release it first deselects the active tab. If the panel is visible, it hides the
     * panel and consumes the event. If the keyboard is showing, it hides the keyboard but still
     * passes the event on to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                selectableLayout.cancelSelected();
                if (panelLayout.getVisibility() == View.VISIBLE) {
                    panelLayout.setVisibility(View.GONE);
                    return true;
                } else if (KeyboardUtil.isKeybordShowing()) {
                    KeyboardUtil.hideKeyboard(etInput);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Frees the presenter, marks audio as outside the bar, drops the RxBus subscription and leaves
     * the room. The mic logic is exited only if entry got far enough to create it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageRecordPresenter.free();
        ChatAudioHelper.getInstance().setInZhaiBar(false);
        RxBus.getDefault().unsubscribe(commandHongBaoObserver);
        ZhaiBarLogicSender.leaveZhaibar();
        if (null != zhaibarMicLogic) {
            zhaibarMicLogic.exit();
        }
    }

    /**
     * syncState runs inside a try block, and any exception it throws is swallowed.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        try {
            mActionBarDrawerToggle.syncState();
        } catch (Exception e) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes so the drawer toggle can update itself.
        mActionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * An open drawer is closed first and the screen stays. While picture uploads are still
     * pending, a dialog asks for confirmation. Its first button only dismisses the dialog, and its
     * second leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(rightDrawer)) {
            mDrawerLayout.closeDrawer(rightDrawer);
        } else {
            if (!ZhaiBarPictureUploadCallback.isCallbackMapEmpty()) {
                CustomDialogUtils.showTextTwoButtonDialog(this, "正在发送图片，退出包房将终止图片发送，是否退出？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialogUtils.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ZhaiBarActivity.super reaches the parent's onBackPressed from inside the
                        // anonymous listener; calling this class's override again would just
                        // reopen the dialog.
                        ZhaiBarActivity.super.onBackPressed();
                    }
                });
                return;
            }
            super.onBackPressed();
        }
    }

    /**
     * Shows the grabbable count, min(dayLaveBonusCount, leftBonusCount), on the red packet tab.
     */
    private void onNewerPacketsUpdated() {
        hongBaoTabView.setRedCount(getValidateNewerHongBaoNum());
    }

    // 订阅抢到执行命令的红包回调
    private Action1<ZhaiBarCommandHongBaoMessage> commandHongBaoObserver = new Action1<ZhaiBarCommandHongBaoMessage>() {
        @Override
        public void call(final ZhaiBarCommandHongBaoMessage zhaiBarCommandHongBaoMessage) {
            if (commandHongBaoPopupWindow == null) {
                commandHongBaoPopupWindow = new CommandHongBaoPopupWindow(context);
            }
            commandHongBaoPopupWindow.setMsgText(zhaiBarCommandHongBaoMessage.getMsg());
            commandHongBaoPopupWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etInput.setText(zhaiBarCommandHongBaoMessage.getMsg());
                    commandHongBaoPopupWindow.dismiss();
                }
            });
            commandHongBaoPopupWindow.show(svInput);
        }
    };
    /**
     * Enters the room only when the HTTP response reports success; on a rejected response or a
     * failure nothing else happens, so enterZhaibar stays null.
     */
    private YzRequestCallBack<SockAddress> getSockAddressCallback = new YzRequestCallBack<SockAddress>() {
        @Override
        public void onSuccess(SockAddress result) {
            if (result.httpRequestSuccess()) {
                LogUtils.debug("enterZhaiBar...");
                LogUtils.debug("ip-->>" + result.getIp() + ", port-->>" + result.getPort());
                messageRecordPresenter.enterZhaiBar(result.getIp(), result.getPort());
            }
        }

        @Override
        public void onFailure(Exception e) {
            LogUtils.debug("get socket address failed");
        }
    };

    // 更新声音UI
    private void updateAudioUi() {
        // Assumes the title bar's sub-right view is an ImageView and sets the matching speaker
        // icon.
        if (mute) {
            ((ImageView) yzTitleBar.getSubRightView()).setImageResource(R.mipmap.icon_voice_off);
        } else {
            ((ImageView) yzTitleBar.getSubRightView()).setImageResource(R.mipmap.icon_voice_on);
        }
    }

    /**
     * Local mute flag mirrored by the title bar icon; the title bar and volume keys change it.
     */
    private boolean mute = false;

    /**
     * The right button hides the keyboard and opens the room menu. The sub-right button flips
     * mute: muting sets the chat volume to 0, and unmuting asks ChatAudioHelper to restore the
     * earlier volume.
     */
    @Override
    public void titleBarClick(int index) {
        switch (index) {
            case YZTitleBar.CLICK_ID_RIGHT:
                KeyboardUtil.hideKeyboard(etInput.getEditText());
                showMorePopupWindow();
                break;
            case YZTitleBar.CLICK_ID_SUB_RIGHT:
                // 切换声音状态
                mute = !mute;
                updateAudioUi();
                if (mute) {
                    ChatAudioHelper.getInstance().setVolume(0);
                } else {
                    ChatAudioHelper.getInstance().resotreVolume();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown runs first and its result is returned unchanged, so these branches only
        // update the mute flag and icon.
        boolean ret = super.onKeyDown(keyCode, event);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // 增加音量
                if (mute) {
                    mute = false;
                    updateAudioUi();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                //如果未被静音
                if (!mute) {
                    // 减小音量
                    if (ChatAudioHelper.getInstance().getCurrentVolume() == 0) {
                        mute = true;
                        updateAudioUi();
                    }
                }
                break;
        }
        return ret;
    }

    /**
     * Closes the panel and tab, then sends one picture message per photo in list order with no
     * recipient; an empty list sends nothing.
     */
    @Override
    public void send(List<PhotoEntity> photoEntities) {
        panelLayout.setVisibility(View.GONE);
        selectableLayout.cancelSelected();
        for (final PhotoEntity entity : photoEntities) {
            LogUtils.debug("photoPath-->>" + entity.getOriginalPath());
            messageRecordPresenter.sendMessageRecord(ZhaiBarMessageBuildHelper.buildSendPicture(null, entity.getOriginalPath()));
        }
    }

    // 在线成员回调
    private YzImRequestCallBack<GetAllMemberOnline> getAllMemberOnlineCallback = new YzImRequestCallBack<GetAllMemberOnline>() {
        @Override
        public void onSuccess(GetAllMemberOnline result) {
            if (result != null && result.users != null) {
                LogUtils.debug("Thread-->>" + Thread.currentThread().getName());
                mZhaiBarRecyclerMemberAdapter.notifyUpdateData(result.users);
                zhaiBarMemberRecyclerView.setOnLineMemberCount(result.users.size());
                mZhaiBarDrawerAdapter.update(result.users);
            }

        }

        @Override
        public void fail(int code) {
            LogUtils.debug("getAllMemberOnline--- fail");
        }
    };

    /**
     * The detail and like actions need the room to have been entered, while join and cancel work
     * at any time.
     */
    private ZhaiBarMorePopupWindow.ZharBarMoreOperationListener zharBarMoreOperationListener = new ZhaiBarMorePopupWindow.ZharBarMoreOperationListener() {

        @Override
        public void onClickDetail() {
            LogUtils.debug("寨吧详情");
            if (enterZhaibar != null) {
                ZhaiBarDetail_.intent(context).barId(barId).mZhaiName(enterZhaibar.name).start();
                morePopupWindow.dismiss();
            }
        }

        @Override
        public void onClickAttention() {
            LogUtils.debug("寨吧 关注/取消关注");
            if (enterZhaibar != null) {
                // Dismisses the popup before the request, so the new counts appear the next time
                // the menu is built.
                morePopupWindow.dismiss();
                if (enterZhaibar.liked()) {// 已经关注了
                    unlikeBar();
                } else {
                    likeBar();
                }
            }
        }

        @Override
        public void onClickJoin() {
            LogUtils.debug("寨吧 加入");
            morePopupWindow.dismiss();
            HttpUtils.applyJoinBar(barId, applyJoinBarCallback);
        }

        @Override
        public void onClickCancel() {
            LogUtils.debug("寨吧 取消");

        }
    };

    /**
     * On success the local liked flag and like count change, so the next menu shows the new count
     * and button text.
     */
    private void likeBar() {
        HttpUtils.likeBar(String.valueOf(barId), new YzRequestCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                YzToastUtils.show("关注寨吧成功");
                enterZhaibar.liked = 1;
                enterZhaibar.likeCount++;
            }

            @Override
            public void onFailure(Exception error) {
                YzToastUtils.show("关注寨吧失败");
            }
        });
    }

    /**
     * Mirror of likeBar: on success it clears the liked flag and lowers the count by one.
     */
    private void unlikeBar() {
        HttpUtils.unlikeBar(String.valueOf(barId), new YzRequestCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                YzToastUtils.show("取消关注寨吧成功");
                enterZhaibar.liked = 0;
                enterZhaibar.likeCount--;
            }

            @Override
            public void onFailure(Exception error) {
                YzToastUtils.show("取消关注寨吧失败");
            }
        });
    }

    /**
     * 申请加入寨吧回调
     */
    private YzRequestCallBack<ApplyJoinBarBean> applyJoinBarCallback = new YzRequestCallBack<ApplyJoinBarBean>() {
        @Override
        public void onSuccess(ApplyJoinBarBean result) {
            String id = "申请加入寨吧";
            switch (result.code) {
                case -3:
                    LogUtils.debug(id + "少传参数");
                    break;
                case -2:
                    LogUtils.debug(id + "数据为空");
                    break;
                case -1:
                    LogUtils.debug(id + "未知错误");
                    break;
                case 1:
                    if (result.isJoin == 1) {// 加入寨吧
                        LogUtils.debug(id + "成功");
                        YzToastUtils.show("加入寨吧成功");
                        AccountInfoUtils.getCurrentUser().barId = barId;
                        AccountInfoUtils.getCurrentUser().campPost = 1;
                        enterZhaibar.post = 1;
                        if (morePopupWindow != null) {
                            morePopupWindow.setJoinText(getString(R.string.have_joined));
                        }
                        EventBus.getDefault().post(new ZhaiPageEvent(ZhaiPageEvent.Notify_Update_Personal_Info_Event));
                    } else {
                        YzToastUtils.show("已发送申请");
                        if (morePopupWindow != null) {
                            morePopupWindow.setJoinText("已申请");
                        }
                    }
                    break;
                case -11001://寨吧不存在
                    LogUtils.debug(id + "寨吧不存在");
                    YzToastUtils.show("寨吧不存在");
                    break;
                case -11002://用户已加一个寨吧
                    YzToastUtils.show("用户已加一个寨吧");
                    LogUtils.debug(id + "用户已加一个寨吧");
                    break;
                case -11003:
                    LogUtils.debug(id + "寨吧成员达到上限");
                    YzToastUtils.show("寨吧成员达到上限");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(Exception e) {
            LogUtils.debug("申请加入寨吧失败 --》》" + e.toString());
        }
    };

    /**
     * Drawer request to seat a user on mic idx; it uses the same path as a manager assigning the
     * seat.
     */
    @Override
    public void getMic(long uid, int idx) {
        managerAssignSomebodyGetMicPhone(uid, idx);
    }

    @Override
    public void throwMic(long uid) {
        // Removes the user from the mic only when zhaibarMicLogic.isInvalid() returns true.
        if (zhaibarMicLogic.isInvalid())
            managerAssignSomebodyOfflineMicPhone(uid);
    }

    @Override
    public void gag(long uid, int min) {
        // Mutes the user for min minutes through the room's gag request.
        managerGagSomebody(uid, min);
    }

    @Override
    public void kickOut(long uid) {
        managerKickOutSomebody(uid);
    }

    /**
     * Checks the current user's post against the target's post through YzBusinessUtils; it reads
     * enterZhaibar.post directly.
     */
    @Override
    public boolean hasPermissionToDo(int uPost) {
        return YzBusinessUtils.hasPermissionToManager(enterZhaibar.post, uPost, true);
    }

    /**
     * Sends the chosen action as an action message; acid is parsed as an int, so a non-numeric id
     * throws NumberFormatException.
     */
    private class ZhaiBarSendActionListener implements ChatAcitonFragment.OnSendActionListener {

        @Override
        public void sendAction(ActionHotData.DataEntity actionEntity) {
            LogUtils.debug("发送动作-->>" + actionEntity.acname);
            messageRecordPresenter.sendMessageRecord(ZhaiBarMessageBuildHelper.buildSendAction(null, Integer.parseInt(actionEntity.acid)));
        }
    }


    /**
     * 房主或管理员指派上麦
     */
    private void managerAssignSomebodyGetMicPhone(final long uid, final int idx) {
        // Returns silently before entry; otherwise the mic logic handles the seating request for
        // uid on seat idx.
        if (enterZhaibar == null)
            return;

        zhaibarMicLogic.managerDesignateGetMic(uid, idx);
    }

    /**
     * 房主或管理员指派下麦
     */
    private void managerAssignSomebodyOfflineMicPhone(long toUid) {
        zhaibarMicLogic.throwMic(toUid);
    }

    /**
     * 将某人踢出寨吧
     */
    public void managerKickOutSomebody(long toUid) {
        // Code -20010 shows a permission toast and code 1 a success toast; every other code and
        // every transport failure shows the error code.
        ZhaiBarLogicSender.kickOutMember(String.valueOf(toUid), new YzImRequestCallBack<BaseZhaiBarImResponse>() {
            @Override
            public void onSuccess(BaseZhaiBarImResponse result) {
                switch (result.code) {
                    case -20010:
                        YzToastUtils.show("权限不够");
                        break;
                    case 1:
                        YzToastUtils.show("踢出寨吧成功");
                        break;
                    default:
                        YzToastUtils.show("踢出寨吧失败，错误码--" + result.code);
                        break;
                }
            }

            @Override
            public void fail(int code) {
                YzToastUtils.show("踢出寨吧失败，错误码--" + code);
            }
        });
    }

    /**
     * 禁言某人
     */
    private void managerGagSomebody(long toUid, final int time) {
        // Same result handling as kickOut, with time passed through as the gag duration.
        ZhaiBarLogicSender.gag(String.valueOf(toUid), time, new YzImRequestCallBack<BaseZhaiBarImResponse>() {
            @Override
            public void onSuccess(BaseZhaiBarImResponse result) {
                switch (result.code) {
                    case -20010:
                        YzToastUtils.show("权限不够");
                        break;
                    case 1:
                        YzToastUtils.show("禁言成功");
                        break;
                    default:
                        YzToastUtils.show("禁言失败，错误码--" + result.code);
                        break;
                }
            }

            @Override
            public void fail(int code) {
                YzToastUtils.show("禁言失败，错误码--" + code);
            }
        });
    }

    /**
     * A showing keyboard deselects the tab. An open kou popup is rebuilt after each keyboard
     * change. Its dismiss listener is removed first, so closing the old popup does not deselect
     * the kou tab, and showKouPopupWindow attaches a new listener.
     */
    public void onEventMainThread(KeyboardEvent event) {
        if (event.keyboardShowing) {
            selectableLayout.cancelSelected();
        }
        if (kouPopupWindow != null && kouPopupWindow.isShowing()) {
            kouPopupWindow.setOnDismissListener(null);
            kouPopupWindow.dismiss();
            showKouPopupWindow();
        }
    }

    /**
     * Only leftBonusCount comes from the push; the daily quota stays, and the badge shows their
     * new minimum.
     */
    public void onEventMainThread(NewerRedPacketsUpdate update) {
        if (enterZhaibar != null) {
            enterZhaibar.leftBonusCount = update.newPlayBonus;
            onNewerPacketsUpdated();
        }
    }

    /**
     * Handles enter, member exit and rename. On a code-1 enter, enterZhaibar must be stored first
     * because the loads, mic init, topic and seat updates that follow read it. The badge here is
     * set to leftBonusCount directly, not the minimum. A non-1 code shows the server message with
     * one button that finishes the screen.
     */
    public void onEventMainThread(ZhaibarEvent event) {
        if (event.eventType == ZhaibarEvent.EVENT_TYPE_ENTER_ZHAIBAR) {
            if (event.obj != null) {
                EnterZhaibar result = (EnterZhaibar) event.obj;
                if (result.code == 1) {
                    enterZhaiBarSuccess = true;
                    // 保存进寨吧的信息
                    enterZhaibar = result;
                    hongBaoTabView.setRedCount(result.leftBonusCount);
                    messageRecordPresenter.loadMessageRecords();
                    loadZhaiBarOnlineMembers();
                    zhaibarMicLogic = ZhaibarMicLogic.getInstance();
                    zhaibarMicLogic.inBarInit(barId, enterZhaibar.rtmpIp, enterZhaibar.rtmpPort);
                    ((TextView) yzTitleBar.getTitleView()).setText(enterZhaibar.name);
                    setTopic(enterZhaibar.topic);
                    updateMic(result.mic1, result.mic2);
                } else {
                    // 弹窗提示
                    CustomDialogUtils.showTextSingleButtonDialog(this, null, result.msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ZhaiBarActivity.this.finish();
                        }
                    });
                }
            } else {
                enterZhaiBarSuccess = false;
            }
        } else if (event.eventType == ZhaibarEvent.EVENT_TYPE_SOME_ONE_EXIT_ZHAIBAR) {
            // The pushed uid is unboxed from a Long; mic1 is checked first and only one seat is
            // cleared.
            long uid = (Long) event.obj;
            // 寨吧成员变更
            // 是否有人下麦了
            boolean changed = false;
            if (enterZhaibar.mic1 != null && enterZhaibar.mic1.uid == uid) {
                enterZhaibar.mic1 = null;
                changed = true;
            } else if (enterZhaibar.mic2 != null && enterZhaibar.mic2.uid == uid) {
                enterZhaibar.mic2 = null;
                changed = true;
            }
            if (changed) {
                updateMic(enterZhaibar.mic1, enterZhaibar.mic2);
            }
            // Only one member reload is scheduled until the delayed load resets the flag.
            if (!loadingOnlineMembers) {
                loadingOnlineMembers = true;
                // 需要刷新寨吧成员
                loadZhaiBarOnlineMembers();
            }
        } else if (event.eventType == ZhaibarEvent.EVENT_TYPE_MODIFY_ZHAIBAR_NAME) {
            String zhaibarName = (String) event.obj;
            ((TextView) yzTitleBar.getTitleView()).setText(zhaibarName);
        }
    }

    /**
     * Shows the newcomer in the welcome view and schedules a member reload; this path does not
     * check loadingOnlineMembers.
     */
    public void onEventMainThread(SomeOneEnterBar someOneEnterBar) {
        LogUtils.debug("onEventMainThread someone enter zhaibar");
        welcomeView.setName(someOneEnterBar.user.nickname);
        welcomeView.setHeadImage(someOneEnterBar.user.face);
        // 寨吧成员变更，更新在线人员
        loadZhaiBarOnlineMembers();
    }

    /**
     * Updates the stored topic id and text, which sendTextMessage and clickSend compare against,
     * and the input's topic prefix.
     */
    public void onEventMainThread(TopicChange event) {
        LogUtils.debug("onEventMainThread 话题更改");
        enterZhaibar.topicId = event.topicId;
        enterZhaibar.topic = event.topic;
        setTopic(event.topic);
    }

    /**
     * A null or empty topic clears the prefix; otherwise the prefix is the formatted topic from
     * ZhaiBarUtils.
     */
    public void setTopic(String topic) {
        if (!TextUtils.isEmpty(topic)) {
            etInput.setTopic(ZhaiBarUtils.getTopic(topic));
        } else {
            etInput.setTopic("");
        }
    }

    /**
     * A non-1 code only shows the server message. When a user takes a seat, idx 1 or 2 gets a Mic
     * created if needed and filled with the uid, face and nickname, and the drawer records that
     * seat. When a user leaves, mic1 is cleared if its uid matches; otherwise mic2 is cleared,
     * even if it does not match. The drawer marks the user with -1. Both seats are then redrawn.
     */
    public void onEventMainThread(ZhaibarMicEvent event) {
        LogUtils.debug("onEventMainThread 有人被指定上麦或下麦");
        EnterZhaibar.Mic mic = null;
        GetMicOrThrowMic entity = event.getEntity();
        if (entity.code != 1) {
            YzToastUtils.show(entity.msg);
        } else {
            if (event.isGetMic()) {
                if (entity.idx == 1) {
                    if (enterZhaibar.mic1 == null)
                        enterZhaibar.mic1 = new EnterZhaibar.Mic();
                    mic = enterZhaibar.mic1;
                } else if (entity.idx == 2) {
                    if (enterZhaibar.mic2 == null)
                        enterZhaibar.mic2 = new EnterZhaibar.Mic();
                    mic = enterZhaibar.mic2;
                }
                mZhaiBarDrawerAdapter.setUserMicStatus(Long.parseLong(entity.uid), entity.idx);
            } else {
                if (enterZhaibar.mic1 != null && enterZhaibar.mic1.uid == Long.parseLong(entity.uid)) {
                    enterZhaibar.mic1 = null;
                } else {
                    enterZhaibar.mic2 = null;
                }
                mZhaiBarDrawerAdapter.setUserMicStatus(Long.parseLong(entity.uid), -1);
            }
            if (mic != null) {
                mic.uid = Integer.parseInt(entity.uid);
                mic.face = entity.face;
                mic.nickname = entity.nickname;
            }
            updateMic(enterZhaibar.mic1, enterZhaibar.mic2);
        }
    }

    /**
     * 抢红包对话框监听器
     */
    private class GrabHongBaoListenter implements GrabHongBaoDialog.GrabHongBaoDialogListener {
        @Override
        public void onClickGrabHongBao(View view) {
            Toast.makeText(context, "抢红包啦", Toast.LENGTH_SHORT).show();
            // 请求抢红包了
            ZhaiBarLogicSender.gettingNewerPackets(getNewerRedPacketdCallback);
        }

        @Override
        public void onClickSendHongBao(View view) {
            Toast.makeText(context, "发红包啦", Toast.LENGTH_SHORT).show();
            grabHongBaoDialog.dismiss();
            showSendHongBaoDialog();
        }

        @Override
        public void onDialogDismiss(DialogInterface dialogInterface) {
            selectableLayout.cancelSelected();
        }
    }

    /**
     * 麦位被占用时提供对应麦位信息
     */
    private class ZhaiBarOnMicTakenListener implements ZhaiBarHeadLayoutHelper.OnMicTakenListener {
        @Override
        public EnterZhaibar.Mic onLeftMicTaken(int status) {
            return enterZhaibar.mic1;
        }

        @Override
        public EnterZhaibar.Mic onRightMicTaken(int status) {
            return enterZhaibar.mic2;
        }
    }
}
