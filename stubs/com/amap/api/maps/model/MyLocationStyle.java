/*
 * Stand-in for the AMap SDK's MyLocationStyle (the map SDK cannot run here), written from the
 * app's calls: the my-location display settings, kept in memory.
 */
package com.amap.api.maps.model;

public final class MyLocationStyle {

    private int mType;
    private int mStrokeColor;
    private int mRadiusFillColor;

    public MyLocationStyle myLocationType(int type) {
        mType = type;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        mRadiusFillColor = color;
        return this;
    }
}
