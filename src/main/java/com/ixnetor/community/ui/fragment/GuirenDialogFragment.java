/*
 * A full-screen dialog that shows an online rank list for one user id, loaded one page at a time.
 * initViews builds the list with a loading footer, a top-three header view and an adapter over
 * rankList, then asks for the first page. requestData picks the uid and requests the next page,
 * and dataCallback appends to or replaces rankList depending on the returned data key. A new
 * request starts only when the last row becomes visible, and the loading flag stops a second
 * request while one is still pending. The scroll callbacks pause Glide image requests while a
 * touch scroll moves down the list and resume them when the list is idle or moving up.
 */
package com.ixnetor.community.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixnetor.community.R;
import com.ixnetor.community.entity.OnLineRankListBean;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.ui.HomepageFooterView;
import com.ixnetor.community.ui.adapter.RankListAdapter2;
import com.ixnetor.community.ui.view.HomePagePullTorefreshListView;
import com.ixnetor.community.ui.view.YzTextView;
import com.ixnetor.community.ui.view.rank_list.GuirenRankTop3View;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

public class GuirenDialogFragment extends DialogFragment implements View.OnClickListener,
		AbsListView.OnScrollListener, PullToRefreshBase.OnLastItemVisibleListener {
	/**
	 * The uid is stored under the "uid" argument key, and requestData reads it back on every call,
	 * so a fragment rebuilt by the system keeps its target user.
	 */
	public static GuirenDialogFragment newInstance(String uid) {
		GuirenDialogFragment fragment = new GuirenDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Reassigned on every requestData; it falls back to the session uid when the argument is
	 * blank.
	 */
	private String uid;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.style_guiren_activity_dialog);

	}

	@Override
	public void onStart() {
		super.onStart();
		// The pull-to-refresh list keeps the height of its first layout, made before the rows
		// come; a wrap_content window would keep it to the loading footer's height.
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_guiren_protect_dialog, container, false);
		initViews(view);
		return view;
	}

	private YzTextView emptyTips;
	private HomePagePullTorefreshListView listView;
    protected RankListAdapter2 adapter;
	private GuirenRankTop3View topView;
	/**
	 * The header and footer are added before setAdapter, which older ListView versions require.
	 */
	private void initViews(View view) {
		view.findViewById(R.id.yiv_guiren_dialog_close).setOnClickListener(this);
        emptyTips = (YzTextView) view.findViewById(R.id.tv_guiren_empty_tips);
        listView = (HomePagePullTorefreshListView) view.findViewById(R.id.plv_rank_list);
		// Pull gestures are off, so the only way to load more is onLastItemVisible.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setOnLastItemVisibleListener(this);
		// mutate() gives this view its own drawable state, so the alpha of 64 (out of 255) does
		// not change other views that share the same background drawable.
		listView.getBackground().mutate().setAlpha(64);
		ListView refreshableView = listView.getRefreshableView();
		if (refreshableView != null) {
			footerView = new HomepageFooterView(getContext());
			footerView.setGettingDataText("\u6b63\u5728\u62c9\u53d6\u699c\u5355...");
			footerView.setTvNoMoreText("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
			refreshableView.addFooterView(footerView);
			refreshableView.setCacheColorHint(0);
			refreshableView.setSelector(R.color.transparent);
			refreshableView.setVerticalScrollBarEnabled(false);
			topView = new GuirenRankTop3View(getContext(),this);
			refreshableView.addHeaderView(topView);
			// The adapter wraps rankList itself, so rankList is refilled in place and never
			// replaced.
			adapter = new RankListAdapter2<>(getContext(), rankList,this);
			listView.setAdapter(adapter);
		}
		// Requests the first page as soon as the views exist; the footer shows its loading state
		// until the reply arrives.
		requestDataIfNeeded();
	}

	private HomepageFooterView footerView;
	/**
	 * The one list object that the adapter and topView both read from.
	 */
	private List<OnLineRankListBean.RanklistEntity> rankList = new ArrayList<>();
	protected boolean loading;
	/**
	 * Starts empty, so the first reply always takes the append branch in dataCallback.
	 */
	protected String dataKey = "";

	/**
	 * loading is set here and cleared only in onFinishUi, so repeated last-item events during a
	 * request are dropped.
	 */
	private void requestDataIfNeeded() {
		if (loading) {
			return;
		}
		footerView.showGettingData();
		loading = true;
		requestData();
	}

	public void requestData() {
		if (getArguments() != null) {
			uid = getArguments().getString("uid");
		}
		if (TextUtil.isBlank(uid)) {
			uid = UserSession.getUid();
		}
		// page counts the pages already loaded, so page + 1 is the next one: with page 0 it
		// requests 1, and after that success page becomes 1 and the next call requests 2.
		ApiRequests.requestOnlineRankList(uid, page + 1, dataCallback);
	}

	/**
	 * 在线榜单
	 */
	protected MainThreadCallback<OnLineRankListBean> dataCallback = new MainThreadCallback<OnLineRankListBean>() {

		@Override
		public void onSuccessUi(OnLineRankListBean dataBean) {
			// The footer is hidden first; an empty rank list later switches it to the no-more
			// state instead.
			footerView.hide();
			if (dataBean.httpRequestHasData()) {
				emptyTips.setVisibility(View.INVISIBLE);
				footerView.hide();
				if (dataBean.ranklist != null && dataBean.ranklist.size() != 0) {
					// Example: dataKey "" and a reply with key "a" appends and moves page from 0
					// to 1; a later reply with key "b" clears the list, refills it and sets page
					// to 1.
					if (TextUtil.isBlank(dataKey) || dataKey.equals(dataBean.datakey)) {
						page++;
						rankList.addAll(dataBean.ranklist);
					} else {
						// This refills the same list object, so an existing adapter sees the
						// new entries.
						rankList.clear();
						rankList.addAll(dataBean.ranklist);
						page = 1;
					}
					dataKey = dataBean.datakey;
					// topView is given the whole accumulated list every time, not just the new
					// page.
					topView.setData(rankList);
					// The adapter is only created once there are at least 4 entries. With 3 or
					// fewer, topView shows them all and an existing adapter is told it has no rows.
					if (rankList.size()>=4) {
						if (adapter == null) {
							adapter = new RankListAdapter2<>(getContext(), rankList,GuirenDialogFragment.this);
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					} else if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} else {
					footerView.showNoMore();
				}

			} else if (dataBean.getCode() == -7002) {
				emptyTips.setVisibility(View.VISIBLE);
			} else {
				dataBean.toastDetail();
			}
		}

		@Override
		public void onFailureUi() {
			// loading is still cleared in onFinishUi, so reaching the last row again retries the
			// same page.
			ToastUtil.showConnectError();
			footerView.showGetDataFail();
		}

		@Override
		public void onFinishUi() {
			super.onFinishUi();
			loading = false;
		}
	};




	protected int page;

	private boolean scrolling;
    private int lastScrollY;
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            scrolling = false;
            Glide.with(getContext()).resumeRequests();
		}else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            scrolling = true;//触屏滚动
        }
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrolling) {//触屏滚动时按滑动方向切换图片加载
            int scrollY=0;
            View c = view.getChildAt(0);
            if (c != null) {
                // Offset estimate that assumes every row is as tall as the first visible one:
                // first position 3, height 100, top -40 gives 40 + 300 = 340.
                int top = -c.getTop();
                int position = view.getFirstVisiblePosition();
                scrollY = top+(c.getHeight()*position);
            }
            // A smaller offset than last time means the content moved back up, so images load
            // again; an equal or larger offset pauses them.
            if (scrollY <lastScrollY) {//向上滑动
                Glide.with(getContext()).resumeRequests();
			}else{
                Glide.with(getContext()).pauseRequests();
            }
            lastScrollY = scrollY;
        }
    }


	@Override
	public void onLastItemVisible() {
		requestDataIfNeeded();
	}

	@Override
	public void onClick(View v) {
        // Every click that reaches this listener closes the dialog, whichever view sent it.
        dismiss();
	}
}
