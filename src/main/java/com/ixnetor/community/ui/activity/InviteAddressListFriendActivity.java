/*
 * Shows the phone contacts held by ContactsManager in a sticky-header list, or an empty view when
 * there are none. The contacts are read once in initData and read again whenever a
 * SYNC_CONTACTS_OK event arrives. The match-contacts button starts YzService with a contact-sync
 * action.
 */
package com.ixnetor.community.ui.activity;

import android.content.Intent;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEvent;
import com.ixnetor.community.base.BaseEventHelperActivity;
import com.ixnetor.community.entity.EventType;
import com.ixnetor.community.entity.yzcontacts.ContactEntity;
import com.ixnetor.community.helper.ContactsManager;
import com.ixnetor.community.service.YzService;
import com.ixnetor.community.ui.adapter.ContactsListAdapter;
import com.ixnetor.community.utils.LogUtils;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class InviteAddressListFriendActivity extends BaseEventHelperActivity<BaseEvent> implements View.OnClickListener {

	private List<ContactEntity> mContactEntities;
	private ContactsListAdapter mAdapter;
	private StickyListHeadersListView mListView;
	private View emptyView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_invite_address_list_friend;
	}

	@Override
	protected void initView() {
		mListView = (StickyListHeadersListView) findViewById(R.id.lv_contacts);
		emptyView = findViewById(R.id.empty_layout);
	}

	@Override
	protected void initData() {
		// The adapter gets the sticky list's wrapped inner list and is attached before
		// setupListView fills it.
		mAdapter = new ContactsListAdapter(this, mListView.getWrappedList());
		mListView.setAdapter(mAdapter);
		setupListView();
	}

	@Override
	protected void bindEvent() {

	}

	private void setupListView() {
		mContactEntities = ContactsManager.getInstance().getContactsEntities();
		// Null or empty contacts show the empty view, but the list is still passed to the adapter
		// and refreshed in both cases.
		if (mContactEntities == null || mContactEntities.size() <= 0) {
			mListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			mListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		mAdapter.setContacts(mContactEntities);
		mAdapter.notifyDataSetChanged();

	}

	@Override
	public void onEventMainThread(BaseEvent baseEvent) {
		if (baseEvent.getType() == EventType.SYNC_CONTACTS_OK) {
			LogUtils.debug("AddFriendActivity-->>收到EventBus事件， 更新界面");
			setupListView();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_match_contacts:
				// This only starts the sync; the screen changes only when a SYNC_CONTACTS_OK event
				// is received.
				Intent intent = new Intent(context, YzService.class);
				intent.setAction("com.ixnetor.community.service.SYNC_CONTACT");
				startService(intent);
				break;
		}
	}
}
