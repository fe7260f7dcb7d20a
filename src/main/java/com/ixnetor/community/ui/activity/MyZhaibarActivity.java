/*
 * Loads the current user's zhai bars once the views exist and shows them in a grid under a header
 * built from the same response. The grid lists liked bars, or history bars when there are no liked
 * ones. GridViewAdapter only wraps that list and reuses ZhaibarItemView rows.
 */
package com.ixnetor.community.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.netbean.BaseZhaiBarHomeBean;
import com.ixnetor.community.entity.netbean.ZhaibarHistoryResp;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.view.GridViewWithHeaderAndFooter;
import com.ixnetor.community.ui.view.MyZhaibarHeader;
import com.ixnetor.community.ui.view.ZhaibarItemView;
import com.ixnetor.community.utils.CollectionsUtils;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.YzToastUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 我的寨吧
 */
@EActivity(R.layout.activity_my_zhaibar)
public class MyZhaibarActivity extends BaseActivity {
	@ViewById
	protected GridViewWithHeaderAndFooter gridView;

	@AfterViews
	void initData() {
		// This is the only request; nothing retries it after a failure.
		HttpUtils.requestMyZhaibar(myZhaibarCallback);
	}


	YzUiThreadRequestCallBack<ZhaibarHistoryResp> myZhaibarCallback = new YzUiThreadRequestCallBack<ZhaibarHistoryResp>() {
		@Override
		public void mainThreadOnSuccess(ZhaibarHistoryResp result) {
			if (result.httpRequestSuccess()) {
				LogUtils.i("请求成功：" + result.toString());
				gridView.addHeaderView(new MyZhaibarHeader(context, result));
				// For example, when CollectionsUtils.isEmpty(result.likeBar) is true,
				// result.historyBar fills the grid instead.
				gridView.setAdapter(new GridViewAdapter(CollectionsUtils.isEmpty(result.likeBar) ? result.historyBar : result.likeBar));
			}
		}

		@Override
		public void mainThreadOnFail() {
			// On failure, no header or adapter is set, so the grid stays empty.
			YzToastUtils.showNetWorkError();
		}
	};


	private class GridViewAdapter extends BaseAdapter {

		private List<BaseZhaiBarHomeBean.BarEntity> barEntities;

		public GridViewAdapter(List<BaseZhaiBarHomeBean.BarEntity> barEntities) {
			this.barEntities = barEntities;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows, so a missing history list gives an empty grid
			// instead of an exception.
			return barEntities == null ? 0 : barEntities.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ZhaibarItemView zhaibarItemView;
			// This adapter only ever returns ZhaibarItemView, so a recycled view can be cast back
			// to it. New ones are built with false.
			if (convertView == null) {
				zhaibarItemView = new ZhaibarItemView(false, context);
			} else {
				zhaibarItemView = (ZhaibarItemView) convertView;
			}
			// Data is bound on every call, so a recycled view always shows the bar at its current
			// position.
			zhaibarItemView.setData(barEntities.get(position));
			return zhaibarItemView;
		}
	}
}
