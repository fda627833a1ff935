/*
 * Stand-in for the AMap SDK's BitmapDescriptorFactory (the map SDK cannot run here), written from
 * the app's calls: images named by resource id or asset file.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId, null);
    }

    public static BitmapDescriptor fromAsset(String assetName) {
        return new BitmapDescriptor(0, assetName);
    }
}
