/*
 * Stand-in for the AMap SDK's PolylineOptions (the map SDK cannot run here), written from the
 * app's calls: the style of a line to add (texture and width in pixels).
 */
package com.amap.api.maps.model;

public final class PolylineOptions {

    BitmapDescriptor mTexture;
    float mWidth = 10;

    public PolylineOptions setCustomTexture(BitmapDescriptor texture) {
        mTexture = texture;
        return this;
    }

    public PolylineOptions width(float width) {
        mWidth = width;
        return this;
    }

    public float getWidth() {
        return mWidth;
    }
}
