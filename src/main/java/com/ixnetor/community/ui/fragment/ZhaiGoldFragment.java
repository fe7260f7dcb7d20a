/*
 * Shows a paged list of the current camp's gold records, either income or expenditure depending on
 * the "type" argument set by newInstance. onCreateView binds the list and requests the first page,
 * and each time the last item becomes visible the next page is requested. The isGettingData and
 * isLastPage flags keep requests one at a time and stop them after the final page. Results build
 * up in mAllList, which is passed to the adapter in full.
 */
package com.ixnetor.community.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.zhai.ZhaiGoldBean;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.adapter.ZhaiGoldAdapter;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.UiTool;
import com.ixnetor.community.utils.YzToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ZhaiGoldFragment extends BaseFragment {
	public static final String KEY = "type";
	public static final String TYPE_INCOME = "income";
	public static final String TYPE_EXPENDITURE = "expenditure";
	
	private String type;
	private ZhaiGoldAdapter mZhaiGoldAdapter;
	private View rootView;
	
	/**
	 * page is the next page to request, starting at 1, with 20 records per request. page and
	 * mAllList live on the fragment, so they outlast the view.
	 */
	private int page =1 , pageSize = 20;
	private boolean isGettingData;
	private boolean isLastPage;
	private List<ZhaiGoldBean.ZhaiGoldEntity> mAllList = new ArrayList<>();


	public static ZhaiGoldFragment newInstance(String _type) {
		ZhaiGoldFragment fragment = new ZhaiGoldFragment();
		Bundle args = new Bundle();
		args.putString(KEY, _type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			type = getArguments().getString(KEY);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_zhai_gold,container,false);
		}
		PullToRefreshListView listView = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
		UiTool.setListViewDivider(listView.getRefreshableView(), 16);
		// DISABLED turns off pull gestures, so more records arrive only through the last-item
		// listener.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		if (mZhaiGoldAdapter==null) {
			mZhaiGoldAdapter = new ZhaiGoldAdapter(activity, new ArrayList<ZhaiGoldBean.ZhaiGoldEntity>());
		}
		listView.setAdapter(mZhaiGoldAdapter);
		// Because page survives onDestroyView, a recreated view asks for the next unfetched page
		// rather than page 1.
		requestGetZhaiGold();
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				requestGetZhaiGold();
			}
		});
		return rootView;
	}
	
	private void requestGetZhaiGold (){
		// Requests stop once the final page has loaded, and while a request is still in flight.
		if (isLastPage) {
			return;
		}
		if (isGettingData){
			return;
		}else {
			isGettingData = true;
		}
		String campId = AccountInfoUtils.getCurrentCampId();
		// TYPE_INCOME.equals(type) is true only for "income"; any other value, including null,
		// requests the other record kind.
		addRequest(HttpUtils.requestGetZhaiGoldRecord(TYPE_INCOME.equals(type), page,pageSize, campId ,getZhaiGoldCallBack));
	}
	
	private YzRequestCallBack<ZhaiGoldBean> getZhaiGoldCallBack = new YzUiThreadRequestCallBack<ZhaiGoldBean>() {
		@Override
		public void mainThreadOnSuccess(ZhaiGoldBean result) {
			// An empty page shows a toast and leaves page unchanged.
			if (result.httpRequestHasData()){
				if (result.result==null || result.result.isEmpty()) {
					YzToastUtils.show("数据为空");
				}else {
					// Example: with totalpage 3, a successful load of page 1 sets page to 2, and a
					// load of page 3 sets isLastPage instead.
					if (page>=result.totalpage){
						isLastPage = true;
					}else{
						page++;
					}
					// The whole accumulated list goes to the adapter, not just the new page.
					mAllList.addAll(result.result);
					mZhaiGoldAdapter.update(mAllList);
				}
			}
		}

		@Override
		public void mainThreadOnFail() {
			YzToastUtils.show("请求失败");
		}
		
		@Override
		public void onFinish() {
			super.onFinish();
			// Clearing the flag here lets the next last-item event send a request again.
			isGettingData = false;
		}
	};
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rootView=null;// 之前的View置空，下次 onCreateView 时重新创建
	}
}
