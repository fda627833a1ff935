/*
 * Replacement for MagicIndicator's LinePagerIndicator, written from the app's calls: a line at the
 * bottom under the current title, sliding and blending its colours with the pager's scroll. The
 * line spans the title, or has a fixed width in MODE_EXACTLY.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator mArgb = new ArgbEvaluator();
    private int mMode;
    private float mLineWidth;
    private float mLineHeight;
    private List<Integer> mColors;
    private List<Rect> mPositions;
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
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
        Rect cur = mPositions.get(Math.min(mPosition, last));
        Rect next = mPositions.get(Math.min(mPosition + 1, last));
        float left, right;
        if (mMode == MODE_EXACTLY) {
            float cx = cur.exactCenterX() + (next.exactCenterX() - cur.exactCenterX()) * mOffset;
            left = cx - mLineWidth / 2;
            right = cx + mLineWidth / 2;
        } else {
            left = cur.left + (next.left - cur.left) * mOffset;
            right = cur.right + (next.right - cur.right) * mOffset;
        }
        int n = mColors.size();
        mPaint.setColor((Integer) mArgb.evaluate(mOffset, mColors.get(mPosition % n), mColors.get((mPosition + 1) % n)));
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }
}
