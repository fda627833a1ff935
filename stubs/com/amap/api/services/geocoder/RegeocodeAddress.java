/*
 * Stand-in for the AMap SDK's RegeocodeAddress (its geocoding service cannot run here), written
 * from the app's calls: the address line answered for a point.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String mFormatAddress;

    public RegeocodeAddress(String formatAddress) {
        mFormatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return mFormatAddress;
    }
}
