/*
 * Stand-in for the AMap SDK's AMapLocationClientOption (the location service cannot run here),
 * written from the app's calls: the settings AMapLocationClient reads (once or every interval);
 * mode, sensor and timeout are kept in memory only.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode mLocationMode = AMapLocationMode.Hight_Accuracy;
    private long mInterval = 2000;
    private boolean mSensorEnable;
    private long mHttpTimeOut = 30000;
    private boolean mOnceLocation;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        mLocationMode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        mInterval = interval;
        return this;
    }

    public AMapLocationClientOption setSensorEnable(boolean enable) {
        mSensorEnable = enable;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long timeout) {
        mHttpTimeOut = timeout;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        mOnceLocation = once;
        return this;
    }

    long getInterval() {
        return mInterval;
    }

    boolean isOnceLocation() {
        return mOnceLocation;
    }
}
