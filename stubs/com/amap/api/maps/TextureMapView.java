/*
 * Stand-in for the AMap SDK's TextureMapView (the map renderer cannot run here), written from the
 * app's calls: a plain FrameLayout that places each marker as a clickable child view at its
 * projected position (the click reaches AMap.OnMarkerClickListener) and draws polylines as plain
 * lines. No map tiles are drawn. The camera is kept through onSaveInstanceState/onCreate.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class TextureMapView extends FrameLayout {

    private static final String KEY_TARGET = "amap_camera_target";
    private static final String KEY_ZOOM = "amap_camera_zoom";

    private final AMap mMap = new AMap(this);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setColor(Color.rgb(0x3C, 0x8D, 0xF0));
    }

    /** Restores the camera saved by {@link #onSaveInstanceState(Bundle)}. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_TARGET)) {
            mMap.mTarget = savedInstanceState.getParcelable(KEY_TARGET);
            mMap.mZoom = savedInstanceState.getFloat(KEY_ZOOM);
        }
    }

    /** Nothing renders here, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing renders here, so there is nothing to pause. */
    public void onPause() {
    }

    public void onDestroy() {
        mMap.clear(false);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_TARGET, mMap.mTarget);
        outState.putFloat(KEY_ZOOM, mMap.mZoom);
    }

    public AMap getMap() {
        return mMap;
    }

    void addMarkerView(final Marker marker) {
        ImageView view = new ImageView(getContext());
        if (marker.getOptions().getIcon() != null) {
            marker.getOptions().getIcon().applyTo(view);
        }
        view.setVisibility(marker.getOptions().isVisible() ? VISIBLE : GONE);
        view.setTag(marker);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMap.onMarkerClicked(marker);
            }
        });
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void removeMarkerViews() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i).getTag() instanceof Marker) {
                removeViewAt(i);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left, height = bottom - top;
        mMap.applyPendingBounds(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag() instanceof Marker) {
                // The marker's bottom centre stands on its position.
                float[] p = mMap.toScreen(((Marker) child.getTag()).getPosition(), width, height);
                int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
                int x = Math.round(p[0]) - w / 2, y = Math.round(p[1]) - h;
                child.layout(x, y, x + w, y + h);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (Polyline line : mMap.mPolylines) {
            mLinePaint.setStrokeWidth(line.getOptions().getWidth());
            List<LatLng> points = line.getPoints();
            for (int i = 1; i < points.size(); i++) {
                float[] a = mMap.toScreen(points.get(i - 1), getWidth(), getHeight());
                float[] b = mMap.toScreen(points.get(i), getWidth(), getHeight());
                canvas.drawLine(a[0], a[1], b[0], b[1], mLinePaint);
            }
        }
        super.dispatchDraw(canvas);
    }
}
