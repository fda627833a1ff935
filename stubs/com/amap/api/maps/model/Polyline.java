/*
 * Stand-in for the AMap SDK's Polyline (the map SDK cannot run here), written from the app's
 * calls: a line on the map, its points kept in memory and drawn by TextureMapView.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final PolylineOptions mOptions;
    private final List<LatLng> mPoints = new ArrayList<>();
    private final Runnable mOnChanged;

    public Polyline(PolylineOptions options, Runnable onChanged) {
        mOptions = options;
        mOnChanged = onChanged;
    }

    public PolylineOptions getOptions() {
        return mOptions;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public void setPoints(List<LatLng> points) {
        mPoints.clear();
        mPoints.addAll(points);
        mOnChanged.run();
    }
}
