/*
 * Copies each search point into a new list of map LatLng values in the same order, so route
 * geometry can be drawn; an empty input gives an empty list.
 */
package com.misavio.sharecar.main.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts the search SDK's points into map points.
 */
public class AMapServicesUtil {

    public static ArrayList<LatLng> convertArrList(List<LatLonPoint> points) {
        ArrayList<LatLng> lineShapes = new ArrayList<>();
        for (LatLonPoint point : points) {
            lineShapes.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        return lineShapes;
    }
}
