/*
 * Pages through homepage banners. It creates an image view for each page when it is instantiated,
 * loads the banner's face url into it, and removes it when the page is destroyed. It also drives a
 * row of dot indicators passed in by the caller. Whenever the pager sets its primary page, the dot
 * at the same index is selected and the rest are cleared.
 */
package com.ixnetor.community.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixnetor.community.entity.netbean.ZhaibarHomepageResp.BarHomeBannerEntity;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.view.YzImageView;

import java.util.List;

/**
 * The banners of the bar homepage; the dot of the banner shown is selected.
 */
public class ZhaibarHomepageAdAdapter extends PagerAdapter {
    private final List<BarHomeBannerEntity> banners;
    private final LinearLayout dots;

    public ZhaibarHomepageAdAdapter(List<BarHomeBannerEntity> banners, LinearLayout dots) {
        this.banners = banners;
        this.dots = dots;
    }

    @Override
    public int getCount() {
        // The banner list is not null-checked, so it must be non-null from construction on.
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        YzImageView image = new YzImageView(container.getContext());
        ImageLoader.loadImage(image, banners.get(position).faceUrl);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Keeps PagerAdapter's own primary-item handling before updating the dots.
        super.setPrimaryItem(container, position, object);
        // Dot i stands for banner i: extra dots stay unselected, and if there are fewer dots than
        // banners, later pages select none.
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setSelected(i == position);
        }
    }
}
