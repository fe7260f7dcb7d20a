/*
 * Shows a two-tab invite screen for a room. A ViewPager holds an invite-friends fragment and a
 * my-friends fragment, and a TabPageIndicator bound to the pager shows the tab titles. initView
 * runs once the views are bound: it attaches the adapter, then wires the indicator. Page selection
 * and tab reselection both recolour the tab text. The room id and name arrive as extras into
 * static fields.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.TabPageIndicator;
import com.ixnetor.community.R;
import com.ixnetor.community.ui.fragment.RoomInvite_InviteFriend_Fragment;
import com.ixnetor.community.ui.fragment.RoomInvite_MyFriend_Fragment;
import com.ixnetor.community.ui.fragment.RoomInvite_MyFriend_Fragment_;
import com.ixnetor.community.utils.Logger;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_room_invite)
public class RoomInviteActivity extends RoomDetailBaseActivity implements ViewPager.OnPageChangeListener, TabPageIndicator.OnTabReselectedListener {

	/**
	 * Serves the two fragment instances held by the activity. The count is CONTENT.length, so
	 * CONTENT and fragments must keep the same length and order; the modulo keeps any position
	 * inside the arrays.
	 */
	class InvitePagerAdapter extends FragmentPagerAdapter {

		public InvitePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments[position % CONTENT.length];
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}

	private static final String[] CONTENT = new String[] { "邀请好友", "我的寨友" };
	private final RoomInvite_InviteFriend_Fragment mInviteFragment = new RoomInvite_InviteFriend_Fragment();
	private final RoomInvite_MyFriend_Fragment mMyFriendFragment = new RoomInvite_MyFriend_Fragment_();
	/**
	 * Built with each activity instance, so every instance has its own pair of fragments, and
	 * index 0 is the invite tab.
	 */
	private final Fragment[] fragments = { mInviteFragment, mMyFriendFragment };

	@ViewById(R.id.pager)
	ViewPager pager;
	@ViewById(R.id.indicator)
	TabPageIndicator indicator;
	@Extra
	public String mBarFaceUrl;
	/**
	 * Static, so the value is shared by all instances and outlives this screen until the next
	 * intent carrying the extra overwrites it.
	 */
	@Extra
	public static int roomId = 0;
	@Extra
	public static String mBarName;

	@AfterViews
	void initView() {

		Logger.logInfo("----------------- =  " + mBarFaceUrl);

		InvitePagerAdapter adapter = new InvitePagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		indicator.setOnTabReselectedListener(this);
		indicator.setOnPageChangeListener(this);
		// The indicator becomes the pager's page listener and relays page changes to this
		// activity; setCurrentItem(0) opens on the invite tab.
		indicator.setViewPager(pager);
		indicator.setCurrentItem(0);
	}
	
	//此处不需要保存状态
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onTabReselected(int arg0) {
		indicator.setItemTextColor(arg0);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		indicator.setItemTextColor(arg0);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

}
