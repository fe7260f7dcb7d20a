// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location, closed SDK): read from the system properties location.city/.latitude/.longitude (default Shenzhen).
package com.baidu.location;

public class BDLocation {
    private final String city = System.getProperty("location.city", "深圳市");
    private final double latitude = Double.parseDouble(System.getProperty("location.latitude", "22.543"));
    private final double longitude = Double.parseDouble(System.getProperty("location.longitude", "114.058"));

    public String getCity() {
        return city.isEmpty() ? null : city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
