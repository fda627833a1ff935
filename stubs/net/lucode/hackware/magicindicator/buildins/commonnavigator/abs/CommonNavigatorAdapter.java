/*
 * Replacement for MagicIndicator's CommonNavigatorAdapter, written from the app's calls: gives the
 * navigator its titles, its indicator and the titles' width weights (adjust mode).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    public float getTitleWeight(Context context, int index) {
        return 1;
    }
}
