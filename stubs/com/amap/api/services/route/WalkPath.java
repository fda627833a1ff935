/*
 * Stand-in for the AMap SDK's WalkPath (its route service cannot run here), written from the
 * app's calls: a walking path made of steps, with its length.
 */
package com.amap.api.services.route;

import java.util.List;

public class WalkPath {

    private final List<WalkStep> mSteps;
    private final float mDistance;

    public WalkPath(List<WalkStep> steps, float distance) {
        mSteps = steps;
        mDistance = distance;
    }

    public List<WalkStep> getSteps() {
        return mSteps;
    }

    /** Length in metres. */
    public float getDistance() {
        return mDistance;
    }
}
