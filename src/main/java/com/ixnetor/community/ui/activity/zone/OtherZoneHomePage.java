/*
 * Shows another user's zone page: once the views are injected it styles them, requests the zone
 * data for the `uid` extra, and fills the header, bar, photos, cars and gifts in `initViewData`.
 * Taps go through the shared `onClick`, `titleBarClick` and photo `itemClick` handlers, which
 * start other activities or send requests whose callbacks update the views and the
 * `isFriend`/`isBlack` flags. A cocos2d-x scene runs alongside the page: it is entered for this
 * uid on resume, left on pause, and swapped for the shop scene while the page chrome is hidden.
 * Friend-deletion events arriving through EventBus close the page.
 */
package com.ixnetor.community.ui.activity.zone;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.entity.eventbus.ChangeFriendEvent;
import com.ixnetor.community.entity.eventbus.UpdateAccountEvent;
import com.ixnetor.community.entity.netbean.GiftHotData;
import com.ixnetor.community.entity.netbean.SendGiftResp;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.entity.zone.ZoneHamePageDataEntity;
import com.ixnetor.community.helper.UserInfoSyncListener;
import com.ixnetor.community.helper.UserInfoSyncer;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.activity.ReportActivity_;
import com.ixnetor.community.ui.activity.SingleChatActivity_;
import com.ixnetor.community.ui.activity.ZhaiBarActivity_;
import com.ixnetor.community.ui.adapter.ZonePhotoRvAdapter;
import com.ixnetor.community.ui.view.ChatGiftRechargeDialog;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.ZhaiBarDetailMainItem;
import com.ixnetor.community.ui.view.zone.ZoneGiftReceiveView;
import com.ixnetor.community.ui.view.zone.ZoneHeaderView;
import com.ixnetor.community.ui.view.zone.ZoneHomePage;
import com.ixnetor.community.ui.view.zone.ZoneMyCarView;
import com.ixnetor.community.ui.view.zone.ZonePersonalInformationView;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.ViewUtils;
import com.ixnetor.community.utils.YzToastUtils;

import java.util.List;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.cocos2dx.lib.NativeHelper;
import org.cocos2dx.lib.NativeMethodType;

/**
 * 别人的空间
 */

@EActivity(R.layout.activity_other_zone_home_page)
public class OtherZoneHomePage extends ZoneHomePage implements OnClickListener, ZonePhotoRvAdapter.ItemClickListener {

	@ViewById(R.id.zone_head_view)
	protected ZoneHeaderView mZoneHeaderView;// 头部信息通用View
	@ViewById(R.id.zone_support_btn)
	protected LinearLayout mSupportBtn;// 赞
	@ViewById(R.id.support_count)
	protected TextView mPraiseTv;// 被赞次数
	@ViewById(R.id.zone_gift_receive)
	protected ZhaiBarDetailMainItem mReceiveGifts;// 接收礼物
	@ViewById(R.id.bar_belong)
	protected ZhaiBarDetailMainItem mBarBelong;// 所属宅吧
	@ViewById(R.id.zone_other_cars)
	protected ZhaiBarDetailMainItem mHisCars;// ta的爱车
	@ViewById(R.id.zong_gift_receive_view)
	protected ZoneGiftReceiveView mZoneGiftReceiveView;// 他的礼物
	@ViewById(R.id.zone_myseat_view)
	protected ZoneMyCarView mZoneMyCarView;// 他的座驾

	@ViewById(R.id.zone_personal_info)
	protected ZonePersonalInformationView mZonePersonalInformationView;// 个人资料

	@ViewById(R.id.zone_chat_iv)
	protected ImageView mZoneChatIv;// 聊天
	@ViewById(R.id.zone_bottom_left_tv)
	protected TextView mZoneBottomLeftTv;// 底部左边按钮
	@ViewById(R.id.zone_present_tv)
	protected TextView mPresentTv;// 赠送礼物
	/**
	 * Target user's id, passed in the launching intent; several paths call `Integer.valueOf` on
	 * it, so it must be a decimal integer string or those calls throw `NumberFormatException`.
	 */
	@Extra
	String uid;
	/**
	 * True only when the zone data's `isfriend` flag is exactly 1; it decides the bottom-left
	 * button's label and action.
	 */
	private boolean isFriend = false;
	/**
	 * Set from the data's `black` flag and flipped by the block/unblock callbacks, so the
	 * more-operations dialog always offers the opposite action.
	 */
	private boolean isBlack = false;
	private final String TEST_URL = "http://img2.duitang.com/uploads/item/201204/04/20120404215224_LEJwr.jpeg";

