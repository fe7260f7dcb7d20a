/*
 * Sets up a contacts screen whose pinned-header list is filled through a Handler callback.
 */
package com.ixnetor.community.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.entity.yzcontacts.ContactEntity;
import com.ixnetor.community.ui.adapter.ContactSectionAdapter;
import com.ixnetor.community.ui.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class InviteContactsUI extends BaseFragmentActivity implements Handler.Callback {

	private PinnedHeaderListView mPinnedHeaderListView;
	private EditText mEditText;
	/**
	 * These are the column positions within PHONES_PROJECTION: display name at index 0 and number
	 * (data1) at index 1.
	 */
	private static final int PHONES_DISPLAY_NAME_INDEX = 0;
	private static final int PHONES_NUMBER_INDEX = 1;
	private static final String[] PHONES_PROJECTION = {"display_name", "data1"};
	private List<ContactEntity> mContactEntityList = new ArrayList<ContactEntity>();
	/**
	 * Created in initData and bound to the looper of the thread that runs it, so messages sent to
	 * it are handled by handleMessage on that thread.
	 */
	private Handler mHandler;

	static final int MSG_GET_CONTACTS_OK = 1;

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_GET_CONTACTS_OK:
				// Builds a fresh section adapter over the current contents of mContactEntityList.
				// Returning true marks every message as handled.
				ContactSectionAdapter adapter = new ContactSectionAdapter(mContactEntityList);
				mPinnedHeaderListView.setAdapter(adapter);
				break;
		}
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_invite_contacts;
	}

	@Override
	protected void initView() {
		mPinnedHeaderListView = (PinnedHeaderListView) findViewById(R.id.pinnedListView);
		mEditText = (EditText) findViewById(R.id.et_search);
	}

	@Override
	protected void initData() {
		mHandler = new Handler(this);
	}

	@Override
	protected void bindEvent() {

	}

}
