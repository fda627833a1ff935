/*
 * Stand-in for the AMap SDK's AMapLocationClient (its location service cannot run here), written
 * from the app's calls: reports the last known location of Android's LocationManager (the host's
 * device; GPS, then network, then passive provider) on the main thread, once or every interval
 * of the option; an error code and no coordinates when there is none or no permission.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** Error code when the app may not read the location. */
    private static final int ERROR_NO_PERMISSION = 12;
    /** Error code when no provider has a last known location. */
    private static final int ERROR_NO_LOCATION = 6;

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;

    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = lastKnownLocation();
            if (!mOption.isOnceLocation()) {
                mHandler.postDelayed(this, mOption.getInterval());
            }
            if (mListener != null) {
                mListener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mHandler.removeCallbacks(mLocate);
        mHandler.post(mLocate);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mLocate);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private AMapLocation lastKnownLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : PROVIDERS) {
                Location location = null;
                try {
                    location = manager.getLastKnownLocation(provider);
                } catch (IllegalArgumentException e) {
                    // this device has no such provider
                }
                if (location != null) {
                    return new AMapLocation(location);
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation("amap", ERROR_NO_PERMISSION);
        }
        return new AMapLocation("amap", ERROR_NO_LOCATION);
    }
}
