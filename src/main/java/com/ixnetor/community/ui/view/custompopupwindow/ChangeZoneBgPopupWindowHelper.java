/*
 * Builds a full-width, arrowless popup holding a horizontal list of zone backgrounds and runs its
 * two requests. Construction sets up the list and fetches the backgrounds at once. The fetch
 * callback stores the response and fills the adapter, marking the entry whose URL equals the
 * current background. Tapping an entry lets the adapter record the selection, then a set request
 * is sent for that entry's id. On success the completion listener runs and the popup closes. show
 * must be called separately to display it.
 */
package com.ixnetor.community.ui.view.custompopupwindow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseBean;
import com.ixnetor.community.entity.BackgroundEntity;
import com.ixnetor.community.entity.yzbean.BackgroundItem;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.adapter.BackgroundListAdapter;
import com.ixnetor.community.ui.view.DividerItemDecoration;
import com.ixnetor.community.ui.view.OnItemClickListener;
import com.ixnetor.community.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 改变圈子背景的Popup
 */

public class ChangeZoneBgPopupWindowHelper implements OnItemClickListener {


	private CustomPopupWindow popupWindow;
	private Context context;
	private RecyclerView bgListView;
	/**用于设置背景*/
	private BackgroundEntity zoneBackgroundEntity;
	private GetZoneBackgroundCallback getZoneBackgroundCallback;
	private SetZoneBackgroundCallback setZoneBackgroundCallback;
	private String currentBackground;
	/**adapter的数据*/
	private List<BackgroundItem> pageList;
	private int curPage;
	
	/**
	 * Page size sent with each fetch; curPage starts at 0.
	 */
	private int pageSize = 10;
	private BackgroundListAdapter adapter;
	private LinearLayoutManager pagedLinearLayoutManager;
	private String type = "1";

	private OnZoneBackgroundSetComplete onZoneBackgroundSetComplete;

	public ChangeZoneBgPopupWindowHelper(Context context, String currentBackground) {
		this.context = context;
		this.currentBackground = currentBackground;

		popupWindow = new CustomPopupWindow(context, R.layout.popup_change_zone_bg);
		// Resource 0 hides the arrow, and color 0 makes the content background transparent.
		popupWindow.setArrowImageResource(0);
		popupWindow.setBackgroundColor(0);
		popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Stored by BasePopupWindow.setWidth and used by show, which still clamps it to the parent
		// width minus twice the margin.
		popupWindow.setWidth(ScreenUtils.getScreenWidth(context));
		bgListView = (RecyclerView) popupWindow.findViewById(R.id.bg_list);

		pagedLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
		bgListView.setLayoutManager(pagedLinearLayoutManager);
		adapter = new BackgroundListAdapter(context);
		bgListView.setAdapter(adapter);
		DividerItemDecoration itemDecoration = DividerItemDecoration.getInstance(context, 0)
				.setItemSize(context.getResources().getDimensionPixelSize(R.dimen.divider_item_decoration_size))
				.setColor(context.getResources().getColor(R.color.transparent));
		bgListView.addItemDecoration(itemDecoration);
		adapter.setOnItemClickListener(this);
		// The fetch is asynchronous, so the list may still be empty when show is called.
		loadData();
	}

	private void loadData() {
		requestGetZoneBg();

	}

	@Override
	public void onItemClick(View view, int position) {
		adapter.notifyChanged(position);
		// requestSetZoneBg reads adapter.getCurrentBg(), so the adapter's selection is updated
		// first.
		requestSetZoneBg();

	}

	public void show(View parent, View anchor, int margin) {
		popupWindow.show(parent, anchor, margin);
	}

	private void requestGetZoneBg() {
		// Created lazily once and reused for later requests.
		if (getZoneBackgroundCallback == null) {
			getZoneBackgroundCallback = new GetZoneBackgroundCallback();
		}
		HttpUtils.requestGetZoneBackground(context
				, type, String.valueOf(curPage), String.valueOf(pageSize)
				, getZoneBackgroundCallback);
	}

	private void requestSetZoneBg() {
		if (setZoneBackgroundCallback == null) {
			setZoneBackgroundCallback = new SetZoneBackgroundCallback();
		}
		// Indexes the response list with the adapter's selection; this holds because updateUi
		// builds adapter items in response order.
		HttpUtils.requestSetZoneBackground(context, zoneBackgroundEntity.getResult().get(adapter.getCurrentBg()).getId(), setZoneBackgroundCallback);
	}

	private void updateUi() {
		List<BackgroundEntity.ResultEntity> entities = zoneBackgroundEntity.getResult();
		pageList = new ArrayList<>(entities.size());
		// Defaults to the first entry when no URL matches; with several matches the last one wins.
		int currentBg = 0;
		for (int i = 0; i < entities.size(); i++) {
			BackgroundEntity.ResultEntity entity = entities.get(i);
			pageList.add(new BackgroundItem(entity, 1));
			if (entity.getUrl().equals(currentBackground)) {
				currentBg = i;
			}
		}
		adapter.setData(pageList);
		adapter.setCurrentBg(currentBg);
		// Each response replaces the data and reports every item as newly inserted from position
		// 0.
		adapter.notifyItemRangeInserted(0, pageList.size());
	}

	public void setOnZoneBackgroundSetComplete(OnZoneBackgroundSetComplete onZoneBackgroundSetComplete) {
		this.onZoneBackgroundSetComplete = onZoneBackgroundSetComplete;
	}

	public interface OnZoneBackgroundSetComplete {
		public void onZoneBackgroundSet();
	}

	private class SetZoneBackgroundCallback extends YzRequestCallBack<BaseBean> {
		@Override
		public void onSuccess(BaseBean result) {
			// The popup closes only when a completion listener is registered.
			if (onZoneBackgroundSetComplete != null) {
				onZoneBackgroundSetComplete.onZoneBackgroundSet();
				popupWindow.dismiss();
			}
		}
	}

	private class GetZoneBackgroundCallback extends YzRequestCallBack<BackgroundEntity> {
		@Override
		public void onSuccess(BackgroundEntity result) {
			// Kept for requestSetZoneBg, which looks up background ids in it.
			zoneBackgroundEntity = result;
			updateUi();
		}
	}
}
