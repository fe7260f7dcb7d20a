/*
 * Builds the bar home page in a pull-to-refresh scroll view: a broadcast banner, an auto-scrolling
 * ad pager with dot indicators, a hot-topic grid, and city and country bar sections, all filled
 * from one requestZhaibarHomepage response. The city comes from the stored account city, or from a
 * fixed default code and name when none is stored. A location fix with a different city code then
 * requests again, updates the parent title bar and stores the new city. Pull-to-refresh reruns
 * initView in full, and each response or failure ends the refresh animation.
 */
package com.ixnetor.community.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.CityEntity;
import com.ixnetor.community.entity.netbean.ZhaibarHomepageResp;
import com.ixnetor.community.entity.zhaibar.BarTopicItemListEntity;
import com.ixnetor.community.helper.BDLocationManager;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzNetCacheRequestCallback;
import com.ixnetor.community.ui.activity.PersonalCreateZhaiBar_;
import com.ixnetor.community.ui.activity.RecruitNewGuyActivity_;
import com.ixnetor.community.ui.activity.ViewZhaibarHomeScrollItem;
import com.ixnetor.community.ui.adapter.BarTopicItemAdapter;
import com.ixnetor.community.ui.adapter.ZhaibarHomepageAdAdapter;
import com.ixnetor.community.ui.adapter.ZhaibarHomepageAdapter;
import com.ixnetor.community.ui.view.ScrollGridView;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.ZhaibarHomepageBroadcastView;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.CollectionsUtils;
import com.ixnetor.community.utils.YzToastUtils;

import java.util.ArrayList;
import java.util.List;

