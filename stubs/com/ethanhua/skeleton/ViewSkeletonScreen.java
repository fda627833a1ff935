/*
 * Replacement for the Skeleton library's ViewSkeletonScreen, written from the app's calls: the
 * view is swapped in its parent for the skeleton layout (same place and layout params) until
 * hide() puts it back; with shimmer on, the skeleton pulses.
 */
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Shows shimmer as an alpha fade between full and 40% opacity, one second each way, unlike the
 * library, which sweeps a moving highlight across the skeleton.
 */
public class ViewSkeletonScreen {

    private final View mView;
    private final int mLayoutRes;
    private final boolean mShimmer;
    private View mSkeleton;

    ViewSkeletonScreen(Builder builder) {
        mView = builder.mView;
        mLayoutRes = builder.mLayoutRes;
        mShimmer = builder.mShimmer;
    }

    void show() {
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent == null || mSkeleton != null) {
            return;
        }
        mSkeleton = LayoutInflater.from(mView.getContext()).inflate(mLayoutRes, parent, false);
        int index = parent.indexOfChild(mView);
        parent.removeViewAt(index);
        parent.addView(mSkeleton, index, mView.getLayoutParams());
        if (mShimmer) {
            Animation pulse = new AlphaAnimation(1f, 0.4f);
            pulse.setDuration(1000);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            mSkeleton.startAnimation(pulse);
        }
    }

    public void hide() {
        if (mSkeleton == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mSkeleton.getParent();
        mSkeleton.clearAnimation();
        int index = parent.indexOfChild(mSkeleton);
        parent.removeViewAt(index);
        parent.addView(mView, index, mView.getLayoutParams());
        mSkeleton = null;
    }

    public static class Builder {
        private final View mView;
        private int mLayoutRes;
        private boolean mShimmer = true;

        Builder(View view) {
            mView = view;
        }

        public Builder load(int layoutRes) {
            mLayoutRes = layoutRes;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            mShimmer = shimmer;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
