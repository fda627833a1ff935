/*
 * Replacement for MagicIndicator's BezierPagerIndicator, written from the app's calls: a dot on
 * the current title's centre that stretches toward the next one as the pager scrolls (two circles
 * joined by bezier curves), blending its colours.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

public class BezierPagerIndicator extends View implements IPagerIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final ArgbEvaluator mArgb = new ArgbEvaluator();
    private final float mMaxRadius;
    private final float mMinRadius;
    private List<Integer> mColors;
    private List<Rect> mPositions;
    private int mPosition;
    private float mOffset;

    public BezierPagerIndicator(Context context) {
        super(context);
        mMaxRadius = UIUtil.dip2px(context, 4);
        mMinRadius = UIUtil.dip2px(context, 2);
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

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositions == null || mPositions.isEmpty() || mColors == null || mColors.isEmpty()) {
            return;
        }
        int last = mPositions.size() - 1;
        float from = mPositions.get(Math.min(mPosition, last)).exactCenterX();
        float to = mPositions.get(Math.min(mPosition + 1, last)).exactCenterX();
        float y = getHeight() / 2f;
        // The leading circle moves ahead and grows; the trailing one follows and shrinks.
        float lead = from + (to - from) * (1 - (1 - mOffset) * (1 - mOffset));
        float tail = from + (to - from) * mOffset * mOffset;
        float leadRadius = mMinRadius + (mMaxRadius - mMinRadius) * mOffset;
        float tailRadius = mMaxRadius - (mMaxRadius - mMinRadius) * mOffset;
        int n = mColors.size();
        mPaint.setColor((Integer) mArgb.evaluate(mOffset, mColors.get(mPosition % n), mColors.get((mPosition + 1) % n)));
        float mid = (lead + tail) / 2;
        mPath.reset();
        mPath.moveTo(tail, y - tailRadius);
        mPath.quadTo(mid, y, lead, y - leadRadius);
        mPath.lineTo(lead, y + leadRadius);
        mPath.quadTo(mid, y, tail, y + tailRadius);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        canvas.drawCircle(lead, y, leadRadius, mPaint);
        canvas.drawCircle(tail, y, tailRadius, mPaint);
    }
}
