/*
 * Three-tab pager for bar invitations: invite friends, my bar friends and recent contacts, shown
 * through a TabPageIndicator bound to a ViewPager. The three fragments are created once with the
 * activity and kept in fragments, in the same order as the CONTENT titles. The activity listens to
 * the indicator for page changes and tab reselection, and both recolor the tab text for the
 * selected position.
 */
package com.ixnetor.community.ui.activity.zhaibar_manage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.TabPageIndicator;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.ui.fragment.ZhaiBarInvite_InviteFriend_Fragment;
import com.ixnetor.community.ui.fragment.ZhaiBarInvite_MyFriend_Fragment;
import com.ixnetor.community.ui.fragment.ZhaiBarInvite_MyFriend_Fragment_;
import com.ixnetor.community.ui.fragment.ZhaiBarInvite_Recent_Fragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_zhai_bar_invite)
public class ZhaiBarInvite extends BaseActivity implements TabPageIndicator.OnTabReselectedListener, ViewPager.OnPageChangeListener {

    /**
     * Tab titles and tab count; title i belongs to fragments[i].
     */
    private static final String[] CONTENT = new String[]{"邀请好友", "我的寨友", "最近联系"};
    @ViewById(R.id.indicator)
    TabPageIndicator indicator;
    @ViewById(R.id.pager)
    ViewPager pager;

    private final ZhaiBarInvite_InviteFriend_Fragment mInviteFragment = new ZhaiBarInvite_InviteFriend_Fragment();

    private final ZhaiBarInvite_MyFriend_Fragment mMyFriendFragment = new ZhaiBarInvite_MyFriend_Fragment_();
    private final ZhaiBarInvite_Recent_Fragment mRecentFragment = new ZhaiBarInvite_Recent_Fragment();
    /**
     * The order must match CONTENT, because the adapter uses one position to index both arrays.
     */
    private final Fragment[] fragments={mInviteFragment,mMyFriendFragment,mRecentFragment};

    @AfterViews
    void initView(){
        // The pager gets its adapter before setViewPager, because the indicator builds its tabs
        // from that adapter.
        FragmentPagerAdapter adapter = new ItemAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        indicator.setOnTabReselectedListener(this);
        indicator.setOnPageChangeListener(this);
        indicator.setViewPager(pager);
        indicator.setCurrentItem(0);
    }

    @Override
    public void onTabReselected(int position) {
        indicator.setItemTextColor(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        indicator.setItemTextColor(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    class ItemAdapter extends FragmentPagerAdapter {

        public ItemAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The modulo keeps the index inside the arrays. getCount returns 3, so positions are
            // 0–2 already; a position of 4 would map to 1.
            return fragments[position % CONTENT.length];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ZhaiBarInvite.CONTENT[position % CONTENT.length].toUpperCase();
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }
}
