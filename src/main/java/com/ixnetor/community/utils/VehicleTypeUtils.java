/*
 * Derives a vehicle type constant from the first digits of an id string.
 */
package com.ixnetor.community.utils;

public class VehicleTypeUtils {

    public static final int TYPE_CAR = 1;
    public static final int TYPE_SHIP = 2;
    public static final int TYPE_PLANE = 3;

    public static int getVehicleType(String vehicleNum32Id) {
        String substring = vehicleNum32Id;

        // Prefix 100 means car and 101 means ship; any other prefix counts as plane.
        return substring.startsWith("100") ? TYPE_CAR : substring.startsWith("101") ? TYPE_SHIP : TYPE_PLANE;
    }
}
