/*
 * Shows the fund's income and expenditure records in two swipeable tabs, below a header showing
 * the count passed in extra_zhai_gold_count. After the views are bound, initData creates one
 * ZhaiGoldFragment per tab and hands them to the pager together with the TITLES labels. It then
 * ties the tab indicator to the pager. Selecting or reselecting a tab recolors the indicator text,
 * and the title bar's right button opens the allocation screen with the same count.
 */
package com.ixnetor.community.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.TabPageIndicator;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseFragmentPagerAdapter;
import com.ixnetor.community.ui.fragment.ZhaiGoldFragment;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.ZhaiGoldHeadView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 查看仔基金页面
 */
@EActivity(R.layout.activity_zhai_gold)
public class ZhaiGoldActivity extends
		BaseActivity implements
		ViewPager.OnPageChangeListener, TabPageIndicator.OnTabReselectedListener {
	/**
	 * The order must match the fragments added in initData: index 0 labels the income page and
	 * index 1 labels the expenditure page.
	 */
	private static final String[] TITLES = new String[] { "收入", "支出" };

	private BaseFragmentPagerAdapter mFragmentPagerAdapter;
	@ViewById(R.id.zhai_gold_head_view)
	ZhaiGoldHeadView zhai_gold_head_view;

	@ViewById(R.id.viewPager)
	ViewPager mViewPagerAdapter;
	// 页码指示器
	@ViewById(R.id.indicator)
	TabPageIndicator mIndicator;
	/**
	 * Shown in the header and forwarded to the allocation screen; it stays 0 if the launching
	 * intent does not carry it.
	 */
	@Extra
	int extra_zhai_gold_count;

	@AfterViews
	void initData() {
		// 设置页码指示器
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(ZhaiGoldFragment.newInstance("income"));
		fragments
				.add(ZhaiGoldFragment.newInstance("expenditure"));
		mFragmentPagerAdapter = new BaseFragmentPagerAdapter(mFragmentManager,
				fragments, Arrays.asList(TITLES));
		mViewPagerAdapter.setAdapter(mFragmentPagerAdapter);
		mIndicator.setOnTabReselectedListener(this);
		// Page events are taken from the indicator, which is linked to the pager on the next line.
		mIndicator.setOnPageChangeListener(this);
		mIndicator.setViewPager(mViewPagerAdapter);
		// Opens on the income tab.
		mIndicator.setCurrentItem(0);

		zhai_gold_head_view.setZhaiGoldCount(extra_zhai_gold_count);

	}

	@Override
	public void titleBarClick(int clickEvent) {
		switch (clickEvent) {
		// Only the right button reacts; every other click id is ignored.
		case YZTitleBar.CLICK_ID_RIGHT:
			// 分配仔基金活动
			ZhaiGoldAllocationActivity_.intent(context)
					.extra_zhai_gold_count(extra_zhai_gold_count).start();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	@Override
	public void onPageSelected(int position) {
		mIndicator.setItemTextColor(position);
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onTabReselected(int position) {
		mIndicator.setItemTextColor(position);

	}
}
