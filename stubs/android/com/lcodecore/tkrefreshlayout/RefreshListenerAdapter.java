// Stand-in for the third-party library com.lcodecore.tkrefreshlayout (not served): the listener of
// TwinklingRefreshLayout; override the callbacks you need.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    /**
     * A refresh started (pull down released, or startRefresh); end it with finishRefreshing().
     */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /**
     * A load of more started (pull up released); end it with finishLoadmore().
     */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
