/*
 * Starts and stops location updates through one shared tracker. getInstance keeps a single helper
 * and replaces its context on every call. start checks which providers are on, creates the tracker
 * once with the network provider preferred over GPS, and hands it the listener. stop forwards to
 * the tracker if one exists.
 */
package com.ixnetor.community.utils.locationutils;

import android.content.Context;
import android.location.LocationManager;

public class GPSHelper {

    private static GPSHelper instance = null;

    private boolean isNetworkEnable, isGPSEnable;
    private ProviderLocationTracker locationTracker;
    private Context context;

    private GPSHelper() {

    }

    public static GPSHelper getInstance(Context context) {
        if(instance == null){
            synchronized (GPSHelper.class){
                if(instance == null){
                    instance = new GPSHelper();
                }
            }
        }
        instance.context = context;
        return instance;
    }

    public boolean isLocationEnable() {

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        isNetworkEnable = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        isGPSEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

        return isNetworkEnable || isGPSEnable;
    }

    public void start(LocationTracker.LocationUpdateListener listener){
        if (isLocationEnable()) {
            // The tracker is created only once, so its provider stays the one chosen on the first
            // start, even if the enabled providers change later.
            if (locationTracker == null) {
                if (isNetworkEnable) {
                    locationTracker = new ProviderLocationTracker(context, ProviderLocationTracker.ProviderType.NETWORK);
                } else if (isGPSEnable) {
                    locationTracker = new ProviderLocationTracker(context, ProviderLocationTracker.ProviderType.GPS);
                }
            }
            locationTracker.start(listener);
        }
    }

    public void stop() {
        if (locationTracker != null) {
            locationTracker.stop();
        }
    }
}
