/*
 * A base for the room-list tabs, which shows rooms in a pull-to-refresh list with a paging footer
 * and an empty view. Subclasses supply loadFirstPage and loadNextPage, and the two inner callbacks
 * write the replies into the shared rooms, page and dataKey fields. refreshIfNeeded and
 * loadNextPageIfNeeded set the loading flag, and the callbacks' finish methods clear it, so at
 * most one load runs at a time. Several behaviours change with the concrete subclass through
 * instanceof checks on owner: the empty tip, the row size and the data hook. Each successful page
 * posts a SwitchNightShowEvent on EventBus, except when the owner is NightShowFragment.
 */
package com.ixnetor.community.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.RoomEntity;
import com.ixnetor.community.entity.eventbus.SwitchNightShowEvent;
import com.ixnetor.community.entity.netbean.HomePageHouseDataBean;
import com.ixnetor.community.entity.netbean.LevelHotData;
import com.ixnetor.community.net.CacheCallback;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.ui.view.CommonEmptyView;
import com.ixnetor.community.ui.view.HomePagePullTorefreshListView;
import com.ixnetor.community.ui.view.HomepageFooterView;
import com.ixnetor.community.ui.view.home_page.HomePageBigLiveItemView;
import com.ixnetor.community.ui.view.home_page.HomePageSmallLiveItemView;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 热门 HotHouseFragment; 新颖 NewHouseFragment; 关注 AttentionHouseFragment
 */
