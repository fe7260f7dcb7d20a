/*
 * Shows the user's groups in a pull-to-refresh list with an invite footer and refreshes each
 * group's hot values from the server. initData loads the groups from GroupDataManager into the
 * adapter, then calls updateZhaiQunState to pick the footer variant and
 * requestGroupListHotWithGap(-1) to fetch hot data. A pull repeats that request, and event type 5
 * re-runs updateZhaiQunState. The hot callback only writes results into GroupDataManager; it does
 * not touch the adapter.
 */
package com.ixnetor.community.ui.fragment;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEventHelperFragment;
import com.ixnetor.community.constants.ViewControlEventBus;
import com.ixnetor.community.entity.netbean.GroupListHotBean;
import com.ixnetor.community.entity.yzcontacts.GroupBean;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.net.YzNetParams;
import com.ixnetor.community.net.YzNetUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.adapter.ZhaiQunAdapter;
import com.ixnetor.community.ui.view.InviteMoreFriendsView;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.CollectionsUtils;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.GroupDataManager;
import com.ixnetor.community.utils.UiTool;

import java.util.List;

/**
 * 寨群Fragment
 *
 */
public class MainZhaiQunFragment extends BaseEventHelperFragment<ViewControlEventBus> implements
		PullToRefreshBase.OnRefreshListener<ListView>{
	private PullToRefreshListView	pullToRefreshListView;
	private ZhaiQunAdapter mZhaiQunAdapter;
	private List<GroupBean> mGroupBeans;
	private InviteMoreFriendsView mFooterView;
	private ListView mListView;
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_main_zhaiqun;
	}

	@Override
	protected void initView(View view) {
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
		mFooterView = new InviteMoreFriendsView(mActivity);
		mListView = pullToRefreshListView.getRefreshableView();
		UiTool.setListViewDivider(mListView,0);
		// The footer is not selectable (false). It is added here in initView, before initData sets
		// the adapter, which older ListView versions require.
		mListView.addFooterView(mFooterView, null, false);
	}

	@Override
	protected void initData() {
		mGroupBeans = GroupDataManager.getInstance().getAllGroups();

		mZhaiQunAdapter = new ZhaiQunAdapter(mActivity,mGroupBeans);
		pullToRefreshListView.setAdapter(mZhaiQunAdapter);
		pullToRefreshListView.setOnRefreshListener(this);
		pullToRefreshListView.setShowIndicator(false);
		// The two true flags make the image loader pause while the list is touched-scrolling and
		// while it is flinging.
		pullToRefreshListView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoaderHelper.getImageLoader(ImageLoaderHelper.ImageType.SINGLE_CHAT_DEFAULT_FACE), true, true));
		updateZhaiQunState();
		// With a gap of -1 the throttle check passes whenever the elapsed time is zero or more, so
		// the first load always requests.
		requestGroupListHotWithGap(-1);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		requestGroupListHotWithGap(-1);
		// The spinner is closed after 200 ms whether or not the network reply has arrived yet.
		pullToRefreshListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (pullToRefreshListView.isRefreshing()) {
					pullToRefreshListView.onRefreshComplete();
				}
			}
		}, 200);
	}
	@Override
	public void onEventMainThread(ViewControlEventBus viewControlEventBus) {
		if (viewControlEventBus.getEvenType() == 5) {//更新我的寨群界面
			updateZhaiQunState();
		}
	}
	/**
	 * Does nothing until initData has created the adapter. The footer uses showPriorView when
	 * there are no groups or fewer than 2 friends, and shoNextView otherwise.
	 */
	private void updateZhaiQunState() {
		if (mZhaiQunAdapter != null) {
			mZhaiQunAdapter.notifyDataSetChanged();
			if (mGroupBeans.size() == 0) {
				mFooterView.showPriorView();
			} else if (FriendDataManager.getInstance().getAllFriends().size() < 2) {
				mFooterView.showPriorView();
			} else {
				mFooterView.shoNextView();
			}
		}
	}
	/*******************************************************************寨群热门*****************************************************************************/
	private YzRequestCallBack<GroupListHotBean> mGetGroupListHotCallBack = new YzRequestCallBack<GroupListHotBean>() {

		@Override
		public void onSuccess(GroupListHotBean result) {
			if (!CollectionsUtils.isEmpty(result.groups)) {
				for (GroupListHotBean.GroupsEntity groupsEntity : result.groups) {
					GroupDataManager.getInstance().modifyGroupConfig(groupsEntity.groupId, null, null, null, null, null,
							groupsEntity.hot, groupsEntity.hotuser);
				}
			}
		}
	};

	/**
	 * Static, so every instance of this fragment shares one throttle. It is stamped before the
	 * request is sent, so a failed request still counts.
	 */
	private static long lastHotRequestTime;

	/**
	 * For example, with a gap of 60000 and the last request 10000 ms ago, 10000 < 60000 makes it
	 * return without sending.
	 */
	public void requestGroupListHotWithGap(long requestGap) {
		// 距上次请求不到 requestGap 毫秒时不再请求
		if (System.currentTimeMillis() - lastHotRequestTime < requestGap) {
			return;
		}
		lastHotRequestTime = System.currentTimeMillis();
		YzNetParams params = new YzNetParams("uid", AccountInfoUtils.getCurrentUid());
		params.add("token", AccountInfoUtils.getCurrentToken());
		YzNetUtils.submitRequest(YzApplication.getApiHost() + "/group/getMyGroupListHot.html", params, mGetGroupListHotCallBack);
	}

}
