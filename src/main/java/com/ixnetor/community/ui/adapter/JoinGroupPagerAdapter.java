/*
 * Feeds a fixed list of join-group fragments to a ViewPager, one page per fragment in list order.
 * getItem hands back the stored fragment instance rather than creating a new one.
 */
package com.ixnetor.community.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixnetor.community.ui.fragment.JoinGroupFragment;

import java.util.List;

public class JoinGroupPagerAdapter extends FragmentPagerAdapter {
    private List<JoinGroupFragment> fragments;

    public JoinGroupPagerAdapter(FragmentManager fm, List<JoinGroupFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
