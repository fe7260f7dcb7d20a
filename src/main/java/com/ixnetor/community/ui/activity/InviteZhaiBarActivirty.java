/*
 * Shows a paged list of zhai bars from invitations for the current camp, loading each next page as
 * the user reaches the bottom. initData binds the adapter to mAllList, asks for page 1, and
 * repeats the request whenever the last item becomes visible. requestInviteZhaiBar is gated by
 * isLastPage and isGettingData, and its callback appends results, advances page or marks the end,
 * and clears isGettingData in onFinish. Tapping a row opens that bar, and the right title button
 * shows a notice dialog.
 */
package com.ixnetor.community.ui.activity;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.zhaibar.InviteZhaiBarBean;
import com.ixnetor.community.net.HttpRequest;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.adapter.InviteZhaiBarAdapter;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.UiTool;
import com.ixnetor.community.utils.YzToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_invite_zhaibar)
public class InviteZhaiBarActivirty extends BaseActivity {

	/**
	 * The next page to request, starting at 1; it moves forward only after a response with data.
	 */
	private int page = 1;
	private int pageSize = 20;

	@ViewById(R.id.list_view)
	PullToRefreshListView list_view;

	private InviteZhaiBarAdapter mInviteZhaiBarAdapter;

	/**
	 * The adapter shares this list, so new pages are appended in place and then announced with
	 * notifyDataSetChanged.
	 */
	private List<InviteZhaiBarBean.ResultEntity> mAllList = new ArrayList<InviteZhaiBarBean.ResultEntity>();
	/** true:当前页面是最后一页 */
	private boolean isLastPage;
	/** true:正在获取数据 */
	private boolean isGettingData;

	@AfterViews
	void initData() {
		// Pull gestures are turned off, so new pages load only through the last-item listener.
		list_view.setMode(PullToRefreshBase.Mode.DISABLED);
		mInviteZhaiBarAdapter = new InviteZhaiBarAdapter(context, mAllList);
		list_view.setAdapter(mInviteZhaiBarAdapter);
		UiTool.setListViewDivider(list_view.getRefreshableView());

		requestInviteZhaiBar();
		
		// 请求下一页数据
		list_view.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				requestInviteZhaiBar();
			}
		});
	}

	@Override
	public void titleBarClick(int index) {
		switch (index) {
		case YZTitleBar.CLICK_ID_RIGHT:
			String title = context.getString(R.string.invite_zhaibar_must_know);
			String content = context.getString(R.string.invite_zhaibar_must_known_content);
			CustomDialogUtils.showTextSingleButtonDialog(context, title, content, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomDialogUtils.dismiss();
				}
			});
			break;
		}
	}

	/** ItemClick */
	@ItemClick(R.id.list_view)
	void onListItemClick(InviteZhaiBarBean.ResultEntity entity) {
		ZhaiBarActivity_.intent(context).barId(entity.barId).start();
	}

	/** 请求邀请列表数据 */
	private void requestInviteZhaiBar() {
		// The last-item listener can fire again while a request is pending; this guard prevents
		// duplicate or out-of-order pages and stops after the final page.
		if (isLastPage || isGettingData) { return; }
		isGettingData = true;
		
		String campId = AccountInfoUtils.getCurrentCampId();
		HttpRequest request = HttpUtils.requestInviteZhaiBar(campId, page, pageSize, inviteZhaiBarCallBack);
		addRequest(request);
	}

	/** 请求邀请列表数据 回调 */
	private YzRequestCallBack<InviteZhaiBarBean> inviteZhaiBarCallBack = new YzUiThreadRequestCallBack<InviteZhaiBarBean>() {
		@Override
		public void mainThreadOnSuccess(InviteZhaiBarBean result) {
			if (result.httpRequestHasData()) {
				// For example, with totalpage 3, the reply for page 1 sets page to 2, and the
				// reply for page 3 sets isLastPage while page stays 3.
				if (page >= result.totalpage) {
					isLastPage = true;
				}else {
					page++;
				}
				mAllList.addAll(result.result);
				mInviteZhaiBarAdapter.notifyDataSetChanged();
			} else {
				// With no data, nothing is appended and page does not change, so the next time the
				// bottom is reached the same page is requested again.
				result.toastDetail();
			}
		}

		@Override
		public void mainThreadOnFail() {
			YzToastUtils.show("请求失败");
		}
		
		@Override
		public void onFinish() {
			super.onFinish();
			// Clearing the flag here lets the next visit to the list's end send a new request.
			isGettingData = false;
		}
	};
}
