/*
 * Replacement for MagicIndicator's IPagerTitleView, written from the app's calls: a tab title told
 * of selection and of the pager's scroll between two pages.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The pager scrolls away from this title's page; 0 is on it, 1 is fully left. */
    void onLeave(int index, int totalCount, float leavePercent);

    /** The pager scrolls toward this title's page; 1 is on it. */
    void onEnter(int index, int totalCount, float enterPercent);
}
