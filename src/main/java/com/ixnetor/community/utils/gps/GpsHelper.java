/*
 * Lazily creates one shared instance holding the system LocationManager and reports whether
 * location services are switched on.
 */
package com.ixnetor.community.utils.gps;

import android.content.Context;
import android.location.LocationManager;

/**
 * GPS 状态：系统定位是否打开
 */
public class GpsHelper {
    private static GpsHelper instance;
    private final LocationManager locationManager;

    private GpsHelper(Context context) {
        // Using the application context means the singleton never keeps hold of an activity passed
        // in by the first caller.
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized GpsHelper getInstance(Context context) {
        // Only the first caller's context is used; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new GpsHelper(context);
        }
        return instance;
    }

    public boolean isLocationEnabled() {
        // True when either the GPS or the network provider is enabled, and false when the location
        // service is unavailable.
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** 定位由 LocationHelper 进行，这里没有自己的定位要停 */
    public void stopLocating() {
    }
}
