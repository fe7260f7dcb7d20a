/*
 * Follows the position from one LocationManager provider chosen at construction. start registers
 * this object for updates at most every 60 s or 10 m. onLocationChanged records each fix with its
 * arrival time and passes the old and new fixes to an optional listener. The getters separate a
 * fresh fix from a possibly stale one, falling back to the system's last known location; stop
 * unregisters.
 */
package com.ixnetor.community.utils.locationutils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * 用系统 LocationManager 的一个定位源（网络或 GPS）跟踪位置。
 */
public class ProviderLocationTracker implements LocationListener, LocationTracker {
    private static final long MIN_UPDATE_DISTANCE = 10;
    private static final long MIN_UPDATE_TIME = 60 * 1000;

    public enum ProviderType {
        NETWORK, GPS
    }

    private final LocationManager lm;
    private final String provider;
    private Location lastLocation;
    private long lastTime;
    private boolean isRunning;
    private LocationUpdateListener listener;

    public ProviderLocationTracker(Context context, ProviderType type) {
        lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        provider = type == ProviderType.NETWORK ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
    }

    @Override
    public void start() {
        // A second start while running does nothing, so start(listener) then only swaps the
        // listener without registering again.
        if (isRunning) {
            return;
        }
        isRunning = true;
        try {
            lm.requestLocationUpdates(provider, MIN_UPDATE_TIME, MIN_UPDATE_DISTANCE, this);
        } catch (SecurityException e) {
            // Without location permission the tracker stays stopped, and the earlier fix is not
            // cleared.
            isRunning = false;
            return;
        }
        // The previous fix is cleared only after registration succeeds.
        lastLocation = null;
        lastTime = 0;
    }

    @Override
    public void start(LocationUpdateListener update) {
        // The listener is set before start, so it sees the first fix; it stays set even if start
        // is refused.
        listener = update;
        start();
    }

    @Override
    public void stop() {
        if (isRunning) {
            lm.removeUpdates(this);
            isRunning = false;
            // stop also drops the listener, so a later plain start() runs without one.
            listener = null;
        }
    }

    @Override
    public boolean hasLocation() {
        // Fresh means within 5 * 60 s = 300 s of arrival, so a fix from 301 s ago counts only as
        // possibly stale.
        return lastLocation != null && System.currentTimeMillis() - lastTime <= 5 * MIN_UPDATE_TIME;
    }

    @Override
    public boolean hasPossiblyStaleLocation() {
        // The recorded fix counts at any age, and the system's last known location is only the
        // fallback.
        return lastLocation != null || getLastKnown() != null;
    }

    @Override
    public Location getLocation() {
        return hasLocation() ? lastLocation : null;
    }

    @Override
    public Location getPossiblyStaleLocation() {
        return lastLocation != null ? lastLocation : getLastKnown();
    }

    private Location getLastKnown() {
        try {
            return lm.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            // Without permission the fallback is null.
            return null;
        }
    }

    @Override
    public void onLocationChanged(Location newLoc) {
        long now = System.currentTimeMillis();
        if (listener != null) {
            // The listener gets the previous fix and its time before they are replaced; after
            // start these are null and 0.
            listener.onUpdate(lastLocation, lastTime, newLoc, now);
        }
        lastLocation = newLoc;
        lastTime = now;
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
