package cn.dlc.commonlibrary.utils.rv_tool;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Replacement for the common library's SpacesItemDecoration, written from the app's calls
 * (RechargeActivity's grid): hSpace between the columns and vSpace between the rows of a grid of
 * spanCount columns, with the columns kept the same width.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHSpace;
    private final int mVSpace;
    private final int mSpanCount;

    private SpacesItemDecoration(int hSpace, int vSpace, int spanCount) {
        mHSpace = hSpace;
        mVSpace = vSpace;
        mSpanCount = spanCount;
    }

    public static SpacesItemDecoration newInstance(int hSpace, int vSpace, int spanCount) {
        return new SpacesItemDecoration(hSpace, vSpace, spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % mSpanCount;
        outRect.left = column * mHSpace / mSpanCount;
        outRect.right = mHSpace - (column + 1) * mHSpace / mSpanCount;
        outRect.top = position < mSpanCount ? 0 : mVSpace;
    }
}
