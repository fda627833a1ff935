package com.misavio.sharecar.base.utils;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * Reverse geocoding through the map SDK. Every request gets its own search, so answers to
 * overlapping requests reach their own listener.
 */
public class LatLng2Address {

    /** The map SDK's success code. */
    private static final int CODE_SUCCESS = 1000;

    private final Context mContext;

    public LatLng2Address(Context context) {
        mContext = context;
    }

    /**
     * The listener is always called once: with the formatted address, or with null when the
     * lookup fails.
     *
     * @param radius search radius in metres
     */
    public void getAddress(LatLng latLng, float radius, final OnGetAddressListener listener) {
        GeocodeSearch search = new GeocodeSearch(mContext);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                String address = null;
                if (rCode == CODE_SUCCESS && result != null && result.getRegeocodeAddress() != null) {
                    address = result.getRegeocodeAddress().getFormatAddress();
                }
                listener.onGetAddress(address);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }
        });
        search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude),
                radius, GeocodeSearch.AMAP));
    }

    public interface OnGetAddressListener {
        void onGetAddress(String address);
    }
}
