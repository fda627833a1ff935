/*
 * The constructor sets up both paints once. setMax and setProgress only store the value and ask
 * for a redraw. onDraw works out the ring's bounds from the current size and padding on every
 * pass, so the ring follows size changes.
 */
package com.misavio.sharecar.base.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.misavio.sharecar.R;

/**
 * Ring-shaped progress: a grey track with a coloured arc from 12 o'clock, clockwise, for
 * progress / max.
 */
public class RingProgressBar extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mProgress;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 3 dp stroke is converted to pixels, for example 6 px at density 2.
        float strokeWidth = 3 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(strokeWidth);
        mTrackPaint.setColor(0xFFE5E5E5);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(strokeWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.ring_progress_color));
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    /**
     * @param progress 0 to max
     */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so the oval is inset by half the stroke to keep it
        // inside the padding. A 100 × 100 px view with no padding and a 6 px stroke gives an oval
        // from 3 to 97.
        float half = mTrackPaint.getStrokeWidth() / 2;
        mOval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(mOval, mTrackPaint);
        // When max is 0 or less, or there is no progress, only the track is drawn. With max 100
        // and progress 25 the sweep is 90 degrees, from the top to 3 o'clock.
        if (mMax > 0 && mProgress > 0) {
            canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mProgressPaint);
        }
    }
}
