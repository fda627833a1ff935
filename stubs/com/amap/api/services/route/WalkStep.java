/*
 * Stand-in for the AMap SDK's WalkStep (its route service cannot run here), written from the
 * app's calls: one leg of a walking path, as the points of its line.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkStep {

    private final List<LatLonPoint> mPolyline;

    public WalkStep(List<LatLonPoint> polyline) {
        mPolyline = polyline;
    }

    public List<LatLonPoint> getPolyline() {
        return mPolyline;
    }
}
