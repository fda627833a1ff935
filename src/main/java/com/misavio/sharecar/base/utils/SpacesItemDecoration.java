package com.misavio.sharecar.base.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around list and grid items: each item gets half the spacing on every side, so
 * neighbours are a whole spacing apart.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int mHSpace;
    private int mVSpace;

    /**
     * @param hSpace horizontal spacing in px
     * @param vSpace vertical spacing in px
     */
    public SpacesItemDecoration(Context context, int hSpace, int vSpace) {
        mHSpace = hSpace;
        mVSpace = vSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = mHSpace / 2;
        outRect.right = mHSpace - mHSpace / 2;
        outRect.top = mVSpace / 2;
        outRect.bottom = mVSpace - mVSpace / 2;
    }
}
