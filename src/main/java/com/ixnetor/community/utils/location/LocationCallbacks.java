/*
 * Declares the callback that reports each location change together with the previous fix and the
 * time each was received.
 */
package com.ixnetor.community.utils.location;

import android.location.Location;

public interface LocationCallbacks {

	// Callback for location updates
	public static interface LocationUpdateListener {
		public void onLocationUpdated(
				final Location lastLocation, final long lastLocationTime, 
				final Location currentLocation, final long currentLocationTime);
	}
}
