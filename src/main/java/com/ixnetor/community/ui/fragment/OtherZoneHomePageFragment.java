/*
 * Shows another user's space page and lets the viewer chat with, follow, block or unblock, report
 * and regroup that user. Each resume with no request in flight fetches the page for the host
 * activity's uid. bindHomeData then fills the base views, works out the friend and block flags,
 * builds the photo URL list and wires the buttons and the title-bar menu. Those flags are shared
 * by the options dialog, the chat button and the EventBus handlers, and they decide which actions
 * are offered. The block, unblock and follow callbacks update the flags, icons and zoneData
 * locally, and post EventBus events.
 */
package com.ixnetor.community.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixnetor.community.R;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.eventbus.ChangeFriendEvent;
import com.ixnetor.community.entity.eventbus.SingleChatEvent;
import com.ixnetor.community.entity.eventbus.UpdateAccountEvent;
import com.ixnetor.community.entity.eventbus.ViewControlEventBus;
import com.ixnetor.community.entity.netbean.CancelDefriendResp;
import com.ixnetor.community.entity.zone.OtherZoneHamePageDataEntity;
import com.ixnetor.community.entity.zone.ZoneDataEntity;
import com.ixnetor.community.entity.zone.ZoneHomeDataEntity;
import com.ixnetor.community.helper.ChatMessageSender;
import com.ixnetor.community.ui.adapter.PhotoWallAdapter;
import com.ixnetor.community.ui.activity.AddFriendVerifyInfoAct;
import com.ixnetor.community.ui.activity.AddFriendVerifyInfoAct_;
import com.ixnetor.community.ui.activity.ReportActivity_;
import com.ixnetor.community.ui.activity.SingleChatActivity_;
import com.ixnetor.community.ui.activity.rank_list.CharmActivity_;
import com.ixnetor.community.ui.activity.rank_list.LiveWatchingRankActvitiy_;
import com.ixnetor.community.ui.activity.rank_list.RichIndexListActivity_;
import com.ixnetor.community.ui.activity.zone.EditAcquaintanceOrGroupActivity_;
import com.ixnetor.community.ui.activity.zone.OtherZonePageFragmentActivity;
import com.ixnetor.community.ui.activity.zone.ZoneCareRoomFragmentContainerActivity_;
import com.ixnetor.community.ui.activity.zone.ZoneFenSIListActivity_;
import com.ixnetor.community.ui.activity.zone.ZonePreViewAct_;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.SharedPrefs;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.AppUtils;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.GiftSendHelper;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.Logger;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 他人空间主页
 */
