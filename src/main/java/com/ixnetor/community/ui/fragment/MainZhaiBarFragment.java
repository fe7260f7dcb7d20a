/*
 * Hosts the circle screen, which holds three child fragments: a city page, a zhai home page and a
 * zhai recommendation page. It swaps between them with title-bar tabs, using one show/hide
 * transaction per switch. The right-hand title buttons open create, dissolve or member-selection
 * flows, and their activity results feed back here. A successful result re-syncs the user's info,
 * reloads the zhai tab and posts an EventBus event so the visible child refreshes. The manage
 * state is kept in step across the title bar and the home fragment, and so is the current tab and
 * the zhai-owner grade that the home fragment reports through its callback.
 */
package com.ixnetor.community.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.constant.CommonConstants;
import com.ixnetor.community.entity.UserInfo;
import com.ixnetor.community.entity.eventbus.ZhaiPageEvent;
import com.ixnetor.community.entity.netbean.GetZhaiMembers;
import com.ixnetor.community.helper.SyncUserInfoHelper;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.activity.CreateZhaiActivity_;
import com.ixnetor.community.ui.activity.MainActivity;
import com.ixnetor.community.ui.activity.PersonalCreateZhaiBar_;
import com.ixnetor.community.ui.activity.ZhaiBarActivity_;
import com.ixnetor.community.ui.activity.ZhaibarMemberSelectorActivity;
import com.ixnetor.community.ui.activity.zhaibar_manage.DissolveBarActivity_;
import com.ixnetor.community.ui.view.MainTitleBar;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.ClickUtil;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.YzToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 类名：MainZhaiBarFragment</br>
 * 描述：圈页面</br>
 *
 */
