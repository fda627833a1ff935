/*
 * Replacement for Banner 1.x's ImageLoader, written from the app's calls (BannerHelper): loads one
 * banner item into the page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
