/*
 * Lists invites for a bar and lets the user accept one. Once views are bound, it sets the list to
 * pull from the end, attaches the last-item and item-click listeners, builds the adapter with this
 * activity as its button click listener, and loads page 1. InviteListCallback appends each page to
 * mInviteList and advances mCurrentPage. InviteLastItemVisibleListener requests the current page
 * when the end of the list is reached.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnetor.community.R;
import com.ixnetor.community.net.ApiClient;
import com.ixnetor.community.net.HttpCallback2;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.room.ZhaiInviteListEntity;
import com.ixnetor.community.ui.adapter.InviteListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_enter_zhai_invite)
public class EnterZhaiInviteActivity extends BaseActivity implements View.OnClickListener {
	@ViewById(R.id.list_enter_zhai_invite)
	PullToRefreshListView mEnterZhaiListView;
	@Extra
	protected int barId;
	/**
	 * Next page to request. It starts at 1, and only InviteListCallback increments it, after a
	 * successful page with a non-null result.
	 */
	int mCurrentPage = 1;
	List<ZhaiInviteListEntity.ResultEntity> mInviteList = new ArrayList<ZhaiInviteListEntity.ResultEntity>();
	InviteListAdapter mAdapter;

	/**
	 * One shared callback instance serves every page request.
	 */
	private HttpCallback2<ZhaiInviteListEntity> callBack = new InviteListCallback(this);

	@AfterViews
	protected void onCreate() {
		initView();
		initData();
	}

	private void initData() {

		mAdapter = new InviteListAdapter(context);
		mAdapter.setOnClickListener(this);
		mEnterZhaiListView.setAdapter(mAdapter);
		getInviteList(mCurrentPage);
	}

	private void initView() {
		mEnterZhaiListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mEnterZhaiListView.setOnLastItemVisibleListener(new InviteLastItemVisibleListener(this));
		mEnterZhaiListView.setOnItemClickListener(new InviteItemClickListener(this));

	}

	final void getInviteList(int mCurrentPage) {
		// Requests 20 invites per page for barId. The parameter shadows the field, so callers pass
		// the page in explicitly.
		ApiClient.getZhaiInviteList(mCurrentPage, 20, barId, callBack);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_agree:
				// The agree button's tag is read as an Integer row position and used to index
				// mInviteList.
				int agreePosition = (Integer) v.getTag();
				agressZhaiInvite(mInviteList.get(agreePosition));
				break;
		}
	}

	private void agressZhaiInvite(ZhaiInviteListEntity.ResultEntity entity) {
		if (entity != null) {
			ApiClient.agreeZhaiInvite(entity.getCampId(), new AgreeInviteCallback(this, entity));
		}
	}
}
