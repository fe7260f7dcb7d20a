/*
 * Shows another user's zone: a pull-to-zoom header with the user's picture, a body with personal
 * info, photos, received gifts and bound room, and a bottom bar for friend or remark, chat and
 * gifts. AndroidAnnotations sets the order: @AfterInject registers the event bus, then @AfterViews
 * builds the views and requests the profile. HomePageCallback then calls initViewData with the
 * result. The listener and callback classes in this package read uid, userData, isBlack and
 * mFriendNickName directly, so those fields stay package-visible. Block state lives in isBlack,
 * taken from the profile and then kept in step by the block callbacks and SingleChatEvent.
 */
package com.ixnetor.community.ui.activity.zone;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.ixnetor.community.R;
import com.ixnetor.community.net.ApiClient;
import com.ixnetor.community.net.HttpCallback2;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.DisplayUtil;
import com.ixnetor.community.utils.FriendCache;
import com.ixnetor.community.utils.GiftDialogHelper;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.entity.eventbus.ChangeFriendEvent;
import com.ixnetor.community.entity.eventbus.ReFreshGiftListEvent;
import com.ixnetor.community.entity.eventbus.SingleChatEvent;
import com.ixnetor.community.entity.netbean.GiftHotData;
import com.ixnetor.community.entity.netbean.SendGiftResp;
import com.ixnetor.community.entity.zone.OtherZoneHamePageDataEntity;
import com.ixnetor.community.entity.zone.ZoneDataEntity;
import com.ixnetor.community.entity.zone.GiftsEntity;
import com.ixnetor.community.helper.SingleMsgSender;
import com.ixnetor.community.ui.adapter.PhotoItemClickListener2;
import com.ixnetor.community.ui.activity.AddFriendVerifyInfoAct;
import com.ixnetor.community.ui.activity.AddFriendVerifyInfoAct_;
import com.ixnetor.community.ui.activity.SingleChatActivity_;
import com.ixnetor.community.ui.activity.room.RoomActivity_;
import com.ixnetor.community.ui.view.RoomDetailMainItem;
import com.ixnetor.community.ui.view.SelectableUser;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.zone.ZoneGiftReceiveView;
import com.ixnetor.community.ui.view.zone.ZoneHeaderView;
import com.ixnetor.community.ui.view.zone.ZonePersonalInformationView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 他人空间
 */
