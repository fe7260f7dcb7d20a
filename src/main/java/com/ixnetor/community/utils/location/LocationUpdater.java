/*
 * Android LocationListener that passes each new fix to a registered callback along with the
 * previous fix and their wall-clock receive times, then keeps the new fix. stopUpdates unregisters
 * and drops the callback only while listening is true. Provider and status events are ignored.
 */
package com.ixnetor.community.utils.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class LocationUpdater implements LocationListener, LocationCallbacks {
	private boolean        listening;
	private LocationManager locationManager;
	
	private LocationUpdateListener         callback;
	private long                    lastTime;
	private Location                lastLocation;

	public void stopUpdates() {
		if (listening) {
			locationManager.removeUpdates(this);
			listening  = false;
			callback = null;
		}
	}

	@Override
	public void onLocationChanged(final Location location) {
		final long now = System.currentTimeMillis();
		// On the first fix, lastLocation is null and lastTime is 0.
		if(callback!= null)callback.onLocationUpdated(lastLocation, lastTime, location, now);
		// The stored fix is updated only after the callback, so the callback receives the earlier
		// pair as "last".
		lastLocation = location;
		lastTime     = now;
	}

	@Override
    public void onProviderDisabled(String provider) {}

	@Override
	public void onProviderEnabled(String provider) {}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}

}