public abstract class HomePageHotBaseFragment extends BaseFragment implements AbsListView.OnScrollListener,
		PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener,
		CommonEmptyView.OnTipsClickListener {
	protected HomePagePullTorefreshListView listView;
	protected RoomListAdapter adapter;
	protected int page;
	protected List<RoomEntity> rooms = new ArrayList<>();
	protected boolean loading;

	protected FrameLayout container;

	protected final int typeFirst = 2;
	protected final int typeSecond = 1;
	protected final int typeThird = 3;
	protected final int typeFourth = 4;

	/**
	 * Starts at "0" and is replaced with the key from every accepted reply.
	 */
	protected String dataKey = "0";
	protected boolean hasMore = true;

	protected int pageSize = 50;
	private LevelHotData levelData = null;

	/**
	 * Handles a refresh: a successful reply replaces rooms as a whole instead of appending to it.
	 */
	class FirstPageCallback extends CacheCallback<HomePageHouseDataBean> {


		/**
		 * @param dataBean 得到请求的数据，
		 */
		@Override
		public void onData(HomePageHouseDataBean dataBean) {
			handleFirstPage(dataBean);
		}

		public void handleFirstPage(HomePageHouseDataBean bean) {
			if (bean.getCode() == 1) {
				// Only AttentionHouseFragment gets the onHouseDataLoaded hook, which does nothing
				// by default.
				if (owner instanceof AttentionHouseFragment) {
					onHouseDataLoaded(bean);
				}

				page = 1; // 第一页
				dataKey = bean.getDataKey();
				// rooms now points to the reply's own list, and dedupRooms then removes duplicates
				// from it in place (or gives a new empty list for null).
				rooms = bean.getRooms();
				rooms = dedupRooms(rooms);
				if (adapter == null) {
					adapter = new RoomListAdapter();
					listView.setAdapter(adapter);
				} else {
					// The adapter already reads the outer rooms field, so invalidating it is
					// enough to show the new list object.
					adapter.notifyDataSetInvalidated();
				}
				listView.finishRefreshing();

				postNightShowSwitch(bean);
			} else {
				listView.onRefreshComplete();
				bean.toastDetail();
			}
		}


		/**
		 * 拉取数据出错
		 */
		@Override
		public void onError() {
			listView.onRefreshComplete();
			ToastUtil.showConnectError();
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// Clearing the flag here lets the next refresh or page load start.
			loading = false;
		}
	}

	class LoadMoreCallback extends MainThreadCallback<HomePageHouseDataBean> {

		@Override
		public void onSuccessUi(HomePageHouseDataBean bean) {


			if (bean.getCode() == 1) {

				footerView.hide();

				// A changed key means the server's list has changed, so the new page replaces
				// rooms and page restarts at 1. A null dataKey always takes the append branch.
				if (dataKey != null && !dataKey.equals(bean.getDataKey())) {
					rooms = bean.getRooms();
					page = 1;
					dataKey = bean.getDataKey();
				} else {
					// An empty page under the same key shows the no-more footer and returns before
					// the adapter refresh and the night-show event.
					if (bean.getRooms() == null || bean.getRooms().size() == 0) {
						// 处理无数据的情况
						footerView.showNoMore();
						return;
					} else {
						footerView.hide();
					}
					rooms.addAll(bean.getRooms());
					// Example: after the first page, page is 1; appending the next page makes it
					// 2.
					page++;
				}
				rooms = dedupRooms(rooms);
				if (adapter == null) {
					adapter = new RoomListAdapter();
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				postNightShowSwitch(bean);
			} else {
				bean.toastDetail();
			}
		}

		@Override
		public void onFailureUi() {
			ToastUtil.showConnectError();
			footerView.showGetDataFail();

		}

		@Override
		public void onFinishUi() {
			// Clears the flag so a later last-item event can ask for the next page.
			loading = false;
		}
	}


	protected void onHouseDataLoaded(HomePageHouseDataBean bean) {

	}

	/**
	 * Any isopen value other than 1 posts false.
	 */
	public void postNightShowSwitch(HomePageHouseDataBean bean) {
		if (bean != null && !(owner instanceof NightShowFragment)) {
			if (1 == bean.getIsopen()) {
				EventBus.getDefault().post(new SwitchNightShowEvent(true));
			} else {
				EventBus.getDefault().post(new SwitchNightShowEvent(false));
			}

		}
	}

	public abstract void loadNextPage();

	public abstract void loadFirstPage();

	public String currentCityCode() {
		// Falls back to "0" when there is no city info; otherwise the city code is turned into a
		// string by concatenating it with "".
		return UserSession.getCityInfo() == null ? "0" : UserSession.getCityInfo().getCityCode() + "";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_page_hot_base, container, false);
		this.container = (FrameLayout) view.findViewById(R.id.home_page_hot_base_fragment_container);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews runs here, not in onCreateView, because it finds the list through getView().
		initViews();

	}

	private HomepageFooterView footerView;
	private CommonEmptyView emptyView;
	private Fragment owner;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// owner always refers to the concrete subclass, so the instanceof checks below choose
		// per-tab behaviour.
		owner = this;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads the first page each time the tab becomes visible again, unless a load is already
		// running.
		if (!hidden) {
			refreshIfNeeded();
		}
	}

	private void initViews() {
		footerView = new HomepageFooterView(getContext());
		listView = (HomePagePullTorefreshListView) getView().findViewById(R.id.lv_hot_list);
		listView.getRefreshableView().addFooterView(footerView);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		listView.setOnScrollListener(this);
		emptyView = new CommonEmptyView(getContext());
		// Attention and care lists show a plain tip; the other lists show a clickable tip whose
		// clicks reach onTipsClick.
		if (owner instanceof AttentionHouseFragment || owner instanceof CareRoomListFragment) {
			emptyView.setEmptyTip("\u7a7a\u7a7a\u5982\u4e5f");
		} else {
			emptyView.setClickableTip(getResources().getString(R.string.home_page_no_live_tips), 7, 11);
			emptyView.setOnTipsClickListener(this);
		}
		listView.setEmptyView(emptyView);
		emptyView.setVisibility(View.INVISIBLE);
		// Starts the first load once the list and footer exist.
		refreshIfNeeded();
	}



	/**
	 * Reads the outer rooms field on every call, so a callback that points rooms at a new list
	 * only needs to notify the adapter.
	 */
	class RoomListAdapter extends BaseAdapter {

		private final int typeBig = 0;
		private final int typeSmall = 1;

		@Override
		public int getCount() {
			return rooms == null ? 0 : rooms.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getItemViewType(int position) {

			if (rooms == null) {
				return typeBig;
			}
			// && binds tighter than ||, so haveMC is checked only for AttentionHouseFragment; hot
			// and new lists use the big type for every row.
			if (1 == rooms.get(position).getHaveMC() && owner instanceof AttentionHouseFragment
					|| owner instanceof HotHouseFragment
					|| owner instanceof NewHouseFragment) {
				return typeBig;
			} else {
				return typeSmall;
			}
		}

		@Override
		public int getViewTypeCount() {
			// Two types, typeBig (0) and typeSmall (1), so ListView keeps a separate pool of
			// recycled views for each.
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return isBigItem(rooms.get(position)) ? bigItemView(position, convertView) :
					smallItemView(position, convertView);

		}

		public boolean isBigItem(RoomEntity roomEntity) {
			// The same precedence applies here: only attention rows depend on haveMC, while hot,
			// new and night-show lists always use big rows.
			return 1 == roomEntity.getHaveMC() && owner instanceof AttentionHouseFragment
					|| owner instanceof HotHouseFragment
					|| owner instanceof NewHouseFragment
					|| owner instanceof NightShowFragment;
		}

		@NonNull
		public View bigItemView(int position, View convertView) {
			HomePageBigLiveItemView itemView;
			if (convertView == null) {
				if (owner instanceof HotHouseFragment || owner instanceof NewHouseFragment) {
					// Big rows in the hot and new lists are built with true; all other lists use
					// false.
					itemView = new HomePageBigLiveItemView(getContext(), true);
				} else {
					itemView = new HomePageBigLiveItemView(getContext(), false);
				}
			} else {
				itemView = (HomePageBigLiveItemView) convertView;
			}
			//大播间
			itemView.bindRoom(rooms.get(position), position);

			return itemView;
		}

		@NonNull
		public View smallItemView(int position, View convertView) {
			HomePageSmallLiveItemView itemView;
			if (convertView == null) {
				if (owner instanceof HotHouseFragment || owner instanceof NewHouseFragment) {
					itemView = new HomePageSmallLiveItemView(getContext());
				} else {
					itemView = new HomePageSmallLiveItemView(getContext());
				}
			} else {
				itemView = (HomePageSmallLiveItemView) convertView;
			}
			//小播间
			RoomEntity roomInfoBean = rooms.get(position);
			itemView.bindRoom(roomInfoBean, position);
			// A haveMC of 1 marks the small row as live; any other value marks it as not live.
			if (1 == roomInfoBean.getHaveMC()) {
				itemView.setLiveStatus(true);
			} else {
				itemView.setLiveStatus(false);
			}
			return itemView;
		}


	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			scrolling = false;
			Glide.with(getContext()).resumeRequests();
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			scrolling = true;//触屏滚动
		}
	}

	private boolean scrolling;
	private int lastScrollY;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Offset is estimated as the first row's hidden part plus its height times its position;
		// moving up resumes Glide requests, and anything else pauses them.
		if (scrolling) {//触屏滚动时按滑动方向切换图片加载
			int scrollY = 0;
			View c = view.getChildAt(0);
			if (c != null) {
				int top = -c.getTop();
				int position = view.getFirstVisiblePosition();
				scrollY = top + (c.getHeight() * position);
			}
			if (scrollY < lastScrollY) {//向上滑动
				Glide.with(getContext()).resumeRequests();
			} else {
				Glide.with(getContext()).pauseRequests();
			}
			lastScrollY = scrollY;
		}
	}

	private void loadNextPageIfNeeded() {
		if (loading) {
			return;
		}
		// Unlike refreshIfNeeded, this shows the footer's loading state before the request starts.
		footerView.showGettingData();

		loading = true;
		loadNextPage();
	}

	private void refreshIfNeeded() {
		if (loading) {
			return;
		}

		loading = true;
		loadFirstPage();
	}


	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		refreshIfNeeded();
	}

	@Override
	public void onLastItemVisible() {
		loadNextPageIfNeeded();
	}

	public List<RoomEntity> dedupRooms(List<RoomEntity> rooms) {
		// A null input gives a new empty list, so callers can always assign the result to rooms.
		if (rooms == null) {
			rooms = new ArrayList<RoomEntity>();
		} else {
			//借助LinkedHashSet去除重复项并保持顺序
			Set<RoomEntity> newRooms = new LinkedHashSet<RoomEntity>();
			newRooms.addAll(rooms);
			rooms.clear();
			rooms.addAll(newRooms);
		}
		return rooms;
	}

	@Override
	public void onTipsClick() {
		handleEmptyTipsClick();
	}
}
