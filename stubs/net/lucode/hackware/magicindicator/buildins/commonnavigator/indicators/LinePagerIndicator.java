/*
 * Replacement for MagicIndicator's LinePagerIndicator, written from the app's calls: a line at the
 * bottom under the current title, sliding and blending its colours with the pager's scroll. The
 * line spans the title, or has a fixed width in MODE_EXACTLY.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class LinePagerIndicator extends TitlePagerIndicator {

    public static final int MODE_EXACTLY = 2;

    private int mMode;
    private float mLineWidth;
    private float mLineHeight;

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

    @Override
    protected void onDraw(Canvas canvas) {
        if (!blend()) {
            return;
        }
        Rect cur = title(mPosition);
        Rect next = title(mPosition + 1);
        float left, right;
        if (mMode == MODE_EXACTLY) {
            float cx = cur.exactCenterX() + (next.exactCenterX() - cur.exactCenterX()) * mOffset;
            left = cx - mLineWidth / 2;
            right = cx + mLineWidth / 2;
        } else {
            left = cur.left + (next.left - cur.left) * mOffset;
            right = cur.right + (next.right - cur.right) * mOffset;
        }
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }
}
