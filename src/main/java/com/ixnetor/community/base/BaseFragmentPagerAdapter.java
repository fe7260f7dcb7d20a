/*
 * Serves a fixed list of fragments to a pager by position, with an optional parallel list of
 * titles.
 */
package com.ixnetor.community.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 固定 Fragment 列表的分页适配器，标题供页码指示器显示
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or shorter title list yields null rather than throwing. For example, with three
        // fragments and two titles, page 2 has no title.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
