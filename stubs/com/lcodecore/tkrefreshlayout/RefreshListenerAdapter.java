/*
 * Replacement for TwinklingRefreshLayout's RefreshListenerAdapter, written from the app's calls:
 * the refresh and load-more callbacks, empty by default.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
