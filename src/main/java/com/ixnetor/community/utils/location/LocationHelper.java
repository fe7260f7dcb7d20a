/*
 * Process-wide lazily created singleton that reports whether the network or GPS location provider
 * is enabled and can stop a LocationUpdater. Creation uses double-checked locking.
 */
package com.ixnetor.community.utils.location;

import android.content.Context;
import android.location.LocationManager;

public class LocationHelper
{
    private static LocationHelper instance;
    private Context               context;
    private LocationUpdater       listener;
    private boolean               gpsEnabled;
    private boolean               networkEnabled;

    private LocationHelper() {}

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        // The context is replaced on every call, even for an existing instance, so later
        // system-service lookups use the context passed most recently.
        instance.context = context;
        return instance;
    }

    public boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Both provider states are stored in fields as well as combined into the result.
        networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

        return networkEnabled || gpsEnabled;
    }

    public void stopLocating() {

        // With no updater held, stopping is a no-op.
        if (this.listener != null) {
            this.listener.stopUpdates();
        }
    }

}
