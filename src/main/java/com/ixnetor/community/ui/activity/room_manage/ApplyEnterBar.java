/*
 * Shows the manager list passed in as an intent extra and opens a profile when a row is tapped.
 * The @AfterViews hook builds the adapter from mManagerList, attaches it to the list view, and
 * registers this activity as the row click listener.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.util.AccountManager;
import com.ixnetor.community.entity.netbean.ApplyJoinBarBean;
import com.ixnetor.community.ui.adapter.BarManagerAdapter;
import com.ixnetor.community.ui.activity.zone.MyZoneHomePageActivity_;
import com.ixnetor.community.ui.activity.zone.OtherZoneHomeActivity_;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_apply_enter_bar)
public class ApplyEnterBar extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Filled from the "mManagerList" extra before views are bound; the adapter and onItemClick
	 * both index into this same list.
	 */
	@Extra
	protected ArrayList<ApplyJoinBarBean.ManagerEntity> mManagerList;
	@ViewById(R.id.list_bar_manager)
	protected ListView mBarManagerList;
	private BarManagerAdapter mAdapter;

	private void initData() {
		mAdapter = new BarManagerAdapter(mManagerList, context);
	}

	private void initView() {
		initData();
		mBarManagerList.setAdapter(mAdapter);
		mBarManagerList.setOnItemClickListener(this);
	}

	@AfterViews
	protected void createView() {
		initView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes mManagerList directly, which lines up because the adapter was built
		// from this list.
		ApplyJoinBarBean.ManagerEntity entity = mManagerList.get(position);
		if(entity !=null){
			// Tapping your own entry opens the personal zone page; any other uid opens the
			// other-user page with that uid as a string and the entry's sex.
			if(AccountManager.getCurrentUid().equals(entity.uid)){
				MyZoneHomePageActivity_.intent(context).start();
			}else{
				OtherZoneHomeActivity_.intent(context).uid(entity.uid+"").sex(entity.sex).start();
			}
		}
	}
}
