/*
 * Stand-in for the AMap SDK's BitmapDescriptor (the map SDK cannot run here), written from the
 * app's calls: names an image by drawable resource id or by asset file, loaded when shown.
 */
package com.amap.api.maps.model;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapDescriptor {

    private final int mResId;
    private final String mAsset;

    BitmapDescriptor(int resId, String asset) {
        mResId = resId;
        mAsset = asset;
    }

    /** Shows this image in the given view. */
    public void applyTo(ImageView view) {
        if (mAsset == null) {
            view.setImageResource(mResId);
            return;
        }
        try (InputStream in = view.getContext().getAssets().open(mAsset)) {
            view.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            view.setImageDrawable(null);
        }
    }
}
