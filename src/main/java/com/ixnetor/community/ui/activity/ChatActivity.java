/*
 * Runs a one-to-one or group chat screen over a shared Cocos2dx GL surface that draws one animated
 * role per participant at a numbered seat. The intent carries either "friend_uid" or "groupId";
 * judgeChatType turns that into chatType, and initData loads the friend or group from the data
 * managers. Setup is then staged through postInitDataHandler: the expression and douqu panels,
 * message history, the action list, the role scene, a resource refresh and a remote profile sync.
 * Sending builds local records and hands them to SendMessageHelper; incoming messages and group
 * changes arrive as EventBus onEventMainThread calls that reread the DAO, play animations through
 * AnimationOperateUtils or the NativeHelper queue, and append to the list through addNewMsg2MsgUI.
 * Most methods read and write the shared fields chatType, fid, gid, friend, groupInfo, mForSeat
 * and mToSeat, and the camera, the invite guide and the keyboard each hide the GL surface while
 * shown.
 */
package com.ixnetor.community.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.base.BaseCocos2dxActivity;
import com.ixnetor.community.constants.ViewControlEventBus;
import com.ixnetor.community.db.AnimationRoleInfoDaoHepler;
import com.ixnetor.community.db.MessageGroupDaoHelper;
import com.ixnetor.community.db.MessageSingleDaoHelper;
import com.ixnetor.community.entity.ActionBean;
import com.ixnetor.community.entity.AnimationRoleInfo;
import com.ixnetor.community.entity.BackgroundEntity;
import com.ixnetor.community.entity.ChatEvent;
import com.ixnetor.community.entity.Event;
import com.ixnetor.community.entity.EventType;
import com.ixnetor.community.entity.Friend;
import com.ixnetor.community.entity.MessageRecord;
import com.ixnetor.community.entity.NewUserEnterGroupEntity;
import com.ixnetor.community.entity.eventbus.SceneSceneryEvent;
import com.ixnetor.community.entity.netbean.CreateGroupBean;
import com.ixnetor.community.entity.netbean.GroupDetailInfoBean;
import com.ixnetor.community.entity.netbean.GroupRequestBean;
import com.ixnetor.community.entity.netbean.InviteFriendsCreateGroupBean;
import com.ixnetor.community.entity.netbean.InviteFriendsJoinGroupBean;
import com.ixnetor.community.entity.yzbean.BackgroundItem;
import com.ixnetor.community.entity.yzcontacts.BaseMessage;
import com.ixnetor.community.entity.yzcontacts.GroupBean;
import com.ixnetor.community.entity.yzcontacts.MessageRecordeGroup;
import com.ixnetor.community.entity.yzcontacts.MessageRecordeSingle;
import com.ixnetor.community.helper.ChangeChatBgHelper;
import com.ixnetor.community.helper.ChatAnimatorController;
import com.ixnetor.community.helper.ChatCameraController;
import com.ixnetor.community.helper.ChatDataInitializer;
import com.ixnetor.community.helper.ChatPanelHelper;
import com.ixnetor.community.helper.ImPushHelper;
import com.ixnetor.community.helper.SendMessageHelper;
import com.ixnetor.community.helper.SyncUserInfoHelper;
import com.ixnetor.community.nativehelper.NativeAppearRailleryInterface;
import com.ixnetor.community.nativehelper.NativeHelper;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.service.ProcessCommunicationHelper;
import com.ixnetor.community.task.DownloadManager;
import com.ixnetor.community.ui.adapter.ActionRecycleViewAdapter;
import com.ixnetor.community.ui.adapter.ChatMessageRecordAdapter;
import com.ixnetor.community.ui.adapter.RailleryRecycleViewAdapter;
import com.ixnetor.community.ui.view.ChatBottomLayout;
import com.ixnetor.community.ui.view.ChatListView;
import com.ixnetor.community.ui.view.ChatPopView;
import com.ixnetor.community.ui.view.ChatRootLayout;
import com.ixnetor.community.ui.view.InterceptedRelativeLayout;
import com.ixnetor.community.ui.view.ReceivePicImageView;
import com.ixnetor.community.ui.view.SendPicImageView;
import com.ixnetor.community.ui.view.camera.EasyCamera;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.AnimationOperateUtils;
import com.ixnetor.community.utils.CollectionsUtils;
import com.ixnetor.community.utils.FileDirManager;
import com.ixnetor.community.utils.FileUtil;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.GroupDataManager;
import com.ixnetor.community.utils.ImageUtil;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.MessageUtils;
import com.ixnetor.community.utils.RecentDataManager;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.SharedPrefUtils;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.SystemTool;
import com.ixnetor.community.utils.URLEncodeUtils;
import com.ixnetor.community.utils.UiTool;
import com.ixnetor.community.utils.YzToastUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Takes clicks from two sources: message-row views, which carry a BaseMessage tag, and plain views
 * such as the send button. onClick tells them apart by that tag. The action RecyclerView reports
 * its taps through onActionRecycleIClick.
 */
public class ChatActivity extends BaseCocos2dxActivity implements View.OnClickListener, ActionRecycleViewAdapter.IOnClickActionRecycleListener {

    /**
     * Set in onCreate and set to null in onDestroy, so getInstance returns null whenever no chat
     * screen exists; if two chat screens overlap, the later onCreate overwrites it and whichever
     * onDestroy runs first clears it.
     */
    private static ChatActivity instance;
    /**
     * 单聊
     */
    public static final int CHAT_TYPE_SINGLE = 0;
    /**
     * 群聊
     */
    public static final int CHAT_TYPE_GROUP = 1;
    /**
     * 聊天消息间隔的时间
     */
    public static final long MSG_INTERVAL_TIME = 60 * 1000;

    /**
     * Seat of the current user in the group; initData assigns it only in group mode by scanning
     * the member list. Being static, it outlives this activity. It is used as the sender seat in
     * group sends and as the index into groupDouquItemsArray in initDouquLayout.
     */
    public static int mForSeat;
    /**
     * Request code for the PhotoViewUI_ screen opened by go2PhotoViewUI; onActivityResult routes
     * it to destoryClearPic. It must differ from 0 (camera result) and REQUEST_CODE_CHOOSE_FRIENDS
     * (11).
     */
    private final int FROM_IMAGE_VIEW = 3;
    /**
     * Created in initView through ChatPanelHelper.newInstance. It builds the expression and douqu
     * item lists for a given rid and color, supplies the action adapter, and refreshes resources
     * when UPDATE_ANIMATION_RESURCES runs.
     */
    private ChatDataInitializer chatDataInitializer;
    /**
     * One douqu item list per group seat, indexed by seat number, so only seats 0 to 9 can hold
     * one; every filler skips seats outside that range. Slots of empty seats stay null.
     * initDouquLayout and the raillery callback read entries by seat.
     */
    private List<ChatDataInitializer.ActionItem>[] groupDouquItemsArray = new ArrayList[10];
    /**
     * 初始化表情和逗趣布局操作handler
     */
    private final int INIT_EXPRESSION_DOUQU_LAYOUT_HANDLER = 1;
    /**
     * 表情动作按钮
     */
    private final int INIT_ACTION_DATA_HANDLER = 2;
    /**
     * 初始化消息记录
     */
    private final int INIT_MSG_RECORDS_HANDLER = 3;
    /**
     * Posted from onResume with a 200 ms delay, so the roles and scenery are rebuilt on every
     * resume; onPause has just queued ClearAnimation and ClearBackGround.
     */
    private final int INIT_CHAT_SCENE_HANDLER = 4;
    /**
     * 群聊初始化逗趣
     */
    private final int INIT_GROUP_DOUQU_HANDLER = 5;
    //更新动作、表情、逗趣资源
    private final int UPDATE_ANIMATION_RESURCES = 6;
    /**
     * Sent 2000 ms after initData so the remote profile check in syncUserPortriat runs after the
     * local scene has been set up.
     */
    private final int SYNC_USERINFO_FROM_NET = 7;


    /*******************
     * views
     ***********/
    private View cameraRootView;
    private EditText etInput;
    private ChatBottomLayout bottomLayout;
    /**
     * Last picture message view the user tapped, set in onClick. destoryClearPic and the retry
     * branches of messageClickEvent read it after the click or after PhotoViewUI returns.
     */
    private RelativeLayout mCurrentMsgView;
    private LinearLayout internalExpressionLayout;
    private LinearLayout internalDouquLayout;
    private RecyclerView rvAction;
    /**
     * Its adapter is attached in onWindowFocusChanged rather than in initView, after the list's
     * offset height and footer have been set.
     */
    private ChatListView lvMessageRecord;
    /**
     * Container that receives the process-wide Cocos2dx surface in initCocos2dxSurfaceView.
     */
    private LinearLayout mCocosSurfaceViewLayout;
    private TextView tvTitle;
    private ImageView ivChangeScene, ivSend;
    /**
     * Its background holds the chat scene bitmap (set by setSceneCompat or the default drawable).
     * It also reports, through isKeyboardOrAnyBottomViewShow, whether the keyboard or a bottom
     * panel is open.
     */
    private ChatRootLayout rootView;
    private ChatPopView popLayout;
    /**
     * Intercepts each touch-down to close the guide, role names, camera or panels; see bindEvent.
     */
    private InterceptedRelativeLayout mainLayout;
    /**
     * Overlay inviting the user to add friends, shown by visibaleInvitFriendGuide when a group has
     * a single member.
     */
    private RelativeLayout mInvite_friend_guide;
    /*******************
     * views
     ***********/

    // -1 尚未判断 ，0 单聊，1 群聊
    private int chatType = -1;
    /**
     * In single mode this starts as a clone of the FriendDataManager entry, so syncUserPortriat
     * can compare its old roleFace with the cache after a sync. syncUserPortriat, loadScene and
     * loadLastScenery later replace it with the manager's own object.
     */
    private Friend friend;
    /**
     * Null in single mode until the create-group callback builds one. It is replaced after the
     * remote sync and after invitations succeed, so code holding an older reference sees stale
     * members.
     */
    private GroupBean groupInfo;
    /**
     * Taken from groupInfo once in initData; later assignments to groupInfo do not update it.
     * onWindowFocusChanged checks its size together with groupInfo's.
     */
    private ArrayList<GroupBean.GroupMember> groupMembers;
    /**
     * Exactly one of fid and gid comes from the intent; judgeChatType throws if both are set. gid
     * is also assigned by mInviteCreateGroupCallBack when a single chat becomes a group.
     */
    private String fid;
    private String gid;

    private ActionRecycleViewAdapter actionRecycleViewAdapter;
    private ChatMessageRecordAdapter messageRecordAdapter;
    private List<MessageRecordeGroup> messageRecordeGroups;
    private List<MessageRecordeSingle> messageRecordeSingles;
    /**
     * Holds the batch built by the last history load; each load replaces it with a new list before
     * passing it to the adapter.
     */
    private List<MessageRecord> messageRecords;


    /**
     * Process-wide singleton from Cocos2dxGLSurfaceView.getInstance. It is hidden while the
     * camera, the keyboard or the invite guide is showing and made visible again when they go.
     */
    private Cocos2dxGLSurfaceView mCocosSurfaceView;
    /**
     * In single mode, the friend's douqu items. In group mode, initDouquLayout points it at the
     * own seat's list, and a role tap points it at the tapped seat's list.
     */
    private List<ChatDataInitializer.ActionItem> douquItems;
    /**
     * Items for the user's own role, built with the background color. A child's tag in
     * internalExpressionLayout is its index here and in mExpressionContent.
     */
    private List<ChatDataInitializer.ActionItem> expressionItems;
    /**
     * Scene and scenery URLs from the friend or group config; getNotNullString makes an absent
     * value empty, and empty means "none". The hashCode of a URL names its cached file.
     */
    private String currentScene, currentScenery;
    /**
     * True between openCamera and closeCamera. onPause closes the device but leaves this set, so
     * onResume can reopen it.
     */
    private boolean isCameraOpen;
    /**
     * Seat of each member in member-list order, passed to
     * Cocos2dxGLSurfaceView.setChatTypeAndRoleCount. It is rebuilt in initData and in both invite
     * callbacks.
     */
    private int[] roleLocationList;
    /**
     * Created in onStart and set to null in onStop, so it exists only while the screen is started.
     */
    private ChatAnimatorController chatAnimatorController;

    /**
     * Filled from the async listener registered in initView after INIT_ACTION_DATA_HANDLER calls
     * asyncGetAction.
     */
    private List<ActionBean> actions;
    private List<ActionBean> douquActions;
    /**
     * Created lazily on the first openCamera, so it is null until the camera has been opened once.
     */
    private ChatCameraController chatCameraController;
    /**
     * Shared by the friend chooser (addPeople2Group) and the group card (titleClickMethod); both
     * results go to fromChooseFriend.
     */
    private static final int REQUEST_CODE_CHOOSE_FRIENDS = 11;

    /**
     * Returns the live chat screen, or null when none exists; see instance.
     */
    public static synchronized ChatActivity getInstance() {
        return instance;
    }

    /**
     * Tells whether id names this chat: the group id in group mode, otherwise the friend's uid. It
     * returns false while the relevant object is null. For example, in group mode with groupId
     * "g1", "g1" gives true and a user's uid gives false.
     */
    public boolean isTargetChat(String id) {
        if (chatType == CHAT_TYPE_GROUP) {
            if (groupInfo != null && groupInfo.groupId.equals(id))
                return true;
        } else {
            if (friend != null && friend.uid.equals(id))
                return true;
        }
        return false;
    }

    /**
     * Starts the screen with one extra: "groupId" for CHAT_TYPE_GROUP or "friend_uid" for
     * CHAT_TYPE_SINGLE. Any other chatType adds no extra, and judgeChatType then leaves chatType
     * at -1.
     */
    public static void startActivity(Context context, String tartgetID, int chatType) {
        Intent intent = new Intent(context, ChatActivity.class);
        if (CHAT_TYPE_GROUP == chatType) {
            intent.putExtra("groupId", tartgetID);
        } else if (chatType == CHAT_TYPE_SINGLE) {
            intent.putExtra("friend_uid", tartgetID);
        }
        context.startActivity(intent);

    }

    /**
     * Builds the same intent as startActivity without starting it, for callers that launch it
     * themselves.
     */
    public static Intent getChatIntent(Context context, String tartgetID, int chatType) {
        Intent intent = new Intent(context, ChatActivity.class);
        if (CHAT_TYPE_GROUP == chatType) {
            intent.putExtra("groupId", tartgetID);
        } else if (chatType == CHAT_TYPE_SINGLE) {
            intent.putExtra("friend_uid", tartgetID);
        }
        return intent;

    }


