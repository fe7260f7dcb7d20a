package com.ixnetor.community.utils.locationutils;

import android.location.Location;

public interface LocationTracker
{
    /** 
     * Retrieves the last known location from this tracker, may be null. 
     * @return the current location from this location tracker, null if no location is available, the 
     * location provider is disabled or, for example, the user has not granted permissions to access this value. 
     */  
    public Location getLocation();  
  
    /** 
     * @return the current location from this location tracker if available, or a stale location that was recently 
     * acquired. May be null if no fix can be reliably established. 
     */  
    public Location getPossiblyStaleLocation();  
  
    /** 
     * @return true if a location has been reported by this location tracker, which may potentially be an old location, or false otherwise. 
     */  
    public boolean hasPossiblyStaleLocation();  
    /**
     * Returns true only when a current location is available, as opposed to a stale one.
     */
    public boolean hasLocation();  
  
    /** Starts the location tracker. Can be called multiple times, should only be called if stop has previously been called. */  
    public void start();  
  
    /** Starts the location tracker with an event notify. Can be called multiple times, should only be called if stop has previously been called. */  
    public void start(LocationUpdateListener update);  
  
    /** Stops the location tracker. Can be called multiple times, should only be called if start has previously been called and when the tracker is no longer in use. */  
    public void stop();  
    
    
    /** 
     * Listener to be implemented to receive updates when the location tracker reports a new location. 
     * 
     */  
    public interface LocationUpdateListener  
    {  
        /** 
         * Simple interface method, for reporting that the location tracker has a new location.  
         * @param oldLoc The last location fix. 
         * @param oldTime The arrival time of the last location fix. 
         * @param newLoc The new location fix. 
         * @param newTime The arrival time of the new location fix. 
         */  
        public void onUpdate(Location oldLoc, long oldTime, Location newLoc, long newTime);  
    }  
}
