/*
 * Stand-in for the AMap SDK's MarkerOptions (the map SDK cannot run here), written from the app's
 * calls: position, visibility and icon of a marker to add.
 */
package com.amap.api.maps.model;

public final class MarkerOptions {

    LatLng mPosition;
    boolean mVisible = true;
    BitmapDescriptor mIcon;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }
}
