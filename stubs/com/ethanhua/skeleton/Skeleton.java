/*
 * Replacement for the Skeleton library's Skeleton, written from the app's calls: starts building a
 * skeleton screen for a view.
 */
package com.ethanhua.skeleton;

import android.view.View;

public final class Skeleton {

    private Skeleton() {
    }

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
