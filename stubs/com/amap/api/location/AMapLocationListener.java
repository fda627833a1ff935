/*
 * Stand-in for the AMap SDK's AMapLocationListener (the location service cannot run here),
 * written from the app's calls.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