import me.angeldevil.autoscrollviewpager.AutoScrollViewPager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_zhaibar_homepage)
public class ZhaibarHomepageFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    @ViewById
    protected ZhaibarHomepageBroadcastView broadcast_view;
    @ViewById
    protected AutoScrollViewPager auto_scrool_viewpager;
    @ViewById
    protected PullToRefreshScrollView pull_to_refresh_scroll_view;
    @ViewById
    protected ViewZhaibarHomeScrollItem city_scroll_item;
    @ViewById
    protected ViewZhaibarHomeScrollItem country_scroll_item;
    @ViewById
    protected LinearLayout ll_dot_container;
    @ViewById
    protected ScrollGridView gridView;
    @ViewById
    protected YzImageView yz_imageview;
    /**
     * Only wires the refresh listener. initView, also run after views, does the first load.
     */
    @AfterViews
    public void setListener(){
        pull_to_refresh_scroll_view.setOnRefreshListener(this);

    }
    @AfterViews
    protected void initView() {
        // The broadcast view is restarted with fixed arguments on every call, including each
        // pull-to-refresh.
        broadcast_view.startBroadCast("http://e.hiphotos.baidu.com/image/h%3D300/sign=f33b35d67a1ed21b66c928e59d6fddae/b21bb051f819861842d54ba04ded2e738bd4e600.jpg",0,"呵呵哒！！！","毛泽东");
        //获取当前城市名称和code
        final CityEntity ce = AccountInfoUtils.getCity();
        //默认是深圳
        requestZhaiBarHomePage(ce==null?"340":""+ce.getCityCode(),ce==null?"深圳":ce.getName());
        ((MainZhaiBarFragment)getParentFragment()).main_title_bar.setCityName(ce==null?"深圳":ce.getName());
        //定位当前城市，城市不同时切换
        BDLocationManager.getInstance().startLocation(new BDLocationManager.BDLocationCallBack() {
            @Override
            public void onLocationCallBack(boolean isSuccess, BDLocationManager.LocationBean locationBean) {
                // The listener is removed first, so each startLocation call handles one fix.
                BDLocationManager.getInstance().removewBDLocationListener();
                // Any exception is swallowed, for example a null locationBean or a non-numeric
                // code making Integer.valueOf throw. In that last case the request and title have
                // already switched but the city is not stored.
                try {
                    // Compares against the same code used for the first request, so a located city
                    // equal to the stored one causes no second request.
                    if (!locationBean.getLocatedCityCode().equals((ce==null?"340":""+ce.getCityCode()))) {
                        requestZhaiBarHomePage(locationBean.getLocatedCityCode(), locationBean.getLocatedCityName());
                        ((MainZhaiBarFragment)getParentFragment()).main_title_bar.setCityName(locationBean.getLocatedCityName());
                        AccountInfoUtils.setCity(new CityEntity(locationBean.getLocatedCityName(),Integer.valueOf(locationBean.getLocatedCityCode())));
                    }
                }catch (Exception e){}
            }
        });
    }
    /**
     * cityName is used only in the city section's title and its empty-state text.
     */
    private void requestZhaiBarHomePage(String cityCode, final String cityName) {
        HttpUtils.requestZhaibarHomepage(cityCode, new YzNetCacheRequestCallback<ZhaibarHomepageResp>() {
            @Override
            public void onRequestAndCacheFinish(ZhaibarHomepageResp result) {
                // The refresh ends before the result is checked, so the spinner stops on server
                // errors too.
                pull_to_refresh_scroll_view.onRefreshComplete();
                if (result.httpRequestSuccess()) {
                    setTopic(result.hotSportList);
                    startScrollAd(result.barHomeBannerList);
                    // Both section adapters are rebuilt on every response: false is passed for the
                    // city list and true for the country list.
                    ZhaibarHomepageAdapter myZhaibarAdapter = new ZhaibarHomepageAdapter(result.cityBar, false);
                    //同城热聊、全国热聊
                    city_scroll_item.setAdapter(myZhaibarAdapter, true, result.cityBar, cityName + "热聊", "还没有热聊寨吧，赶紧去创建" + cityName + "的第一个寨吧!", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PersonalCreateZhaiBar_.intent(ZhaibarHomepageFragment.this).start();
                        }
                    });
                    ZhaibarHomepageAdapter allZhaibarAdapter = new ZhaibarHomepageAdapter(result.countryBar, true);
                    // The country section is passed result.countryBar as its list, matching its
                    // adapter.
                    country_scroll_item.setAdapter(allZhaibarAdapter, false, result.countryBar, "全国热聊", null,null);

                } else {
                    result.toastDetail();
                }
            }

            @Override
            public void mainThreadOnFail() {
                pull_to_refresh_scroll_view.onRefreshComplete();
                YzToastUtils.showNetWorkError();
            }
        });
    }

    private void setTopic(List<BarTopicItemListEntity.TopicItemEntity> result) {
        // A null or empty list hides the grid; otherwise a new adapter is set on it.
        if (CollectionsUtils.isEmpty(result)) {
            gridView.setVisibility(View.GONE);
        } else {
            BarTopicItemAdapter adapter = new BarTopicItemAdapter(result, activity);
            gridView.setAdapter(adapter);
        }
    }


    private void startScrollAd(List<ZhaibarHomepageResp.BarHomeBannerEntity> barHomeBannerEntities) {
        // Copying into a new list means the adapter gets an empty list, not null, when no banners
        // arrive.
        List<ZhaibarHomepageResp.BarHomeBannerEntity> data = new ArrayList<>();
        if (!CollectionsUtils.isEmpty(barHomeBannerEntities)) {
            data.addAll(barHomeBannerEntities);
        }

        // 添加dot
        ll_dot_container.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(R.drawable.selector_ad_dot);
            ll_dot_container.addView(imageView);
        }
        ZhaibarHomepageAdAdapter adAdapter = new ZhaibarHomepageAdAdapter(data, ll_dot_container);
        auto_scrool_viewpager.setAdapter(adAdapter);
        // With 0 or 1 banners, auto-scroll stops and the dots are hidden. For example, 3 banners
        // give 3 visible dots and auto-scroll on.
        if (data.size() <= 1) {
            auto_scrool_viewpager.stopAutoScroll();
            ll_dot_container.setVisibility(View.GONE);
        } else {
            auto_scrool_viewpager.startAutoScroll();
            ll_dot_container.setVisibility(View.VISIBLE);
        }
    }

    @Click(R.id.ll_new_guy_recruit)
    void onNewGuyRecruitClick() {
        RecruitNewGuyActivity_.intent(activity).start();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        initView();
    }
}
