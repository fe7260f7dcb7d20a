/*
 * Shows the friends whose uids arrive in the "extra_uid" string array, and opens a friend's zone
 * when one is tapped. initData resolves each uid through FriendDataManager, skips and logs uids
 * with no friend record, and hands the rest to the adapter, so the list can be shorter than the
 * uid array.
 */
package com.ixnetor.community.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.ui.adapter.CommonZhaiyouAdapter;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.UiTool;

import java.util.ArrayList;
import java.util.List;

public class CommonZhaiyouActivity extends BaseFragmentActivity {

	private String[] mUids;
	private ListView listView;
	private CommonZhaiyouAdapter adapter;
	/**
	 * The friends in display order; the click listener indexes this list by row position, so it
	 * must stay the same list the adapter shows.
	 */
	List<Friend> users;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_common_zhaiyou;
	}

	@Override
	protected void initView() {
		listView = (ListView) findViewById(R.id.list_view);
		adapter = new CommonZhaiyouAdapter(this, R.layout.view_entry_child_head);
		UiTool.setListViewDivider(listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表显示的是 users, 位置与 mUids 不一定对应
				Friend friendsByUid = users.get(position);
				OtherZoneActivity.start(context, friendsByUid.uid, friendsByUid.sex);
			}
		});
	}

	@Override
	protected void initData() {
		Intent intent = this.getIntent();
		// Without an intent, users stays null and the adapter is never filled.
		if (intent != null) {
			mUids = intent.getStringArrayExtra("extra_uid");
			users = new ArrayList<>();
			for (String uid : mUids) {
				Friend friendsByUid = FriendDataManager.getInstance().getFriendsByUid(uid);
				if (friendsByUid != null) {
					users.add(friendsByUid);
				} else {
					LogUtils.debug("friend==null --->>" + uid);
				}
			}
			updateUi();
		}
	}

	private void updateUi() {
		adapter.setData(users);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void bindEvent() {
	}
}