    /**
     * Publishes this activity through instance once the base class has finished its own creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    /**
     * Registers for EventBus first, so the onEventMainThread handlers are active before any data
     * loads. The GL surface must be attached before initData configures roles on it.
     */
    @Override
    protected void initView() {
        registerEventBus();

        rootView = (ChatRootLayout) findViewById(R.id.root_view);
        popLayout = (ChatPopView) findViewById(R.id.pop_layout);
        mainLayout = (InterceptedRelativeLayout) findViewById(R.id.main_layout);
        tvTitle = (TextView) findViewById(R.id.village_met_title_name_tv);
        ivChangeScene = (ImageView) findViewById(R.id.village_met_change_iv);
        bottomLayout = (ChatBottomLayout) findViewById(R.id.chat_bottom_layout);
        cameraRootView = findViewById(R.id.camera_layout);
        lvMessageRecord = (ChatListView) findViewById(R.id.lv_message_record);
        mCocosSurfaceViewLayout = (LinearLayout) findViewById(R.id.cocos2d_animation_glsurfaceview_layout);
        etInput = (EditText) findViewById(R.id.et_input);
        internalExpressionLayout = (LinearLayout) findViewById(R.id.internal_expression_layout);
        internalDouquLayout = (LinearLayout) findViewById(R.id.douqu_layout);
        rvAction = (RecyclerView) findViewById(R.id.rv_action);
        ivSend = (ImageView) findViewById(R.id.iv_send);
        mInvite_friend_guide = (RelativeLayout) findViewById(R.id.invite_friend_guide);

        bottomLayout.setMoveRoleCallBack(moveRoleCallBack);
        messageRecordAdapter = new ChatMessageRecordAdapter(this);
        // A static setter on the row holder, so every message row's click, including picture
        // views, reaches this activity's onClick.
        ChatMessageRecordAdapter.ViewHolder.setOnClickListener(this);

        // Moves the shared surface into this screen before the native raillery callback is
        // registered.
        initCocos2dxSurfaceView();
        setRailleryNativeInter();

        // Swaps the send icon as text appears or disappears. It matches onClick, where empty or
        // whitespace-only input makes the button open the camera instead of sending.
        etInput.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.debug("s:length" + s.length() + ", start-->>" + start + ", before-->>" + before + ", count-->>" + count);
                if (s.length() > 0) {
                    ivSend.setImageResource(R.drawable.village_met_send_clickable);
                } else {
                    ivSend.setImageResource(R.drawable.village_met_send);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The listener only stores the async results in actions and douquActions; the panels are
        // built elsewhere from expressionItems and douquItems.
        chatDataInitializer = ChatPanelHelper.newInstance(context);
        chatDataInitializer.setOnAsyncDataGotListener(new ChatDataInitializer.OnAsyncDataGotListener() {

            @Override
            public void onActionsGot(List<ActionBean> actionList) {
                actions = actionList;
            }

            @Override
            public void onRaiilerActionsGot(List<ActionBean> douquActionList) {
                douquActions = douquActionList;
            }
        });
    }

    /**
     * The surface is a singleton and may still sit in another screen's layout. A View can have
     * only one parent, so it is detached first; adding it while attached elsewhere would throw
     * IllegalStateException.
     */
    private void initCocos2dxSurfaceView() {
        mCocosSurfaceView = Cocos2dxGLSurfaceView.getInstance();
        ViewGroup viewGroup = (ViewGroup) mCocosSurfaceView.getParent();
        if (viewGroup != null) {

            viewGroup.removeView(mCocosSurfaceView);
        }
        mCocosSurfaceViewLayout.addView(mCocosSurfaceView);
    }

    /**
     * The native layer calls appearRaillerLayout with the seat of the tapped role. A valid seat
     * stores mToSeat, switches douquItems to that seat's list in group mode, and opens bottom
     * panel 4; anything else hides every panel. The icons already in internalDouquLayout are not
     * rebuilt here, so a click takes the item at the same index from the tapped seat's list.
     */
    private void setRailleryNativeInter() {
        NativeAppearRailleryInterface railleryInterface = new NativeAppearRailleryInterface() {
            @Override
            public void appearRaillerLayout(int roleNume) {
                LogUtils.i("roleNume:" + roleNume);
                if (isValidSeat(roleNume)) {
                    mToSeat = roleNume;
                    if (CHAT_TYPE_GROUP == chatType) {
                        douquItems = groupDouquItemsArray[roleNume];
                    }
                    bottomLayout.showView(4);
                } else {
                    bottomLayout.hideAllView();
                }
            }

        };
        NativeHelper.setRailleryInterface(railleryInterface);
    }

    /**
     * Decides whether a tapped seat can receive a douqu action. Negative seats are rejected. In
     * group mode the seat must belong to a member other than the current user; in single mode any
     * seat except 0, the own role's seat set by initChatScene, is accepted. For example, in a
     * single chat seat 1 gives true and seat 0 false. chatType -1 gives false.
     */
    private boolean isValidSeat(int seat) {
        if (seat < 0) {
            return false;
        }
        if (chatType == ChatActivity.CHAT_TYPE_GROUP) {
            GroupBean.GroupMember member = getMemberBySeat(seat);
            return member != null && !AccountInfo.getInstance().getUid().equals(member.uid);
        } else if (chatType == ChatActivity.CHAT_TYPE_SINGLE) {
            return !(0 == seat);
        }
        return false;
    }

    /**
     * Linear scan returning the first member whose seat matches, or null when none does or the
     * list is null. It dereferences groupInfo, so it may only be called once groupInfo is set.
     */
    public GroupBean.GroupMember getMemberBySeat(int seat) {
        if (groupInfo.groupMembers != null) {
            for (GroupBean.GroupMember member : groupInfo.groupMembers) {
                if (member.seat == seat) {
                    return member;
                }
            }
        }
        return null;
    }

    /**
     * Reads the target id, sets the mode, loads the friend or group, and configures the surface
     * for the role count. It then schedules the staged setup on postInitDataHandler: records at
     * 500 ms, resource refresh and profile sync at 2000 ms, with the panels queued by
     * initBottomLayoutData. If the friend or group cannot be found, it shows a toast and finishes
     * before scheduling anything.
     */
    @Override
    protected void initData() {
        long intiDataStartTime = System.currentTimeMillis();
        Intent intent = getIntent();
        if (intent != null) {
            fid = intent.getStringExtra("friend_uid");
            gid = intent.getStringExtra("groupId");
        }

        // Must run first: every branch below depends on chatType.
        judgeChatType();
        List<String> ridList = new ArrayList<>();
        if (CHAT_TYPE_GROUP == chatType) {
            groupInfo = GroupDataManager.getInstance().getGroupBean(gid);
            if (groupInfo == null) {
                YzToastUtils.show(context, "找不到群信息");
                finish();
                return;
            }

            LogUtils.i("ChatActivity：" + groupInfo.toString());

            // Index i here matches member i in groupMembers, so the array and the list must be
            // filled in the same loop.
            roleLocationList = new int[groupInfo.groupMembers.size()];
            LogUtils.i("group");
            if (groupInfo != null) {
                groupMembers = groupInfo.groupMembers;
                for (int i = 0; i < groupMembers.size(); i++) {
                    ridList.add(groupMembers.get(i).uid);

                    // Matches the current user by uid to learn the own seat, which later sends use
                    // as the sender seat.
                    if (groupMembers.get(i).uid.equals(AccountInfo.getInstance().getUid())) {
                        mForSeat = groupMembers.get(i).seat;
                    }
                    roleLocationList[i] = groupMembers.get(i).seat;

                }
                tvTitle.setText(groupInfo.groupName);
                // The seat array is wrapped as the single element of the Object[] argument, so the
                // native side receives the whole int[] as one value.
                Cocos2dxGLSurfaceView.setChatTypeAndRoleCount(CHAT_TYPE_GROUP,
                        groupInfo.groupMembers.size(), new Object[]{roleLocationList});
            }
        } else if (CHAT_TYPE_SINGLE == chatType) {
            // In both branches this list holds uids, here the friend's and the current user's.
            // UPDATE_ANIMATION_RESURCES later passes each entry to updateDouqu.
            ridList.add(fid);
            ridList.add(AccountInfo.getInstance().getUid());
            friend = FriendDataManager.getInstance().getFriendsByUid(fid);

            if (friend != null) {
                try {
                    // Keeps a private copy, so the later sync can compare this roleFace with the
                    // manager's updated entry. If cloning fails, the shared instance is kept.
                    friend = (Friend) friend.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            if (friend == null) {

                YzToastUtils.show(context, "找不到这个好友");
                finish();
                return;
            } else {
                LogUtils.i("ChatActivity：" + friend.toString());
            }
            tvTitle.setText(friend.getDisplayName());
            // A single chat always shows exactly two roles: own at seat 0 and friend at seat 1.
            Cocos2dxGLSurfaceView.setChatTypeAndRoleCount(CHAT_TYPE_SINGLE, 2);
        }

        // The id list travels in msg.obj to the UPDATE_ANIMATION_RESURCES case two seconds later.
        Message msg = Message.obtain();
        msg.obj = ridList;
        msg.what = UPDATE_ANIMATION_RESURCES;
        postInitDataHandler.sendMessageDelayed(msg, 2000);

        // Must come before initBottomLayoutData, because the returned background color chooses the
        // artwork of the expression and douqu items.
        int color = initLastData();
        initBottomLayoutData(color);
        // Both delays run on this activity's main-thread Handler, so the history load (500 ms)
        // finishes before the profile sync (2000 ms) can replace friend or groupInfo.
        postInitDataHandler.sendEmptyMessageDelayed(INIT_MSG_RECORDS_HANDLER, 500);
        postInitDataHandler.sendEmptyMessageDelayed(SYNC_USERINFO_FROM_NET, 2000);


        long start10 = System.currentTimeMillis();
        LogUtils.i("initData-----------" + (start10 - intiDataStartTime));
    }

    /**
     * Rereads the stored config from the data managers rather than the cloned friend. It sets
     * currentScene, currentScenery and the draft text in etInput, and returns the stored
     * background color. An empty scene forces color 2 and the default drawable. Otherwise a cached
     * bitmap is loaded asynchronously, or a download is queued whose completion sets the
     * background. For example, an empty background gives color 2 whatever was stored.
     */
    private int initLastData() {
        int color;
        if (chatType == CHAT_TYPE_SINGLE) {
            Friend friend = FriendDataManager.getInstance().getFriendsByUid(fid);
            color = friend.backgroundColor;
            currentScene = StringUtils.getNotNullString(friend.background);
            currentScenery = StringUtils.getNotNullString(friend.theme);
            etInput.setText(friend.draft);
        } else {
            GroupBean group = GroupDataManager.getInstance().getGroupBean(gid);
            color = group.backgroundColor;
            currentScene = StringUtils.getNotNullString(group.background);
            currentScenery = StringUtils.getNotNullString(group.theme);
            etInput.setText(group.draft);
            LogUtils.debug("SCENE initLastData url-->>" + currentScene);
        }

        // Color 2 is the value the panels use with the default scene here; the invite callbacks
        // also build douqu items with 2.
        if (TextUtils.isEmpty(currentScene)) {
            color = 2;
            rootView.setBackgroundResource(R.drawable.default_chat_scene);
        } else {
            // The cache file is named by the URL's hashCode in decimal, which can be negative,
            // e.g. "-1234567"; loadLastScene and the scenery cache use the same naming.
            if (FileDirManager.fileExists(FileDirManager.DirType.DIR_TYPE_CHAT_SCENE, String.valueOf(currentScene.hashCode()))) {
                FileDirManager.loadBitmap(FileDirManager.DirType.DIR_TYPE_CHAT_SCENE, String.valueOf(currentScene.hashCode()), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        setSceneCompat(loadedImage);
                    }
                });
            } else {//未下载成功
                // The shared download manager is started only if idle; onDestroy stops it again.
                DownloadManager downloadManager = DownloadManager.getInstance(ChatActivity.this);
                if (!downloadManager.running()) {
                    downloadManager.start();
                }
                BackgroundEntity.ResultEntity resultEntity = new BackgroundEntity.ResultEntity();
                resultEntity.setUrl(UiTool.getPicRelativePath(currentScene));
                resultEntity.setColor(color);
                BackgroundItem item = new BackgroundItem(resultEntity, 0);
                // Task kind 0 is used for scene images; the scenery download in
                // INIT_CHAT_SCENE_HANDLER uses 1 with the same manager.
                downloadManager.addTask(item, null, 0, new DownloadManager.OnDownloadCompleteListener() {

                    @Override
                    public void onDownloadComplete(DownloadManager.ResultEntity resultEntity) {
                        setSceneCompat((Bitmap) resultEntity.result);
                    }
                });
            }
        }
        return color;
    }

    /**
     * Runs when a SceneSceneryEvent of btype 2 arrives. It rereads the background and draft like
     * initLastData, but leaves currentScenery alone. It loads the bitmap from the scene cache
     * directly, without the existence check or download of initLastData, and reassigns the field
     * friend to the manager's object in single mode.
     */
    private int loadLastScene() {
        int color;
        if (chatType == CHAT_TYPE_SINGLE) {
            friend = FriendDataManager.getInstance().getFriendsByUid(fid);
            color = friend.backgroundColor;
            currentScene = StringUtils.getNotNullString(friend.background);
            etInput.setText(friend.draft);
        } else {
            GroupBean group = GroupDataManager.getInstance().getGroupBean(gid);
            color = group.backgroundColor;
            currentScene = StringUtils.getNotNullString(group.background);
            etInput.setText(group.draft);
            LogUtils.debug("SCENE loadLastScene url-->>" + currentScene);
        }

        if (TextUtils.isEmpty(currentScene)) {
            color = 2;
            rootView.setBackgroundResource(R.drawable.default_chat_scene);
        } else {
            // The cache key must be computed the same way as in initLastData, or the downloaded
            // file would not be found.
            FileDirManager.loadBitmap(FileDirManager.DirType.DIR_TYPE_CHAT_SCENE, String.valueOf(currentScene.hashCode()), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    setSceneCompat(loadedImage);
                }
            });
        }