@EFragment(R.layout.fragment_zhaibar)
public class MainZhaiBarFragment extends BaseFragment implements
		ZhaiHomePageFragment.IZhaiCallBack {

	public static final int INDEX_CITY = 0;
	public static final int INDEX_ZHAI = 1;
	/**
	 * Shared by the personal-create and zhai-create activities, so both results arrive in
	 * onCreateZhaiCallBackResult.
	 */
	public static final int REQUEST_CODE_CREATE_ZHAI_OR_ZHAIBAR = 110;

	@ViewById(R.id.main_title_bar)
	MainTitleBar main_title_bar;

	private ZhaibarHomepageFragment_ cityFragment;
	private ZhaiHomePageFragment_ zhaiFragment;
	private ZhaiRecommendFragment_ recommendFragment;
	/**
	 * -1 means no tab is chosen yet, so the first switchTab call always differs from it.
	 */
	private int mCurrentIndex = -1;
	/**
	 * Stays -1 until the home fragment reports a grade; manage-button resets act only when this is
	 * 1.
	 */
	private int mZhaiZhuGrade = -1;
	private boolean isOpenedManageBtn = false;

	@AfterInject
	void doSomethingBeforeUIVisible() {
		// Subscribes at injection time, before views are bound, so onEventMainThread can receive
		// page events.
		registerEventBus();
	}

	public void onEventMainThread(ZhaiPageEvent event) {
		LogUtils.debug("MainZhaiBarFragment---onEventMainThread---:" + event.eventType);
		// Only the personal-info event is handled here; every other event type is ignored.
		switch (event.eventType) {
		case ZhaiPageEvent.Notify_Update_Personal_Info_Event:
			syncUserInfo();
			break;
		default:
			break;
		}
	}

	@AfterViews
	protected void initData() {
		// Null checks keep the existing child fragments if views are rebuilt, instead of creating
		// duplicates.
		if (cityFragment == null) {
			cityFragment = new ZhaibarHomepageFragment_();
		}
		if (zhaiFragment == null) {
			zhaiFragment = new ZhaiHomePageFragment_();
			// Only the home fragment gets the callback, so the owner grade always comes from it.
			zhaiFragment.setOnZhaiCallBack(this);
		}
		if (recommendFragment == null) {
			recommendFragment = new ZhaiRecommendFragment_();
		}
		// reload=true forces the first transaction.
		switchTab(INDEX_CITY, true);
	}

	@Click({ R.id.yz_imageview, R.id.fl_title_city, R.id.fl_title_zhai })
	void clickTabBtn(View v) {
		switch (v.getId()) {
		case R.id.yz_imageview:
			((MainActivity) getActivity()).toggleSlidingMenu();
			break;
		case R.id.fl_title_city:
			this.switchTab(INDEX_CITY, false);
			break;
		case R.id.fl_title_zhai:
			this.switchTab(INDEX_ZHAI, false);
			break;
		}
	}

	@Click({ R.id.tv_create, R.id.tv_quit, R.id.tv_manage_or_complete })
	void clickRightBtn(View v) {
		switch (v.getId()) {
		case R.id.tv_create:
			// Fast double taps are ignored so the create screen is not launched twice.
			if (!ClickUtil.isFastDoubleClick()) {
				UserInfo.User user = AccountInfoUtils.getCurrentUser();
				// On the city tab with a logged-in user, barId -1 means the user has no bar yet,
				// so the personal-create screen opens. Otherwise the user's bar page opens. On the
				// zhai tab, or with no user, the zhai-create screen opens.
				if ((mCurrentIndex == INDEX_CITY) && (user != null)) { // 市头部
					if (user.barId != -1) { // 去圈信息页
						ZhaiBarActivity_.intent(this).barId(user.barId)
								.start();
					} else { // 个人创建圈页面
						PersonalCreateZhaiBar_.intent(this).startForResult(
								REQUEST_CODE_CREATE_ZHAI_OR_ZHAIBAR);
					}
				} else { // 亚斋创建圈页面
					CreateZhaiActivity_.intent(this).startForResult(
							REQUEST_CODE_CREATE_ZHAI_OR_ZHAIBAR);
				}
			}
			break;
		case R.id.tv_quit:
			// Uses the home fragment's request code, so the result is handled by
			// onQuiteZhaiCallBackResult in this class.
			DissolveBarActivity_.intent(this)
					.ZHAI_BAR_ID(AccountInfoUtils.getCurrentBarId())
					.startForResult(ZhaiHomePageFragment.REQUEST_CODE_QUITE_ZHAI);
			break;
		case R.id.tv_manage_or_complete:
			// Flips the state and pushes the same value to both the title bar and the home
			// fragment so the two views agree.
			isOpenedManageBtn = !isOpenedManageBtn;
			main_title_bar.toggleManageOrCompleteBtnText(isOpenedManageBtn);
			zhaiFragment.openOrCloseDeleteBtn(isOpenedManageBtn);
			break;
		default:
			break;
		}
	}

	public void resetManageOrCompleteButton() {
		if (mZhaiZhuGrade == 1) {
			isOpenedManageBtn = false;
			main_title_bar.toggleManageOrCompleteBtnText(isOpenedManageBtn);
			zhaiFragment.openOrCloseDeleteBtn(isOpenedManageBtn);
		}
	}

	private void updateTabState() {
		main_title_bar.updateTabState(mCurrentIndex, mZhaiZhuGrade);
	}

	/** 切换Tab */
	private void switchTab(int index, boolean reload) {
		// Re-selecting the current tab does nothing unless reload is set; a reload re-checks the
		// camp id.
		if ((mCurrentIndex != index) || (reload)) {
			mCurrentIndex = index;
			FragmentTransaction ft = getChildFragmentManager()
					.beginTransaction();
			switch (mCurrentIndex) {
			case INDEX_CITY:
				showFragment(cityFragment, ft);
				hideFragment(zhaiFragment, ft);
				hideFragment(recommendFragment, ft);
				break;
			case INDEX_ZHAI:
				hideFragment(cityFragment, ft);
				// An empty camp id means the user has no zhai, so the zhai tab shows
				// recommendations instead of the home page.
				if (TextUtils.isEmpty(AccountInfoUtils.getCurrentCampId())) { // 圈推荐
					showFragment(recommendFragment, ft);
					hideFragment(zhaiFragment, ft);
				} else { // 圈主页面
					showFragment(zhaiFragment, ft);
					hideFragment(recommendFragment, ft);
				}
				break;
			}
			// Allows committing after state is saved, so an activity result arriving late does not
			// throw; the change may be lost if the state is restored.
			ft.commitAllowingStateLoss();
			updateTabState();
		}
	}

	private SyncUserInfoHelper.SyncInfoListener synchListenerCallBack = new SyncUserInfoHelper.SyncInfoListener() {

		@Override
		public void success(UserInfo.User data) {
			// After a sync, the zhai tab is rebuilt because the camp id may have changed. The
			// event posted matches whichever fragment is now shown. A failed sync leaves the
			// screen unchanged.
			switchTab(INDEX_ZHAI, true);
			resetManageOrCompleteButton();
			if (TextUtils.isEmpty(AccountInfoUtils.getCurrentCampId())) {
				EventBus.getDefault().post(new ZhaiPageEvent(ZhaiPageEvent.Notify_Update_Zhai_Recommend_Page_Event));
			} else {
				EventBus.getDefault().post(new ZhaiPageEvent(ZhaiPageEvent.Notify_Update_Zhai_Home_Page_Event));
			}
		}

		@Override
		public void fail(String code, String msg) {

		}
	};

	private void syncUserInfo() {
		SyncUserInfoHelper.newInstance(synchListenerCallBack).syncMyInfo(
				AccountInfoUtils.getCurrentUid(),
				AccountInfoUtils.getCurrentToken());
	}

	@OnActivityResult(REQUEST_CODE_CREATE_ZHAI_OR_ZHAIBAR)
	void onCreateZhaiCallBackResult(int result) {
		// Cancelled or failed creates skip the sync.
		if (result == Activity.RESULT_OK) {
			LogUtils.debug("----MainZhaiBarFragment--onActivityResult---创建寨回调成功啦");
			syncUserInfo();
		}
	}

	@OnActivityResult(ZhaiHomePageFragment.REQUEST_CODE_QUITE_ZHAI)
	void onQuiteZhaiCallBackResult(int result) {
		if (result == Activity.RESULT_OK) {
			LogUtils.debug("----MainZhaiBarFragment--onActivityResult---退出寨回调成功啦");
			syncUserInfo();
		}
	}

	@OnActivityResult(ZhaiHomePageFragment.REQUEST_CODE_ADD_UNDERBOSS)
	void onAddUnderBossCallBackResult(int resultCode, Intent data) {
		LogUtils.debug("------添加二当家回调!!-------");
		// Compares with the selector's own success code, not RESULT_OK.
		if (resultCode == ZhaibarMemberSelectorActivity.RESULT_CODE_SUCCESS) {
			ArrayList<GetZhaiMembers.ZhaiMember> zhaiMembers = data
					.getParcelableArrayListExtra(ZhaibarMemberSelectorActivity.EXTRA_RESULT);
			// Only the first selected member is promoted, even if several come back.
			if (zhaiMembers.size() >= 1) { // 只选择一个用户
				GetZhaiMembers.ZhaiMember selectedZhaiMember = zhaiMembers.get(0);
				// 设置二当家
				int bossLevelInt = CommonConstants.BossLevel.toInt(CommonConstants.BossLevel.UNDER_BOSS);
				// The member's campId from the selection is sent with the request; the result goes
				// to setttingOtherBossCallBack.
				addRequest(HttpUtils.requestSetOtherBoss(
						selectedZhaiMember.uid, bossLevelInt,
						selectedZhaiMember.campId, setttingOtherBossCallBack));
			}
		}
	}

	@OnActivityResult(ZhaiHomePageFragment.REQUEST_CODE_ADD_SUNDERBOSS)
	void onAddSunderBossCallBackResult(int resultCode, Intent data) {
		LogUtils.debug("------添加三当家回调!!-------");
		if (resultCode == ZhaibarMemberSelectorActivity.RESULT_CODE_SUCCESS) {
			ArrayList<GetZhaiMembers.ZhaiMember> zhaiMembers = data
					.getParcelableArrayListExtra(ZhaibarMemberSelectorActivity.EXTRA_RESULT);
			if (zhaiMembers.size() >= 1) { // 只选择一个用户
				GetZhaiMembers.ZhaiMember selectedZhaiMember = zhaiMembers.get(0);
				// 设置三当家
				int bossLevelInt = CommonConstants.BossLevel.toInt(CommonConstants.BossLevel.SUNDER_BOSS);
				addRequest(HttpUtils.requestSetOtherBoss(
						selectedZhaiMember.uid, bossLevelInt,
						selectedZhaiMember.campId, setttingOtherBossCallBack));
			}
		}
	}

	private YzRequestCallBack<BaseBean> setttingOtherBossCallBack = new YzUiThreadRequestCallBack<BaseBean>() {

		@Override
		public void mainThreadOnSuccess(BaseBean data) {
			// A response without data shows the server's detail message; a response with data
			// closes manage mode and refreshes the home page.
			if (data.httpRequestHasData()) {
				resetManageOrCompleteButton();
				EventBus.getDefault().post(new ZhaiPageEvent(ZhaiPageEvent.Notify_Update_Zhai_Home_Page_Event));
			} else {
				data.toastDetail();
			}
		}

		@Override
		public void mainThreadOnFail() {
			YzToastUtils.show("网络异常");
		}
	};

	@Override
	public void onZhaiCallBack(int zhaiZhuGrade) {
		// Stores the grade that resetManageOrCompleteButton checks, and redraws the tabs to match
		// it.
		mZhaiZhuGrade = zhaiZhuGrade;
		updateTabState();
	}

}
