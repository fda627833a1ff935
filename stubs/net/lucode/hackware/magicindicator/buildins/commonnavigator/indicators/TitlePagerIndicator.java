/*
 * Part of the MagicIndicator replacements shared by BezierPagerIndicator and LinePagerIndicator, written
 * from the app's calls: keeps the titles' positions and the pager's scroll, and blends the paint's colour.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

abstract class TitlePagerIndicator extends View implements IPagerIndicator {

    final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator mArgb = new ArgbEvaluator();
    private List<Integer> mColors;
    private List<Rect> mPositions;
    int mPosition;
    float mOffset;

    TitlePagerIndicator(Context context) {
        super(context);
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> positions) {
        mPositions = positions;
        invalidate();
    }

    /** Sets the paint's colour for the scroll; answers false while there are no titles or colours to draw. */
    boolean blend() {
        if (mPositions == null || mPositions.isEmpty() || mColors == null || mColors.isEmpty()) {
            return false;
        }
        int n = mColors.size();
        mPaint.setColor((Integer) mArgb.evaluate(mOffset, mColors.get(mPosition % n), mColors.get((mPosition + 1) % n)));
        return true;
    }

    /** The title at an index, or the last one past the end. */
    Rect title(int index) {
        return mPositions.get(Math.min(index, mPositions.size() - 1));
    }
}