	/**
	 * Runs after injection, so the header layout params and click targets exist before the data
	 * request can call back into `initViewData`.
	 */
	@AfterViews
	protected void create() {
		initView();
		refreshHomePageData(uid);
		setNativeFromShopListener();
	}

	/**
	 * Undoes the decorate click: it restores the hidden title, content and bottom views and
	 * switches the native side back from the shop to this user's zone scene.
	 */
	@Override
	protected void afterFromShopScene() {
		setTopViewVisibale(true);
		NativeHelper.addTaskToEventQueue(NativeMethodType.EnterZoneScene, Integer.valueOf(uid));
	}

	/**
	 * EventBus registration happens before the UI is shown, so `onEventMainThread` can receive
	 * friend events for the whole life of the activity.
	 */
	@AfterInject
	void doSomethingBeforeUIVisible() {
		registerEventBus();
	}

	/**
	 * The native scene is left whenever the page loses focus and re-entered in `onResume`, so the
	 * two calls always pair up.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		NativeHelper.addTaskToEventQueue(NativeMethodType.ExitScene);
	}

	@Override
	protected void onResume() {
		super.onResume();
		NativeHelper.addTaskToEventQueue(NativeMethodType.EnterZoneScene, Integer.valueOf(uid));
	}

	@ViewById(R.id.other_zone_title_bar)
	protected YZTitleBar mTitleBar;

	@ViewById(R.id.my_zone_main_content)
	protected LinearLayout mZoneMainContentLayout;

	@ViewById(R.id.other_zone_bottom_layout)
	RelativeLayout mBottomLayout;

	@ViewById(R.id.other_zone_scrollbar)
	ScrollView mScrollView;

	@ViewById(R.id.cocos2d_surfaceview_layout)
	protected LinearLayout mCocosSurfaceViewLayout;
	/**
	 * Filled from the zone data and used as the title and as the starting name when editing a
	 * friend's remark.
	 */
	private String mFriendNickName = "";

