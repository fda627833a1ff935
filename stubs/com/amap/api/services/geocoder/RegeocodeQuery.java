/*
 * Stand-in for the AMap SDK's RegeocodeQuery (its geocoding service cannot run here), written
 * from the app's calls: a point to describe, a search radius and a coordinate type.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint mPoint;
    private final float mRadius;
    private final String mLatLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        mPoint = point;
        mRadius = radius;
        mLatLonType = latLonType;
    }

    LatLonPoint getPoint() {
        return mPoint;
    }
}
