/*
 * Stand-in for the AMap SDK's WalkRouteResult (its route service cannot run here), written from
 * the app's calls: the walking paths found for a query.
 */
package com.amap.api.services.route;

import java.util.List;

public class WalkRouteResult {

    private final List<WalkPath> mPaths;

    public WalkRouteResult(List<WalkPath> paths) {
        mPaths = paths;
    }

    public List<WalkPath> getPaths() {
        return mPaths;
    }
}
