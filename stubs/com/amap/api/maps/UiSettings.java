/*
 * Stand-in for the AMap SDK's UiSettings (the map SDK cannot run here), written from the app's
 * calls: the map's control settings, kept in memory (the plain map view draws no controls).
 */
package com.amap.api.maps;

public final class UiSettings {

    private boolean mMyLocationButtonEnabled;
    private boolean mZoomControlsEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }
}
