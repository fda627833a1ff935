/*
 * Stand-in for the AMap SDK's GeocodeSearch (its geocoding service cannot run here), written from
 * the app's calls: reverse geocoding answers, on the main thread with code 1000, an address line
 * made from the coordinates themselves.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {

    /** Coordinate type of points given in the map's own system. */
    public static final String AMAP = "amap";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint p = query.getPoint();
        final String address = String.format(Locale.US, "%.6f°%s, %.6f°%s",
                Math.abs(p.getLatitude()), p.getLatitude() < 0 ? "S" : "N",
                Math.abs(p.getLongitude()), p.getLongitude() < 0 ? "W" : "E");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(address)),
                            AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
