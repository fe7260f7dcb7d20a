/*
 * Wraps the Baidu location client as a shared instance that finds the device's city. startLocation
 * builds and starts the client once, or restarts the existing one. A fix that has a city stops the
 * client and keeps the city name and a "latitude,longitude" string. These are sent with the local
 * IP to a server request that resolves the city code. Success or failure reaches the single
 * registered BDLocationCallBack as a LocationBean. removewBDLocationListener cancels a pending
 * request, unregisters and stops the client and drops the callback, so the next startLocation
 * builds a fresh client.
 */
package com.ixnetor.community.helper;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.entity.netbean.CityAddressBean;
import com.ixnetor.community.net.HttpRequest;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.SystemTool;

/**
 *=================================================================
 *      百度定位管理
 *=================================================================
 */
public class BDLocationManager {
    private static BDLocationManager instance;

    private LocationClient myLocationClient;
    private MyLocationListener myLocationListener;
    private HttpRequest mHttpRequest;
    private BDLocationCallBack mBDLocationCallBack;
    /**
     * The last city name and coordinates are kept so that the address callbacks can still report
     * them when the code lookup fails.
     */
    private String cityName;
    private String location;

    private BDLocationManager() {
    }

    /**
     * Creation happens under a class lock, so concurrent first calls share one object.
     */
    public static BDLocationManager getInstance() {
        synchronized (BDLocationManager.class) {
            if (instance == null) {
                instance = new BDLocationManager();
            }
        }
        return instance;
    }

    /**
     * The callback is replaced on each call, so only the latest caller receives results.
     */
    public void startLocation(BDLocationCallBack callBack) {
        this.mBDLocationCallBack = callBack;
        if (myLocationClient == null) {
            initLocation();
        } else {
            // The existing client is reused; starting it again after the listener stopped it asks
            // for a new fix.
            myLocationClient.start();
        }
    }

    /**
     * 已过时使用startLocation(BDLocationCallBack callBack)
     */
    @Deprecated
    public void startLocation() {
        // Works like the callback version but keeps whatever callback was set before, for example
        // through setLocationCallBack.
        if (myLocationClient == null) {
            initLocation();
        } else {
            myLocationClient.start();
        }
    }

    public void removewBDLocationListener() {
        if (mHttpRequest != null) {
            mHttpRequest.cancel();
            mHttpRequest = null;
        }
        if (myLocationListener != null && myLocationClient != null) {
            myLocationClient.unRegisterLocationListener(myLocationListener);
            myLocationClient.stop();
            myLocationClient = null;
        }
        mBDLocationCallBack = null;
    }

    private void initLocation() {
        myLocationClient = new LocationClient(YzApplication
                .context); // 声明LocationClient类
        myLocationListener = new MyLocationListener();
        myLocationClient.registerLocationListener
                (myLocationListener); // 注册监听函数
        LocationClientOption option = new LocationClientOption();
        // bd09ll asks for Baidu latitude/longitude coordinates, which are what end up in the
        // location string.
        option.setCoorType("bd09ll");
        // 设置定位模式，小于1秒则一次定位;大于等于1秒则定时定位
        option.setScanSpan(10000);
        // 返回的定位结果包含地址信息
        option.setIsNeedAddress(true);
        option.disableCache(true);
        option.setLocationMode(LocationClientOption.LocationMode
                .Battery_Saving);
        myLocationClient.setLocOption(option);
        // 开始定位
        myLocationClient.start();
    }

    public void setLocationCallBack(BDLocationCallBack callBack) {
        this.mBDLocationCallBack = callBack;
    }

    public interface BDLocationCallBack {
        /**
         * 定位结果回调
         *
         * @param success  true定位成功
         * @param location
         */
        void onLocationCallBack(boolean success, LocationBean
                location);

    }

    /**
     * Result holder. On a Baidu miss all three fields are null; on a failed address lookup only
     * the city code is null.
     */
    public class LocationBean {
        private String locatedCityCode;
        private String locatedCityName;
        private String location;

        public LocationBean(String locatedCityCode, String
                locatedCityName, String location) {
            this.locatedCityCode = locatedCityCode;
            this.locatedCityName = locatedCityName;
            this.location = location;
        }

        public String getLocatedCityCode() {
            return locatedCityCode;
        }

        public String getLocatedCityName() {
            return locatedCityName;
        }

        public String getLocation() {
            return location;
        }
    }

    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A fix without a city counts as a failure, but the client keeps running on its
            // 10-second scan span, so a later fix can still succeed.
            if (bdLocation.getCity() == null) {
                if (mBDLocationCallBack != null) {
                    mBDLocationCallBack.onLocationCallBack(false, new LocationBean(null, null, null));
                }
                LogUtils.debug("-----百度定位失败------");
            } else {
                // Stopped on the first fix with a city, so no further fixes arrive while the
                // address request is pending.
                myLocationClient.stop();
                cityName = bdLocation.getCity();
                String ip = SystemTool.getLocalIpAddress();
                location = bdLocation.getLatitude() + "," + bdLocation
                        .getLongitude();
                // The request handle is kept so that removewBDLocationListener can cancel it.
                mHttpRequest = HttpUtils.requestGetAddress(ip,
                        location, getAddressCallBack);
            }
        }
    }

    private YzUiThreadRequestCallBack<CityAddressBean>
            getAddressCallBack = new YzUiThreadRequestCallBack<CityAddressBean>() {
        @Override
        public void mainThreadOnSuccess(CityAddressBean result) {
            // Code 1 marks success. A non-empty server city overrides the Baidu name, while an
            // empty one keeps the Baidu name.
            if (result.code == 1) {
                if (!TextUtils.isEmpty(result.city)) {
                    cityName = result.city;
                }
                if (mBDLocationCallBack != null) {
                    mBDLocationCallBack.onLocationCallBack(true, new
                            LocationBean(String.valueOf(result.cityCode), cityName,
                            location));
                }
            } else {
                // Failures still pass the city name and coordinates, leaving only the city code
                // null.
                LogUtils.debug("-----获取地址失败-----");
                if (mBDLocationCallBack != null) {
                    mBDLocationCallBack.onLocationCallBack(false, new
                            LocationBean(null, cityName,
                            location));
                }
            }
        }

        @Override
        public void mainThreadOnFail() {
            if (mBDLocationCallBack != null) {
                mBDLocationCallBack.onLocationCallBack(false, new
                        LocationBean(null, cityName,
                        location));
            }
        }
    };

}
