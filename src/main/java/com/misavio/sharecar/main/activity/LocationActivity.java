/*
 * Shows a map and draws a walking route between two points passed in the starting intent. Callers
 * build that intent with newIntent. afterSetContentView reads both points into mStart and mEnd,
 * sets up the map view and mAMap, then starts an asynchronous route search. Its listener later
 * draws the first path on mAMap or shows a toast. The lifecycle overrides pass each step on to the
 * map view so it follows the activity.
 */
package com.misavio.sharecar.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;
import com.misavio.sharecar.main.map.WalkRouteOverlay;

/**
 * Map with the walking route from the user (start) to the car (end).
 */
public class LocationActivity extends BaseActivity {

    /**
     * Extra keys written by newIntent and read back in afterSetContentView; both sides must use
     * the same key for the points to arrive.
     */
    private static final String KEY_START = "start";
    private static final String KEY_END = "end";
    /** The map SDK's success code. */
    private static final int CODE_SUCCESS = 1000;

    private TextureMapView mMapView;
    private AMap mAMap;
    private LatLng mStart;
    private LatLng mEnd;

    public static Intent newIntent(Activity activity, LatLng start, LatLng end) {
        Intent intent = new Intent(activity, LocationActivity.class);
        intent.putExtra(KEY_START, start);
        intent.putExtra(KEY_END, end);
        return intent;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_location;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        ((TitleBar) findViewById(R.id.titleBar)).leftExit(this);
        // Both points must be present: searchWalkRoute reads their coordinates, so a missing extra
        // (null) fails there.
        mStart = getIntent().getParcelableExtra(KEY_START);
        mEnd = getIntent().getParcelableExtra(KEY_END);
        mMapView = findViewById(R.id.map_view);
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        // Runs after mAMap is set, because the search listener draws on it when the answer
        // arrives.
        searchWalkRoute();
    }

    private void searchWalkRoute() {
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
                // Only a 1000 code with at least one path draws. A null result, a null or empty
                // path list, or any other code ends in the toast.
                if (rCode == CODE_SUCCESS && result != null && result.getPaths() != null
                        && !result.getPaths().isEmpty()) {
                    new WalkRouteOverlay(mAMap, result.getPaths().get(0), mStart, mEnd).addToMap();
                } else {
                    showOneToast("未找到步行路线");
                }
            }
        });
        // The search API takes LatLonPoint, so each map LatLng is copied coordinate by coordinate.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(mStart.latitude, mStart.longitude),
                new LatLonPoint(mEnd.latitude, mEnd.longitude));
        routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }
}
