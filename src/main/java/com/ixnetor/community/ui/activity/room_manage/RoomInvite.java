/*
 * Three-tab screen for inviting people to a room. initView puts a RoomInvitePagerAdapter on the
 * ViewPager, links the TabPageIndicator to the pager and opens the first tab. The three fragments
 * are created once per activity instance and kept in the fragments array. Page selection and tab
 * reselection both pass the tab index to the indicator's setItemTextColor.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.TabPageIndicator;
import com.ixnetor.community.R;
import com.ixnetor.community.ui.fragment.RoomInvite_InviteFriend_Fragment;
import com.ixnetor.community.ui.fragment.RoomInvite_MyFriend_Fragment;
import com.ixnetor.community.ui.fragment.RoomInvite_MyFriend_Fragment_;
import com.ixnetor.community.ui.fragment.RoomInvite_Recent_Fragment;
import com.ixnetor.community.ui.fragment.RoomInvite_Recent_Fragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_room_invite)
public class RoomInvite extends RoomDetailBaseActivity implements ViewPager.OnPageChangeListener, TabPageIndicator.OnTabReselectedListener {

	@Extra
	public int roomId;

	@Extra
	public String mBarName;

	@Extra
	public String mBarFaceUrl;

	@ViewById(R.id.indicator)
	TabPageIndicator indicator;

	@ViewById(R.id.pager)
	ViewPager pager;

	/**
	 * Tab labels; this array and fragments both hold three entries, so an index valid for one is
	 * valid for the other.
	 */
	static final String[] CONTENT = new String[] { "\u9080\u8bf7\u597d\u53cb", "\u6211\u7684\u5be8\u53cb", "\u6700\u8fd1\u8054\u7cfb" };

	/**
	 * These fragments are created when the activity is constructed, before any view exists, so
	 * they are ready when initView builds the adapter.
	 */
	private final RoomInvite_InviteFriend_Fragment mInviteFragment = new RoomInvite_InviteFriend_Fragment();
	private final RoomInvite_MyFriend_Fragment mMyFriendFragment = new RoomInvite_MyFriend_Fragment_();
	private final RoomInvite_Recent_Fragment mRecentFragment = new RoomInvite_Recent_Fragment_();

	final Fragment[] fragments = new Fragment[] { mInviteFragment, mMyFriendFragment, mRecentFragment };

	@AfterViews
	void initView() {
		// The adapter gets this activity and the support FragmentManager.
		RoomInvitePagerAdapter adapter = new RoomInvitePagerAdapter(this,getSupportFragmentManager());

		pager.setAdapter(adapter);

		indicator.setOnTabReselectedListener(this);
		// The listener is set on the indicator rather than on the pager.
		// TabPageIndicator.setViewPager makes the indicator the pager's page-change listener and
		// forwards events to the listener registered here.
		indicator.setOnPageChangeListener(this);

		// This has to follow pager.setAdapter, because TabPageIndicator builds its tabs from the
		// pager's adapter and refuses a pager that has none.
		indicator.setViewPager(pager);
		indicator.setCurrentItem(0);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		// Reselecting a tab and landing on a page both pass the same index, so the label colour
		// follows the current tab either way.
		indicator.setItemTextColor(index);
	}

	@Override
	public void onTabReselected(int index) {
		indicator.setItemTextColor(index);
	}
}
