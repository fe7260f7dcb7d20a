/*
 * Shows intro pages before login: a ViewPager displays one centred white text page per PAGES
 * entry. doClick sends the login button to UserLoginActivity_ and the register button to
 * UserRegisterActivity. The pager is found in initView and gets its adapter in initData, which
 * relies on initView having run first.
 */
package com.ixnetor.community.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;

/**
 * 没有登录时启动页之后的引导页：几页介绍，下面是登录和注册两个入口
 */
public class UserGuideActivity extends BaseFragmentActivity {
    /**
     * Each entry is one page, and the blank line splits the headline from the tagline.
     */
    private static final String[] PAGES = {"宅友\n\n找到和你一样宅的朋友", "包房\n\n看直播，也可以随时开播", "宅信\n\n和宅友聊天、送礼物"};
    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_guide;
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.vp_user_guide);
    }

    @Override
    protected void initData() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(context);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(22);
                page.setTextColor(getResources().getColor(R.color.white));
                page.setText(PAGES[position]);
                // The page must be added to the container here, because ViewPager only displays
                // what instantiateItem adds.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view that instantiateItem added, so pages that scroll away are
                // dropped from the container.
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.btn_guide_login:
                startActivity(UserLoginActivity_.class);
                break;
            case R.id.btn_guide_register:
                startActivity(UserRegisterActivity.class);
                break;
        }
    }
}
