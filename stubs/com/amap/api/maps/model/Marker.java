/*
 * Stand-in for the AMap SDK's Marker (the map SDK cannot run here), written from the app's calls:
 * a marker added to the map, shown by TextureMapView as a clickable child view, carrying an object.
 */
package com.amap.api.maps.model;

public final class Marker {

    private final MarkerOptions mOptions;
    private Object mObject;

    public Marker(MarkerOptions options) {
        mOptions = options;
    }

    public MarkerOptions getOptions() {
        return mOptions;
    }

    public LatLng getPosition() {
        return mOptions.mPosition;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }
}
