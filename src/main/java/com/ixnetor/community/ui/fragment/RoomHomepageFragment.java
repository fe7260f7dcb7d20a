/*
 * Shows the room home page for a city and leads the user from it to rooms. loadCityData uses the
 * saved city or, if none is saved, asks LocationHelper for one, then loadRoomHomepage fetches the
 * page and ends any pull-to-refresh in progress. City changes posted on EventBus and each
 * pull-to-refresh run the same loading path. The title bar of the enclosing MainRoomFragment shows
 * the current city name. The packet buttons ask the server for a room id and open that room, and
 * the banner's auto-scroll follows resume and pause.
 */
package com.ixnetor.community.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixnetor.community.R;
import com.ixnetor.community.net.ApiCallback;
import com.ixnetor.community.net.ApiClient;
import com.ixnetor.community.net.HttpCallback;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.util.AccountManager;
import com.ixnetor.community.util.ToastUtil;
import com.ixnetor.community.entity.CityEntity;
import com.ixnetor.community.entity.eventbus.ZhaiPageEvent;
import com.ixnetor.community.entity.netbean.NewerOrDiamondPacketResp;
import com.ixnetor.community.entity.netbean.RoomHomepageResp;
import com.ixnetor.community.helper.CityLocation;
import com.ixnetor.community.helper.LocationCallback;
import com.ixnetor.community.helper.LocationHelper;
import com.ixnetor.community.ui.activity.CitySelectActivity_;
import com.ixnetor.community.ui.activity.RecruitNewGuyActivity_;
import com.ixnetor.community.ui.activity.ViewRoomHomeScrollItem;
import com.ixnetor.community.ui.activity.room.RoomActivity_;
import com.ixnetor.community.ui.view.RoomHomepageBroadcastView;
import com.ixnetor.community.ui.view.ScrollGridView;
import com.ixnetor.community.ui.view.YzImageView;

import de.greenrobot.event.EventBus;
import me.angeldevil.autoscrollviewpager.AutoScrollViewPager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_room_homepage)
public class RoomHomepageFragment extends BaseFragment implements OnRefreshListener<ScrollView>
{

    @ViewById
    protected PullToRefreshScrollView refreshLayout;
    @ViewById
    protected ViewRoomHomeScrollItem headerItem;
    @ViewById
    protected ViewRoomHomeScrollItem recruitItem;
    @ViewById
    protected AutoScrollViewPager bannerPager;
    @ViewById
    protected LinearLayout contentLayout;
    @ViewById
    protected ScrollGridView gridView;
    @ViewById
    protected YzImageView avatarImage;
    @ViewById
    protected RoomHomepageBroadcastView broadcastView;

    /**
     * Looked up inside headerItem on each loadCityData call; clicking it opens city selection.
     */
    private TextView cityNameView;

    @AfterViews
    public void initRefresh()
    {
        refreshLayout.setOnRefreshListener(this);
    }

