package com.misavio.sharecar.base.utils.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a Banner over a list of items: the work turns each item into an image url and hears
 * clicks on a page.
 */
public class BannerHelper<T> {

    private final Context mContext;
    private final List<T> mItems = new ArrayList<>();
    private Banner mBanner;

    public BannerHelper(Context context) {
        mContext = context;
    }

    /**
     * The banner gets the items themselves, so each page knows which item, and so which
     * position, it shows.
     */
    public void bindBanner(Banner banner, final DefaultBannerWork<T> work) {
        mBanner = banner;
        banner.setImageLoader(new ImageLoader() {
            @Override
            @SuppressWarnings("unchecked")
            public void displayImage(Context context, Object path, ImageView imageView) {
                final T item = (T) path;
                work.displayImage(mContext, work.transformBannerUrl(item), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        work.onClickBanner(mItems.indexOf(item), item);
                    }
                });
            }
        });
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
    }

    /**
     * A null list empties the banner.
     */
    public void updateBanner(List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mBanner.setImages(mItems);
        mBanner.start();
    }

    public static abstract class DefaultBannerWork<T> {

        public abstract String transformBannerUrl(T item);

        public abstract void onClickBanner(int position, T item);

        /**
         * Loads the page image with Glide.
         */
        public void displayImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }
    }
}
