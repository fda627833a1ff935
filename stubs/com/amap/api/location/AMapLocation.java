/*
 * Stand-in for the AMap SDK's AMapLocation (the location service cannot run here), written from
 * the app's calls: an android.location.Location with an error code (0 for a fix).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final int mErrorCode;

    /** A fix copied from the device's location. */
    public AMapLocation(Location location) {
        super(location);
        mErrorCode = 0;
    }

    /** No fix: coordinates stay 0. */
    public AMapLocation(String provider, int errorCode) {
        super(provider);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
