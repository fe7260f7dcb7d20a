/*
 * Inflates its layout, routes the avatar, both tabs and the right button to itself as one click
 * handler, and starts with the first tab selected. onClick only forwards each tap to
 * OnTitleBarClickListener. Changing the selected tab is left to the caller through selectFirstTab
 * and selectSecondTab. The indicator's position is driven separately by the ViewPager passed to
 * setViewPagerForIndicator.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;

/**
 * 首页包房的标题栏：左边头像（打开侧边菜单），中间两个标签和跟随 ViewPager 的指示条，右边开播
 */
public class HomePageHouseTitleBar extends RelativeLayout implements View.OnClickListener {

    public interface OnTitleBarClickListener {
        void onMenuClick();

        void onFirstTabClick();

        void onSecondTabClick();

        void onRightClick();
    }

    private YzImageView faceView;
    private TextView firstTab, secondTab;
    private View indicator, cityTip;
    private OnTitleBarClickListener listener;

    public HomePageHouseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_homepage_house_title_bar, this);
        faceView = (YzImageView) findViewById(R.id.iv_house_title_face);
        firstTab = (TextView) findViewById(R.id.tv_house_title_first);
        secondTab = (TextView) findViewById(R.id.tv_house_title_second);
        indicator = findViewById(R.id.v_house_title_indicator);
        cityTip = findViewById(R.id.v_house_title_city_tip);
        faceView.setOnClickListener(this);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        findViewById(R.id.tv_house_title_right).setOnClickListener(this);
        selectFirstTab();
    }

    public YzImageView getUserFaceView() {
        return faceView;
    }

    public void showCityTip(boolean show) {
        cityTip.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
        this.listener = listener;
    }

    /** 指示条随页面滑动，宽度等于一个标签 */
    public void setViewPagerForIndicator(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // For example, with 200 px tabs, halfway from page 0 to page 1 (position 0, offset
                // 0.5) moves the indicator 100 px. The first tab's width is used for every page.
                indicator.setTranslationX((position + offset) * firstTab.getWidth());
            }
        });
    }

    public void selectFirstTab() {
        firstTab.setSelected(true);
        secondTab.setSelected(false);
        firstTab.setAlpha(1f);
        // Selection is shown both by selected state and by alpha: 1 for the chosen tab and 0.6 for
        // the other.
        secondTab.setAlpha(0.6f);
    }

    public void selectSecondTab() {
        firstTab.setSelected(false);
        secondTab.setSelected(true);
        firstTab.setAlpha(0.6f);
        secondTab.setAlpha(1f);
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are dropped.
        if (listener == null) {
            return;
        }
        if (v == faceView) {
            listener.onMenuClick();
        } else if (v == firstTab) {
            listener.onFirstTabClick();
        } else if (v == secondTab) {
            listener.onSecondTabClick();
        } else {
            listener.onRightClick();
        }
    }
}
