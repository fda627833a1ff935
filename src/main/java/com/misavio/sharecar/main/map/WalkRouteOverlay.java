/*
 * Draws a walking route on an AMap. It joins the start point, the points of each WalkStep in order
 * and the end point into one textured polyline, then adds start and end markers and moves the
 * camera to fit the whole trace. The caller builds it with the map, path and endpoints and then
 * calls addToMap, which sets up the line style before creating the polyline from it.
 */
package com.misavio.sharecar.main.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.misavio.sharecar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行导航
 */

public class WalkRouteOverlay {
    private AMap mAMap;
    private WalkPath walkPath;
    private LatLng mStart;
    private LatLng mEnd;
    private Marker startMarker;
    private Marker endMarker;
    /**
     * Created anew by initPolylineOptions on each addToMap call, and null until the first call.
     */
    private PolylineOptions mPolylineOptions;//线路样式

    public WalkRouteOverlay(AMap aMap, WalkPath path, LatLng start, LatLng end) {
        this.mAMap = aMap;
        this.walkPath = path;
        mStart = start;
        mEnd = end;

    }

    public void addToMap() {
        initPolylineOptions();
        try {

            List<WalkStep> walkPaths = walkPath.getSteps();
            // Trace order is start, then every step's points in step order, then end; two steps of
            // 3 and 4 points give 1+3+4+1 = 9 points.
            ArrayList<LatLng> traces = new ArrayList<>();
            traces.add(mStart);
            for (int i = 0; i < walkPaths.size(); i++) {
                WalkStep walkStep = walkPaths.get(i);
                // Appends this step's polyline points after conversion by
                // AMapServicesUtil.convertArrList.
                traces.addAll(AMapServicesUtil.convertArrList(walkStep.getPolyline()));

            }

            traces.add(mEnd);
            // The polyline is created from the style alone, and its points are set on the next
            // line.
            Polyline polyline = mAMap.addPolyline(mPolylineOptions);
            polyline.setPoints(traces);


            addStartAndEndMarker();
            // The camera fits the full trace, including both endpoints, not just the markers.
            setProperCamera(traces);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 从路线中计算一个最适宜的视图区域.
     */
    public void setProperCamera(List<LatLng> lists) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        // With a null or empty list the method returns without moving the camera.
        if (lists == null || lists.size() == 0) {
            return;
        }
        for (LatLng latlng : lists) {
            builder.include(latlng);
        }
        try {
            LatLngBounds bounds = builder.build();
            // 100 is padding kept around the bounds, so the route's ends do not sit on the screen
            // edge.
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each call adds two new markers and keeps only the latest ones in the fields.
     */
    protected void addStartAndEndMarker() {
        startMarker = mAMap.addMarker((new MarkerOptions())
                .position(mStart)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.ic_start_point)));
        endMarker = mAMap.addMarker((new MarkerOptions()).position(mEnd)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.dwei)));
    }

    private void initPolylineOptions() {

        mPolylineOptions = new PolylineOptions();
        // The texture is loaded from the app's assets, and 40 sets the line width.
        mPolylineOptions.setCustomTexture(BitmapDescriptorFactory.fromAsset("tracelinetexture.png"));
        mPolylineOptions.width(40);
    }
}
