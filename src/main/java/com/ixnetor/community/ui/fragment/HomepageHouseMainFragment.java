/*
 * Hosts the home page room area: a two-page ViewPager holding a HomePageWorldHouseFragment and a
 * PopularityAndRichMainFragement_, under a title bar whose tabs and the pager follow each other
 * both ways. On view creation it registers for event bus events and shows a city tip when no city
 * id is stored. It also starts a location request that records the current city in UserSession and
 * loads the user's face into the title bar. Event bus callbacks reload the face after an edit and
 * hide the city tip when a city event arrives. The broadcast view is paused and resumed along with
 * the fragment.
 */
package com.ixnetor.community.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.CityEntity;
import com.ixnetor.community.entity.eventbus.EditInfoEvent;
import com.ixnetor.community.entity.eventbus.RoomEvent;
import com.ixnetor.community.helper.LocationHelper;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.activity.MainActivity;
import com.ixnetor.community.ui.view.HomePageHouseTitleBar;
import com.ixnetor.community.ui.view.RoomHomepageBroadcastView;
import com.ixnetor.community.utils.ViewHelper;
import com.ixnetor.community.utils.BitmapUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页包房
 */
public class HomepageHouseMainFragment extends BaseFragment {

    private ViewPager viewPager;
    private List<Fragment> fragments;
    private HomePageHouseTitleBar titleBar;
    private int cityId;
    private RoomHomepageBroadcastView broadcastView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage_house_main, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (broadcastView != null)
            broadcastView.resumeBroadcast();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (broadcastView != null)
            broadcastView.pauseBroadcast();
    }

    private void initViews(View view) {
        registerEventBus();
        fragments = new ArrayList<>();
        fragments.add(new HomePageWorldHouseFragment());
        fragments.add(new PopularityAndRichMainFragement_());
        viewPager = (ViewPager) view.findViewById(R.id.vp_homepage_house);
        titleBar = (HomePageHouseTitleBar) view.findViewById(R.id.view_homePageHouseTitleBar);
        broadcastView = (RoomHomepageBroadcastView) view.findViewById(R.id.roomHomepageBroadcastView);
        cityId = UserSession.getCityId();
        // A city id of -1 is treated as no city chosen, so the title bar shows its city tip.
        if (cityId == -1) {
            titleBar.showCityTip(true);
        } else {
            titleBar.showCityTip(false);
        }
        titleBar.setOnTitleBarClickListener(new TitleBarClickListener());

        viewPager.addOnPageChangeListener(new PageChangeListener());
        setupPager();

        loadUserFace();
    }

    public void onEventMainThread(EditInfoEvent event) {
        switch (event.eventType) {
            case EditInfoEvent.EIDT_USER_FACE_EVENT:
                Logger.logWarn("包房首页更新头像");
                loadUserFace();
                break;
        }
    }


    private void loadUserFace() {
        // Both listener methods return false, so Glide still sets the image on the title bar view
        // itself. On success the image is also copied to a 100x100 bitmap in
        // YzApplication.logoBitmap.
        ImageLoader.loadPlaceholderImage(titleBar.getUserFaceView(), ViewHelper.getDownloadUrl(UserSession.getUser().face), new com.bumptech.glide.request.RequestListener() {
            @Override
            public boolean onException(Exception arg0, Object arg1, com.bumptech.glide.request.target.Target arg2, boolean arg3) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object arg0, Object arg1, com.bumptech.glide.request.target.Target arg2, boolean arg3, boolean arg4) {
                Logger.logDebug("获取头像成功!");
                // A null or non-Drawable result leaves logoBitmap as it was.
                if (arg0 == null || !(arg0 instanceof Drawable)) {
                } else {
                    YzApplication.logoBitmap = BitmapUtils.drawableToBitmapSized((Drawable) arg0, 100, 100, Bitmap.Config.ARGB_8888);
                }
                return false;
            }
        });
    }

    public void onEventMainThread(RoomEvent event) {
        switch (event.eventType) {
            case 17:
                // For event type 17, obj carries the new city id. It is unboxed by the int cast,
                // so obj must be an Integer.
                cityId = (int) event.obj;
                titleBar.showCityTip(false);
                break;
        }
    }

    /**
     * 设置ViewPager
     */
    private void setupPager() {
        // Locating runs alongside the pager setup, and its result goes only to UserSession, not to
        // the views.
        LocationHelper.getInstance().requestLocation(new LocateCityCallback());
        viewPager.setAdapter(new HouseFragmentAdapter(getChildFragmentManager()));
        titleBar.setViewPagerForIndicator(viewPager);
    }

    class LocateCityCallback implements LocationHelper.LocationCallback {

        @Override
        public void onResult(boolean isSuccess, LocationHelper.AddressInfo addrInfo) {
            // The helper is released first, whether locating worked or not.
            LocationHelper.getInstance().release();
            if (isSuccess) {
                try {
                    String city = addrInfo.getCity();
                    // Keeps the text before the last "市", e.g. "深圳市" becomes "深圳". Empty names, or
                    // names without "市", pass through unchanged.
                    city = TextUtils.isEmpty(city) == true || city.lastIndexOf("市") == -1 ? city : city.substring(0, city.lastIndexOf("市"));
                    // Integer.valueOf throws if the city code is not numeric. The exception is
                    // swallowed and the stored city stays as it was.
                    CityEntity cityEntity = new CityEntity(city, Integer.valueOf(addrInfo.getCityCode()));
                    UserSession.setCurrentCity(cityEntity);
                } catch (Exception e) {

                }
            } else {
                // When locating fails, a city "其他" with code 0 is stored only if no current city
                // exists yet, so an earlier city is kept.
                if (UserSession.getCurrentCity() == null) {
                    try {
                        CityEntity cityEntity = new CityEntity("其他", 0);
                        UserSession.setCurrentCity(cityEntity);
                    } catch (Exception e) {

                    }
                }
            }

        }
    }

    /**
     * FragmentPagerAdapter keeps created pages in the child FragmentManager, so getItem is asked
     * for a page only when its fragment does not exist there yet.
     */
    class HouseFragmentAdapter extends FragmentPagerAdapter {

        public HouseFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments != null ? fragments.get(position) : null;
        }
    }

    /**
     * TitleBar按钮的点击事件
     */
    private class TitleBarClickListener implements HomePageHouseTitleBar.OnTitleBarClickListener {
        /**
         * The cast assumes the host activity is a MainActivity.
         */
        @Override
        public void onMenuClick() {
            ((MainActivity) getActivity()).toggleSlidingMenu();
        }

        @Override
        public void onFirstTabClick() {
            viewPager.setCurrentItem(0);
        }

        @Override
        public void onSecondTabClick() {
            viewPager.setCurrentItem(1);
        }

        @Override
        public void onRightClick() {
            HomepageHouseMainFragment.this.onTitleRightClick();
        }
    }

    /**
     * ViewPage切换的监听
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Any page other than 0 selects the second tab, which matches the two-entry fragment
            // list.
            if (position == 0) {
                titleBar.selectFirstTab();
            } else {
                titleBar.selectSecondTab();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
