/*
 * Replacement for MagicIndicator's BezierPagerIndicator, written from the app's calls: a dot on
 * the current title's centre that stretches toward the next one as the pager scrolls (two circles
 * joined by bezier curves), blending its colours.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class BezierPagerIndicator extends TitlePagerIndicator {

    private final Path mPath = new Path();
    private final float mMaxRadius;
    private final float mMinRadius;

    public BezierPagerIndicator(Context context) {
        super(context);
        mMaxRadius = UIUtil.dip2px(context, 4);
        mMinRadius = UIUtil.dip2px(context, 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!blend()) {
            return;
        }
        float from = title(mPosition).exactCenterX();
        float to = title(mPosition + 1).exactCenterX();
        float y = getHeight() / 2f;
        // The leading circle moves ahead and grows; the trailing one follows and shrinks.
        float lead = from + (to - from) * (1 - (1 - mOffset) * (1 - mOffset));
        float tail = from + (to - from) * mOffset * mOffset;
        float leadRadius = mMinRadius + (mMaxRadius - mMinRadius) * mOffset;
        float tailRadius = mMaxRadius - (mMaxRadius - mMinRadius) * mOffset;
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