    @AfterViews
    protected void loadCityData()
    {
        // Runs after view binding and again on every pull-to-refresh. Each call re-reads the saved
        // city, may start a new location request, and replaces the click listener on the city
        // name.
        cityNameView = (TextView) headerItem.findViewById(R.id.tv_area_name);
        CityEntity cityEntity = AccountManager.getSelectedCity();
        // Each branch uses getParentFragment as a MainRoomFragment, so this fragment must be a
        // child of one.
        if (cityEntity == null)
        {// 未选择城市
            ((MainRoomFragment) getParentFragment()).titleBar.setCityName("正在定位");
            LocationHelper.getInstance().requestLocation(new LocationCallback()
            {
                @Override
                public void onCityLocated(boolean isLocationSuccess, CityLocation cityLocation)
                {
                    // The helper is released before the result is used, on success and failure
                    // alike.
                    LocationHelper.getInstance().release();
                    if (isLocationSuccess)
                    {
                        try
                        {
                            // The page load and title update run before the city code is parsed.
                            // If Integer.valueOf throws on a non-numeric code, only the save is
                            // skipped, and a later load with no saved city locates again.
                            loadRoomHomepage(cityLocation.getCityCode(), cityLocation.getCityName());
                            ((MainRoomFragment) getParentFragment()).titleBar.setCityName(cityLocation.getCityName());
                            AccountManager.saveSelectedCity(new CityEntity(cityLocation.getCityName(), Integer.valueOf(cityLocation.getCityCode())));
                        } catch (Exception e)
                        {
                            return;
                        }
                    }
                    else
                    {
                        // location failed: fall back to the default city
                        loadRoomHomepage("340", "深圳");
                        ((MainRoomFragment) getParentFragment()).titleBar.setCityName("深圳");
                        try
                        {
                            AccountManager.saveSelectedCity(new CityEntity(cityLocation.getCityName(), Integer.valueOf(cityLocation.getCityCode())));
                        } catch (Exception e)
                        {
                            return;
                        }
                    }
                }
            });
        }
        else
        {
            // The numeric city code is turned into the string form the API call takes; for
            // example, 12 becomes "12".
            loadRoomHomepage(cityEntity.getCityCode() + "", cityEntity.getName());
            ((MainRoomFragment) getParentFragment()).titleBar.setCityName(cityEntity.getName());
        }
        cityNameView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens city selection for a result with request code 100. In this class,
                // reloading on a new city happens in onEventMainThread.
                CitySelectActivity_.intent(getActivity()).startForResult(100);
            }
        });
    }

    @Click(R.id.rlv_room_recruit)
    void openRecruitNewGuy()
    {
        RecruitNewGuyActivity_.intent(getContext()).start();
    }

    @Click(R.id.rlv_room_newer_packet)
    void requestRoomList()
    {
        // Asks the server for the newer-packet room. On success the callback casts the result to
        // NewerOrDiamondPacketResp and opens RoomActivity with its barId, or shows the server's
        // detail message when the response reports failure. A network failure only cancels any
        // visible toast.
        ApiClient.getNewerPacketRoom(new HttpCallback()
        {
            public void onPacketLoaded(NewerOrDiamondPacketResp resp)
            {
                if (resp.httpRequestSuccess())
                {
                    RoomActivity_.intent(getContext()).roomId(resp.barId).start();
                }
                else
                {
                    resp.toastDetail();
                }
            }

            @Override
            public void onFailure(Exception e)
            {
                ToastUtil.cancel();
            }

            @Override
            public void onSuccess(Object object)
            {
                onPacketLoaded((NewerOrDiamondPacketResp) object);
            }
        });
    }

    @Click(R.id.rlv_room_diamond_packet)
    void requestPacketRoom()
    {
        // Same flow as requestRoomList, but for the diamond packet room request.
        ApiClient.getDiamondPacketRoom(new HttpCallback()
        {
            public void onPacketLoaded(NewerOrDiamondPacketResp resp)
            {
                if (resp.httpRequestSuccess())
                {
                    RoomActivity_.intent(getContext()).roomId(resp.barId).start();
                }
                else
                {
                    resp.toastDetail();
                }
            }

            @Override
            public void onFailure(Exception e)
            {
                ToastUtil.cancel();
            }

            @Override
            public void onSuccess(Object object)
            {
                onPacketLoaded((NewerOrDiamondPacketResp) object);
            }
        });
    }

    @Override
    public void onAttach(Context activity)
    {
        super.onAttach(activity);
        // Registered here and unregistered in onDetach, so CityEntity events reach the fragment
        // only while it is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. A posted
     * CityEntity updates the title and reloads the page; this method does not save the city.
     */
    public void onEventMainThread(CityEntity city)
    {
        ((MainRoomFragment) getParentFragment()).titleBar.setCityName(city.getName());
        loadRoomHomepage(city.getCityCode() + "", city.getName());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Auto-scroll is paused while the fragment is not in the foreground and restarted in
        // onResume.
        bannerPager.stopAutoScroll();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
    {
        // Notifies other subscribers to update personal info, then reruns the whole city-selection
        // and loading path. The refresh indicator stops in loadRoomHomepage's onFinish.
        EventBus.getDefault().post(new ZhaiPageEvent(ZhaiPageEvent.Notify_Update_Personal_Info_Event));
        loadCityData();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        bannerPager.startAutoScroll();
    }

    private void loadRoomHomepage(String cityCode, String cityName)
    {
        ApiClient.getRoomHomepage(cityCode, new ApiCallback()
        {

            @Override
            public void onFinish()
            {
                // The response can arrive after onDestroyView. The getView check skips the refresh
                // layout once the fragment has no view, while the toast is cancelled either way.
                if (getView() != null)
                {
                    refreshLayout.onRefreshComplete();
                }
                ToastUtil.cancel();
            }

            @Override
            public void onResponse(Object object)
            {
                onRoomHomepageLoaded((RoomHomepageResp) object);
            }

            public void onRoomHomepageLoaded(RoomHomepageResp resp)
            {
            }
        });
    }

}
