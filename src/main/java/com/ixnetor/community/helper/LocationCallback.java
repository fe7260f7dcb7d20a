package com.ixnetor.community.helper;

/**
 * A location request's answer as the room homepage reads it: whether the city was found, and
 * which one (null when it was not).
 */
public abstract class LocationCallback implements LocationHelper.LocationCallback {

    public abstract void onCityLocated(boolean isLocationSuccess, CityLocation cityLocation);

    @Override
    public void onResult(boolean succeed, LocationHelper.AddressInfo info) {
        onCityLocated(succeed, info == null ? null : new CityLocation(info.getCityCode(), info.getCity()));
    }
}
