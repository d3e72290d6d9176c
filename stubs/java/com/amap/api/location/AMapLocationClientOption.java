// Stand-in for the AMap location SDK's settings (see AMapLocationClient): the last known position
// is reported once, whatever is asked for.
package com.amap.api.location;

public class AMapLocationClientOption {
    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setOnceLocation(boolean once) {
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