@EActivity(R.layout.zone_actvity_home_layout)
public class OtherZoneHomeActivity extends ZoneHomePageBaseActivity
		implements View.OnClickListener, PhotoItemClickListener2
{
	/**
	 * Viewed user's id, given as an intent extra; it keys the server calls, cache lookups and
	 * started screens here.
	 */
	@Extra
	protected String			uid;
	@Bean
	SingleMsgSender				singleMsgSender;

	/**
	 * UI相关
	 */
	@ViewById(R.id.zone_other_scroll_view)
	protected PullToZoomScrollViewEx	mScrollView;														// 滚动列表控件
	@ViewById(R.id.zone_other_title_bar)
	protected YZTitleBar				mTitleBar;															// 标题
	@ViewById(R.id.zone_other_bottom_iv_left)
	protected ImageView					mZoneBottomLeftIv;
	@ViewById(R.id.zone_other_bottom_iv_center)
	protected ImageView					mZoneChatIv;
	@ViewById(R.id.zone_other_bottom_iv_right)
	protected ImageView					mPresentIv;														// 底部送礼物
	protected ZoneHeaderView			mZoneHeaderView;													// 首部个人信息展示
	private YzImageView					mHeaderBgView;														// 首部背景
	protected ZonePersonalInformationView	mZonePersonalInformationView;									// 中部个人信息展示
	protected RoomDetailMainItem		mReceiveGifts;														// 中部 收到的礼物
	protected RoomDetailMainItem		mBarBelong;														// 房间
	protected ZoneGiftReceiveView		mZoneGiftReceiveView;
	private GiftDialogHelper			giftDialogHelper;
	/**
	 * Both flags are taken from the profile in initViewData, where 1 means set; isBlack is also
	 * changed by the block callbacks and SingleChatEvent, and it picks which block action the
	 * more-options dialog offers.
	 */
	private boolean						isFriend	= false;
	boolean					isBlack		= false;
	private final String	TEST_URL	= "http://img2.duitang.com/uploads/item/201204/04/20120404215224_LEJwr.jpeg";

	/**
	 * Null until HomePageCallback delivers the profile; sendGift and BlacklistCallback read it, so
	 * they rely on the profile having loaded.
	 */
	ZoneDataEntity			userData;
	/**
	 * Display name used when the friend has no remark, and the name put into the unblock notice
	 * message.
	 */
	String					mFriendNickName	= "";

	/**
	 * 数据相关
	 */	@Extra
	protected int				mSex;

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@AfterViews
	protected void afterView()
	{
		// Views are built before the request is sent, so initViewData, which runs when the reply
		// arrives, finds them in place.
		initView();
		refreshHomePageData(uid);
	}

	/**
	 * 第一步执行
	 */
	@AfterInject
	void doSomethingBeforeUIVisible()
	{
		// Registering here, before @AfterViews, makes the onEventMainThread handlers below active
		// from the start.
		registerEventBus();
	}

	/**
	 * 初始化UI
	 */
	private void initView()
	{

		// The pull-to-zoom view takes three parts: a header view made in code, a zoom view holding
		// the background image, and an inflated body holding the info, gift and room views looked
		// up below.
		mZoneHeaderView = new ZoneHeaderView(context);
		View bodyView = LayoutInflater.from(OtherZoneHomeActivity.this).inflate(R.layout.zone_other_zone_home_page_body_layout, null, false);
		View zoomView = LayoutInflater.from(OtherZoneHomeActivity.this).inflate(R.layout.zone_body_zoom_view, null, false);
		mHeaderBgView = (YzImageView) zoomView.findViewById(R.id.bg_layout_iv);
		mZonePersonalInformationView = (ZonePersonalInformationView) bodyView.findViewById(R.id.personal_info_view);
		mReceiveGifts = (RoomDetailMainItem) bodyView.findViewById(R.id.gift_item_bar);
		mBarBelong = (RoomDetailMainItem) bodyView.findViewById(R.id.detail_item_belong);
		mZoneGiftReceiveView = (ZoneGiftReceiveView) bodyView.findViewById(R.id.gift_receive_view);
		mScrollView.setHeaderView(mZoneHeaderView);
		mScrollView.setZoomView(zoomView);
		mScrollView.setScrollContentView(bodyView);

		// The header spans the full screen width, and its height comes from a dimension resource.
		int screenWidth = DisplayUtil.getScreenWidth(context);
		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth,
				(int) getResources().getDimension(R.dimen.zone_header_view_bg_pic_height));
		mScrollView.setHeaderLayoutParams(headerParams);
		mBarBelong.initItemStyle(true, true, 0);
		mReceiveGifts.setItemStyle(false, false);
		mZonePersonalInformationView.setmPhotoRvItemClickListener(this);
		// The diamond area of the header is hidden on this screen.
		mZoneHeaderView.setmDiamondLayoutVisiable(false);
	}


	/**
	 * Runs once for each successful profile reply. It copies profile fields into the activity and
	 * wires the bottom-bar clicks only at this point, so none of them runs while userData is still
	 * null. It then fills each section.
	 */
	protected void initViewData(OtherZoneHamePageDataEntity result)
	{
		userData = result.getResult();
		mFriendNickName = userData.getNickname();
		roomId = userData.getRoomId();
		mSex = userData.getSex();
		mZoneHeaderView.setUserData(result.getResult(), uid);
		// The relative face path is joined to a fixed host prefix to form the background image
		// URL.
		mZoneHeaderView.loadHeaderBackground(mHeaderBgView, "http://down.app.example/comm" + userData.getFace(), 200, 100);

		mZoneChatIv.setOnClickListener(this);
		mZoneBottomLeftIv.setOnClickListener(this);
		mPresentIv.setOnClickListener(this);

		// Any value other than 1 counts as not a friend; getBlack below follows the same rule.
		if (1 == userData.getIsfriend())
		{
			isFriend = true;
		}
		else
		{
			isFriend = false;
		}

		if (1 == userData.getBlack())
		{
			isBlack = true;
		}
		else
		{
			isBlack = false;
		}

		// Must run after isFriend is set, because the left bottom icon is chosen from it.
		initZoneBottomLeftTv();

		initPersonalInfoView(mZonePersonalInformationView, userData);

		List<GiftsEntity> gifts = assembleGifts(userData.getGifts(), mZoneGiftReceiveView, mScrollView);
		// A roomId of 0 shows the no-bound-room text and leaves the item without this click
		// listener; any other id makes a click open that room.
		if (roomId == 0)
		{
			mBarBelong.setItemStyle(true, false);
			mBarBelong.setRightTextContent(getResources().getString(R.string.zone_other_no_band_room));
		}
		else
		{
			mBarBelong.setOnClickListener(this);
			mBarBelong.setItemStyle(true, true);
			mBarBelong.setRightTextContent(userData.getRoomName());
		}

		// 个人相册
		List<String> imgs = userData.getImgs();
		// A null list is treated as empty; each relative path gets the same host prefix as the
		// face image.
		for (int i = 0; imgs != null && i < imgs.size(); i++)
		{
			String path = "http://down.app.example/comm" + imgs.get(i);
			mPhotoUrls.add(path);
		}
		// The photo strip is shown only when at least one URL has been collected.
		if (mPhotoUrls.size() == 0)
		{
			mZonePersonalInformationView.setPhotoRecycleViewVisiable(false);
		}
		else
		{
			mZonePersonalInformationView.setPhotoRecycleViewVisiable(true);
			mZonePersonalInformationView.setPhotoUrls(mPhotoUrls, false);
		}

		// 收到的礼物
		if (gifts != null && gifts.size() != 0)
		{
			// Reached only with a non-empty list; a null or empty list hides the section in the
			// else branch.
			mZoneGiftReceiveView.setGiftLayoutVisiable(true);
			mZoneGiftReceiveView.setGifts(gifts);
		}
		else
		{
			mZoneGiftReceiveView.setGiftLayoutVisiable(false);
		}
	}

	@Override
	public void itemClick(int position, String imgUrl)
	{
		// Opens the preview over the full photo URL list, starting at the tapped position.
		ZonePreViewAct_.intent(context).mImageUrls(mPhotoUrls).currentImageIndex(position).start();
	}

	@Override
	public void itemLongClick(int currentPosition, String imgUrl)
	{

	}

	@Override
	public void onClick(View view)
	{
		// Dispatches clicks on the bottom-bar icons and the room item, which were registered in
		// initViewData.
		switch (view.getId())
		{
			case R.id.detail_item_belong:
				// Any open room screen is closed first, then the user's room is opened by roomId.
				finishRoomActivity();
				RoomActivity_.intent(context).roomId(roomId).start();
				break;
			case R.id.zone_other_bottom_iv_left:
				if (isFriend)
				{
					// A friend opens the remark editor, filled in with the cached remark or, when
					// that is empty, the nickname.
					String remarkName = FriendCache.getInstance().getFriend(uid + "").remarkName;
					EditNicknameorRemarkActivity_.intent(context).uid(uid).remarkName(StringUtils.isEmpty((CharSequence) remarkName) ? mFriendNickName : remarkName)
							.start();
				}
				else
				{
					// A non-friend starts the add-friend flow, whose answer comes back to
					// onActivityResult with code 16.
					AddFriendVerifyInfoAct_.intent(context).uid(uid).startForResult(ADD_FRIEND_REQUEST_CODE);
				}
				break;
			case R.id.gift_item_bar:
			// The gift item and the bottom gift icon both open the same gift dialog.
			case R.id.zone_other_bottom_iv_right:
				sendGift();
				break;
			case R.id.zone_other_bottom_iv_center:
				SingleChatActivity_.intent(context).uid(uid).start();
				break;
		}
	}

	@Override
	public void titleBarClick(int position)
	{
		switch (position)
		{
			case YZTitleBar.CLICK_ID_LEFT:
				finish();
				break;
			// The first listener passed to showZoneMoreDialog serves the block entry. It stays the
			// unblock listener when isBlack is true; otherwise it is replaced by the block
			// listener, and blackTxt is set to match. Example: with isBlack false, the label stays
			// "拉黑" and the click runs BlacklistClickListener.
			case YZTitleBar.CLICK_ID_RIGHT:
				View.OnClickListener blacklistClickListener = new BlacklistClickListener(this);
				View.OnClickListener cancelBlackListener = new CancelBlacklistClickListener(this);
				View.OnClickListener reportListener = new ReportClickListener(this);
				View.OnClickListener editListener = new EditGroupClickListener(this);
				String blackTxt = "拉黑";
				if (isBlack)
				{
					blackTxt = "取消拉黑";
				}
				else
				{
					cancelBlackListener = blacklistClickListener;
				}
				DialogUtils.showZoneMoreDialog(context, cancelBlackListener, reportListener, editListener, blackTxt);
				break;
		}
	}

	/**
	 * 网络 请求数据
	 */
	@Override
	void refreshGiftLayout(List<ZoneDataEntity.GiftsCountEntity> zoneGiftList)
	{
		// Rebuilds the gift view from raw gift counts, using the assembler that also needs the
		// scroll view.
		mZoneGiftReceiveView.setGifts(assembleGifts(zoneGiftList, mZoneGiftReceiveView, mScrollView));
	}

	protected void refreshHomePageData(String uid)
	{
		// Each call sends a new request, and initViewData runs again on success.
		HttpCallback2<OtherZoneHamePageDataEntity> callback = new HomePageCallback(this);
		ApiClient.getOtherZoneHomePage(uid, callback);
	}

	public void onEventMainThread(ChangeFriendEvent event)
	{
		switch (event.eventType)
		{
			case ChangeFriendEvent.EVENT_EDITREMARK_FRIEND://备注改变
				String remarkName = event.getRemarkName();
				// An empty remark falls back to the nickname.
				mZoneHeaderView.setDisplayName(StringUtils.isEmpty((CharSequence) remarkName) ? mFriendNickName : remarkName);
				break;
			case ChangeFriendEvent.EVENT_DELETE_FRIEND:
				// When the friend is deleted, this screen closes.
				finish();
				break;
		}
	}

	public void onEventMainThread(SingleChatEvent event)
	{
		switch (event.type)
		{
			case SingleChatEvent.TYPE_BLACK_LIST:
				// A null payload means blocked, as posted by BlacklistCallback; any payload, such
				// as the setid sent by CancelBlacklistCallback, means unblocked.
				if (event.obj == null)
				{
					isBlack = true;
				}
				else
				{
					isBlack = false;
				}
				break;
		}
	}

	public void onEventMainThread(ReFreshGiftListEvent event)
	{
		switch (event.eventType)
		{
			case ReFreshGiftListEvent.OTHER_ZONE_REFRESH_GIFTLIST:
				List<GiftsEntity> mGiftList = event.mGiftList;
				// A null list leaves the gift section as it is.
				if (mGiftList != null)
				{
					mZoneGiftReceiveView.setGiftLayoutVisiable(true);
					mZoneGiftReceiveView.setGifts(mGiftList);
				}
				break;
		}
	}

	/**
	 * The code passed to startForResult when starting the add-friend flow in onClick.
	 */
	private final int	ADD_FRIEND_REQUEST_CODE	= 16;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (resultCode)
		{
			case ADD_FRIEND_REQUEST_CODE:
				if (data != null)
				{
					// The flag defaults to false when the extra is absent.
					boolean resultFlag = data.getBooleanExtra(AddFriendVerifyInfoAct.ADD_FRIEND_FLAG, false);
					if (resultFlag)
					{
					}
				}
				break;
		}
	}

	/**
	 * 送礼物
	 */
	private void sendGift()
	{
		// The helper is created once and reused; its send listener writes sent gifts into the chat
		// history.
		if (giftDialogHelper == null)
		{
			giftDialogHelper = new GiftDialogHelper(this);
			giftDialogHelper.setGiftSendListener(new GiftSendCallback(this));
		}
		List<SelectableUser> toUsers = new ArrayList<SelectableUser>();
		// The only recipient is the viewed user, built from the loaded profile, so userData must
		// be set before this runs.
		toUsers.add(new SelectableUser(uid, userData.getFace(), userData.getNickname(), false));
		giftDialogHelper.showGiftDialog(false, toUsers);
	}

	/**
	 * 寨币不足时弹窗提示用橙钻兑换
	 */
	private void exchangeDiamond(String uid, GiftHotData.DataEntity gift, int giftCount, HttpCallback2<SendGiftResp> callback)
	{
		// Builds a confirm dialog: cancel only closes it, while confirm repeats the gift send with
		// the given callback through ExchangeDiamondClickListener.
		View.OnClickListener cancelListener = new DialogDismissListener(this);

		View.OnClickListener sureGiveGiftCallback = new ExchangeDiamondClickListener(this, uid, gift, giftCount, callback);

		DialogUtils.showConfirmDialog(context, "提示", "寨币不足是否用橙钻兑换?", "取消", "兑换", cancelListener, sureGiveGiftCallback, R.color.dialog_title,
				R.color.diamond_shuliang, 0);

	}

	private void initZoneBottomLeftTv()
	{
		// Friends get the remark icon and everyone else the follow icon; onClick uses the same
		// flag to choose the action.
		if (isFriend)
		{
			mZoneBottomLeftIv.setImageResource(R.drawable.zone_nick_bg);
		}
		else
		{
			mZoneBottomLeftIv.setImageResource(R.drawable.zone_guanzhu);
		}
	}
	private void zonePraise(String targetUid)
	{
		// PraiseCallback keeps targetUid so it can open that user's like list when the reply
		// carries code -6005.
		ApiClient.praiseZone(targetUid, new PraiseCallback(this, targetUid));
	}
}
