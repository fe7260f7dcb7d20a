/*
 * Draws the live-room overlay that sits above the video: anchor header, horizontal viewer avatars,
 * chat list, barrage, gift pop-ups and Bezier bursts, the bottom button bar, the text sender and a
 * sliding family-member panel. Room events come in through public methods such as setEnterRoom,
 * onSomeoneEnter, showSendGift and handleGiftChange. User actions go out through
 * AboveViewListener. Keyboard and follow-state events arrive over EventBus; init registers for
 * them and onDetachedFromWindow unregisters. setAnchorMode turns the gift button into a
 * camera-menu button, and most clicks that need a room id act only after setEnterRoom has stored a
 * result.
 */
package com.ixnetor.community.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.*;
import com.ixnetor.community.entity.eventbus.CareRoomEvent;
import com.ixnetor.community.entity.eventbus.KeyboardEvent;
import com.ixnetor.community.entity.im.chat.core.chat.SingleGiftMessage;
import com.ixnetor.community.entity.im.room.EnterRoomResult;
import com.ixnetor.community.entity.im.room.GetAllOnlineMember;
import com.ixnetor.community.entity.im.room.PushGiftChange;
import com.ixnetor.community.entity.im.room.PushSendGift;
import com.ixnetor.community.entity.im.room.PushSomeoneEnterRoom;
import com.ixnetor.community.entity.im.room.msg.TextRoomMessage;
import com.ixnetor.community.entity.im.room.msg.TipsMsg;
import com.ixnetor.community.entity.netbean.GiftHotData;
import com.ixnetor.community.entity.netbean.UserConfig;
import com.ixnetor.community.entity.room.LeaveRoomResult;
import com.ixnetor.community.entity.share.ShareBean;
import com.ixnetor.community.helper.RoomFamilyHelper;
import com.ixnetor.community.helper.HotDataManager;
import com.ixnetor.community.helper.RoomServiceLauncher;
import com.ixnetor.community.helper.ShareContentFactory;
import com.ixnetor.community.helper.UserConfigManager;
import com.ixnetor.community.helper.UserProfileHelper;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.share.ImageShareContent;
import com.ixnetor.community.share.ShareManager;
import com.ixnetor.community.ui.adapter.FamilyMemberAdapter;
import com.ixnetor.community.ui.adapter.LiveChatAdapter;
import com.ixnetor.community.ui.adapter.OnlineMemberAdapter;
import com.ixnetor.community.ui.adapter.ShareAdapter;
import com.ixnetor.community.ui.decoration.RightSpaceDecoration;
import com.ixnetor.community.ui.decoration.TopSpaceDecoration;
import com.ixnetor.community.ui.fragment.GuirenDialogFragment;
import com.ixnetor.community.ui.view.popup.SharePopup;
import com.ixnetor.community.ui.view.bezierview.BezierView;
import com.ixnetor.community.ui.view.giftanimation.GiftAnimationManager;
import com.ixnetor.community.ui.view.giftanimation.giftpopup.GiftBean;
import com.ixnetor.community.ui.view.giftanimation.giftpopup.GiftPopupView;
import com.ixnetor.community.ui.view.keyboardswitch.KeyboardSwitchHelper;
import com.ixnetor.community.utils.ClickThrottle;
import com.ixnetor.community.utils.AnimatorUtils;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.GiftSendHelper;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.PopupUtils;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.community.utils.ViewHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveAboveView extends FrameLayout implements View.OnClickListener, SenderEditView.SendCallback {

    /**
     * The last result passed to setEnterRoom, kept even when its code is not 1; null until then.
     * Its liked flag is updated by a follow success and by CareRoomEvent.
     */
    private EnterRoomResult enterRoomResult;
    /**
     * Horizontal list of online viewers; the scroll listener from setupScrollListener asks for
     * more members when it is scrolled to its end.
     */
    private RecyclerView viewerList;
    /**
     * 主播界面的美颜选项
     */
    private CameraMenuView filterMenuView;

    /**
     * Exposed through getCountdownView; this class does nothing else with it.
     */
    protected LiveCountdownView countdownView;
    /**
     * 房间主播信息
     */
    private AnchorFaceView anchorView;
    /**
     * 入场信息、礼物信息、文本消息显示窗口
     */
    private LiveChatListView chatListView;
    /**
     * Hidden together with the viewer list while the family panel is open, and shown again when it
     * closes.
     */
    private ImageView closeButton;
    /**
     * 弹幕
     */
    private YzBarrageView barrageView;

    /**
     * chatButton enters input mode. giftOrCameraButton opens the gift dialog for viewers or the
     * camera popup in anchor mode, and its on-screen centre is the start point of the Bezier
     * animation.
     */
    private ImageView chatButton, giftOrCameraButton, shareButton;
    /**
     * 礼物动画的第一个展示View
     */
    private GiftPopupView giftPopupView1;
    /**
     * 礼物动画的第二个展示View
     */
    private GiftPopupView giftPopupView2;

    /**
     * Its width is set to half the screen width in init, and its start point is taken from the
     * gift button after the first layout.
     */
    private BezierView bezierView;

    /**
     * 宅券数量显示
     */
    private YzTextView zhaiquanCountView;
    /**
     * 宅币增加时向上漂浮的提示
     */
    private TextView zhaiBiIncrementView;
    /**
     * 宅币增加之后做动画用的
     */
    private ZhaiBiHandler zhaiBiHandler;
    /**
     * The running float-up-and-fade animation, cancelled when a new increment arrives so two runs
     * never fight over the same view.
     */
    private Animator zhaiBiAnimator;

    /**
     * 礼物动画管理类
     */
    private GiftAnimationManager giftAnimationManager;

    /**
     * The constructor's context, used for dp conversion and cast to Activity when the gift
     * animation manager is built.
     */
    private Context context;

    private LiveChatAdapter messageAdapter;
    public OnlineMemberAdapter viewerAdapter;
    /**
     * 发送消息等操作对应的接口
     */
    private AboveViewListener operationListener;
    /**
     * Shared by the viewer-avatar click and the anchor-header click: a profile opens only if more
     * than 1000 ms passed since the last click on either. The stamp is updated even on suppressed
     * clicks. Taps at 0, 800 and 1600 ms open a profile only at 0, because each later gap is 800
     * ms.
     */
    private long lastClickTime = 0;
    /**
     * Guard value from the enter result; handleGiftChange compares incoming values with it to spot
     * a change.
     */
    private int guardLevel = 0;

    /**
     * flashOn flips only when setFlashLight reports success. beautyOn starts true and flips on
     * every menu tap, whatever the listener does.
     */
    boolean flashOn = false;
    boolean beautyOn = true;


    /**
     * Set this before the camera menu, filter dialog or a like tap can fire, since those onClick
     * paths call the listener without a null check.
     */
    public void setAboveViewOperationListener(AboveViewListener operationListener) {
	this.operationListener = operationListener;
    }

    public LiveAboveView(Context context, AttributeSet attrs) {
	super(context, attrs);
	init(context);
    }

    public LiveAboveView(Context context) {
	super(context);
	init(context);
    }

    /**
     * Inflation must come first because every findViewById below depends on it. The camera menu
     * view is built before being wrapped in its popup. The gift animation manager is built later,
     * in a one-shot pre-draw listener, so it stays null until the first draw.
     */
    private void init(final Context context) {
	// Registers the two onEventMainThread methods below for KeyboardEvent and CareRoomEvent.
	EventBus.getDefault().register(this);
	this.context = context;
	LayoutInflater.from(getContext()).inflate(R.layout.view_live_above_view,
		this);
	filterMenuView = new CameraMenuView(getContext());
	// Built once and reused every time the camera button is tapped in anchor mode.
	moreMenu = PopupUtils.createPopupWindow(getContext(), false,
		filterMenuView, null);
	zhaiquanCountView = (YzTextView) findViewById(R.id.tv_zhai_quan_count);
	senderView = (SenderEditView) findViewById(R.id.sender_view);
	// This view receives onSend and answers isBarrageMode for the sender.
	senderView.setCallback(this);
	zhaiBiIncrementView = (TextView) findViewById(R.id.tv_zhai_quan_anim);
	zhaiquanCountView.setOnClickListener(this);
	countdownView = (LiveCountdownView) findViewById(R.id.live_countdown_view);
	// 底部功能
	factionContainer = (RelativeLayout) findViewById(R.id.rl_faction_container);
	chatButton = (ImageView) findViewById(R.id.img_chat);
	giftOrCameraButton = (ImageView) findViewById(R.id.img_gift_or_camera_menu);
	shareButton = (ImageView) findViewById(R.id.img_share);
	closeButton = (ImageView) findViewById(R.id.iv_close);

	barrageView = (YzBarrageView) findViewById(R.id.barrage_view);
	// 观众头像列表
	viewerList = (RecyclerView) findViewById(R.id.recycler_view_viewer);
	broadcastView = (RoomHomepageBroadcastView) findViewById(R.id.broadcast_view);
	viewerAdapter = new OnlineMemberAdapter(getContext());
	LinearLayoutManager mLayoutManager = new LinearLayoutManager(
		getContext());
	mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
	viewerList.setLayoutManager(mLayoutManager);
	// Adds a fixed right gap, taken from a dimension resource, between viewer avatars.
	viewerList
		.addItemDecoration(new RightSpaceDecoration(
			getResources()
				.getDimensionPixelSize(
					R.dimen.room_live_head_spacing)));
	viewerList.setAdapter(viewerAdapter);

	// Runs before the click listeners below; it attaches the open-family button's listener itself.
	initFamilyViews(context);

	// Click listeners
	shareButton.setOnClickListener(this);
	chatButton.setOnClickListener(this);
	closeButton.setOnClickListener(this);
	giftOrCameraButton.setOnClickListener(this);
	// The four camera-menu items share this view's onClick switch, which dismisses the popup after
	// each one.
	filterMenuView.findViewById(R.id.tv_switch_camera).setOnClickListener(
		this);
	filterMenuView.findViewById(R.id.tv_beauty_on_off).setOnClickListener(
		this);
	filterMenuView.findViewById(R.id.tv_flash_on_off).setOnClickListener(
		this);
	filterMenuView.findViewById(R.id.tv_filter_type).setOnClickListener(
		this);


	anchorView = (AnchorFaceView) findViewById(R.id.anchor_view);
	chatListView = (LiveChatListView) findViewById(R.id.list_view_msg);

	// The adapter is given the list view itself as well as the hosting activity.
	messageAdapter = new LiveChatAdapter(chatListView, getBaseActivity());
	bezierView = (BezierView) findViewById(R.id.bezier_view);
	bezierView.getLayoutParams().width = ScreenUtils.getScreenWidth(getContext())
		/ 2;
	// 关联adapter跟Listview
	chatListView.setAdapter(messageAdapter);

	setViewerClickListener();
	anchorView.setOnClickListener(this);
	// Clicks on the overlay itself also reach onClick; when its id matches no case, the default
	// branch leaves input mode.
	setOnClickListener(this);

	giftPopupView1 = (GiftPopupView) findViewById(R.id.gift_popup_view1);
	giftPopupView2 = (GiftPopupView) findViewById(R.id.gift_popup_view2);

	// Screen coordinates are only valid after layout, so the start point is read just before the
	// first draw.
	giftOrCameraButton.getViewTreeObserver().addOnPreDrawListener(
		new ViewTreeObserver.OnPreDrawListener() {
		    @Override
		    public boolean onPreDraw() {//需要等View绘制完成后才能获取到坐标
			// Removed first so this body runs only once; returning true lets that draw go ahead.
			giftOrCameraButton.getViewTreeObserver()
				.removeOnPreDrawListener(this);
			int[] location = new int[2];
			giftOrCameraButton.getLocationOnScreen(location);

			int[] location1 = new int[2];
			bezierView.getLocationOnScreen(location1);

			// Converts the button's top-centre into bezierView coordinates. A button at screen x
			// 600 and width 80, over a bezierView at x 540, gives 600 + 40 - 540 = 100; y is the
			// button top minus the bezierView top.
			location[0] = location[0] + giftOrCameraButton.getWidth()
				/ 2 - location1[0];
			location[1] = location[1] - location1[1];
			bezierView.setStartPos(location);
			bezierView.prepare();
			// 礼物动画
			giftAnimationManager = new GiftAnimationManager(
				(Activity) context, new GiftPopupView[]{
				giftPopupView1, giftPopupView2
			});
			return true;
		    }
		});

	// Taps on the root area fall to the like case in onClick.
	findViewById(R.id.root_view).setOnClickListener(this);
	setupScrollListener();
	// The no-argument Handler binds to the looper of the thread building the view.
	zhaiBiHandler = new ZhaiBiHandler();
    }

    /**
     * Sets up the vertical family-member list and two 300 ms linear animators that slide it in and
     * out horizontally.
     */
    private void initFamilyViews(Context context) {
	familyHelper = RoomFamilyHelper.newInstance();
	familyMemberList = (RecyclerView) findViewById(R.id.recycler_family_member);
	openFamilyButton = (ImageView) findViewById(R.id.yiv_open_family);
	familyRecommendView = (FamilyMemberView) findViewById(R.id.view_family_recommend);

	familyMemberAdapter = new FamilyMemberAdapter(context);

	LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
	familyMemberList.setLayoutManager(mLayoutManager);
	familyMemberList.addItemDecoration(new TopSpaceDecoration(context));
	familyMemberList.setAdapter(familyMemberAdapter);

	// The left edge is read before any layout pass, when it is still 0. The slide therefore runs
	// between translationX 0 and 90 dp, for example 270 px at density 3.
	int startX = familyMemberList.getLeft();
	int endX = startX + DensityUtils.dpToPx(context, 90);
	showFamilyAnimator = ObjectAnimator.ofFloat(familyMemberList,
		"translationX", endX, startX).setDuration(300);
	showFamilyAnimator.setInterpolator(new LinearInterpolator());

	hideFamilyAnimator = ObjectAnimator.ofFloat(familyMemberList,
		"translationX", startX, endX).setDuration(300);
	hideFamilyAnimator.setInterpolator(new LinearInterpolator());
	// Both animators report to the same callback through listeners built by the helper.
	showFamilyAnimator.addListener(familyHelper
		.createAnimationListener(familyAnimCallback));
	hideFamilyAnimator.addListener(familyHelper
		.createAnimationListener(familyAnimCallback));

	openFamilyButton.setOnClickListener(this);
    }

    public LiveCountdownView getCountdownView() {
	return countdownView;
    }

    private RelativeLayout factionContainer;

    /**
     * INVISIBLE rather than GONE keeps the bar and chat list in place. It hides them while the
     * gift dialog or share popup is up.
     */
    private void setBottomLayoutVisible(boolean b) {
	factionContainer.setVisibility(b ? VISIBLE : INVISIBLE);
	chatListView.setVisibility(!b ? INVISIBLE : VISIBLE);
    }

    /**
     * The adapter always gets the result, but guard level, follow button and family setup are
     * applied only when code is 1. Call setAnchorMode first, because the follow button is hidden
     * in anchor mode or when the room is already liked.
     */
    public void setEnterRoom(final EnterRoomResult result) {
	this.enterRoomResult = result;
	messageAdapter.setRoomInfo(result);
	if (result != null && result.code == 1) {
	    guardLevel = result.guard;
	    viewerAdapter.setRoomResult(result);
	    anchorView.setFollowButtonVisible(!anchorMode && !result.liked);
	    anchorView.setFollowListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
		    // Follows by room id. On success it hides the button, records liked and shows a toast;
		    // a failed response shows its own detail, and a network failure shows the connection
		    // error toast.
		    ApiRequests.followRoom(result.roomId + "",
			    new MainThreadCallback<BaseResponse>() {
				@Override
				public void onSuccessUi(BaseResponse response) {
				    if (response.httpRequestSuccess()) {
					anchorView.setFollowButtonVisible(false);
					enterRoomResult.liked = true;
					ToastUtil.showToast(R.string.flow_suc);
				    } else {
					response.toastDetail();
				    }
				}

				@Override
				public void onFailureUi() {
				    ToastUtil.showConnectError();
				}

				@Override
				public FragmentActivity getDialogContext() {
				    return getBaseActivity();
				}
			    });
		}
	    });
	    setupFamilyForRoom(result);
	}
    }

    private boolean anchorMode;

    /**
     * In anchor mode the button shows the camera icon and label. Otherwise it shows the gift
     * drawable, cast to AnimationDrawable and started only when present.
     */
    public void setAnchorMode(boolean b) {
	this.anchorMode = b;
	if (b) {
	    giftOrCameraButton
		    .setImageResource(R.mipmap.btn_live_camera);
	    ((TextView) findViewById(R.id.tv_gift_or_camera_word)).setText("相机");
	} else {
	    giftOrCameraButton
		    .setImageResource(R.drawable.anim_live_gift_buttom);
	    giftAnimation = (AnimationDrawable) giftOrCameraButton
		    .getDrawable();
	    if (giftAnimation != null) {
		giftAnimation.start();
	    }
	}
    }

    /**
     * Reads the manager built in the pre-draw listener.
     */
    public boolean isGiftAnimating() {
	return giftAnimationManager.isShowing();
    }

    /**
     * EventBus delivers this on the main thread because of the method name, keeping input mode in
     * step with the keyboard.
     */
    public void onEventMainThread(KeyboardEvent keyboardEvent) {
	setInputMode(keyboardEvent.keyboardShowing);
    }

    @Override
    protected void onDetachedFromWindow() {
	super.onDetachedFromWindow();
	if (giftSendDialog != null) {
	    giftSendDialog.dismissDialog();
	}
	EventBus.getDefault().unregister(this);
	if (giftAnimationManager != null) {
	    giftAnimationManager.release();
	}
	bezierView.release();
	familyHelper.cancelAnimator(showFamilyAnimator);
	familyHelper.cancelAnimator(hideFamilyAnimator);
	familyHelper = null;
    }

    /**
     * Shares the 1000 ms lastClickTime window with the anchor header. A null member is ignored,
     * and the profile dialog needs a stored room result.
     */
    public void setViewerClickListener() {
	viewerAdapter
		.setOnMemberClickListener(new OnlineMemberAdapter.ViewerItemClickListener() {
		    @Override
		    public void onMemberClick(GetAllOnlineMember.UsersEntity entity) {
			if (System.currentTimeMillis() - lastClickTime > 1000L) {
			    if (entity == null) {
				return;
			    }
			    UserProfileHelper
				    .getInstance()
				    .showUserProfileDialog(
					    (BaseActivity) getContext(),
					    entity.uid + "",
					    enterRoomResult.roomId);
			}
			lastClickTime = System.currentTimeMillis();
		    }
		});
    }

    /**
     * When the pushed guard differs from the last one, that guard's entry moves to the top of the
     * viewer list. Gold wins over bonds: gold 5 with bonds 3 floats "+5" and leaves the count
     * untouched. Bonds replace the shown count only when gold is not positive.
     */
    public void handleGiftChange(PushGiftChange giftChangeEvent) {
	if (guardLevel != giftChangeEvent.guard) {
	    viewerAdapter.moveToTop(giftChangeEvent.guard);
	    guardLevel = giftChangeEvent.guard;
	    Logger.logWarn("他的贵人发生了改变");
	}
	if (giftChangeEvent.gold > 0) {
	    setZhaiBiIncrement(giftChangeEvent.gold);
	} else if (giftChangeEvent.bonds > 0) {
	    setZhaiquanCount(giftChangeEvent.bonds);
	}
    }

    /**
     * Loads more viewers only when scrolling stops with the last item fully visible, throttled by
     * canLoadMore.
     */
    public void setupScrollListener() {
	viewerList.setOnScrollListener(new RecyclerView.OnScrollListener() {
	    private long lastLoadTime = 0;

	    @Override
	    public void onScrollStateChanged(RecyclerView recyclerView,
					     int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// 在Idle的状态下判断itemCount是否是最后一条条目
		LinearLayoutManager layoutManager = (LinearLayoutManager) viewerList
			.getLayoutManager();
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 当前状态为停止滑动
		    int last = layoutManager.findLastCompletelyVisibleItemPosition();
		    int itemCount = layoutManager.getItemCount();
		    View lastVisibleChild = layoutManager
			    .findViewByPosition(layoutManager
				    .findLastVisibleItemPosition());
		    // Stops when the last visible child's top edge is not at 0.
		    if (lastVisibleChild != null
			    && lastVisibleChild.getTop() != 0) {
			return;
		    }
		    // Passes how many members the adapter already holds when asking for more.
		    if (last == itemCount - 1 && canLoadMore()) {
			RoomServiceLauncher.sendCount(viewerAdapter
				.getItemCount());
		    }
		}
	    }

	    /**
	     * 防止连续快速的滑动，导致数据请求过多。
	     */
	    public boolean canLoadMore() {
		// forceRefresh, set by setOnlineMember, lets the next end-of-list stop load at once.
		// Otherwise more than 5000 ms must pass: with the last load at 10,000 ms, a stop at 13,000
		// is refused and one at 15,001 loads. A load clears the flag and restamps the time.
		boolean ret = forceRefresh
			|| (System.currentTimeMillis() - lastLoadTime) > 5000;
		if (ret) {
		    lastLoadTime = System.currentTimeMillis();
		    forceRefresh = false;
		}
		return ret;
	    }
	});
    }

    /**
     * 添加提示消息
     */
    public void showTips(TipsMsg msg) {
	messageAdapter.addTipsMessage(msg);
    }

    /**
     * 展示礼物动画
     */
    public void showSendGift(PushSendGift gift) {
	// A single Bezier burst plays for every gift. The pop-up runs only when hot data exists, holds
	// this gift id and its entry's currency is 3. The combo comes from the entry's level, the name
	// colour from the sender's level, and any non-zero isnew marks a newer.
	bezierView.show(1);
	GiftHotData data = HotDataManager.getInstance().getGiftHotData();
	if (data != null) {
	    GiftHotData.DataEntity entity = data.findGiftDataByGid(gift.gid);
	    if (entity == null || entity.currency != 3) {
		return;
	    }
	    GiftBean bean = new GiftBean.GiftBeanBuilder().setId(gift.gid)
		    .setFromUid(gift.fromuser.uid).setToUid(gift.touser.uid)
		    .setFromText(gift.fromuser.nickname)
		    .setToText(gift.touser.nickname)
		    .setCombo(entity.level).setNum(gift.num)
		    .setHeadUrl(ViewHelper.getDownloadUrl(gift.fromuser.face))
		    .setGiftName(entity.name).setFromTextColor(gift.fromuser.level)
		    .setNewer(gift.fromuser.isnew == 0 ? false : true)
		    .setGiftUrl(ViewHelper.getDownloadUrl(entity.resource))
		    .build();
	    // Needs the manager from the first pre-draw.
	    giftAnimationManager.addGift(bean);
	}
    }

    /**
     * A null audience leaves the count view unchanged; the other fields are always written.
     */
    public void setAnchorInfo(String masterName, String face,
			      Integer audience, int masterLevel) {
	anchorView.setAnchor(face);
	anchorView.setMasterName(masterName);
	anchorView.setLevel(masterLevel);
	if (audience != null) {
	    zhaiquanCountView.setText(audience + "");
	}
    }

    public void setZhaiquanCount(int zhaiquanCount) {
	zhaiquanCountView.setText(zhaiquanCount + "");
    }

    /**
     * A new increment cancels the running animation and any pending hide, then resets the text to
     * full opacity at its start position. The hide runs 1000 ms after the latest call, so
     * increments at 0 and 600 ms start the float-up at 1600 ms.
     */
    public void setZhaiBiIncrement(int zhaiBiCount) {
	if (zhaiBiAnimator != null) {
	    zhaiBiAnimator.cancel();
	}
	zhaiBiIncrementView.setText("+" + zhaiBiCount);
	zhaiBiIncrementView.setVisibility(VISIBLE);
	ViewCompat.setTranslationY(zhaiBiIncrementView, 0);
	ViewCompat.setAlpha(zhaiBiIncrementView, 1);
	zhaiBiHandler.removeCallbacksAndMessages(null);
	zhaiBiHandler.scheduleHide(1000);
    }

    /**
     * The head count and entry message are always updated. In anchor mode the anchor's own entry
     * is kept out of the viewer list; everyone else is stamped with the entry time and added.
     */
    public void onSomeoneEnter(PushSomeoneEnterRoom pushSomeoneEnterRoom) {
	anchorView.setPeopleNumber(pushSomeoneEnterRoom.num);
	if (anchorMode && pushSomeoneEnterRoom.user.uid == UserSession.getConnectUid()) {
	    // 主播自己不加入观众列表
	} else {
	    pushSomeoneEnterRoom.user.enterTime = System.currentTimeMillis();
	    viewerAdapter.addMember(pushSomeoneEnterRoom.user);
	}
	messageAdapter.addEnterRoomMessage(pushSomeoneEnterRoom);
    }

    public void onLeaveRoom(LeaveRoomResult leaveRoomResult) {
	anchorView.setPeopleNumber(leaveRoomResult.num);
	viewerAdapter.removeMember(leaveRoomResult.uid);
    }

    /**
     * Forces the next end-of-list scroll to load without waiting for the 5000 ms throttle.
     */
    public void setOnlineMember(List<GetAllOnlineMember.UsersEntity> users) {
	viewerAdapter.addMembers(users);
	forceRefresh = true;
    }

    /**
     * Empties all three adapters and resets the anchor header, skipping any that is null.
     */
    public void releaseAdapters() {
	if (viewerAdapter != null) {
	    viewerAdapter.clear();
	}
	if (messageAdapter != null) {
	    messageAdapter.clearMessages();
	}
	if (familyMemberAdapter != null) {
	    familyMemberAdapter.clearMembers();
	}
	if (anchorView != null) {
	    anchorView.reset();
	}
    }

    /**
     * Messages with danmu 1 go to the barrage as well; every message is logged and added to the
     * chat list.
     */
    public void showRoomMessage(TextRoomMessage msg) {
	if (msg.danmu == 1) {
	    barrageView.addBarrage(msg);
	}
	Logger.logWarn("收到消息：" + msg.toString());
	messageAdapter.addTextMessage(msg);
    }

    public void showBezierAnimation(int chestCount) {
	bezierView.show(chestCount);
    }

    protected PopupWindow moreMenu;
    private SenderEditView senderView;
    private AnimationDrawable giftAnimation;

    /**
     * Single dispatcher for the overlay, the bottom bar, the anchor header, the count view, the
     * family button and the camera-menu items.
     */
    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	    case R.id.iv_close: {
		if (operationListener != null) {
		    operationListener.close(anchorMode);
		}
		break;
	    }
	    // The local flag flips before the listener call, so the menu label follows it even if the
	    // listener ignores it.
	    case R.id.tv_beauty_on_off: {
		beautyOn = !beautyOn;
		operationListener.setBeautyFilterOn(beautyOn);
		moreMenu.dismiss();
		break;
	    }
	    case R.id.tv_flash_on_off: {
		if (operationListener.setFlashLight(!flashOn)) {
		    flashOn = !flashOn;
		}
		moreMenu.dismiss();
		break;
	    }
	    case R.id.tv_switch_camera: {
		operationListener.switchCamera();
		moreMenu.dismiss();
		break;
	    }
	    // A warning dialog comes first. Cancel just closes it, and confirm opens the filter list.
	    case R.id.tv_filter_type: {
		getBaseActivity()
			.showDialog(
				DialogUtils
					.showCancelConfirmDialog(
						getBaseActivity(),
						"部分手机使用对该功能可能会不正常，如果在直播过程中出现问题，请先结束直播后重新开启直播即可恢复",
						new OnClickListener() {
						    @Override
						    public void onClick(
							    View v) {
							getBaseActivity()
								.dismissCustomDialog();
						    }
						},
						new OnClickListener() {

						    // The list shows these labels, and the tapped position indexes this
						    // same array, so the order here is the order on screen.
						    final String[] filterNames = {
							    "FILTER_BEAUTY",
							    "FILTER_BEAUTY_SOFT",
							    "FILTER_SKINWHITEN",
							    "FILTER_BEAUTY_PLUS",
							    "FILTER_BEAUTY_ILLUSION",
							    "FILTER_BEAUTY_DENOISE",
							    "FILTER_ADD_BLEND",
							    "FILTER_USAGE_PREVIEW",
							    "FILTER_USAGE_ENCODE",};

						    @Override
						    public void onClick(
							    View v) {
							getBaseActivity()
								.showDialog(
									DialogUtils
										.showListDialog(
											getBaseActivity(),
											"选择滤镜",
											filterNames,
											new AdapterView.OnItemClickListener() {
											    @Override
											    public void onItemClick(
												    AdapterView<?> parent,
												    View view,
												    int position,
												    long id) {
												// Maps each label to the integer passed to
												// setBeautyFilter. Some labels send the same value,
												// such as FILTER_BEAUTY and FILTER_BEAUTY_SOFT both
												// sending 16; unknown labels send nothing.
												switch (filterNames[position]) {
												    case "FILTER_BEAUTY":
													operationListener
														.setBeautyFilter(16);
													break;
												    case "FILTER_BEAUTY_SOFT":
													operationListener
														.setBeautyFilter(16);
													break;
												    case "FILTER_SKINWHITEN":
													operationListener
														.setBeautyFilter(17);
													break;
												    case "FILTER_BEAUTY_PLUS":
													operationListener
														.setBeautyFilter(18);
													break;
												    case "FILTER_BEAUTY_ILLUSION":
													operationListener
														.setBeautyFilter(18);
													break;
												    case "FILTER_BEAUTY_DENOISE":
													operationListener
														.setBeautyFilter(19);
													break;
												    case "FILTER_ADD_BLEND":
													operationListener
														.setBeautyFilter(20);
													break;
												    case "FILTER_USAGE_PREVIEW":
													operationListener
														.setBeautyFilter(0);
													break;
												    case "FILTER_USAGE_ENCODE":
													operationListener
														.setBeautyFilter(1);
													break;
												    default:
													break;
												}
												getBaseActivity()
													.dismissCustomDialog();
											    }
											}

										));
						    }
						}));
		// The popup closes as soon as the warning dialog appears, not after a filter is picked.
		moreMenu.dismiss();
		break;
	    }
	    case R.id.root_view:
	    case R.id.barrage_view: {
		operationListener.sendLike();
		break;
	    }
	    case R.id.img_chat: {
		setInputMode(true);
		break;
	    }
	    // Refreshes the menu labels from the current flash and beauty flags before showing it
	    // under the button.
	    case R.id.img_gift_or_camera_menu: {
		if (anchorMode) {
		    filterMenuView.updateLabels(flashOn, beautyOn);
		    PopupUtils.showPopup(
			    findViewById(R.id.img_gift_or_camera_menu),
			    moreMenu);
		} else {
		    showRoomGiftDialog();
		}
		break;
	    }
	    case R.id.img_share: {
		showShareDialog();
		break;
	    }
	    case R.id.anchor_view: {
		if (enterRoomResult != null) {
		    // Same 1000 ms window as viewer clicks; the room id is passed in both the uid and room
		    // positions.
		    if (System.currentTimeMillis() - lastClickTime > 1000L) {
			UserProfileHelper.getInstance().showUserProfileDialog(
				(BaseActivity) getContext(),
				enterRoomResult.roomId + "",
				enterRoomResult.roomId);
		    }
		    lastClickTime = System.currentTimeMillis();
		}
		break;
	    }
	    case R.id.tv_zhai_quan_count: {
		// ClickThrottle filters rapid repeats, and nothing opens before a room result is stored.
		if (!ClickThrottle.isFastDoubleClick()) {
		    if (enterRoomResult != null) {
			GuirenDialogFragment.newInstance(
				enterRoomResult.roomId + "").show(
				((FragmentActivity) getContext())
					.getSupportFragmentManager(),
				"GuirenDialogFragment");
		    }
		}
		break;
	    }
	    case R.id.yiv_open_family:
		// Ignored while the helper reports its animation as playing or the show animator is
		// running. The family button, recommendation and viewer controls are hidden before the
		// list slides in.
		if (familyHelper.isAnimationPlaying()
			|| showFamilyAnimator.isRunning()) {
		    break;
		}
		setFamliyAndRecommendDisplay(false);
		setViewerAndCloseBtnDisplay(false);
		showFamilyAnimator.start();
		break;
	    // Any other registered view with no case of its own leaves input mode.
	    default: {
		setInputMode(false);
		break;
	    }
	}
    }

    public boolean isInputMode() {
	return inputMode;
    }

    private boolean inputMode = false;

    /**
     * Both bars are hidden first so exactly one ends up shown. Leaving input mode hides the
     * keyboard and shows the bar at once, but restores the family controls 300 ms later.
     */
    public void setInputMode(boolean b) {
	inputMode = b;
	senderView.setVisibility(GONE);
	factionContainer.setVisibility(GONE);
	if (b) {
	    senderView.setVisibility(VISIBLE);
	    KeyboardSwitchHelper.showKeyboard(senderView.edt_content);
	    setFamliyAndRecommendDisplay(false);
	} else {
	    KeyboardSwitchHelper.hideKeyboard(senderView.edt_content);
	    factionContainer.setVisibility(VISIBLE);
	    setFamilyDisplayDelayed(true, 300);
	}
    }

    /**
     * Blank text is ignored. Otherwise, when a listener is set, it sends the text and scrolls the
     * chat to the bottom.
     */
    @Override
    public void onSend(String text, int mode) {
	if (TextUtil.isBlank(text)) {
	} else {
	    if (operationListener != null) {
		operationListener.sendText(text, mode);
		chatListView.scrollToBottom(true);
	    }
	}
    }

    @Override
    public boolean isBarrageMode() {
	return UserSession.getUserInfo().level >= 3;
    }

    /**
     * setFlashLight returns whether the change took effect, which decides if flashOn flips.
     */
    public interface AboveViewListener {
	public void setBeautyFilterOn(boolean on);

	public void setBeautyFilter(int filterType);

	public void switchCamera();

	public void sendLike();

	public void sendText(String message, int mode);

	public void close(boolean anchorMode);

	boolean setFlashLight(boolean b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
	super.onSizeChanged(w, h, ow, oh);
    }

    private GiftSendHelper giftSendDialog;

    /**
     * The send helper is created once and reused, forwarding each sent gift to onGiftSent. The
     * bottom bar is hidden while the dialog is open, and the dismiss listener, set again on each
     * call, brings it back.
     */
    public void showGiftSendDialog(GiftRechargeDialog.GiftSendParams params) {
	if (giftSendDialog == null) {
	    giftSendDialog = new GiftSendHelper(getBaseActivity());
	    giftSendDialog
		    .setGiftSendCallback(new GiftSendHelper.GiftSendCallback() {
			@Override
			public void onGiftSent(
				GiftRechargeDialog rechargeGiftSendDialog,
				SingleGiftMessage giftMessage) {
			    LiveAboveView.this.onGiftSent(
				    rechargeGiftSendDialog,
				    giftMessage.getToUid(),
				    giftMessage);
			}
		    });
	}
	setBottomLayoutVisible(false);
	giftSendDialog.showGiftDialog(true, params);
	giftSendDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
	    @Override
	    public void onDismiss(DialogInterface dialog) {
		setBottomLayoutVisible(true);
	    }
	});
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
	switch (ev.getAction()) {
	    case MotionEvent.ACTION_DOWN:
		if (!inputMode) {
		    if (familyHelper.isAnimationPlaying()) {
			if (hideFamilyAnimator != null
				&& !hideFamilyAnimator.isRunning()) {
			    if (!familyHelper.isPointInView(familyMemberList,
				    (int) ev.getRawX(), (int) ev.getRawY())) {
				hideFamilyAnimator.start();
				return false;
			    }
			}
		    }
		} else {
		    // A touch well above the bottom area hides the keyboard and brings the family controls
		    // back after 300 ms.
		    if (isTouchOutside(findViewById(R.id.bottom_layout), ev)) {
			KeyboardSwitchHelper
				.hideKeyboard(senderView.edt_content);
			setFamilyDisplayDelayed(true, 300);
		    }
		}
		break;
	    default:
		break;
	}
	return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch y, relative to this view, with the target's window top minus 50 dp. With
     * the top at 1500 px and density 3, the line is at 1350: y 1300 counts as outside, and 1400
     * does not. A null view never counts.
     */
    public boolean isTouchOutside(View rootView, MotionEvent ev) {
	if (rootView != null) {
	    int[] locarray = new int[]{0, 0};
	    rootView.getLocationInWindow(locarray);
	    int top = locarray[1];
	    return ev.getY() < top - DensityUtils.dpToPx(context, 50);
	}
	return false;
    }

    private BaseActivity getBaseActivity() {
	return (BaseActivity) getContext();
    }

    /**
     * Opens only after a successful entry, targeting the room owner with the room's face and
     * nickname.
     */
    public void showRoomGiftDialog() {
	if (enterRoomResult != null && enterRoomResult.code == 1) {
	    showGiftSendDialog(new GiftRechargeDialog.GiftSendParams(
		    enterRoomResult.owner + "",
		    enterRoomResult.face, enterRoomResult.nickname, 1, true));
	}
    }

    //发送礼物成功回调
    protected void onGiftSent(GiftRechargeDialog giftSendDialog,
			      String toUid, SingleGiftMessage giftMessage) {
	Logger.logInfo("送礼成功");
	giftSendDialog.showContinuousButton();
    }

    /**
     * A new popup is built on each call, but the five-target adapter is built once and kept. A tap
     * shows a loading dialog, closes the popup and loads user config before sharing. The bottom
     * bar stays hidden until the popup is dismissed.
     */
    private void showShareDialog() {
	if (enterRoomResult != null) {
	    sharePopup = new SharePopup(getContext(), 0);
	    if (shareAdapter == null) {
		List<ShareBean> beans = new ArrayList<ShareBean>();
		beans.add(new ShareBean("QQ", R.drawable.icon_live_share_qq,
			4));
		beans.add(new ShareBean("微信", R.drawable.icon_live_share_wechat,
			1));
		beans.add(new ShareBean("QQ空间",
			R.drawable.icon_live_share_qzone,
			5));
		beans.add(new ShareBean("朋友圈",
			R.drawable.icon_live_share_wechat_moments,
			2));
		beans.add(new ShareBean("微博", R.drawable.icon_live_share_weibo,
			3));
		shareAdapter = new ShareAdapter(getContext(), beans);
	    }
	    sharePopup.setAdapter(shareAdapter);
	    sharePopup.setBackgroundColor(getResources().getColor(R.color.transparent_80));
	    sharePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
		    loadingDialog = DialogUtils
			    .showDefaultLoadingDialog(getBaseActivity());
		    sharePopup.dismissPopup();
		    UserConfigManager.getInstance().loadConfig(
			    new UserConfigManager.UserConfigCallback() {
				@Override
				public void onSuccess(UserConfig response) {
				    loadingDialog.dismiss();
				    ImageShareContent content = null;
				    // Anchors use entries with stype 1; viewers use stype 2, filled with the
				    // room's thumbnail, id and nickname. With no break, the last matching entry
				    // wins, and no match shows the connection error.
				    for (UserConfig.LiveshareEntity entity : response.liveshare) {
					if (anchorMode) {
					    if (entity.stype == 1) {
						content = ShareContentFactory
							.buildLiveShareContent(entity);
					    }
					} else {
					    if (entity.stype == 2) {
						content = ShareContentFactory
							.buildLiveShareContentWith(
								entity,
								ViewHelper.getThumbnailUrl(enterRoomResult.face),
								enterRoomResult.roomId
									+ "",
								enterRoomResult.nickname);
					    }
					}
				    }
				    if (content != null) {
					ShareManager.getInstance().share(
						content,
						shareAdapter.getShare(position).shareType);
				    } else {
					ToastUtil.showConnectError();
				    }
				}

				@Override
				public void onFailure() {
				    loadingDialog.dismiss();
				    ToastUtil.showConnectError();
				}
			    });
		}
	    });
	    // Header image shown above the share targets: full width, 20 dp top margin, centred.
	    ImageView shareTo = new ImageView(context);
	    shareTo.setImageResource(R.drawable.icon_live_share_to);
	    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		    LinearLayout.LayoutParams.MATCH_PARENT,
		    LinearLayout.LayoutParams.WRAP_CONTENT);
	    params.topMargin = DensityUtils.dpToPx(
		    YzApplication.appContext, 20);
	    params.gravity = Gravity.CENTER_HORIZONTAL;
	    shareTo.setLayoutParams(params);
	    sharePopup
		    .setOnPopupDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			    setBottomLayoutVisible(true);
			}
		    });
	    sharePopup.setHeaderView(shareTo);
	    setBottomLayoutVisible(false);
	    sharePopup.showPopup();
	}
    }

    private SharePopup sharePopup;
    private ShareAdapter shareAdapter;
    private Dialog loadingDialog;

    /**
     * Keeps the stored follow flag in step with follow changes elsewhere; a room result must
     * already be stored.
     */
    public void onEventMainThread(CareRoomEvent careRoomEvent) {
	if (careRoomEvent.careFlag) {
	    enterRoomResult.liked = true;
	} else {
	    enterRoomResult.liked = false;
	}
    }

    /**
     * Bound to the looper of the thread that built the view. Whatever message arrives, it runs a
     * 1000 ms float-up and fade, then hides the text when the animation ends.
     */
    private class ZhaiBiHandler extends Handler {
	public void scheduleHide(long timeMills) {
	    sendEmptyMessageDelayed(LIVE_HIDE_ZHAIBI, timeMills);
	}

	@Override
	public void handleMessage(Message msg) {
	    // The text rises by the anchor header's height.
	    float heightPixel = anchorView.getHeight();
	    zhaiBiAnimator = AnimatorUtils.playAnimators(1000,
		    new AccelerateDecelerateInterpolator(),
		    new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
			    zhaiBiIncrementView.setVisibility(GONE);
			}
		    }, AnimatorUtils.translationYAnimator(
			    zhaiBiIncrementView, 0, -heightPixel),

		    AnimatorUtils.alphaAnimator(zhaiBiIncrementView, 1, 0));
	}
    }

    /**
     * Message code for the delayed hide; handleMessage does not check it.
     */
    private static final int LIVE_HIDE_ZHAIBI = 291;
    private RoomHomepageBroadcastView broadcastView;
    private RecyclerView familyMemberList;
    private FamilyMemberAdapter familyMemberAdapter;
    private ImageView openFamilyButton;
    private FamilyMemberView familyRecommendView;

    private RoomFamilyHelper familyHelper;
    private ObjectAnimator showFamilyAnimator;
    private ObjectAnimator hideFamilyAnimator;

    /**
     * Shared by the show and hide animators. A start always shows the list, and members load only
     * when the helper reports no animation playing. A forward end keeps viewer controls and family
     * buttons hidden and marks the broadcast view open. A reverse end restores both and marks it
     * closed.
     */
    private RoomFamilyHelper.AnimationCallback familyAnimCallback = new RoomFamilyHelper.AnimationCallback() {
	@Override
	public void onAnimationStart() {
	    familyMemberList.setVisibility(VISIBLE);
	    if (!familyHelper.isAnimationPlaying()) {
		familyHelper.loadFamilyMembers(false, openFamilyButton,
			familyMemberAdapter, familyMemberList, enterRoomResult);
	    }
	}

	@Override
	public void onForwardEnd() {
	    setViewerAndCloseBtnDisplay(false);
	    setFamliyAndRecommendDisplay(false);
	    broadcastView.setFamilyOpen(true);
	}

	@Override
	public void onReverseEnd() {
	    setViewerAndCloseBtnDisplay(true);
	    setFamliyAndRecommendDisplay(true);
	    broadcastView.setFamilyOpen(false);
	}
    };

    /**
     * Even with show true, the open button appears only once the family has loaded, and the
     * recommendation only while that anchor is live.
     */
    private void setFamliyAndRecommendDisplay(boolean show) {
	openFamilyButton
		.setVisibility(show && familyHelper.isFamilyLoaded() ? VISIBLE
			: INVISIBLE);
	familyRecommendView
		.setVisibility(show && familyHelper.isAnchorLive() ? VISIBLE
			: INVISIBLE);
    }

    /**
     * Hiding also hides the broadcast view, but showing does not bring it back.
     */
    private void setViewerAndCloseBtnDisplay(boolean show) {
	closeButton.setVisibility(show ? VISIBLE : INVISIBLE);
	viewerList.setVisibility(show ? VISIBLE : INVISIBLE);
	if (!show) {
	    broadcastView.setVisibility(View.INVISIBLE);
	}
    }

    /**
     * Posted through the family list, so it runs on the main thread after the delay.
     */
    private void setFamilyDisplayDelayed(final boolean show, long delay) {
	familyMemberList.postDelayed(new Runnable() {
	    public void run() {
		setFamliyAndRecommendDisplay(show);
	    }
	}, delay);
    }

    /**
     * Acts only for the anchor shown in the recommendation. Type 1 marks it live and shows it
     * unless the user is typing or the helper reports an animation playing; any other type marks
     * it not live and hides it.
     */
    public void onFamilyStateChanged(int type, int anchorId) {
	if (familyRecommendView != null
		&& familyRecommendView.getUid() == anchorId) {
	    familyRecommendView.setLive(type);
	    if (type == 1) {
		familyHelper.setAnchorLive(true);
		if (!isInputMode() && !familyHelper.isAnimationPlaying()) {
		    familyRecommendView.setVisibility(View.VISIBLE);
		}
	    } else {
		familyHelper.setAnchorLive(false);
		familyRecommendView.setVisibility(View.INVISIBLE);
	    }
	}
    }

    /**
     * Resets the family UI to closed for the new room. Recommendation and members load only when
     * hasfamily is 1, and nothing loads once the helper has been dropped on detach.
     */
    private void setupFamilyForRoom(final EnterRoomResult result) {
	setViewerAndCloseBtnDisplay(true);
	familyMemberList.setVisibility(INVISIBLE);
	familyRecommendView.setVisibility(INVISIBLE);
	openFamilyButton.setVisibility(INVISIBLE);
	broadcastView.setFamilyOpen(false);
	if (familyHelper != null) {
	    familyHelper.reset();
	    if (result.hasfamily == 1) {
		familyHelper.loadRecommendAnchor(familyRecommendView, result);
		familyHelper.loadFamilyMembers(true, openFamilyButton,
			familyMemberAdapter, familyMemberList, result);
	    }
	}
    }

    /**
     * Set by setOnlineMember and cleared by canLoadMore when a load goes through.
     */
    private boolean forceRefresh;
}