@EFragment(R.layout.fragment_other_zone_home_page)
public class OtherZoneHomePageFragment extends BaseZoneHomePageFragment implements View.OnClickListener,
        PhotoWallAdapter.OnPhotoClickListener {

	private GiftSendHelper giftSendHelper;// 送礼物
	private String uid;// 他人的uid
	private int sex;// 他人性别
	@ViewById(R.id.zone_chat_iv) protected ImageView chatImage;// 对方的聊天按钮
	@ViewById(R.id.care_about) protected ImageView careAboutImage;// 关注按钮

	/**
	 * Set by bindHomeData and read by the follow and block callbacks; its isLike is updated in
	 * place after a follow change, so the next click sends the opposite request.
	 */
	ZoneDataEntity zoneData;
	/**
	 * Assigned in initViews by casting the host activity, so the fragment must sit in
	 * OtherZonePageFragmentActivity; its uid is the one every request and launched screen here
	 * uses, and bindHomeData writes the loaded sex back into it.
	 */
	OtherZonePageFragmentActivity pageActivity;

	@Bean ChatMessageSender helper;
	/**
	 * Held per instance, so one page's request in flight does not block another page's load in
	 * onResume. Cleared in loadData and set back in both callbacks.
	 */
	private boolean canLoad = true;// 网络访问控制 --- 在耗时操作时不允许再次去重复加载数据
	/**
	 * True when the user is a friend or is blacklisted; it decides whether chat opens directly and
	 * whether the dialog offers the block toggle, and only bindHomeData recomputes it.
	 */
	private boolean isFriend = false;// 该用户是否是我好友或者已经拉黑
	private boolean isBlack = false;// 是否拉黑
	private String nickname = "";// 对方昵称

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Arguments may be absent, which leaves uid null and sex 0.
		if (getArguments() != null) {
			uid = getArguments().getString("uid");
			sex = getArguments().getInt("sex");
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@AfterViews
	protected void initViews() {
		pageActivity = (OtherZonePageFragmentActivity) activity;
		initZoneViews();
		scrollView.scrollTo(0, 0);// 默认显示 个人基本信息
	}

	/**
	 * 请求空间数据
	 * 
	 * @param uid
	 */
	protected void loadData(String uid) {
		// On a server-side error the message is logged and toasted and nothing is bound, so the
		// page keeps whatever it showed before.
		MainThreadCallback<OtherZoneHamePageDataEntity> result = new MainThreadCallback<OtherZoneHamePageDataEntity>() {
			@Override
			public void onSuccessUi(OtherZoneHamePageDataEntity result) {
				canLoad = true;
				if (result.httpRequestSuccess()) {
					bindHomeData(result);
				} else {
					Logger.logInfo("-----------result.code---------- =" + result.msg);
					result.toastDetail();
				}
			}

			@Override
			public void onFailureUi() {
				Toast.makeText(activity, "获取数据失败!!", Toast.LENGTH_SHORT).show();
				canLoad = true;
			}
		};

		canLoad = false;
		ApiRequests.requestOtherZoneHomePage(uid, result);
	}

	@AfterInject
	void afterInject() {
		registerEventBus();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (canLoad) {// 加载数据 -加载成功 / 失败 -->可再次耗时操作 -- 网络请求
			// pageActivity is set in initViews, which runs once the view exists, before the
			// fragment resumes; because every resume with no request in flight reloads, coming
			// back from chat, report or group editing refreshes the page.
			loadData(pageActivity.uid);
		}
	}

	/**
	 * 初始化 他人信息界面
	 */
	@Override
	public void initZoneViews() {
		super.initZoneViews();
		// Inflated with no parent; headerImage is taken from it before it is handed to the scroll
		// view as the zoom view.
		View view = LayoutInflater.from(activity).inflate(R.layout.pull_zoom_view, null, false);
		headerImage = (YzImageView) view.findViewById(R.id.zone_pull_zoom_view);

		scrollView.setScrollContentView(contentView);
		scrollView.setHeaderView(headerView);
		scrollView.setZoomView(view);
		// 设置放大头部的宽高为屏幕宽度
		int mHeaderHeight = ScreenUtils.getScreenWidth((Context) activity);
		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(mHeaderHeight, mHeaderHeight);
		scrollView.setHeaderLayoutParams(headerParams);

		personalInfoView.setmPhotoRvItemClickListener(this);
		headerView.setmDiamondLayoutVisiable(false);

		RelativeLayout.LayoutParams titleBar_params = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
		// Pushes the title bar below the status bar; the status bar strip gets the same height and
		// a fully transparent background (alpha 0).
		titleBar_params.setMargins(0, AppUtils.getStatusBarHeight(getContext()), 0, 0);

		statusBarLayout.getBackground().setAlpha(0);
		RelativeLayout.LayoutParams statusBar_params = (RelativeLayout.LayoutParams) statusBarLayout.getLayoutParams();
		statusBar_params.height = AppUtils.getStatusBarHeight(getContext());
	}

	/**
	 * 绑定数据
	 * 
	 * @param data
	 */
	@Override
	protected void bindHomeData(ZoneHomeDataEntity data) {
		super.bindHomeData(data);
		visible = true;
		zoneData = data.getData();
		nickname = zoneData.getNickname();
		pageActivity.mSex = zoneData.getSex();
		// The listeners are attached only once data has arrived, so onClick for these buttons
		// never runs while zoneData is null.
		chatImage.setOnClickListener(this);
		careAboutImage.setOnClickListener(this);

		// A blacklisted user counts as a friend here, so chat opens directly and the block toggle
		// is offered even without a friendship.
		if (1 == zoneData.getIsfriend() || 1 == zoneData.getBlack()) {
			isFriend = true;
		} else {
			isFriend = false;
		}

		if (1 == zoneData.getBlack()) {
			isBlack = true;
		} else {
			isBlack = false;
		}

		if (zoneData.getIsLike() == 0) {
			careAboutImage.setImageResource(R.mipmap.other_zone_care);
		} else {
			careAboutImage.setImageResource(R.mipmap.other_zone_cared);
		}
		// 设置基本资料
		onPersonalInfoBound(personalInfoView, zoneData);
		// 设置相册资料
		List<String> imgs = zoneData.getImgs();
		tagList.clear();
		for (int i = 0; imgs != null && i < imgs.size(); i++) {
			// Each relative image path gets a fixed host prefix to form a full URL; tagList is
			// cleared first so a reload does not duplicate photos, and a null or empty list hides
			// the photo row.
			tagList.add("http://down.media.example/comm" + imgs.get(i));
		}
		if (tagList.size() == 0) {
			personalInfoView.setPhotoRecycleViewVisiable(false);
		} else {
			personalInfoView.setPhotoRecycleViewVisiable(true);
			personalInfoView.setPhotos(tagList, false);
		}

		// 标题点击
		titleBar.getRightView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showOptionsDialog();
			}
		});
	}

	/**
	 * 显示举报/拉黑 对话框
	 */
	public void showOptionsDialog() {
		// The labels follow isBlack at the moment the dialog opens; the middle label is passed
		// only for friends (which, per bindHomeData, includes blacklisted users), otherwise null.
		String positiveText = isBlack ? "取消拉黑" : "拉黑";
		String midText = isFriend ? positiveText : null;
		View.OnClickListener left = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) activity).dismissCustomDialog();
				// 调用拉黑接口
				MainThreadCallback<BaseResponse> blackCallBack = new MainThreadCallback<BaseResponse>() {
					// 拉黑
					@Override
					public void onSuccessUi(BaseResponse return_data) {
						if (return_data.httpRequestSuccess()) {
							ToastUtil.showToast("拉黑成功!!");
							// On a successful block the user's details are stored through
							// FriendDataManager and a SingleChatEvent with no payload is posted;
							// isFriend is left as it is until the next load.
							FriendDataManager.getInstance().addFriendRecord(zoneData.getLev(), pageActivity.uid,
									zoneData.getNickname(), zoneData.getFace(), zoneData.getSex(), zoneData.getAge(),
									zoneData.getConstellation(), zoneData.getLevel());
							isBlack = true;
							de.greenrobot.event.EventBus.getDefault().post(new SingleChatEvent(SingleChatEvent.TYPE_BLACK_LIST));
						} else {
							return_data.toastDetail();
						}
					}

					@Override
					public void onFailureUi() {
						ToastUtil.showToast("拉黑操作失败,请稍后重试!!");
					}
				};
				ApiRequests.addToBlacklist(pageActivity.uid, blackCallBack);
			}

		};
		final View.OnClickListener mid = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) activity).dismissCustomDialog();
				// 移除黑名单接口
				MainThreadCallback<CancelDefriendResp> cancelBLackCallBack = new MainThreadCallback<CancelDefriendResp>() {
					@Override
					public void onSuccessUi(CancelDefriendResp return_data) {
						if (return_data.httpRequestSuccess()) {
							isBlack = false;
							// On unblock the returned setid puts the user into that friend group
							// and is also carried in the SingleChatEvent, which lets receivers
							// tell an unblock from a block.
							FriendDataManager.getInstance().updateFriendGroup(pageActivity.uid, return_data.setid);
							ToastUtil.showToast("取消拉黑成功!!");
							de.greenrobot.event.EventBus.getDefault().post(new ViewControlEventBus(2));
							de.greenrobot.event.EventBus.getDefault().post(new SingleChatEvent(SingleChatEvent.TYPE_BLACK_LIST, return_data.setid));
						} else {
							return_data.toastDetail();
						}
					}

					@Override
					public void onFailureUi() {
						ToastUtil.showToast("取消拉黑操作失败,请稍后重试!!");
					}
				};
				ApiRequests.removeFromBlacklist(pageActivity.uid, cancelBLackCallBack);
			}

		};
		View.OnClickListener right = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) activity).dismissCustomDialog();
				// Integer.valueOf throws NumberFormatException if the uid is not a decimal
				// integer.
				ReportActivity_.intent(activity).title("举报" + nickname).uid(Integer.valueOf(pageActivity.uid)).start();
			}

		};
		View.OnClickListener other1 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) activity).dismissCustomDialog();
				EditAcquaintanceOrGroupActivity_.intent(activity).uid(pageActivity.uid).start();
			}
		};

		// 已拉黑时为取消拉黑，否则为拉黑
		View.OnClickListener blackListener = isBlack ? mid : left;
		((BaseActivity) activity).dialog = DialogUtils.showReportDialog(activity, blackListener, right, other1, midText);

	}

	/**
	 * 处理加好友申请的返回结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
			case 16://申请加为好友
				if (data != null && data.getBooleanExtra(AddFriendVerifyInfoAct.ADD_FRIEND_FLAG, false)) {
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.zone_chat_iv:// 聊天对话框
				// Friends and blacklisted users go straight to chat; everyone else goes to the
				// add-friend verification screen.
				if (isFriend) {
					SingleChatActivity_
											.intent(activity)
											.uid(pageActivity.uid)
											.start();
				} else {
					// 跳转到加为好友界面
					AddFriendVerifyInfoAct_
											.intent(activity)
											.uid(pageActivity.uid)
											.start();
				}
				break;
			case R.id.care_about:// 关注
				// Passes the current follow state, and updateFollow sends the opposite request.
				updateFollow(zoneData.getIsLike());
				break;
			case R.id.zone_charm_count_item:// 我的魅力值
				CharmActivity_.intent(getContext()).start();
				break;
			case R.id.rich_man_factor:// 富豪指数列表页
				RichIndexListActivity_.intent(getContext()).start();
				break;
			case R.id.zhaiyou_layout://宅友界面
				ZoneFenSIListActivity_.intent(getContext()).uid(pageActivity.uid).start();
				break;
			case R.id.care_about_layout://关注的房间列表
				ZoneCareRoomFragmentContainerActivity_.intent(getContext()).uid(pageActivity.uid).start();
				break;
			case R.id.live_layout://我的主播禮物排行榜
				LiveWatchingRankActvitiy_.intent(getContext()).start();
				break;
		}
	}

	/**
	 * 关注空间（加调关注接口）
	 * 1 取消关注
	 * 0 关注
	 */
	private void updateFollow(int isLike) {

		// Success is judged by a code of 1 here, not by httpRequestSuccess; only then do the icon
		// and zoneData's isLike flip, so after a failed request the next click sends the same
		// request again.
		if (1 == isLike) {
			ApiRequests.cancelLikeRoom("" + zoneData.getRoomId(), new MainThreadCallback<BaseResponse>(){

				@Override
				public void onSuccessUi(BaseResponse return_data) {
					if (return_data.getCode() == 1) {
						careAboutImage.
						setImageResource(R.mipmap.other_zone_care);
						ToastUtil.showToast("已取消关注");
						zoneData.setIsLike(0);
					}else {
						return_data.toastDetail();
					}
				}

				@Override
				public void onFailureUi() {
					ToastUtil.showConnectError();
				}

			});
		} else {
			ApiRequests.likeRoom("" + zoneData.getRoomId(), new MainThreadCallback<BaseResponse>(){

				@Override
				public void onSuccessUi(BaseResponse return_data) {

					if (return_data.getCode() == 1) {
						careAboutImage.
						setImageResource(R.mipmap.other_zone_cared);
						ToastUtil.showToast("关注成功");
						zoneData.setIsLike(1);
						
						// The event is posted only on the first successful follow; once the flag
						// is stored, later follows skip it.
						if (!SharedPrefs.getBoolean("key_fisrt_like")) {
							de.greenrobot.event.EventBus.getDefault().post(new ViewControlEventBus(18));
							SharedPrefs.putBoolean("key_fisrt_like", true);
						}
					}else {
						return_data.toastDetail();
					}
				}

				@Override
				public void onFailureUi() {
					ToastUtil.showConnectError();
				}

			});
		}
	}

	/**
	 * 点击图片
	 * 
	 * @param position
	 * @param url
	 */
	@Override
	public void onPhotoClick(int position, String url) {
		// The preview gets the full URL list and the tapped index, so it can page through all
		// photos starting at that one.
		ZonePreViewAct_.intent(activity).mImageUrls(tagList).currentImageIndex(position).start();
	}

	@Override
	public void onPhotoLongClick(int position, String url) {
	}

	/**
	 * 修改备注/好友变化
	 * @param changeFriendEvent
	 */
	public void onEventMainThread(ChangeFriendEvent changeFriendEvent) {
		switch (changeFriendEvent.eventType) {
			case ChangeFriendEvent.EVENT_EDITREMARK_FRIEND:
				String remark = changeFriendEvent.getRemarkName();
				// A blank remark falls back to the loaded nickname; deleting the friend closes the
				// whole host activity.
				headerView.setDisplayName(TextUtil.isBlank((CharSequence) remark) ? nickname : remark);
				break;
			case ChangeFriendEvent.EVENT_DELETE_FRIEND:
				activity.finish();
				break;
		}
	}


	public void onEventMainThread(SingleChatEvent singleChatEvent) {
		switch (singleChatEvent.type) {// 拉黑
			case SingleChatEvent.TYPE_BLACK_LIST:
				// A null payload marks the block post and a payload (the group setid) marks the
				// unblock post, matching the two posts in showOptionsDialog.
				if (singleChatEvent.obj == null) {
					isBlack = true;
				} else {
					isBlack = false;
				}
				break;

			default:
				break;
		}
	}

	/**
	 * 余额变化
	 * @param accountEvent
	 */
	public void onEventMainThread(UpdateAccountEvent accountEvent){
		switch(accountEvent.eventType){
			case 603://余额变化
				if (giftSendHelper != null) {
					giftSendHelper.refreshBalance();
				}
				break;
		}
	}
}