	/**
	 * Sets the header height and the fixed display mode of the detail rows, and makes this
	 * activity the single click handler for the buttons and the child views.
	 */
	private void initView() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mZoneHeaderView.getLayoutParams();
		// Header fills the screen below the status bar, e.g. 1920 px screen minus 60 px status bar
		// gives 1860 px.
		params.height = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context);
		initCocos2dxSurfaceView(mCocosSurfaceViewLayout, false, true);
		mZoneChatIv.setOnClickListener(this);
		mZoneBottomLeftTv.setOnClickListener(this);
		mPresentTv.setOnClickListener(this);
		mReceiveGifts.setOnClickListener(this);
		mHisCars.disPlayContent(false, false);
		mReceiveGifts.disPlayContent(true, true);
		mZonePersonalInformationView.setMemberHeaderClickListener(this);
		mZonePersonalInformationView.setmPhotoRvItemClickListener(this);
		mZonePersonalInformationView.setRightArrowVisiable(false);
		mZoneHeaderView.setBtnClickListener(this);
		mSupportBtn.setOnClickListener(this);
	}

	/**
	 * Copies the server response into the inherited `moodId`/`barId` fields and the views; the
	 * bar, photo, car and gift sections each switch to an empty-state display when their data is
	 * missing.
	 */
	@Override
	protected void initViewData(ZoneHamePageDataEntity zoneHamePageData) {
		ZoneHamePageDataEntity.DataEntity data = zoneHamePageData.getData();
		mFriendNickName = data.getNickname();
		// `mid` arrives as a string and is parsed, so a non-numeric value throws here.
		moodId = Integer.valueOf(data.getMid());
		barId = data.getBarId();
		((TextView) mTitleBar.getTitleView()).setText(mFriendNickName);

		if (1 == (data.getIsfriend())) {
			isFriend = true;
		} else {
			isFriend = false;
		}
		if (1 == (data.getBlack())) {
			isBlack = true;
		} else {
			isBlack = false;
		}
		initZoneBottomLeftTv();
		initHeaderView(mZoneHeaderView, data);
		mPraiseTv.setText(data.getPraise() + "");// zonePraise counts on from this figure
		initPersonalInfoView(mZonePersonalInformationView, data);
		// The gift list may be null; it is checked for null as well as empty before it is used
		// below.
		List<ZoneHamePageDataEntity.DataEntity.GiftsEntity> giftList = data.getGifts();
		// `barId` 0 means no bar: the row shows the no-bar text and gets no click listener, so the
		// `bar_belong` case in `onClick` only runs for a real bar.
		if (barId == 0) {
			mBarBelong.disPlayContent(true, false);
			mBarBelong.setRightTextContent(getResources().getString(R.string.no_bar));
		} else {
			mBarBelong.setOnClickListener(this);
			mBarBelong.disPlayContent(true, true);
			mBarBelong.setRightTextContent(data.getBarname());
		}
		List<String> imageUrls = data.getImgs();
		// Server image paths are relative, so each one is prefixed with the download base before
		// it is stored for the photo list and the previewer.
		for (int i = 0; i < imageUrls.size(); i++) {
			mPhotoUrls.add("http://down.host-app.example/comm" + imageUrls.get(i));
		}
		// With no photos the recycler is hidden rather than shown empty.
		if (mPhotoUrls.size() == 0) {
			mZonePersonalInformationView.setPhotoRecycleViewVisiable(false);
		} else {
			mZonePersonalInformationView.setPhotoRecycleViewVisiable(true);
			mZonePersonalInformationView.notifyRecycleViewData(mPhotoUrls, false);
		}
		// 赋值他的座驾
		List<ZoneHamePageDataEntity.DataEntity.MtrsEntity> mtrsList = data.getMtrs();
		// Each car fills the seat slot at its list index, e.g. the third entry goes to slot 2; an
		// empty list shows the no-seat note instead.
		if ((mtrsList.size()) != 0) {
			for (int i = 0; i < mtrsList.size(); i++) {
				mZoneMyCarView.setmSeatDevices(i, "http://down.host-app.example/comm" + mtrsList.get(i).getResouce(), mtrsList.get(i).getMname());
			}
		} else {
			mZoneMyCarView.setNoSeatNoteVisiable(true);
		}
		// 赋值他的礼物
		if (giftList == null || giftList.size() == 0) {
			mZoneGiftReceiveView.setGiftLayoutVisiable(true);
		} else {
			mZoneGiftReceiveView.setGiftLayoutVisiable(false);
			mZoneGiftReceiveView.notifyData(giftList);
		}

	}

	/**
	 * Friends get the edit-remark label and icon, everyone else gets add-friend; `onClick`
	 * branches on the same flag.
	 */
	private void initZoneBottomLeftTv() {
		if (isFriend) {
			mZoneBottomLeftTv.setText(R.string.zone_bottom_edit);
			ViewUtils.setDrawableTop(mZoneBottomLeftTv, R.mipmap.icon_zone_mark);
		} else {
			mZoneBottomLeftTv.setText(R.string.zone_bottom_add_friend);
			ViewUtils.setDrawableTop(mZoneBottomLeftTv, R.mipmap.icon_zone_add_friend);
		}
	}

	/**
	 * Only the title bar's right button is handled: it builds the block, unblock, report and
	 * more-actions listeners, each of which dismisses the dialog first, and shows one dialog.
	 */
	@Override
	public void titleBarClick(int id) {
		switch (id) {
			case YZTitleBar.CLICK_ID_RIGHT:
				OnClickListener blackMarker = new OnClickListener() {

					@Override
					public void onClick(View v) {
						CustomDialogUtils.dismiss();
						YzUiThreadRequestCallBack<BaseBean> blackMarkcallBack = new YzUiThreadRequestCallBack<BaseBean>() {

							@Override
							public void mainThreadOnSuccess(BaseBean result) {
								if (result.httpRequestSuccess()) {
									YzToastUtils.show("拉黑成功!!");
									// The flag is changed only after the server confirms, so the
									// next dialog offers unblocking.
									isBlack = true;
								} else {
									result.toastDetail();
								}
							}

							@Override
							public void mainThreadOnFail() {
								YzToastUtils.show("拉黑操作失败,请稍后重试!!");

							}
						};
						HttpUtils.zoneMarkBlackFriend(uid, blackMarkcallBack);
					}
				};
				OnClickListener cancelMarkBlack = new OnClickListener() {

					@Override
					public void onClick(View v) {
						CustomDialogUtils.dismiss();
						YzUiThreadRequestCallBack<BaseBean> cancelBlackCallback = new YzUiThreadRequestCallBack<BaseBean>() {

							@Override
							public void mainThreadOnSuccess(BaseBean result) {
								if (result.httpRequestSuccess()) {
									isBlack = false;
									YzToastUtils.show("取消拉黑成功!!");
								} else {
									result.toastDetail();
								}
							}

							@Override
							public void mainThreadOnFail() {
								YzToastUtils.show("取消拉黑操作失败,请稍后重试!!");

							}
						};
						HttpUtils.zoneCancelMarkBlackFriend(uid, cancelBlackCallback);
					}
				};
				OnClickListener report = new OnClickListener() {

					@Override
					public void onClick(View v) {
						CustomDialogUtils.dismiss();
						ReportActivity_.intent(context).reportType(2).mTitle("举报个人")
								.mTargetID(Integer.valueOf(uid)).start();
					}
				};
				OnClickListener more = new OnClickListener() {

					@Override
					public void onClick(View v) {
						CustomDialogUtils.dismiss();
						EditAcquaintanceOrGroupActivity_.intent(context).mUid(uid).start();
					}
				};
				String blackOrCancelBlack;
				OnClickListener blackListener;
				// The dialog's first button gets its label and its action from the current block
				// state.
				if (isBlack) {
					blackOrCancelBlack = "取消拉黑";
					blackListener = cancelMarkBlack;
				} else {
					blackOrCancelBlack = "拉黑";
					blackListener = blackMarker;
				}
				CustomDialogUtils.showMoreOperateDialog(context, blackListener, report, more, blackOrCancelBlack);
				break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bar_belong:// 所属宅吧
				ZhaiBarActivity_.intent(context).barId(barId).start();
				break;
			case R.id.zone_other_cars:
				MotorWarehouseActivity_.intent(context).startForResult(123);
				break;
			case R.id.zone_gift_receive:// 接受礼物
				sendGift();
				break;
			case R.id.zone_bottom_left_tv:
				if (isFriend) {// 编辑备注,添加或者修改昵称
					EditNicknameorRemarkActivity_.intent(context).fid(uid).orignalName(mFriendNickName).start();
				} else {// 请求添加好友
					// Sends a friend request with a fixed greeting; on success only the label
					// changes to waiting, and `isFriend` stays false.
					YzUiThreadRequestCallBack<BaseBean> callBack = new YzUiThreadRequestCallBack<BaseBean>() {

						@Override
						public void mainThreadOnSuccess(BaseBean result) {
							if (result.httpRequestSuccess()) {
								mZoneBottomLeftTv.setText(R.string.waiting_receive);
							} else {
								result.toastDetail();
							}
						}

						@Override
						public void mainThreadOnFail() {
							Toast.makeText(context, "添加寨友失败!!", Toast.LENGTH_SHORT).show();
						}
					};
					HttpUtils.sendRequestOfAddFriend(uid, "1", "Hi，能加个好友吗？", callBack);
				}
				break;
			case R.id.zone_chat_iv:// 聊天
				SingleChatActivity_.intent(context).uid(uid).start();
				break;
			case R.id.zone_present_tv:// 赠送礼物
				sendGift();
				break;
			case R.id.zone_decorate_btn:// 装饰
				// Switches the native side to the shop scene and hides the page chrome;
				// `afterFromShopScene` reverses both.
				NativeHelper.addTaskToEventQueue(NativeMethodType.EnterShopScene);
				setTopViewVisibale(false);
				break;
			case R.id.zone_support_btn:// 点赞
				zonePraise(uid);
				break;
		}
	}

	/**
	 * Holds the gift callback from the latest send so the diamond-exchange retry reports through
	 * the same success and failure handling.
	 */
	private YzUiThreadRequestCallBack<SendGiftResp> exchangeDimondCallBack;

	/**
	 * Opens a gift dialog for this user; choosing a gift closes it and sends the gift with a last
	 * argument of 0, and an insufficient-balance code (-101 or -102) leads into `exchangeDiamond`.
	 */
	private void sendGift() {
		final ChatGiftRechargeDialog giftRechargeDialog = new ChatGiftRechargeDialog(context);
		giftRechargeDialog.setUid(uid);
		giftRechargeDialog.setOnSendGiftListener(new ChatGiftRechargeDialog.OnSendGiftListener() {

			@Override
			public void onSendGift(final String toUid, final GiftHotData.DataEntity entity, final int num) {
				giftRechargeDialog.dismiss();
				YzUiThreadRequestCallBack<SendGiftResp> callBack = new YzUiThreadRequestCallBack<SendGiftResp>() {
					@Override
					public void mainThreadOnSuccess(SendGiftResp result) {
						if (result.httpRequestSuccess()) {
							YzToastUtils.show("赠送礼物成功!!");
							// After a successful gift the account is synced again, and an
							// `UpdateAccountEvent` is posted only once that sync succeeds.
							UserInfoSyncer.sync(new UserInfoSyncListener() {
								@Override
								public void onSuccess(SyncMeResp.UserEntity user) {
									EventBus.getDefault().post(new UpdateAccountEvent(603));
								}
							});
						} else if (result.code == -101 || result.code == -102) {
							// 余额不足时提示用橙钻兑换
							exchangeDiamond(toUid, entity, num, exchangeDimondCallBack);
						} else {
							result.toastDetail();
						}
					}

					@Override
					public void mainThreadOnFail() {
						YzToastUtils.show("赠送礼物失败!!");
					}
				};
				exchangeDimondCallBack = callBack;
				// The callback is saved before the request goes out, so `exchangeDiamond` has it
				// ready when the balance codes come back.
				HttpUtils.requestSendGift(toUid, entity.gid, num, "", 0, 0, callBack);
			}
		});
		giftRechargeDialog.show();
	}

	/**
	 * Shows or hides the title bar, main content, bottom bar and header overlay together; the
	 * scroll view's bottom margin is `main_item_height` while the bottom bar is visible and 0 when
	 * everything is hidden.
	 */
	private void setTopViewVisibale(boolean visiable) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
		if (visiable) {
			mTitleBar.setVisibility(View.VISIBLE);// 是否显示TopView
			mZoneMainContentLayout.setVisibility(View.VISIBLE);
			mBottomLayout.setVisibility(View.VISIBLE);
			mZoneHeaderView.setmHeaderTopContentVisiable(true);// 是否显示顶部叠加的View
			params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.main_item_height));
		} else {
			mTitleBar.setVisibility(View.GONE);// 是否显示TopView
			mZoneMainContentLayout.setVisibility(View.GONE);
			mBottomLayout.setVisibility(View.GONE);
			mZoneHeaderView.setmHeaderTopContentVisiable(false);// 是否显示顶部叠加的View
			params.setMargins(0, 0, 0, 0);
		}
	}

	/**
	 * Asks whether to exchange; cancel only closes the dialog, while confirm resends the same gift
	 * and count with a last argument of 1 instead of 0 and reuses the passed callback.
	 */
	private void exchangeDiamond(final String toUid, final GiftHotData.DataEntity entity, final int num, final YzUiThreadRequestCallBack<SendGiftResp> callBack) {
		OnClickListener leftListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				CustomDialogUtils.dismiss();
			}
		};
		OnClickListener rightListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				CustomDialogUtils.dismiss();
				HttpUtils.requestSendGift(toUid, entity.gid, num, "", 0, 1, callBack);
			}
		};
		CustomDialogUtils.showTextTwoButtonDialog(context, "提示", "寨币或棒棒糖不足是否用橙钻兑换?", "取消", "兑换", leftListener, rightListener, R.color.black,
			R.color.orange_text_color, 0);
	}

	/**
	 * Likes the given user's zone and, on success, updates the counter locally instead of
	 * reloading the data.
	 */
	private void zonePraise(String fuid) {
		YzUiThreadRequestCallBack<BaseBean> callBack = new YzUiThreadRequestCallBack<BaseBean>() {

			@Override
			public void mainThreadOnSuccess(BaseBean baseBean) {
				if (baseBean.httpRequestSuccess()) {
					Toast.makeText(context, "点赞成功!", Toast.LENGTH_SHORT).show();
					// The counter is parsed back from its own text, e.g. "12" becomes "13"; this
					// relies on the view holding only the number set in `initViewData`.
					int count = Integer.valueOf(mPraiseTv.getText().toString().trim());
					mPraiseTv.setText((count + 1) + "");
				} else {
					baseBean.toastDetail();
				}
			}

			@Override
			public void mainThreadOnFail() {
				Toast.makeText(context, "点赞失败!", Toast.LENGTH_SHORT).show();
			}
		};
		HttpUtils.zonePraise(fuid, callBack);
	}

	@Override
	public void itemClick(int position, String url) {
		// The previewer gets the whole photo URL list and starts at the tapped position.
		ZonePreViewAct_.intent(context).mImageUrls(mPhotoUrls).currentImageIndex(position).start();
	}

	@Override
	public void itemLongClick(int position, String url) {

	}

	/**
	 * EventBus calls this on the main thread by method-name convention; only a friend-deletion
	 * event closes the page, and other event types are ignored.
	 */
	public void onEventMainThread(ChangeFriendEvent event) {
		LogUtils.i("删除好友啦");
		switch (event.eventType) {
			case ChangeFriendEvent.EVENT_DELETE_FRIEND:
				finish();
				break;
		}
	}

}