        return color;
    }

    /**
     * Rereads the theme for the current chat and queues CreateScenery with the file resolved by
     * FileDirManager.loadScenery. An empty theme queues nothing, so the scenery already on screen
     * stays.
     */
    private void loadLastScenery() {
        if (chatType == CHAT_TYPE_SINGLE) {
            friend = FriendDataManager.getInstance().getFriendsByUid(fid);
            currentScenery = StringUtils.getNotNullString(friend.theme);
        } else {
            GroupBean group = GroupDataManager.getInstance().getGroupBean(gid);
            currentScenery = StringUtils.getNotNullString(group.theme);
        }
        if (!TextUtils.isEmpty(currentScenery)) {
            String csbFile = FileDirManager.loadScenery(currentScenery);
            NativeHelper.addTaskToEventQueue(NativeHelper.MethodType.CreateScenery, csbFile);
        }
    }

    /**
     * Maps the two intent ids to chatType. Both set throws IllegalArgumentException. Neither set
     * leaves chatType at -1, because the assert only runs when assertions are enabled.
     */
    private void judgeChatType() {
        assert (fid != null || gid != null);
        if (fid != null && gid != null) {
            throw new IllegalArgumentException("you can only set one of fid and gid, can't set both of them!");
        } else if (fid != null) {
            chatType = CHAT_TYPE_SINGLE;
        } else if (gid != null) {
            chatType = CHAT_TYPE_GROUP;
        }
    }

    /**
     * Builds the expression items for the user's own rid with the scene color, then the douqu
     * items. In single mode they come from the friend and the panels are built right away. In
     * group mode work is deferred 800 ms to INIT_GROUP_DOUQU_HANDLER, which fills each seat's list
     * before building the panels. The method then installs the action adapter and schedules the
     * async action fetch.
     */
    private void initBottomLayoutData(int color) {
        long start1 = System.currentTimeMillis();
        LogUtils.debug("----------------User_RID---------------------- = " + AccountInfo.getInstance().getUser().rid);
        expressionItems = chatDataInitializer
                .getExpressionItems(AccountInfo.getInstance().getUser().rid, color);

        long start2 = System.currentTimeMillis();
        LogUtils.i("getExpressionItems耗时" + (start2 - start1));

        if (CHAT_TYPE_SINGLE == chatType) {
            long start3 = System.currentTimeMillis();
            Friend friend = FriendDataManager.getInstance().getFriendsByUid(fid);
            // If the friend has left the cache, neither the expression nor the douqu panel is
            // built, because both are built by the same message.
            if (friend != null) {
                douquItems = chatDataInitializer.getDouquItems(friend.rid, color);
                postInitDataHandler.sendEmptyMessage(INIT_EXPRESSION_DOUQU_LAYOUT_HANDLER);
            } else {
                LogUtils.debug("------------取出的的friend为null--------------");
            }

            long start4 = System.currentTimeMillis();
            LogUtils.i("D函数耗时" + (start4 - start3));
        } else if (CHAT_TYPE_GROUP == chatType) {
            long start5 = System.currentTimeMillis();
            // The color travels in arg1 so the deferred handler can build every seat's items with
            // it.
            Message msg = Message.obtain();
            msg.what = INIT_GROUP_DOUQU_HANDLER;
            msg.arg1 = color;
            postInitDataHandler.sendMessageDelayed(msg, 800);

            long start6 = System.currentTimeMillis();
            LogUtils.i("E函数耗时" + (start6 - start5));
        }

        long start7 = System.currentTimeMillis();
        actionRecycleViewAdapter = chatDataInitializer.getActionRecycleViewAdapter();
        actionRecycleViewAdapter.setListener(this);

        long start8 = System.currentTimeMillis();
        LogUtils.i("F函数耗时" + (start8 - start7));

        long start9 = System.currentTimeMillis();
        LogUtils.i("initExpressionLayout耗时" + (start9 - start8));
        long start10 = System.currentTimeMillis();
        LogUtils.i("initDouquLayout耗时" + (start10 - start9));
        // Two rows that scroll horizontally; each action cell is spaced by
        // SpacesItemDecoration(10).
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        rvAction.setLayoutManager(manager);
        rvAction.setAdapter(actionRecycleViewAdapter);
        rvAction.addItemDecoration(new RailleryRecycleViewAdapter.SpacesItemDecoration(10));
        long start11 = System.currentTimeMillis();
        LogUtils.i("G函数耗时" + (start11 - start10));
        if (chatDataInitializer != null) {
            postInitDataHandler.sendEmptyMessageDelayed(INIT_ACTION_DATA_HANDLER, 800);
        }

    }

    /**
     * Rebuilds the douqu list of each member's seat with the given color. Seats outside the array
     * are skipped, and slots of seats no longer occupied keep their previous lists.
     */
    private void initGroupDouquItems(int color) {
        int arraySize = groupDouquItemsArray.length;
        for (GroupBean.GroupMember member : groupInfo.groupMembers) {
            if (member.seat < arraySize && member.seat >= 0) {
                groupDouquItemsArray[member.seat] = chatDataInitializer
                        .getDouquItems(member.rid, color);
            }
        }
    }

    /**
     * Besides clearing instance, this stops the shared download manager, so scene or scenery
     * downloads queued by this screen that have not finished are stopped with it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        DownloadManager downloadManager = DownloadManager.getInstance(this);
        if (downloadManager.running()) {
            downloadManager.stop();
        }
    }

    /**
     * Adds one ImageView per expression item, each a seventh of the screen width, so seven items
     * exactly fill a row. For example, a 1080 px screen gives 154 px per icon. The index goes into
     * id and tag; onExpressionItemClickListener reads the tag as its position in expressionItems
     * and mExpressionContent.
     */
    private void initExpressionLayout() {

        int width = ScreenUtils.getScreenWidth(context);
        internalExpressionLayout.removeAllViews();
        ImageView iv = null;
        for (int i = 0; i < expressionItems.size(); i++) {
            iv = new ImageView(context);
            iv.setImageDrawable(getResources().getDrawable(expressionItems.get(i).resId));
            // 属性值全是像素单位
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.width = width / 7;
            params.gravity = Gravity.CENTER_VERTICAL;
            iv.setLayoutParams(params);
            iv.setBackgroundColor(getResources().getColor(R.color.transparent));
            internalExpressionLayout.addView(iv);
            iv.setId(i);
            iv.setTag(i);
            iv.setOnClickListener(onExpressionItemClickListener);
        }
    }

    /**
     * In group mode the row shows the own seat's list. If that list is null, the row is left
     * empty. All icons share one LayoutParams object, set to the same width and gravity on each
     * pass.
     */
    private void initDouquLayout() {

        int width = ScreenUtils.getScreenWidth(context);
        if (CHAT_TYPE_GROUP == chatType) {
            douquItems = groupDouquItemsArray[mForSeat];
        }
        internalDouquLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        Resources resources = getResources();
        for (int i = 0; douquItems != null && i < douquItems.size(); i++) {
            ImageView iv = new ImageView(context);
            iv.setImageDrawable(resources.getDrawable(douquItems.get(i).resId));
            params.width = width / 7;
            params.gravity = Gravity.CENTER_VERTICAL;
            iv.setLayoutParams(params);
            iv.setBackgroundColor(resources.getColor(R.color.transparent));
            internalDouquLayout.addView(iv);
            iv.setId(i);
            iv.setTag(i);
            iv.setOnClickListener(onDouquItemClickListener);
        }
    }

    /**
     * Checks the server for changed role faces. In single mode it syncs the friend and compares
     * the old cloned roleFace with the refreshed cache entry. In group mode it fetches group
     * details, compares each member with the current groupInfo, stores the new group and replaces
     * groupInfo. Either way the changed uids go to onUserPortriatChange; failures are ignored.
     * uids is final so both callbacks can add to it.
     */
    private void syncUserPortriat() {
        final List<String> uids = new ArrayList<>();
        switch (chatType) {
            case CHAT_TYPE_SINGLE:
                SyncUserInfoHelper.newInstance(new SyncUserInfoHelper.SyncInfoListener() {

                    @Override
                    public void success(com.ixnetor.community.entity.UserInfo.User user) {
                        Friend newDataFriend = FriendDataManager.getInstance().getFriendsByUid(fid);

                        // friend is still the clone taken in initData (or the previous sync
                        // result), so this compares the face from before the sync with the one
                        // after it.
                        if (!friend.roleFace.equals(newDataFriend.roleFace)) {
                            uids.add(friend.uid);
                        }
                        friend = newDataFriend;
                        onUserPortriatChange(uids);
                    }

                    @Override
                    public void fail(String code, String msg) {

                    }
                }).syncOtherUserInfo(fid);
                break;
            case CHAT_TYPE_GROUP:
                // Members are compared before groupInfo is replaced, because
                // memberPortraitIsChange reads the current groupInfo.
                HttpUtils.requestGetGroupDetailInfo(null, groupInfo.groupId,
                        new YzRequestCallBack<GroupDetailInfoBean>() {
                            @Override
                            public void onSuccess(GroupDetailInfoBean result) {
                                for (GroupBean.GroupMember member : result.toGroupBean().groupMembers) {
                                    if (memberPortraitIsChange(member)) {
                                        uids.add(member.uid);
                                    }
                                }
                                GroupBean groupBean = result.toGroupBean();
                                GroupDataManager.getInstance().joinOrCreateGroup(
                                        groupBean);
                                groupInfo = groupBean;
                                onUserPortriatChange(uids);
                            }
                        });
                break;
        }
    }

    /**
     * Returns true only if the current groupInfo has a member with the same uid and a different
     * roleFace. A member not yet in groupInfo counts as unchanged.
     */
    private boolean memberPortraitIsChange(GroupBean.GroupMember member) {
        boolean changed;
        for (GroupBean.GroupMember mb : groupInfo.groupMembers) {
            if (mb.uid.equals(member.uid)) {
                if (!mb.roleFace.equals(member.roleFace)) {
                    changed = true;
                    return changed;
                }
            }
        }
        changed = false;
        return changed;
    }

    /**
     * Rebuilds only the roles whose face changed; an empty list does nothing. It calls
     * initLastData for the color, which also reloads the scene and resets etInput to the stored
     * draft. Each changed role has its cached face file deleted and fetched again, and its douqu
     * items rebuilt. Finally the five parallel lists, one entry per changed role, are passed to
     * initRoleAnimationInScene.
     */
    private void onUserPortriatChange(List<String> uid) {
        if (!CollectionsUtils.isEmpty(uid)) {

            List<String> ridList = new ArrayList<>();
            List<String> nameList = new ArrayList<>();
            List<String> uidList = new ArrayList<>();
            List<Integer> roleNumList = new ArrayList<>();
            List<Integer> roleSex = new ArrayList<>();
            // Called only for the color here, though it also reloads the scene and the draft text.
            int color = initLastData();
            if (CHAT_TYPE_SINGLE == chatType) {
                Friend friend = FriendDataManager.getInstance().getFriendsByUid(uid.get(0));
                if (friend != null) {
                    ridList.add(friend.rid);
                    nameList.add(friend.getDisplayName());
                    uidList.add(uid.get(0));
                    roleNumList.add(1);
                    roleSex.add(friend.sex);

                    // Deleting the cached face file makes getRoleAnimationFacePng fetch the new
                    // face instead of reusing the old picture.
                    File file = FileDirManager.findFacePicByRoleId(uid.get(0));
                    if (file.exists()) {
                        file.delete();
                    }

                    AnimationOperateUtils.getRoleAnimationFacePng(null, friend.roleFace, FriendDataManager.getInstance().getFriendsByUid(fid).uid);
                    douquItems = chatDataInitializer.getDouquItems(friend.rid, color);
                }

            } else if (CHAT_TYPE_GROUP == chatType) {
                for (int i = 0; i < uid.size(); i++) {
                    for (GroupBean.GroupMember value : groupInfo.groupMembers) {
                        if (value.uid.equals(uid.get(i))) {
                            ridList.add(value.rid);
                            nameList.add(value.getDisplayName());
                            uidList.add(value.uid);
                            roleNumList.add(value.seat);
                            roleSex.add(value.sex);

                            File file = FileDirManager.findFacePicByRoleId(uid.get(i));
                            if (file.exists()) {
                                file.delete();
                            }
                            AnimationOperateUtils.getRoleAnimationFacePng(null, value.roleFace, uid.get(i));
                        }
                    }
                }
                // Group douqu lists are rebuilt through the same delayed step used at startup,
                // which then rebuilds both panels.
                Message msg = Message.obtain();
                msg.what = INIT_GROUP_DOUQU_HANDLER;
                msg.arg1 = color;
                postInitDataHandler.sendMessageDelayed(msg, 800);
            }

            // All five lists must stay the same length and order, because entry i of each
            // describes the same role.
            AnimationOperateUtils.getInstances()
                    .initRoleAnimationInScene(null, ridList, nameList, uidList,
                            roleNumList, roleSex, chatType);
        }
    }

    /**
     * Plays the chosen action on the user's own role right away, then sends it: seat 0 in single
     * mode, mForSeat in group mode. The own role's image and plist come from
     * YzApplication.sRoleInfo, reloaded from the DAO when either path is null. getRapid and the
     * uid are parsed with Integer.valueOf, so they must be numeric strings or
     * NumberFormatException is thrown.
     */
    @Override
    public void onActionRecycleIClick(ActionBean entity) {
        bottomLayout.hideAllView();
        SendMessageHelper.AnimationMsgParams.AnimationResurces animation_res = new SendMessageHelper.AnimationMsgParams.AnimationResurces(YzApplication.sRoleInfo.getResimg(), YzApplication.sRoleInfo.getResplist(), entity.getResfile());

        String msgContent = "我发出动作[" + URLEncodeUtils.decodeTextIfEncode(entity.getRaname()) + "]";
        // Only a role record with a null image or plist triggers the reload.
        if (YzApplication.sRoleInfo.getResplist() == null || YzApplication.sRoleInfo.getResimg() == null) {
            YzApplication.sRoleInfo = AnimationRoleInfoDaoHepler.getInstances().queryItemByRoleId(AccountInfo.getInstance().getUser().rid);
        }
        if (CHAT_TYPE_SINGLE == chatType) {
            AnimationOperateUtils.getInstances()
                    .startAnimation(NativeHelper.MethodType.PlayAnimation, AccountInfo.getInstance().getUser().rid, entity.getResfile(),
                            YzApplication.sRoleInfo.getResimg(), YzApplication.sRoleInfo.getResplist(), 0,
                            1, 0, Integer.valueOf(entity.getRapid()), -1,
                            AccountInfo.getInstance().getUid());
            int timestate = SendMessageHelper.getTimeState(SendMessageHelper.ChatType.SingleChat, fid);
            SendMessageHelper.AnimationMsgParams params = new SendMessageHelper.AnimationMsgParams(animation_res,
                    AccountInfo.getInstance().getUser().rid, entity.getRaid(), entity.getNature(),
                    entity.getRatid(), entity.getRapid(), fid, msgContent, timestate);
            SendMessageHelper.sendAnimationMsg(SendMessageHelper.ChatType.SingleChat, context,
                    Integer.valueOf(AccountInfo.getInstance().getUid()), params, entity.getRaname());
        } else if (CHAT_TYPE_GROUP == chatType) {
            AnimationOperateUtils.getInstances()
                    .startAnimation(NativeHelper.MethodType.PlayAnimation, AccountInfo.getInstance().getUser().rid, entity.getResfile(),
                            YzApplication.sRoleInfo.getResimg(), YzApplication.sRoleInfo.getResplist(), mForSeat,
                            1, 1, Integer.valueOf(entity.getRapid()), -1,
                            AccountInfo.getInstance().getUid());
            int timestate = SendMessageHelper.getTimeState(SendMessageHelper.ChatType.GroupChat, groupInfo.groupId);
            // The group variant also passes the group id and the own seat as a string, with "0" in
            // the two positions where a douqu passes the target's uid and seat.
            SendMessageHelper.AnimationMsgParams params = new SendMessageHelper.AnimationMsgParams(animation_res,
                    AccountInfo.getInstance().getUser().rid, entity.getRaid(), entity.getNature(),
                    entity.getRatid(), entity.getRapid(), groupInfo.groupId, "0", mForSeat + "", "0",
                    msgContent, timestate);
            SendMessageHelper.sendAnimationMsg(SendMessageHelper.ChatType.GroupChat, context,
                    Integer.valueOf(AccountInfo.getInstance().getUid()), params,
                    entity.getRaname());
        }
    }

    /**
     * Loads the first page of history for the current mode; it runs 500 ms after initData.
     */
    private void initMessageRecords() {
        if (chatType == CHAT_TYPE_SINGLE) {
            updateSingleMessageRecords();
        } else {
            updateGroupChatMessageRecords();
        }
    }

    /**
     * Reads the 30 most recent single-chat records from offset 0. The loop runs from the last
     * index to the first, so the adapter gets them in reverse of DAO order. Each record is named
     * after the current user or the friend by isFromMe. An empty or null result leaves the adapter
     * untouched.
     */
    private void updateSingleMessageRecords() {
        long startTime = System.currentTimeMillis();
        messageRecordeSingles = MessageSingleDaoHelper.getInstances().queryRecentMessageRecordList(fid, 0, 30);
        LogUtils.debug("-------------从数据库中读取聊天记录耗时--------------- = " + (System.currentTimeMillis() - startTime));
        if (messageRecordeSingles != null && !messageRecordeSingles.isEmpty()) {
            messageRecords = new ArrayList<>(messageRecordeSingles.size());
            for (int i = messageRecordeSingles.size() - 1; i >= 0; i--) {
                MessageRecordeSingle message = messageRecordeSingles.get(i);
                if (message.isFromMe()) {
                    messageRecords.add(new MessageRecord(AccountInfo.getInstance().getUser().nickname, message));
                } else {
                    messageRecords.add(new MessageRecord(friend.getDisplayName(), message));
                }

            }
            messageRecordAdapter.setMessages(messageRecords);
            messageRecordAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Same as the single variant, but each record's location is a seat resolved through
     * getMemberBySeat. Records whose seat has no current member are dropped, so the list can hold
     * fewer than 30 rows.
     */
    private void updateGroupChatMessageRecords() {
        messageRecordeGroups = MessageGroupDaoHelper.getInstances().queryRecentMessageRecordList(gid, 0, 30);
        if (messageRecordeGroups != null && !messageRecordeGroups.isEmpty()) {
            messageRecords = new ArrayList<>(messageRecordeGroups.size());
            MessageRecordeGroup message;
            for (int i = messageRecordeGroups.size() - 1; i >= 0; i--) {
                message = messageRecordeGroups.get(i);
                int location = message.getLocation();
                GroupBean.GroupMember member = getMemberBySeat(location);
                if (member != null) {
                    messageRecords.add(new MessageRecord(member.getDisplayName(), message));
                }
            }
            messageRecordAdapter.setMessages(messageRecords);
            messageRecordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Wires the send button and the title, and the touch handling that closes overlays. The
     * history scroll listener loads older pages when the top row comes into view.
     */
    @Override
    protected void bindEvent() {
        ivSend.setOnClickListener(this);
        tvTitle.setOnClickListener(this);

        // Returning false lets the touch continue to the children. Each touch-down hides the guide
        // and role names, then closes the camera if the touch is outside its preview, or otherwise
        // hides the keyboard and panels.
        mainLayout.setOnInterceptTouchListener(new InterceptedRelativeLayout.OnInterceptTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtils.debug("mainLayout被点啦~~~");
                    inVisibaleInvitFriendGuide();
                    NativeHelper.addTaskToEventQueue(NativeHelper.MethodType.HideAllName);
                    if (isCameraOpen && !chatCameraController.inPreviewBounds((int) event.getX(), (int) event.getY())) {
                        closeCamera();
                    } else if (rootView.isKeyboardOrAnyBottomViewShow()) {
                        bottomLayout.hideAllView();
                    }
                }
                return false;
            }
        });
        // With the camera open, a touch-down outside the preview closes it and is consumed, so it
        // does not reach views below.
        cameraRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isCameraOpen && !chatCameraController.inPreviewBounds((int) event.getX(), (int) event.getY())) {
                        closeCamera();
                        return true;
                    }
                }
                return false;
            }
        });

        // Loads history page by page when the first row becomes visible.
        lvMessageRecord.addOnScrollListener(new AbsListView.OnScrollListener() {

            // The load runs synchronously, but notifyDataSetChanged and setSelection can call
            // onScroll again during it; this flag stops that nested call from loading another
            // page.
            private boolean refreshing;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0 && !refreshing) {
                    LogUtils.debug("onScroll loading!!!");
                    refreshing = true;
                    loadPrevPageMessageRecord();
                    refreshing = false;
                }
            }

            // Uses the adapter's current row count as the offset and reads up to 30 more records.
            // For example, with 30 rows shown it asks for records 30 to 59. The batch is reversed
            // and named as in the first-page loads, then handed to addMsgItems. The selection
            // index is taken from this batch's size alone, e.g. 30 loaded gives index 29.
            public void loadPrevPageMessageRecord() {
                int startPosition = messageRecordAdapter.getCount();
                if (chatType == CHAT_TYPE_SINGLE) {
                    List<MessageRecordeSingle> messageRecordeSingles =
                            MessageSingleDaoHelper.getInstances().queryRecentMessageRecordList(fid, startPosition, 30);
                    if(messageRecordeSingles != null && !messageRecordeSingles.isEmpty()) {
                        messageRecords = new ArrayList<>(messageRecordeSingles.size());
                        for (int i = messageRecordeSingles.size() - 1; i >= 0; i--) {
                            MessageRecordeSingle message = messageRecordeSingles.get(i);
                            if (message.isFromMe()) {
                                messageRecords.add(new MessageRecord(AccountInfo.getInstance()
                                        .getUser().nickname, message));
                            } else {
                                messageRecords.add(new MessageRecord(friend.getDisplayName(),
                                        message));
                            }
                        }
                        messageRecordAdapter.addMsgItems(messageRecords);
                        messageRecordAdapter.notifyDataSetChanged();
                        lvMessageRecord.setSelection(messageRecords.size() - 1);
                    }
                } else if (CHAT_TYPE_GROUP == chatType) {
                    List<MessageRecordeGroup> messageRecordeGroups = MessageGroupDaoHelper.getInstances().queryRecentMessageRecordList(
                            groupInfo.groupId, startPosition, 30);
                    if(messageRecordeGroups != null && !messageRecordeGroups.isEmpty()) {
                        messageRecords = new ArrayList<>(messageRecordeGroups.size());
                        MessageRecordeGroup message;
                        for (int i = messageRecordeGroups.size() - 1; i >= 0; i--) {
                            message = messageRecordeGroups.get(i);
                            // A null record stops the whole load, so none of this batch reaches
                            // the adapter.
                            if (message == null) return;
                            int seat = message.getLocation();
                            GroupBean.GroupMember member = getMemberBySeat(seat);
                            if (member != null) {
                                messageRecords.add(new MessageRecord(member.getDisplayName(), message));
                            }
                        }
                        messageRecordAdapter.addMsgItems(messageRecords);
                        messageRecordAdapter.notifyDataSetChanged();
                        lvMessageRecord.setSelection(messageRecords.size() - 1);
                    }
                }
            }
        });
    }

    /**
     * A fresh animator controller is obtained on every start for the current list, adapter and
     * popup layer; onStop quits it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        chatAnimatorController = ChatAnimatorController.getInstance(this, lvMessageRecord, messageRecordAdapter, popLayout);
        chatAnimatorController.init();
    }

    /**
     * Back closes the camera when it is open instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (isCameraOpen) {
            closeCamera();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        ProcessCommunicationHelper.unbinderSendMsgConn(context);
        // Dropped here, so sends between onStop and the next onStart must not reach it;
        // addNewMsg2MsgUI checks it for null.
        chatAnimatorController.quit();
        chatAnimatorController = null;
        // The input text is saved as the draft on every stop; initLastData and loadLastScene put
        // it back into etInput.
        if (chatType == CHAT_TYPE_SINGLE) {
            FriendDataManager.getInstance().modifyFriendConfig(fid, null, null, etInput.getText().toString(), null, null);
        } else {
            GroupDataManager.getInstance().modifyGroupConfig(gid, null, null, null, etInput.getText().toString(), null, null, null);
        }
    }

    /**
     * Clears this chat's unread bubble on every resume and reopens the camera if it was open when
     * paused. The scene is rebuilt 200 ms later, since onPause queued clearing of the roles and
     * background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        cleanBubble();
        if (isCameraOpen && chatCameraController != null) {
            chatCameraController.openCamera();
        }
        postInitDataHandler.sendEmptyMessageDelayed(INIT_CHAT_SCENE_HANDLER, 200);
    }

    /**
     * Releases the camera but leaves isCameraOpen set, so onResume knows to reopen it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isCameraOpen && chatCameraController != null) {

            chatCameraController.closeCamera();
        }
        NativeHelper.addTaskToEventQueue(NativeHelper.MethodType.ClearAnimation);
        NativeHelper.addTaskToEventQueue(NativeHelper.MethodType.ClearBackGround);
    }

    /**
     * On every focus gain this resets the roles to position 0. It sizes the message list to the
     * space between the first row of role headers and the bottom of the screen, adds the footer
     * and sets the adapter again. In group mode the invite guide is considered once, on the first
     * focus gain, and shown only when the group has exactly one member.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            long startTime = System.currentTimeMillis();
            NativeHelper.addTaskToEventQueue(NativeHelper.MethodType.SetRoleLocation, 0);

            // For example, a 1920 px screen with the first role row's top at 600 px gives the list
            // an offset height of 1320 px.
            lvMessageRecord.setOffHeight(ScreenUtils.getScreenHeight(context)
                    - Cocos2dxGLSurfaceView.getFirstLineRoleHeaderPosiont(chatType).top);

            lvMessageRecord.setFooterView();

            lvMessageRecord.setAdapter(messageRecordAdapter);

            // flag is cleared after this first check, so the guide is not shown again on later
            // focus changes.
            if (groupInfo != null && groupInfo.groupMembers != null) {
                if (flag && 1 == groupInfo.groupMembers.size() && 1 == groupMembers.size()) {
                    visibaleInvitFriendGuide();
                }
                flag = false;
            }

        }
    }

    /**
     * Routes results by request code: 0 for camera pictures, FROM_IMAGE_VIEW after viewing a
     * picture, REQUEST_CODE_CHOOSE_FRIENDS after the friend chooser or the group card.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0: {// 拍照
                takePicture(requestCode, resultCode, data);
            }
            break;
            case FROM_IMAGE_VIEW: {
                destoryClearPic(data);
            }
            break;
            case REQUEST_CODE_CHOOSE_FRIENDS:
                fromChooseFriend(resultCode, data);
                break;
            default:
                break;
        }

    }

    /**
     * The guide is hidden for any result. Chosen friends are sent only when data is present and
     * resultCode is -1, the value of Activity.RESULT_OK. Their uids are joined with a trailing
     * comma, e.g. "12,34,". A single chat asks the server to create a group with them; a group
     * chat invites them into the existing group.
     */
    private void fromChooseFriend(int resultCode, Intent data) {

        inVisibaleInvitFriendGuide();
        if (data != null) {
            if (resultCode != -1) {
                return;
            }
            ArrayList<Friend> friends = data.getParcelableArrayListExtra("choosed_list");
            if (friends != null && !friends.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (Friend fri : friends) {
                    builder.append(fri.uid).append(",");
                }
                String users = builder.toString();

                if (chatType == CHAT_TYPE_SINGLE) {
                    // The mode changes to group once the create request answers;
                    // mInviteCreateGroupCallBack then sets it and fills groupInfo and gid.
                    HttpUtils.requestInviteCreateGroup(context, fid, "3", null, users, mInviteCreateGroupCallBack);
                } else {
                    HttpUtils.requestInviteFriendsJoinGroup(context, groupInfo.groupId,
                            users, mInviteFriendsJoinGroupCallBack);
                }
            }
        }
    }

    /**
     * When the viewer reports the picture as destroyed (true when the extra is absent), the
     * message is marked read in memory and in the DAO. Its view then shows the destroyed
     * placeholder for sent or received pictures and stops responding to clicks. In single mode fid
     * is parsed as an int, so it must be numeric.
     */
    private void destoryClearPic(Intent data) {
        boolean flag = data.getBooleanExtra("is_destory", true);
        if (flag && mCurrentMsgView != null) {
            BaseMessage baseMessage = ((BaseMessage) mCurrentMsgView.getTag());
            baseMessage.setRead_status(1);
            //标记阅后即焚图片为已读
            if (chatType == CHAT_TYPE_SINGLE) {
                MessageSingleDaoHelper.getInstances().upDateReadStatus(baseMessage.getMsgid(), 1,
                        Integer.valueOf(fid));
            } else if (chatType == CHAT_TYPE_GROUP) {
                MessageGroupDaoHelper.getInstances().upDateReadStatus(baseMessage.getMsgid(), 1,
                        groupInfo.groupId);
            }
            if (mCurrentMsgView != null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The sender decides the cast: the user's own pictures are drawn by
                // SendPicImageView, others by ReceivePicImageView.
                if (baseMessage.getFrom_uid().equals(AccountInfo.getInstance().getUid())) {
                    ((SendPicImageView) mCurrentMsgView).setDefualtBackGroundPic(R.drawable.pic_is_destory_right);
                } else {
                    ((ReceivePicImageView) mCurrentMsgView).setDefualtBackGroundPic(R.drawable.pic_is_destory_left);

                }
                mCurrentMsgView.setClickable(false);
            }
        }
    }

    /**
     * The controller must exist here; it handles the result first, then the camera is closed. On
     * RESULT_OK each path in the "extra_result" list is sent as a separate picture message, in
     * list order.
     */
    private void takePicture(int requestCode, int resultCode, Intent data) {

        chatCameraController.onActivityResult(requestCode, resultCode, data);
        closeCamera();
        if (chatCameraController != null && resultCode == Activity.RESULT_OK) {

            LogUtils.debug("选图完成，发送。。。");
            ArrayList<String> photoPaths = data.getStringArrayListExtra("extra_result");
            for (String photoPath : photoPaths) {
                LogUtils.debug("photoPath---->>" + photoPath);
                sendPicMsg(photoPath);
            }
        }
    }

    /**
     * Builds a local picture record with the same path as both big and small picture, inserts it
     * into the DAO, shows it, and hands it to ImPushHelper. In group mode the member scan finds
     * the own seat for the send params; if the user is not in the list, that seat stays 0.
     */
    private void sendPicMsg(String photoPath) {
        if (chatType == CHAT_TYPE_SINGLE) {
            int timestate = SendMessageHelper.getTimeState(SendMessageHelper.ChatType.SingleChat, fid);
            SendMessageHelper.PicMessageParams params = new SendMessageHelper.PicMessageParams(photoPath, photoPath, fid, timestate);
            MessageRecordeSingle messageSingle = new MessageRecordeSingle(params.getTouid(),
                    AccountInfo.getInstance().getUid(), fid, params.getMsgid(),
                    0, 1, 2, params.getBig_pic_path(), params.getSmall_pic_path(), params.getTimestate());
            MessageSingleDaoHelper.getInstances().insertMessageItem(messageSingle, Integer.valueOf(fid));
            addNewMsg2MsgUI(messageSingle);
            ImPushHelper.receiveSingleMessage(messageSingle);
        } else if (CHAT_TYPE_GROUP == chatType) {
            // forseat here is the own member's seat field; the saved record uses
            // mForSeat as its location.
            int forseat = 0;
            for (int i = 0; i < groupInfo.groupMembers.size(); i++) {
                if (groupInfo.groupMembers.get(i).uid.equals(AccountInfo.getInstance().getUid())) {
                    forseat = groupInfo.groupMembers.get(i).seat;
                    break;
                }
            }
            int timestate = SendMessageHelper.getTimeState(SendMessageHelper.ChatType.GroupChat, gid);
            SendMessageHelper.PicMessageParams params = new SendMessageHelper.PicMessageParams(photoPath, photoPath, groupInfo.groupId, forseat + "", timestate);
            MessageRecordeGroup messageGroup = new MessageRecordeGroup(mForSeat, params.getGroupid(),
                    AccountInfo.getInstance().getUid(), params.getMsgid(), 0, 1, 2, params.getBig_pic_path(),
                    params.getSmall_pic_path(), params.getTimestate());

            MessageGroupDaoHelper.getInstances().insertMessageItem(messageGroup, params.getGroupid());
            addNewMsg2MsgUI(messageGroup);
            ImPushHelper.receiverGroupMsg(messageGroup);

        }
    }

    /**
     * Builds five parallel lists, one entry per role, and passes them to initRoleAnimationInScene.
     * In single mode the user is at seat 0 and the friend at seat 1. In group mode each member
     * sits at its own seat, and the user's entry takes the account's rid instead of the member's.
     * Each role's face picture is requested along with its cached file. A saved scenery is then
     * queued.
     */
    private void initChatScene(int chatType) {

        long time1 = System.currentTimeMillis();


        List<String> ridList = new ArrayList<>();
        List<String> nameList = new ArrayList<>();
        List<String> uidList = new ArrayList<>();
        List<Integer> roleNumList = new ArrayList<>();
        List<Integer> roleSex = new ArrayList<>();

        if (CHAT_TYPE_SINGLE == chatType) {

            // Entries must be added in the same order to all five lists; index 0 is the user and
            // index 1 the friend.
            ridList.add(AccountInfo.getInstance().getUser().rid);
            nameList.add(AccountInfo.getInstance().getUser().nickname);
            uidList.add(AccountInfo.getInstance().getUid());
            roleNumList.add(0);
            roleSex.add(AccountInfo.getInstance().getUser().sex);

            ridList.add(friend.rid);
            nameList.add(friend.getDisplayName());
            uidList.add(friend.uid);
            roleNumList.add(1);
            roleSex.add(friend.sex);
            File file = FileDirManager.findFacePicByRoleId(FriendDataManager.getInstance()
                    .getFriendsByUid(fid).uid);
            File file1 = FileDirManager.findFacePicByRoleId(AccountInfo.getInstance().getUid());
            AnimationOperateUtils.getRoleAnimationFacePng(file1, AccountInfo.getInstance().getUser().roleface, AccountInfo.getInstance().getUid());
            if (friend != null) {

                AnimationOperateUtils.getRoleAnimationFacePng(file, friend.roleFace,
                        FriendDataManager.getInstance().getFriendsByUid(fid).uid);
            }
        } else if (CHAT_TYPE_GROUP == chatType) {
            if (groupInfo != null) {
                List<GroupBean.GroupMember> memberList = groupInfo.groupMembers;
                for (GroupBean.GroupMember member : memberList) {
                    // The account's rid is used for the user so that a role changed locally shows
                    // even before the group record catches up.
                    if (AccountInfo.getInstance().getUid().equals(member.uid)) {
                        ridList.add(AccountInfo.getInstance().getUser().rid);
                    } else {
                        ridList.add(member.rid);
                    }
                    nameList.add(member.getDisplayName());
                    uidList.add(member.uid);
                    roleNumList.add(member.seat);
                    roleSex.add(member.sex);
                    File file = FileDirManager.findFacePicByRoleId(member.uid);
                    AnimationOperateUtils.getRoleAnimationFacePng(file, member.roleFace, member.uid);
                }
            }
        }
        long time2 = System.currentTimeMillis();
        AnimationOperateUtils.getInstances()
                .initRoleAnimationInScene(null, ridList, nameList, uidList, roleNumList,
                        roleSex, chatType);
        long time3 = System.currentTimeMillis();


        // Queued after the roles, so the scenery is created on top of the freshly built scene.
        if(!TextUtils.isEmpty(currentScenery)){
            String csbFile = FileDirManager.loadScenery(currentScenery);
            NativeHelper.addTaskToEventQueue(NativeHelper.MethodType.CreateScenery, csbFile);
        }


    }

    /**
     * Builds a local text record, shows it through addNewMsg2MsgUI and sends it through
     * SendMessageHelper. Clearing etInput afterwards also turns the send icon back to its idle
     * image through the TextWatcher.
     */
    private void sendTextMessage(String content) {
        int timestate;
        if (chatType == CHAT_TYPE_SINGLE) {
            timestate = SendMessageHelper.getTimeState(SendMessageHelper.ChatType.SingleChat, fid);
            SendMessageHelper.TextMsgParams params = new SendMessageHelper.TextMsgParams(content, fid, timestate);
            MessageRecordeSingle messageSingle = new MessageRecordeSingle(params.getTouid(),
                    AccountInfo.getInstance().getUid(),
                    params.getTouid(), params.getMsgid(), 0, 1, params.getContent(), 0,
                    params.getTimestate());
            addNewMsg2MsgUI(messageSingle);
            SendMessageHelper.sendTextMsg(SendMessageHelper.ChatType.SingleChat, context,
                    Integer.valueOf(AccountInfo.getInstance().getUid()), params);
        } else {
            timestate = SendMessageHelper.getTimeState(SendMessageHelper.ChatType.GroupChat, gid);
            // In group mode the own seat goes in as a string and is parsed back into the record's
            // location below, so the record resolves to the user's member entry in
            // addNewMsg2MsgUI.
            final SendMessageHelper.TextMsgParams params = new SendMessageHelper.TextMsgParams(content, gid, mForSeat + "", timestate);
            MessageRecordeGroup messageGroup = new MessageRecordeGroup(Integer.valueOf(params.getForseat()),
                    params.getTouid(), AccountInfo.getInstance().getUid(),
                    params.getMsgid(), 0, 0, params.getContent(), 0, params.getTimestate());
            addNewMsg2MsgUI(messageGroup);
            SendMessageHelper.sendTextMsg(SendMessageHelper.ChatType.GroupChat, context,
                    Integer.valueOf(AccountInfo.getInstance().getUid()), params);

        }
        etInput.setText("");
    }

    /**
     * A view tagged with a BaseMessage is a message row: picture views are remembered in
     * mCurrentMsgView and the message is handled by messageClickEvent. Other views are handled by
     * id.
     */
    @Override
    public void onClick(View view) {
        BaseMessage messageRecorde = (BaseMessage) view.getTag();
        if (messageRecorde != null) {
            if (view instanceof SendPicImageView) {
                mCurrentMsgView = (SendPicImageView) view;
            } else if (view instanceof ReceivePicImageView) {
                mCurrentMsgView = (ReceivePicImageView) view;
            }
            messageClickEvent(messageRecorde);
        } else {
            switch (view.getId()) {

                case R.id.iv_send:
                    // The input is trimmed before the check and before sending; for example "  "
                    // counts as empty and opens the camera, while " hi " sends "hi".
                    if (!etInput.getText().toString().trim().equals("")) {
                        sendTextMessage(etInput.getText().toString().trim());
                    } else {
                        if (!isCameraOpen) {
                            openCamera();
                        }
                    }
                    break;
                case R.id.village_met_back_iv:
                    finish();
                    break;
                case R.id.village_met_change_iv:
                    showChangeChatBg();
                    break;
                case R.id.village_met_title_name_tv:
                    titleClickMethod();
                    break;
                case R.id.village_met_share_iv:
                    ShareActivity.startActivity(context, null);
                    break;
                case R.id.village_met_add_people_iv:
                    addPeople2Group();
                    break;
            }
        }
    }

    /**
     * Only msg_type 2 is handled, and action_res serves as its transfer state. For the user's own
     * messages "up_load_suc" opens the viewer and "up_loaded_fail" retries the upload; for
     * received ones "down_load_suc" opens it and "down_load_fail" retries the download. action_res
     * is cleared before a retry, and any other state does nothing.
     */
    private void messageClickEvent(BaseMessage baseMessage) {
        int msg_type = baseMessage.getMsg_type();
        switch (msg_type) {
            case 2:
                if (baseMessage.getFrom_uid().equals(AccountInfo.getInstance().getUid())) {

                    if ("up_load_suc".equals(baseMessage.getAction_res())) {
                        go2PhotoViewUI(baseMessage, 1);
                    } else if ("up_loaded_fail".equals(baseMessage.getAction_res())) {
                        SendPicImageView sendPicImageView = (SendPicImageView) mCurrentMsgView;
                        baseMessage.setAction_res(null);
                        messageRecordAdapter.sendPicMsg(sendPicImageView, baseMessage);
                    }
                } else {
                    if ("down_load_suc".equals(baseMessage.getAction_res())) {
                        go2PhotoViewUI(baseMessage, 0);
                    } else if ("down_load_fail".equals(baseMessage.getAction_res())) {
                        ReceivePicImageView receivePicImageView = (ReceivePicImageView) mCurrentMsgView;
                        baseMessage.setAction_res(null);
                        messageRecordAdapter.receivePicMsg(receivePicImageView, baseMessage);
                    }
                }
                break;
        }
    }

    /**
     * For these messages role_png and role_plist hold the big and small picture paths. msgType 1
     * marks a sent picture and 0 a received one; the result returns as FROM_IMAGE_VIEW.
     */
    private void go2PhotoViewUI(BaseMessage baseMessage, int msgType) {
        Intent intent = new Intent(this, PhotoViewUI_.class);
        String big_pic_path = baseMessage.getRole_png();
        String small_pic_path = baseMessage.getRole_plist();
        intent.putExtra(PhotoViewUI.EXTRA_BIG_IMG_PATH, big_pic_path);
        intent.putExtra(PhotoViewUI.EXTRA_SMALL_IMG_PATH, small_pic_path);
        intent.putExtra(PhotoViewUI.EXTRA_SEND_OR_RECEIVE, msgType);
        startActivityForResult(intent, FROM_IMAGE_VIEW);
    }


    /**
     * Hides the GL surface and the bottom bar while the camera is shown. The controller is created
     * and given the picture callback only on first use. The keyboard is hidden before the camera
     * opens.
     */
    private void openCamera() {
        mCocosSurfaceView.setVisibility(View.GONE);
        if (chatCameraController == null) {
            chatCameraController = new ChatCameraController(cameraRootView);
            chatCameraController.setTakePhotoCallBack(takePhotocallback);
        }

        SystemTool.hideKeyBoard(this);

        chatCameraController.openCamera();

        isCameraOpen = true;

        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * isCameraOpen is cleared only when a controller exists. The surface and the bottom bar are
     * always made visible again.
     */
    private void closeCamera() {
        if (chatCameraController != null) {
            chatCameraController.closeCamera();
            isCameraOpen = false;
        }
        mCocosSurfaceView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the camera, then decodes, rotates and saves the photo on a new thread so the UI
     * thread is not blocked. Sending is posted back with runOnUiThread because sendPicMsg updates
     * views and the adapter.
     */
    private EasyCamera.PictureCallback takePhotocallback = new EasyCamera.PictureCallback() {

        @Override
        public void onPictureTaken(final byte[] data, EasyCamera.CameraActions actions) {
            closeCamera();
            new Thread() {
                @Override
                public void run() {
                    Bitmap tmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // The EXIF rotation is measured once, by writing the bytes to a temporary
                    // file, and cached in shared preferences under "camera_exif_rotation"; -1
                    // means not yet measured.
                    int exifRotation = SharedPrefUtils.readInt("camera_exif_rotation", -1);
                    if (exifRotation == -1) {// 尚未缓存Exif方向，写入临时文件读取
                        String tmpFilePath = FileDirManager
                                .getPublicDir(FileDirManager.PubDirType.PUB_DIR_TYPE_PIC_TEMP)
                                + "/tmp";
                        FileUtil.byte2File(data, tmpFilePath);
                        exifRotation = ImageUtil.getBitmapRotationByExif(tmpFilePath, tmp);
                        SharedPrefUtils.write("camera_exif_rotation", exifRotation);
                    }
                    // For example, current 270, camera 90 and EXIF 0 give 180. Java's % keeps the
                    // sign, so current 0 with camera 90 and EXIF 0 gives -90, which is passed on
                    // as is.
                    int rotation = (chatCameraController.getCurrentRotation()
                            - chatCameraController.getCameraRotation() + exifRotation) % 360;
                    if (rotation != 0)
                        tmp = ImageUtil.rotateBitmapByDegree(tmp, rotation);

                    String filePath = FileDirManager
                            .getPublicDir(FileDirManager.PubDirType.PUB_DIR_MSG_PIC);
                    String fileName = MessageUtils.getMessageID(
                            AccountInfo.getInstance().getUid() + "",
                            AccountInfo.getInstance().getToken()) + ".png";
                    // The file is named by a new message id with a .png suffix; this absolute path
                    // is what sendPicMsg receives.
                    final String fileAbsPath = filePath + File.separator + fileName;
                    ImageUtil.saveBitmap2file(Bitmap.CompressFormat.PNG, tmp, fileName, filePath);
                    tmp.recycle();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            sendPicMsg(fileAbsPath);
                        }
                    });
                }
            }.start();
        }
    };
    /**
     * Role position state for moveRoleCallBack; roles start in the down position, which
     * onWindowFocusChanged also queues.
     */
    private boolean isAtUp = false;
    private boolean isAtDown = true;
    /**
     * Lifts all roles when the bottom panel rises and drops them back to 0 when it falls. The lift
     * is 50 in single mode and 130 in group mode. The up/down flags stop repeated calls from
     * queueing the same move again.
     */
    private ChatBottomLayout.MoveRoleCallBack moveRoleCallBack = new ChatBottomLayout.MoveRoleCallBack() {
        @Override
        public void moveUp() {
            if (isAtDown) {
                int distance = 0;
                if (chatType == CHAT_TYPE_SINGLE) {
                    distance = 50;
                } else if (CHAT_TYPE_GROUP == chatType) {
                    distance = 130;
                }
                NativeHelper.addTaskToEventQueue(NativeHelper.MethodType.SetRoleLocation,
                        distance);
                isAtUp = true;
                isAtDown = false;
            }
        }

        @Override
        public void moveDown() {
            if (isAtUp) {
                NativeHelper.addTaskToEventQueue(NativeHelper.MethodType.SetRoleLocation, 0);
                isAtUp = false;
                isAtDown = true;
            }
        }
    };

    /**
     * Collects the uids already in the chat, both participants in single mode or every member in
     * group mode, and passes them to the chooser with a limit argument of 10.
     */
    private void addPeople2Group() {
        ArrayList<String> existedMembers = new ArrayList<>();
        if (chatType == CHAT_TYPE_SINGLE) {
            existedMembers.add(fid);
            existedMembers.add(AccountInfo.getInstance().getUid());
        } else {
            for (GroupBean.GroupMember member : groupInfo.groupMembers) {
                existedMembers.add(member.uid);
            }
        }
        ChooserZhaiyouActivity.startForResult(this, existedMembers, 10, REQUEST_CODE_CHOOSE_FRIENDS);
    }

    /**
     * In group mode this opens the group card for REQUEST_CODE_CHOOSE_FRIENDS, so a result from
     * that card is also handled by fromChooseFriend. In single mode it opens the friend's profile
     * with the friend's sex from the cache.
     */
    private void titleClickMethod() {
        if (CHAT_TYPE_GROUP == chatType) {

            Intent intent = new Intent(this, MyGroupMaterialCardActivity.class);
            intent.putExtra("extra_group_id", groupInfo.groupId);
            startActivityForResult(intent, REQUEST_CODE_CHOOSE_FRIENDS);
        } else if (CHAT_TYPE_SINGLE == chatType) {
            // 跳转到好友个人信息界面
            OtherZoneActivity.start(ChatActivity.this, fid,
                    FriendDataManager.getInstance().getFriendsByUid(fid).sex);
        }
    }

    /**
     * setBackground exists only from API 16 (JELLY_BEAN); older versions use
     * setBackgroundDrawable.
     */
    private void setSceneCompat(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rootView.setBackground(new BitmapDrawable(bitmap));
        } else {
            rootView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }

    /**
     * 更换聊天背景
     */
    private ChangeChatBgHelper changeChatBgHelper;

    /**
     * A new helper is created on every click with the current chat id, mode, scene and scenery.
     * Its two listeners are the download-complete listeners at the end of this class.
     */
    private void showChangeChatBg() {
        changeChatBgHelper = new ChangeChatBgHelper(this,
                chatType == CHAT_TYPE_SINGLE ? fid : gid, chatType, currentScene, currentScenery);
        changeChatBgHelper.setOnSceneDownloadCompleteListener(onSceneDownloadCompleteListener);
        changeChatBgHelper.setOnScneryDownloadCompleteListenery(onSceneryDownloadCompleteListener);
        changeChatBgHelper.show(rootView, ivChangeScene);
    }

    /**
     * Stores the scene URL and color in the friend or group config, then updates currentScene. The
     * fields passed as null are left alone by the manager, as in the draft save in onStop.
     */
    private void saveScene(String url, int color) {
        if (chatType == CHAT_TYPE_SINGLE) {
            FriendDataManager.getInstance().modifyFriendConfig(fid, null, url,
                    null, null, color);
        } else {
            LogUtils.debug("SCENE saveScene url-->>" + url);
            GroupDataManager.getInstance().modifyGroupConfig(gid, null, url,
                    color, null, null, null, null);
        }
        currentScene = url;
    }

    /**
     * Stores only the scenery URL; an empty string records that no scenery is chosen, as done when
     * the scenery download yields nothing.
     */
    private void saveScenery(String url) {
        if (chatType == CHAT_TYPE_SINGLE) {
            FriendDataManager.getInstance().modifyFriendConfig(fid, url, null,
                    null, null, null);
        } else {
            LogUtils.debug("SCENE saveScenery url-->>" + url);
            GroupDataManager.getInstance().modifyGroupConfig(gid, url, null,
                    null, null, null, null, null);
        }
        currentScenery = url;
    }

    /**
     * 打开聊天后清除最新回话气泡与小红点
     */
    private void cleanBubble() {
        // Clears the unread bubble only for the chat that matches the mode; with chatType -1
        // nothing is cleared.
        if (chatType == CHAT_TYPE_SINGLE) {
            RecentDataManager.getInstance().cleanRecentBubble(null, fid, null);
        }
        if (chatType == CHAT_TYPE_GROUP) {
            RecentDataManager.getInstance().cleanRecentBubble(null, null, gid);
        }
    }


    /**
     * Clears the bubble, then appends one record to the list. A record of msg_type 0 flies in from
     * the centre of the send button's top edge through chatAnimatorController. Other types go
     * straight to the adapter with animated set. In group mode, type 3 records are added without a
     * name, and other records need a member at their seat or they are dropped.
     */
    private void addNewMsg2MsgUI(BaseMessage messageRecorde) {
        cleanBubble();
        if (chatType == CHAT_TYPE_SINGLE) {
            MessageRecordeSingle recordeSingle = (MessageRecordeSingle) messageRecorde;
            String name;
            if (recordeSingle.getFrom_uid().equals(AccountInfo.getInstance().getUid())) {
                name = AccountInfo.getInstance().getUser().nickname;
            } else {
                name = friend.getDisplayName();
            }
            MessageRecord msgRecord = new MessageRecord(name, recordeSingle);
            msgRecord.setAnimated(false);
            // For example, ivSend at x = 900 with width 120 gives a start point of x = 960 at the
            // button's top y.
            if (recordeSingle.getMsg_type() == 0) {
                msgRecord.setAnimated(false);
                int[] start = new int[2];
                ivSend.getLocationOnScreen(start);
                // Between onStop and onStart the controller is null and this record is not added
                // to the list.
                if (chatAnimatorController != null) {
                    chatAnimatorController.startAnimator(msgRecord, start[0] + (ivSend.getWidth() / 2), start[1]);
                }

            } else {
                msgRecord.setAnimated(true);
                messageRecordAdapter.addNewMsg(msgRecord);
            }
        } else if (CHAT_TYPE_GROUP == chatType) {
            MessageRecordeGroup recordeGroup = (MessageRecordeGroup) messageRecorde;
            // Type 3 records built by the scene and scenery listeners carry no sender seat, so
            // they are shown without a member name.
            if (3 == recordeGroup.getMsg_type()) {
                MessageRecord msgRecord = new MessageRecord(recordeGroup);
                msgRecord.setAnimated(true);
                messageRecordAdapter.addNewMsg(msgRecord);
            } else {
                int location = recordeGroup.getLocation();
                GroupBean.GroupMember member = getMemberBySeat(location);
                if (member != null) {
                    String memberName = member.getDisplayName();

                    MessageRecord msgRecord = new MessageRecord(memberName, recordeGroup);
                    if (recordeGroup.getMsg_type() == 0) {
                        msgRecord.setAnimated(false);
                        int[] start = new int[2];
                        ivSend.getLocationOnScreen(start);
                        if (chatAnimatorController != null) {
                            chatAnimatorController.startAnimator(msgRecord, start[0] + (ivSend.getWidth() / 2), start[1]);
                        }
                    } else {
                        msgRecord.setAnimated(true);
                        messageRecordAdapter.addNewMsg(msgRecord);
                    }
                }
            }
        }
    }

    /**
     * Has the initializer recolor its items, then reassigns each panel child's image from the item
     * at the same index. Each panel must have no more children than its list has items, or get(i)
     * throws.
     */
    private void updateBottomLayout(int color) {
        chatDataInitializer.changeColor(color);
        int childCount = internalExpressionLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView imageView = (ImageView) internalExpressionLayout.getChildAt(i);
            imageView.setImageResource(expressionItems.get(i).resId);
        }
        childCount = internalDouquLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView imageView = (ImageView) internalDouquLayout.getChildAt(i);
            imageView.setImageResource(douquItems.get(i).resId);
        }
    }

    /**
     * EventBus calls onEventMainThread on the main thread. Most group cases first check that the
     * event's group id matches this chat, then append its record. Joins add one role at the
     * newcomer's seat, and departures clear the role at the leaver's seat. EVEN_SEND_MSG is
     * appended without any id check. New group or single messages are reread from the DAO through
     * receiveGroupMsg or receiveSingleMsg.
     */
    public void onEventMainThread(ChatEvent chatEvent) {
        switch (chatEvent.getEventType()) {
            case ChatEvent.EVENT_NEW_USER_ENTER_GROUP: // 群中有新人来了
                // The newcomer's role is built from the event alone, with chat type 1 passed to
                // the scene.
                if (CHAT_TYPE_GROUP == chatType && groupInfo != null && groupInfo.groupId.equals(chatEvent.getRecordeGroup().getGroupid())) {
                    NewUserEnterGroupEntity newUserEntity = chatEvent.getNewUserEntity();
                    if (newUserEntity != null) {
                        List<String> ridList = new ArrayList<>();
                        List<String> nameList = new ArrayList<>();
                        List<String> uidList = new ArrayList<>();
                        List<Integer> roleNumList = new ArrayList<>();
                        List<Integer> roleSex = new ArrayList<>();
                        ridList.add(newUserEntity.getForuser().getRid() + "");
                        nameList.add(newUserEntity.getForuser().getGroupNickName());
                        uidList.add(newUserEntity.getForuser().getUid() + "");
                        roleNumList.add(newUserEntity.getForuser().getSeat());
                        roleSex.add(newUserEntity.getForuser().getSex());

                        AnimationOperateUtils.getInstances()
                                .initRoleAnimationInScene(null, ridList, nameList, uidList,
                                        roleNumList, roleSex, 1);
                    }
                }
                if (CHAT_TYPE_GROUP == chatType && groupInfo != null && groupInfo.groupId.equals(chatEvent.getRecordeGroup().getGroupid())) {
                    addNewMsg2MsgUI(chatEvent.getRecordeGroup());
                }

                break;
            case ChatEvent.EVENT_EXCLUDE_USER_FROM_GROUP: // 群中有人退出

                // ClearRoleByRoleNume is queued with 1 and the leaving seat, as in
                // EVENT_USER_EXIT_GROUP.
                if (CHAT_TYPE_GROUP == chatType && groupInfo.groupId.equals(chatEvent.getRecordeGroup().getGroupid())) {
                    int exitSeat = chatEvent.getSeat();
                    NativeHelper.addTaskToEventQueue(NativeHelper.MethodType.ClearRoleByRoleNume, 1,
                            exitSeat);
                }

                if (CHAT_TYPE_GROUP == chatType && groupInfo.groupId.equals(chatEvent.getRecordeGroup().getGroupid())) {
                    addNewMsg2MsgUI(chatEvent.getRecordeGroup());
                }
                break;
            case ChatEvent.EVENT_MODIFY_GROUP_NICKNAME: // 群信息发生改变
                if (CHAT_TYPE_GROUP == chatType && groupInfo != null && groupInfo.groupId.equals(chatEvent.getRecordeGroup().getGroupid())) {
                    if (chatType == CHAT_TYPE_GROUP) {
                        tvTitle.setText(groupInfo.groupName);
                    }
                }
                if (CHAT_TYPE_GROUP == chatType && groupInfo.groupId.equals(chatEvent.getRecordeGroup().getGroupid())) {
                    addNewMsg2MsgUI(chatEvent.getRecordeGroup());
                }

                break;
            case ChatEvent.EVENT_USER_EXIT_GROUP:
                if (CHAT_TYPE_GROUP == chatType && groupInfo != null && groupInfo.groupId.equals(chatEvent.getRecordeGroup().getGroupid())) {
                    int exitSeat = chatEvent.getSeat();
                    NativeHelper.addTaskToEventQueue(NativeHelper.MethodType.ClearRoleByRoleNume, 1,
                            exitSeat);
                }

                if (CHAT_TYPE_GROUP == chatType && groupInfo.groupId.equals(chatEvent.getRecordeGroup().getGroupid())) {
                    addNewMsg2MsgUI(chatEvent.getRecordeGroup());
                }

                break;
            // Delivers a record sent elsewhere straight to the list for whichever mode is active.
            case ChatEvent.EVEN_SEND_MSG:
                if (CHAT_TYPE_GROUP == chatType) {
                    MessageRecordeGroup messageRecordeGroup = chatEvent.getRecordeGroup();
                    addNewMsg2MsgUI(messageRecordeGroup);
                } else if (chatType == CHAT_TYPE_SINGLE) {
                    MessageRecordeSingle messageRecordeSingle = chatEvent.getRecordeSingle();
                    addNewMsg2MsgUI(messageRecordeSingle);
                }

                break;
            case ChatEvent.EVENT_GROUP_NOTIFY:
                if (CHAT_TYPE_GROUP == chatType && groupInfo.groupId.equals(chatEvent.getRecordeGroup().getGroupid())) {
                    addNewMsg2MsgUI(chatEvent.getRecordeGroup());
                }

                break;

            case ChatEvent.EVENT_CREATE_GROUP:
                if (CHAT_TYPE_GROUP == chatType && groupInfo.groupId.equals(chatEvent.getRecordeGroup().getGroupid())) {
                    addNewMsg2MsgUI(chatEvent.getRecordeGroup());
                }
                break;

            case ChatEvent.EVENT_TYPE_GROUP_CHANGE_SCENE_OR_SENERY:
                if (CHAT_TYPE_GROUP == chatType && groupInfo.groupId.equals(chatEvent.getRecordeGroup().getGroupid())) {
                    addNewMsg2MsgUI(chatEvent.getRecordeGroup());
                }
                break;
            // The target id is compared with groupInfo's id here and with fid in the single case,
            // so events for other chats are ignored.
            case ChatEvent.EVENT_TYPE_GROUP_MSG: // 收到群消息
                if (groupInfo != null && groupInfo.groupId.equals(chatEvent.getTargetID())) {
                    receiveGroupMsg();
                }
                break;
            case ChatEvent.EVENT_TYPE_SINGLE_MSG: // 收到单聊消息
                if (fid != null && fid.equals(chatEvent.getTargetID())) {
                    receiveSingleMsg();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rereads the three most recent records and uses the one at index 0, the first the DAO
     * returns. Records of msg_type 1 also play an animation. Animation type 2 plays on the target
     * seat's role; any other type plays at the sender seat, with the member looked up by location.
     * The bubble is then cleared and the record appended.
     */
    private void receiveGroupMsg() {
        List<MessageRecordeGroup> recordeGroupList = MessageGroupDaoHelper.getInstances().queryRecentMessageRecordList(gid, 0, 3);
        if (recordeGroupList != null) {
            MessageRecordeGroup recordeGroup = recordeGroupList.get(0);
            if (1 == recordeGroup.getMsg_type()) {
                int seat;
                GroupBean.GroupMember member;
                // For example, a record with animation type 2 and toseat 3 plays on the member at
                // seat 3; if no member sits there, nothing plays but the record is still appended.
                if (recordeGroup.getAnimation_type() == 2) {
                    seat = recordeGroup.getToseat();
                    member = getMemberBySeat(recordeGroup.getToseat());
                } else {
                    seat = recordeGroup.getForseat();
                    member = getMemberBySeat(recordeGroup.getLocation());
                }
                if (member != null) {
                    String role_uid = member.uid;
                    AnimationOperateUtils.getInstances()
                            .startAnimation(NativeHelper.MethodType.PlayAnimation,
                                    recordeGroup.getRole_id() + "", recordeGroup.getAction_res(),
                                    recordeGroup.getRole_png(), recordeGroup.getRole_plist(),
                                    seat, recordeGroup.getAnimation_type(), 1,
                                    recordeGroup.getAction(), recordeGroup.getForseat(), role_uid);
                }
            }

            RecentDataManager.getInstance().cleanRecentBubble(null, null, groupInfo.groupId);

            addNewMsg2MsgUI(recordeGroup);
        }

    }

    /**
     * Single-chat counterpart of receiveGroupMsg. Animation type 2 plays on the user's own role at
     * seat 0; any other type plays on the friend's role at seat 1 with the sender's uid.
     */
    private void receiveSingleMsg() {
        List<MessageRecordeSingle> recordeSingleList = MessageSingleDaoHelper.getInstances().queryRecentMessageRecordList(fid, 0, 3);
        if (recordeSingleList != null) {
            MessageRecordeSingle recordeSingle = recordeSingleList.get(0);
            String uid;

            if (1 == recordeSingle.getMsg_type()) {
                int seat;
                if (recordeSingle.getAnimation_type() == 2) {
                    seat = 0;
                    uid = AccountInfo.getInstance().getUid();
                } else {
                    seat = 1;
                    uid = recordeSingle.getFrom_uid();
                }
                AnimationOperateUtils.getInstances()
                        .startAnimation(NativeHelper.MethodType.PlayAnimation,
                                recordeSingle.getRole_id() + "",
                                recordeSingle.getAction_res(), recordeSingle.getRole_png(),
                                recordeSingle.getRole_plist(), seat, recordeSingle.getAnimation_type(), 0, recordeSingle.getAction(), 1, uid);
            }

            RecentDataManager.getInstance().cleanRecentBubble(null, fid, null);

            addNewMsg2MsgUI(recordeSingle);
        }

    }

    /**
     * Reacts to soft-keyboard events, where entity 0 means hidden and any other value is the
     * keyboard height. On hide the list slides down and the surface returns unless the camera is
     * open. On show the surface is hidden, the list offset is set to the keyboard height, and the
     * list scrolls to the end, footers included.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(Event event) {

        if (event.getType() == EventType.SOFT_KEYBORD) {
            // entity must be an Integer; the cast throws ClassCastException otherwise.
            if ((Integer) event.getEntity() == 0) {
                LogUtils.debug("软键盘隐藏");
                lvMessageRecord.slideDown();
                if (!isCameraOpen) {
                    mCocosSurfaceView.setVisibility(View.VISIBLE);
                }
            } else {
                LogUtils.debug("软键盘抬起");
                mCocosSurfaceView.setVisibility(View.GONE);
                lvMessageRecord.setOffHeight((Integer) event.getEntity());
                lvMessageRecord.slideUp();
                lvMessageRecord.smoothScrollToPosition(messageRecordAdapter.getCount() + lvMessageRecord.getFooterViewsCount());
            }
        }
    }

    /**
     * Applies a scene or scenery change made for this chat. && binds tighter than ||, so either a
     * non-empty uid equal to fid or a non-empty gid equal to gid matches. btype 2 reloads the
     * scene and recolors the panels with the event's color; btype 3 reloads the scenery; other
     * values do nothing.
     */
    public void onEventMainThread(SceneSceneryEvent event) {
        LogUtils.debug("onEventMainThread 收到场景、风情");
        if (!TextUtils.isEmpty(event.getUid()) && event.getUid().equals(fid) ||
            !TextUtils.isEmpty(event.getGid()) && event.getGid().equals(gid)) {
            if (event.getBtype() == 2) {
                loadLastScene();
                updateBottomLayout(event.getColor());
            } else if (event.getBtype() == 3) {
                loadLastScenery();
            }
        }
    }

    /**
     * Seat of the role last tapped through the raillery callback; 0 until a valid seat is tapped.
     */
    private int mToSeat = 0;
    /**
     * Seven labels indexed like the expression icons, matching the seven slots of width/7 in
     * initExpressionLayout.
     */
    private String[] mExpressionContent = new String[]{"[开心]", "[大哭]", "[怒]", "[汗]",
            "[邪恶]", "[郁闷]", "[害羞]"};

    /**
     * Plays a douqu action on another role and sends it. In single mode it plays on the friend's
     * role at seat 1, using the friend's image and plist from the role DAO. In group mode it
     * targets the member at mToSeat and returns when that seat is empty. The tag is the icon's
     * index in douquItems; a position past the end does nothing.
     */
    private View.OnClickListener onDouquItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            bottomLayout.hideAllView();
            // For example, with six items tapping the third icon gives pos 2 and plays
            // douquItems.get(2).
            int pos = (Integer) v.getTag();
            String png_path = "";
            String plist_path = "";
            if (douquItems != null && douquItems.size() > pos) {

                ActionBean entity = douquItems.get(pos).actionBean;
                if (entity != null) {
                    // The single message carries nature "2" and the user's own role resources from
                    // sRoleInfo, while local playback uses the friend's resources.
                    if (chatType == CHAT_TYPE_SINGLE) {
                        String msgContent = "我[" + entity.getRaname() + "]了一下"
                                + friend.getDisplayName();
                        AnimationRoleInfo roleInfo = AnimationRoleInfoDaoHepler.getInstances()
                                .queryItemByRoleId(friend.rid);
                        if (roleInfo != null) {
                            png_path = roleInfo.getResimg();
                            plist_path = roleInfo.getResplist();
                        }
                        AnimationOperateUtils
                                .getInstances()
                                .startAnimation(NativeHelper.MethodType.PlayAnimation, friend.rid,
                                        entity.getResfile(), png_path,
                                        plist_path, 1, 2, 0, Integer.valueOf(entity.getRapid()), 0,
                                        FriendDataManager.getUserInfoByUidFromDB(fid).uid, friend.getDisplayName(), friend.sex);
                        SendMessageHelper.AnimationMsgParams.AnimationResurces animationResurces = new SendMessageHelper.AnimationMsgParams.AnimationResurces(YzApplication.sRoleInfo.getResimg(),
                                YzApplication.sRoleInfo.getResplist(),
                                entity.getResfile());
                        int timestate = SendMessageHelper.getTimeState(SendMessageHelper.ChatType.SingleChat, fid);
                        SendMessageHelper.AnimationMsgParams params = new SendMessageHelper.AnimationMsgParams(animationResurces, friend.rid, entity.getRaid(), "2",
                                entity.getRatid(), entity.getRapid(), fid, msgContent, timestate);
                        SendMessageHelper.sendAnimationMsg(SendMessageHelper.ChatType.SingleChat,
                                context, Integer.valueOf(AccountInfo.getInstance().getUid()), params,
                                entity.getRaname());
                    } else {
                        // mToSeat is the seat from the last role tap; a seat that has since
                        // emptied ends the click here.
                        GroupBean.GroupMember member = getMemberBySeat(mToSeat);
                        if (member == null) {
                            return;
                        }
                        String toSeatRid = member.rid;
                        String touid = member.uid;
                        AnimationRoleInfo roleInfo = AnimationRoleInfoDaoHepler.getInstances()
                                .queryItemByRoleId(toSeatRid);
                        if (roleInfo != null) {
                            png_path = roleInfo.getResimg();
                            plist_path = roleInfo.getResplist();
                        }
                        AnimationOperateUtils
                                .getInstances()
                                .startAnimation(NativeHelper.MethodType.PlayAnimation, toSeatRid,
                                        entity.getResfile(), png_path,
                                        plist_path, mToSeat,
                                        2,
                                        1, Integer.valueOf(entity.getRapid()), mForSeat, touid, member.getDisplayName(), member.sex);

                        // Uses the paths read above; a missing role record gives empty paths.
                        SendMessageHelper.AnimationMsgParams.AnimationResurces animationResurces = new SendMessageHelper.AnimationMsgParams.AnimationResurces(png_path,
                                plist_path,
                                roleInfo != null ? roleInfo.getResfile() : "");

                        int timestate = SendMessageHelper.getTimeState(SendMessageHelper.ChatType.GroupChat, groupInfo.groupId);
                        // The message text takes the target's group nickname, unlike the local
                        // playback, which uses getDisplayName.
                        String msgContent = "我[" + entity.getRaname() + "]了一下"
                                + getMemberBySeat(mToSeat).groupNickName;
                        SendMessageHelper.AnimationMsgParams params = new SendMessageHelper.AnimationMsgParams(animationResurces,
                                toSeatRid, entity.getRaid(), entity.getNature(),
                                entity.getRatid(), entity.getRapid(), groupInfo.groupId,
                                getMemberBySeat(mToSeat).uid, mForSeat + "",
                                mToSeat + "", msgContent, timestate);
                        SendMessageHelper.sendAnimationMsg(SendMessageHelper.ChatType.GroupChat,
                                context, Integer.valueOf(AccountInfo.getInstance().getUid()), params,
                                entity.getRaname());
                    }
                } else {
                    LogUtils.debug("-----------------所点击播放的逗趣资源为空--------------------");
                }
            }
        }
    };

    /**
     * Plays a facial expression on the user's own role and sends it. The tag indexes both
     * expressionItems and mExpressionContent, so the label and the action come from the same
     * position. An item with no ActionBean is only logged.
     */
    private View.OnClickListener onExpressionItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            bottomLayout.hideAllView();
            int pos = (Integer) v.getTag();
            // mExpressionContent has seven entries, so a tag of 7 or more would throw here.
            String msgContent = "我切换表情" + mExpressionContent[pos];
            if (expressionItems.size() >= pos) {
                ActionBean actionBean = expressionItems.get(pos).actionBean;
                if (actionBean != null) {
                    AnimationOperateUtils.getInstances()
                            .startAnimation(NativeHelper.MethodType.PlayAnimation, AccountInfo.getInstance().getUser().rid,
                                    actionBean.getResfile(),
                                    YzApplication.sRoleInfo.getResimg(),
                                    YzApplication.sRoleInfo.getResplist(), 0,
                                    3, 0, Integer.valueOf(actionBean.getRatid()), 2, AccountInfo.getInstance().getUid());
                    //表情动作资源
                    SendMessageHelper.AnimationMsgParams.AnimationResurces animation_res = new SendMessageHelper.AnimationMsgParams.AnimationResurces(YzApplication.sRoleInfo.getResimg(),
                            YzApplication.sRoleInfo.getResplist(),
                            actionBean.getResfile());
                    // Single mode only sends after the seat-0 playback above. Group mode plays
                    // again at mForSeat with the ActionBean's nature parsed as an int, then sends
                    // with the group id and own seat.
                    if (chatType == CHAT_TYPE_SINGLE) {
                        int timestate = SendMessageHelper.getTimeState(SendMessageHelper.ChatType.SingleChat, fid);
                        SendMessageHelper.AnimationMsgParams params = new SendMessageHelper.AnimationMsgParams(animation_res,
                                AccountInfo.getInstance().getUser().rid,
                                actionBean.getRaid(), actionBean.getNature(), actionBean.getRatid(),
                                actionBean.getRapid(), fid, msgContent, timestate);
                        SendMessageHelper.sendAnimationMsg(SendMessageHelper.ChatType.SingleChat, context,
                                Integer.valueOf(AccountInfo.getInstance().getUid()), params,
                                actionBean.getRaname());
                    } else if (CHAT_TYPE_GROUP == chatType) {
                        int timestate = SendMessageHelper.getTimeState(SendMessageHelper.ChatType.GroupChat, groupInfo.groupId);
                        AnimationOperateUtils
                                .getInstances()
                                .startAnimation(NativeHelper.MethodType.PlayAnimation, AccountInfo.getInstance().getUser().rid,
                                        actionBean.getResfile(),
                                        YzApplication.sRoleInfo.getResimg(),
                                        YzApplication.sRoleInfo.getResplist(), mForSeat,
                                        3, 1, Integer.valueOf(actionBean.getRapid()), Integer.valueOf(actionBean.getNature()), AccountInfo.getInstance().getUid());
                        SendMessageHelper.AnimationMsgParams params = new SendMessageHelper.AnimationMsgParams(animation_res,
                                AccountInfo.getInstance().getUser().rid,
                                actionBean.getRaid(), actionBean.getNature(), actionBean.getRatid(),
                                actionBean.getRapid(), groupInfo.groupId, "0",
                                mForSeat + "", "0", msgContent, timestate);
                        SendMessageHelper.sendAnimationMsg(SendMessageHelper.ChatType.GroupChat,
                                context, Integer.valueOf(AccountInfo.getInstance().getUid()),
                                params, actionBean.getRaname());
                    }
                } else {
                    LogUtils.debug("------------------所点击的表情动作数据为空--------------------");
                }
            }
        }
    };

    /**
     * 延迟执行的初始化步骤
     */
    private Handler postInitDataHandler = new Handler() {
        // Runs the deferred setup steps on the main thread; each case is keyed by one of the
        // INIT_/UPDATE_/SYNC_ constants above.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INIT_EXPRESSION_DOUQU_LAYOUT_HANDLER:
                    initExpressionLayout();
                    initDouquLayout();
                    break;
                case INIT_ACTION_DATA_HANDLER:
                    chatDataInitializer.asyncGetAction();
                    break;
                case INIT_MSG_RECORDS_HANDLER:
                    initMessageRecords();
                    break;
                // Rebuilds the roles, then shows the scenery. A cached scenery file is queued
                // right away; otherwise a kind-1 download is queued, and its result is handed to
                // CreateScenery when done.
                case INIT_CHAT_SCENE_HANDLER:
                    initChatScene(chatType);

                    if(!TextUtils.isEmpty(currentScenery)){
                        // The cached scenery file is named by the URL's hashCode, like the scene
                        // cache in initLastData.
                        if(FileDirManager.fileExists(FileDirManager.DirType.DIR_TYPE_CHAT_SCENERY, String.valueOf(currentScenery.hashCode()))) {//已下载成功
                            String csbFile = FileDirManager.loadScenery(currentScenery);
                            NativeHelper.addTaskToEventQueue(NativeHelper.MethodType.CreateScenery, csbFile);
                        }else { //未下载成功
                            BackgroundEntity.ResultEntity resultEntity = new BackgroundEntity.ResultEntity();
                            resultEntity.setUrl(UiTool.getPicRelativePath(currentScenery));
                            BackgroundItem item = new BackgroundItem(resultEntity, 0);
                            DownloadManager downloadManager = DownloadManager.getInstance(ChatActivity.this);
                            if (!downloadManager.running()) {
                                downloadManager.start();
                            }
                            // The completion result is cast to a String, the scenery file path
                            // given to CreateScenery.
                            downloadManager.addTask(item, null, 1, new DownloadManager.OnDownloadCompleteListener() {

                                @Override
                                public void onDownloadComplete(DownloadManager.ResultEntity resultEntity) {
                                    NativeHelper.addTaskToEventQueue(NativeHelper.MethodType.CreateScenery, (String) resultEntity.result);
                                }
                            });
                        }
                    }

                    break;
                // Seat lists must be filled before the panels are built, so the layout message is
                // sent only after initGroupDouquItems.
                case INIT_GROUP_DOUQU_HANDLER:
                    int color = msg.arg1;
                    initGroupDouquItems(color);
                    postInitDataHandler.sendEmptyMessage(INIT_EXPRESSION_DOUQU_LAYOUT_HANDLER);
                    break;

                // Refreshes the user's own action and expression resources, then the douqu
                // resources of every id collected in initData.
                case UPDATE_ANIMATION_RESURCES:
                    // 重新加载资源文件
                    @SuppressWarnings("unchecked")
                    List<String> ridList = (List<String>) msg.obj;
                    chatDataInitializer.updateAction(AccountInfo.getInstance().getUser().rid);
                    chatDataInitializer.updateExpression(AccountInfo.getInstance().getUser().rid);
                    for (String rid : ridList) {
                        chatDataInitializer.updateDouqu(rid);
                    }

                    break;
                case SYNC_USERINFO_FROM_NET://同步服务器信息
                    syncUserPortriat();
                    break;
            }
        }
    };
    /**
     * Stores each invited friend in the group cache, reloads groupInfo by gid and rebuilds the
     * seat arrays with color 2. It then resizes the scene for the new member count and posts a
     * ViewControlEventBus(5) event.
     */
    private YzRequestCallBack<InviteFriendsJoinGroupBean> mInviteFriendsJoinGroupCallBack = new YzRequestCallBack<InviteFriendsJoinGroupBean>() {

        @Override
        public void onSuccess(InviteFriendsJoinGroupBean result) {
            for (InviteFriendsJoinGroupBean.InvitedFriendsBean friends : result.results) {
                GroupDataManager.getInstance().JoinOrModifyUserFromGroup(friends.uid,
                        friends.groupId, friends.lastActive, friends.seat,
                        friends.groupNickName, null, friends.roleFace, friends.rid, friends.sex, friends.face, friends.editNickName);
            }

            // groupInfo is replaced with the cache's updated group, so later seat lookups include
            // the invitees.
            groupInfo = GroupDataManager.getInstance().getGroupBean(gid);
            roleLocationList = new int[groupInfo.groupMembers.size()];
            for (int i = 0; i < groupInfo.groupMembers.size(); i++) {
                GroupBean.GroupMember member = groupInfo.groupMembers.get(i);
                LogUtils.debug("--------------member.seat-------------------- = " + member.seat);
                // Seats outside 0 to 9 get no douqu list, and their roleLocationList entries keep
                // the default 0.
                if (member.seat >= 0 && member.seat < groupDouquItemsArray.length) {
                    groupDouquItemsArray[member.seat] = chatDataInitializer.getDouquItems(member.rid, 2);
                    roleLocationList[i] = member.seat;
                }
            }
            Cocos2dxGLSurfaceView.setChatTypeAndRoleCount(CHAT_TYPE_GROUP,
                    groupInfo.groupMembers.size(), new Object[]{roleLocationList});

            EventBus.getDefault().post(new ViewControlEventBus(5));

        }
    };

    /**
     * Turns a single chat into the newly created group. It builds groupInfo and gid from the
     * response and builds a member entry for each user. The current user takes the account
     * nickname, others their cached friend nickname, so each other user must be in the friend
     * cache. It then fills the seat arrays with color 2, switches chatType, saves the group and
     * rebuilds the scene.
     */
    private YzRequestCallBack<InviteFriendsCreateGroupBean> mInviteCreateGroupCallBack = new YzRequestCallBack<InviteFriendsCreateGroupBean>() {

        @Override
        public void onSuccess(InviteFriendsCreateGroupBean result) {
            CreateGroupBean.Group group = result.group;
            groupInfo = new GroupBean(group.face, group.createUser, group.groupId,
                    group.hotuser, group.groupName, group.createTime, group.num, group.girl,
                    group.boy, group.hot, group.nature);
            // gid must be set before any code that reads it for group sends, the bubble or the
            // config.
            gid = result.group.groupId;
            ArrayList<GroupBean.GroupMember> membersList = new ArrayList<>();
            roleLocationList = new int[result.userList.size()];
            for (int i = 0; i < result.userList.size(); i++) {

                GroupRequestBean.Groups.GroupUser user = result.userList.get(i);
                roleLocationList[i] = user.seat;
                // Other users are looked up in the friend cache; a user missing from it makes
                // friend null and the nickName read throws.
                if (!user.uid.equals(AccountInfo.getInstance().getUid())) {
                    Friend friend = FriendDataManager.getInstance().getFriendsByUid(user.uid);
                    GroupBean.GroupMember member = new GroupBean.GroupMember(user.uid, user.groupId, groupInfo.groupName,
                            user.groupNickName, friend.nickName, user.lastActive, user.seat,
                            user.sex, user.rid, user.roleFace, user.face);
                    membersList.add(member);
                } else {
                    GroupBean.GroupMember member = new GroupBean.GroupMember(user.uid, user.groupId, groupInfo.groupName,
                            user.groupNickName, AccountInfo.getInstance().getUser().nickname,
                            user.lastActive, user.seat, user.sex, user.rid, user.roleFace, user.face);
                    membersList.add(member);
                }
                if (user.seat >= 0 && user.seat < groupDouquItemsArray.length) {
                    groupDouquItemsArray[user.seat] = chatDataInitializer.getDouquItems(user.rid, 2);
                }
            }
            groupInfo.groupMembers = membersList;
            // Switched only after the member list is complete, so group-mode code never sees a
            // half-built groupInfo.
            chatType = CHAT_TYPE_GROUP;

            tvTitle.setText(result.group.groupName);
            Cocos2dxGLSurfaceView.setChatTypeAndRoleCount(CHAT_TYPE_GROUP,
                    groupInfo.groupMembers.size(), new Object[]{roleLocationList});
            GroupDataManager.getInstance().joinOrCreateGroup(groupInfo);

            // Rebuilds the scene in group mode so every member's role appears at its seat.
            initChatScene(chatType);
            EventBus.getDefault().post(new ViewControlEventBus(5));
        }
    };
    /**
     * Allows the invite guide at most once per screen, on the first focus gain in group mode.
     */
    private boolean flag = true;
    /**
     * Runs when a new scene image has downloaded. It saves the URL and color, recolors the panels
     * and sets the bitmap as the background. It then records a "scene changed" notice under a new
     * message id: in group mode a type-3 record is stored and shown; in single mode a record is
     * pushed through ImPushHelper, stored and shown.
     */
    private DownloadManager.OnDownloadCompleteListener onSceneDownloadCompleteListener = new DownloadManager.OnDownloadCompleteListener() {

        @Override
        public void onDownloadComplete(DownloadManager.ResultEntity resultEntity) {
            saveScene(UiTool.getSrcPic(resultEntity.item.getEntity().getUrl()), resultEntity.color);
            updateBottomLayout(resultEntity.color);
            setSceneCompat((Bitmap) resultEntity.result);

            String content = "场景切换为" + resultEntity.item.getEntity().getBgname();
            String msgid = MessageUtils.getMessageID(AccountInfo.getInstance().getUid(), AccountInfo
                    .getInstance().getToken());
            // The notice text is the fixed prefix followed by the background's name from the
            // downloaded item.
            if (chatType == CHAT_TYPE_GROUP) {
                int timestate = SendMessageHelper.getTimeState(SendMessageHelper.ChatType.GroupChat, groupInfo.groupId);
                MessageRecordeGroup groupNotify = new MessageRecordeGroup(content,
                        groupInfo.groupId, msgid, 3, timestate);
                MessageGroupDaoHelper.getInstances().insertMessageItem(groupNotify, groupInfo.groupId);
                addNewMsg2MsgUI(groupNotify);
            } else if (chatType == CHAT_TYPE_SINGLE) {
                int timestate = SendMessageHelper.getTimeState(SendMessageHelper.ChatType.SingleChat, fid);
                MessageRecordeSingle messageSingle = new MessageRecordeSingle(fid,
                        AccountInfo.getInstance().getUid(), fid, msgid, 0, 0,
                        content, 1, 0, 0, "", "", "", 1, timestate);
                ImPushHelper.receiveSingleMessage(messageSingle);
                MessageSingleDaoHelper.getInstances().insertMessageItem(messageSingle, Integer.valueOf(fid));
                addNewMsg2MsgUI(messageSingle);
            }

        }
    };

    /**
     * Runs when a scenery choice completes; a null result means "none" was picked. In that case
     * the saved scenery is cleared, the notice ends with the "none" label and the background layer
     * is cleared. Otherwise the URL is saved and the file is queued for CreateScenery. The notice
     * is recorded as in the scene listener.
     */
    private DownloadManager.OnDownloadCompleteListener onSceneryDownloadCompleteListener = new DownloadManager.OnDownloadCompleteListener() {

        @Override
        public void onDownloadComplete(DownloadManager.ResultEntity resultEntity) {
            LogUtils.debug("ChatActivity 收到！result-->>" + resultEntity.result);
            String content = "风情切换为";
            // An empty string is saved rather than null, so currentScenery reads as empty and
            // INIT_CHAT_SCENE_HANDLER skips the scenery.
            if (resultEntity.result == null) {
                saveScenery("");
                content += "无";
                NativeHelper.addTaskToEventQueue(NativeHelper.MethodType.ClearBackGround);
            } else {
                saveScenery(UiTool.getSrcPic(resultEntity.item.getEntity().getResurl()));
                NativeHelper.addTaskToEventQueue(NativeHelper.MethodType.CreateScenery, resultEntity.result);
                content += resultEntity.item.getEntity().getBgname();
            }

            String msgid = MessageUtils.getMessageID(AccountInfo.getInstance().getUid(), AccountInfo
                    .getInstance().getToken());
            if (chatType == CHAT_TYPE_GROUP) {
                int timestate = SendMessageHelper.getTimeState(SendMessageHelper.ChatType.GroupChat, groupInfo.groupId);
                MessageRecordeGroup groupNotify = new MessageRecordeGroup(content,
                        groupInfo.groupId, msgid, 3, timestate);
                MessageGroupDaoHelper.getInstances().insertMessageItem(groupNotify, groupInfo.groupId);
                addNewMsg2MsgUI(groupNotify);
            } else if (chatType == CHAT_TYPE_SINGLE) {
                int timestate = SendMessageHelper.getTimeState(SendMessageHelper.ChatType.SingleChat, fid);
                MessageRecordeSingle messageSingle = new MessageRecordeSingle(fid,
                        AccountInfo.getInstance().getUid(), fid, msgid, 0, 0,
                        content, 1, 0, 0, "", "", "", 1, timestate);
                ImPushHelper.receiveSingleMessage(messageSingle);
                MessageSingleDaoHelper.getInstances().insertMessageItem(messageSingle, Integer.valueOf(fid));
                addNewMsg2MsgUI(messageSingle);
            }

        }
    };

    /**
     * The guide replaces the role scene, so the GL surface is hidden while it shows.
     */
    private void visibaleInvitFriendGuide() {
        mInvite_friend_guide.setVisibility(View.VISIBLE);
        mCocosSurfaceView.setVisibility(View.GONE);
    }

    /**
     * Called on every touch-down in mainLayout and on every chooser result, so the surface is made
     * visible again even if the guide was never shown.
     */
    private void inVisibaleInvitFriendGuide() {
        mInvite_friend_guide.setVisibility(View.GONE);
        mCocosSurfaceView.setVisibility(View.VISIBLE);
    }

}
