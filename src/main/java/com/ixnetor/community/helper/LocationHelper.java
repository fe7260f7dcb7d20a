/*
 * Finds the device's city and coordinates through the Baidu location client, then asks the app's
 * server for the matching city code and reports the result through a LocationCallback.
 * requestLocation stores the callback and starts the client, building it on first use. A fix with
 * a city stops the client, trims the trailing 市 and sends the lat,lng pair to fetchCityAddress,
 * whose main-thread callback delivers the final AddressInfo. release cancels the pending request,
 * unregisters and drops the client, and clears the callback so late results go nowhere.
 */
package com.ixnetor.community.helper;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.entity.netbean.CityAddressBean;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.HttpRequest;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.utils.AppUtils;
import com.ixnetor.community.utils.Logger;

public class LocationHelper {

	private LocationHelper() {
	}

	private static LocationHelper instance;

	/**
	 * After release, the next requestLocation builds a new client through initClient, because
	 * locationClient is null again.
	 */
	public void release() {
		if (requestHandle != null) {
			requestHandle.cancel();
			requestHandle = null;
		}
		if (locationClient != null && locationListener != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
			locationClient = null;
		}
		callback = null;
	}

	/**
	 * The lock is taken on every call, so concurrent first calls share one instance.
	 */
	public static LocationHelper getInstance() {
		synchronized (LocationHelper.class) {
			if (instance == null) {
				instance = new LocationHelper();
			}
		}
		return instance;
	}

	private String city;
	private String latLng;
	private LocationCallback callback;
	private LocationClient locationClient;
	private LocationReceiver locationListener;

	/**
	 * A new request replaces the stored callback, so only the latest caller hears the result.
	 */
	public void requestLocation(LocationCallback callback) {
		this.callback = callback;
		if (locationClient == null) {
			initClient();
		} else {
			locationClient.start();
		}
	}

	/** 获取位置的回调接口 */
	public interface LocationCallback {
		/** 当位置信息获取完毕或失败时调用 */
		void onResult(boolean succeed, AddressInfo addressInfo);
	}

	public class AddressInfo {
		private String cityCode;
		private String city;
		private String latLng;

		public AddressInfo(String cityCode, String city, String latLng) {
			this.cityCode = cityCode;
			this.city = city;
			this.latLng = latLng;
		}

		public String getCityCode() {
			return cityCode;
		}

		public String getCity() {
			return city;
		}

		public String getLatLng() {
			return latLng;
		}
	}

	private void initClient() {
		locationClient = new LocationClient(YzApplication.appContext);
		locationListener = new LocationReceiver();
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A 10000 ms scan span makes the client keep delivering fixes until it is stopped. A fix
		// without a city does not stop it, so the callback can receive several failures.
		option.setScanSpan(10000);
		option.setIsNeedAddress(true);
		option.disableCache(true);
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 节电模式
		locationClient.setLocOption(option);
		locationClient.start();
	}

	private HttpRequest requestHandle;

	private class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A fix without a city counts as failure: the callback gets an AddressInfo whose
			// fields are all null, not a null object.
			if (location.getCity() == null) {
				if (callback != null) {
					callback.onResult(false, new AddressInfo(null, null, null));
				}
				Logger.logInfo("-----百度定位失败------");
			} else {
				locationClient.stop();
				city = location.getCity();
				// Cuts at the last 市, so "北京市" becomes "北京".
				if (!TextUtils.isEmpty(city) && city.lastIndexOf("市") != -1) {
					city = city.substring(0, city.lastIndexOf("市"));
				}

				String appkey = AppUtils.getAppKey();
				// Formatted as latitude then longitude, for example "39.9,116.4".
				latLng = location.getLatitude() + "," + location.getLongitude();
				// The handle is kept so release can cancel the request if it is still in flight.
				requestHandle = ApiRequests.fetchCityAddress(appkey, latLng, cityCallback);
			}
		}
	}

	private MainThreadCallback<CityAddressBean> cityCallback = new MainThreadCallback<CityAddressBean>() {
		@Override
		public void onSuccessUi(CityAddressBean bean) {
			// Code 1 counts as success. The server's city replaces the one from the location fix
			// only when it is non-empty, and the city code is turned into a string by
			// concatenation.
			if (bean.code == 1) {
				if (!TextUtils.isEmpty(bean.city)) {
					city = bean.city;
				}
				if (callback != null) {
					callback.onResult(true, new AddressInfo(bean.cityCode + "", city, latLng));
				}
			} else {
				Logger.logInfo("-----获取地址失败-----");
				if (callback != null) {
					callback.onResult(false, new AddressInfo(null, city, latLng));
				}
			}
		}

		@Override
		public void onFailureUi() {
			if (callback != null) {
				callback.onResult(false, null);
			}
		}

	};

}
