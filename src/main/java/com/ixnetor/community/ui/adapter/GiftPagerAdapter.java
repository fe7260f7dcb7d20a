/*
 * Pages a ViewPager through a list of views built elsewhere. Each view is added to the container
 * when its page is instantiated and removed when the page is destroyed. The view itself is the
 * page key.
 */
package com.ixnetor.community.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组现成页面的 ViewPager 适配器（礼物、表情面板）
 */
public class GiftPagerAdapter extends PagerAdapter {
    private List<View> pages = new ArrayList<>();

    public void setPages(List<View> pages) {
        // A null list becomes empty so getCount stays valid; the pager is not notified here.
        this.pages = pages == null ? new ArrayList<View>() : pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // The same view object is added each time its page is instantiated, so it must not still
        // have a parent at that point.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
