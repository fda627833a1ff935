/*
 * Keeps a text view at a fixed aspect ratio by scaling one measured side from the other. The w and
 * h attributes read in init give the ratio, and accordingWidth chooses which side drives the
 * other. onMeasure applies it, and falls back to normal measuring when either attribute is missing
 * or not positive.
 */
package com.misavio.sharecar.base.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.misavio.sharecar.R;

/**
 * @描述 可根据宽或者高的比例进行自适应高度或者宽度
 */
public class RateTextView extends AppCompatTextView {
    private float rate; //比例
    private boolean accordingWidth; //true 根据宽度

    public RateTextView(Context context) {
        super(context);
        init(context, null);
    }

    public RateTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RateTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The attributes come from the RateImageView styleable, so this view takes the same w,
            // h and accordingWidth attributes as that set.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RateImageView);
            float w = typedArray.getFloat(R.styleable.RateImageView_w, 0);
            float h = typedArray.getFloat(R.styleable.RateImageView_h, 0);
            accordingWidth = typedArray.getBoolean(R.styleable.RateImageView_accordingWidth, true);

            if (w > 0 && h > 0) {
                if (accordingWidth) {
                    // Example: w=16, h=9 gives rate 0.5625; a width of 320px then yields a height
                    // of 180px.
                    rate = h / w;
                } else {
                    rate = w / h;
                }
            } else {
                rate = 0;
            }

            typedArray.recycle();
        } else {
            rate = 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (rate > 0) {
            if (accordingWidth) { //高度 = 宽度*比例
                int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
                int h = (int) (View.MeasureSpec.getSize(widthMeasureSpec) * rate); //new height
                // The new height spec reuses the width's mode, so an EXACTLY width produces an
                // EXACTLY height, while an AT_MOST width makes the height only a limit as well.
                int heightSpec = View.MeasureSpec.makeMeasureSpec(h, widthMode);
                super.onMeasure(widthMeasureSpec, heightSpec);
            } else { //宽度 = 高度*比例
                int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
                // Example with accordingWidth false, w=4, h=3: rate is 4/3, so a 90px height gives
                // a 120px width, truncated by the int cast.
                int w = (int) (View.MeasureSpec.getSize(heightMeasureSpec) * rate);//new width
                int widthSpec = View.MeasureSpec.makeMeasureSpec(w, heightMode);
                super.onMeasure(widthSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
