/*
 * Replacement for MagicIndicator's IPagerIndicator, written from the app's calls: a view drawn
 * under/over the titles, told where they are and how far the pager has scrolled.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** The bounds of each title, in the indicator's coordinates. */
    void onPositionDataProvide(List<Rect> positions);
}
