/*
 * Stand-in for the AMap SDK's AMap (the map SDK's renderer cannot run here), written from the
 * app's calls: camera, markers, polylines and settings kept in memory and shown by the plain
 * TextureMapView (markers as clickable child views, lines drawn straight between their points).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;
    /** Width in dp of the whole world at zoom 0 (Web Mercator). */
    private static final double WORLD_DP = 256;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final TextureMapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    final List<Marker> mMarkers = new ArrayList<>();
    final List<Polyline> mPolylines = new ArrayList<>();
    LatLng mTarget = new LatLng(0, 0);
    float mZoom = 10;
    /** A bounds update waiting for the view to know its size. */
    private CameraUpdate mPendingBounds;
    private MyLocationStyle mMyLocationStyle;
    private boolean mMyLocationEnabled;
    private OnMarkerClickListener mOnMarkerClickListener;

    AMap(TextureMapView view) {
        mView = view;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.mBounds == null) {
            mTarget = update.mTarget;
            mZoom = clampZoom(update.mZoom);
        } else {
            mPendingBounds = update;
            applyPendingBounds(mView.getWidth(), mView.getHeight());
        }
        mView.requestLayout();
        mView.invalidate();
    }

    /** Removes every marker and line; there is no my-location overlay to keep or remove. */
    public void clear(boolean isKeepMyLocationOverlay) {
        mMarkers.clear();
        mPolylines.clear();
        mView.removeMarkerViews();
        mView.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        mView.addMarkerView(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, new Runnable() {
            @Override
            public void run() {
                mView.invalidate();
            }
        });
        mPolylines.add(polyline);
        mView.invalidate();
        return polyline;
    }

    void onMarkerClicked(Marker marker) {
        if (mOnMarkerClickListener != null) {
            mOnMarkerClickListener.onMarkerClick(marker);
        }
    }

    /** Fits the camera to waiting bounds once the view has a size. */
    void applyPendingBounds(int width, int height) {
        if (mPendingBounds == null || width <= 0 || height <= 0) {
            return;
        }
        LatLngBounds b = mPendingBounds.mBounds;
        int padding = mPendingBounds.mPadding;
        mPendingBounds = null;
        double west = worldX(b.southwest.longitude), east = worldX(b.northeast.longitude);
        double north = worldY(b.northeast.latitude), south = worldY(b.southwest.latitude);
        double world = WORLD_DP * density();
        double scaleX = Math.max(1, width - 2 * padding) / ((east - west) * world);
        double scaleY = Math.max(1, height - 2 * padding) / ((south - north) * world);
        mZoom = clampZoom((float) (Math.log(Math.min(scaleX, scaleY)) / Math.log(2)));
        double cx = (west + east) / 2, cy = (north + south) / 2;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * cy))));
        mTarget = new LatLng(lat, cx * 360 - 180);
    }

    /** Screen position (x, y) in pixels of a point, for a view of the given size. */
    float[] toScreen(LatLng p, int width, int height) {
        double scale = WORLD_DP * density() * Math.pow(2, mZoom);
        double x = width / 2.0 + (worldX(p.longitude) - worldX(mTarget.longitude)) * scale;
        double y = height / 2.0 + (worldY(p.latitude) - worldY(mTarget.latitude)) * scale;
        return new float[]{(float) x, (float) y};
    }

    private float density() {
        return mView.getResources().getDisplayMetrics().density;
    }

    private static float clampZoom(float zoom) {
        // A single point or NaN gives the closest zoom.
        return Float.isNaN(zoom) ? MAX_ZOOM : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double worldX(double lng) {
        return (lng + 180) / 360;
    }

    private static double worldY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
