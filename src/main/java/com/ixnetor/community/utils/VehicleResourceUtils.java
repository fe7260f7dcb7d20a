/*
 * Builds asset paths for vehicle images from a type code: 1 is car, 2 ship, 3 plane.
 */
package com.ixnetor.community.utils;

public class VehicleResourceUtils {

    public static String getVehiclePathPrefix(int vehicleType) {
        String suffix = "zuojia";
        switch (vehicleType) {
            case 1:
                suffix += "/car/";//代表车
                break;
            case 2:
                suffix += "/ship/";//代表船
                break;
            case 3:
                suffix += "/plane/";//代表飞机
                break;
        }
        // An unknown type gets no subfolder and returns just zuojia, with no trailing slash.
        return suffix;
    }


    /**
     * 1 car 2 ship 3 plane
     *
     * @param vehicleType vehicleType
     * @param drawableId  图片编号
     * @return image path
     */
    public static String getVehicleImageName(int vehicleType, int drawableId) {
        String image = "";
        switch (vehicleType) {
            case 1:
                image = "car";
                break;
            case 2:
                image = "ship";
                break;
            case 3:
                image = "plane";
                break;
        }
        // The number is appended as decimal text, so id 12 gives ship12.
        image += (drawableId);


        // Example: type 2 with drawableId 5 gives zuojia/ship/ship5.png.
        String imageName = getVehiclePathPrefix(vehicleType) + image + ".png";

        return imageName;
    }


}
