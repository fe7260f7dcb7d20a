package com.ixnetor.community.helper;

/**
 * Where the device was located: the city's code and name.
 */
public class CityLocation {
    private final String cityCode, cityName;

    public CityLocation(String cityCode, String cityName) {
        this.cityCode = cityCode;
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }
}
