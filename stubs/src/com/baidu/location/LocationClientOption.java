// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location, closed SDK): no option changes the fixed answer.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Battery_Saving }

    public void setCoorType(String type) {
    }

    public void setScanSpan(int span) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void disableCache(boolean disable) {
    }

    public void setLocationMode(LocationMode mode) {
    }
}
