/*
 * Feeds the invite screen's ViewPager from fragments that RoomInvite has already created, one page
 * per entry of RoomInvite.CONTENT, each titled by that entry.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The invite screen's pages, in the order of its tab titles.
 */
class RoomInvitePagerAdapter extends FragmentPagerAdapter {
    final RoomInvite activity;

    RoomInvitePagerAdapter(RoomInvite activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo keeps any position inside CONTENT; if CONTENT has 2 entries, position 3 maps
        // to fragments[1], so fragments must have at least as many entries.
        return activity.fragments[position % RoomInvite.CONTENT.length];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return RoomInvite.CONTENT[position % RoomInvite.CONTENT.length];
    }

    @Override
    public int getCount() {
        return RoomInvite.CONTENT.length;
    }
}
