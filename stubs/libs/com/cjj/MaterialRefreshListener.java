// Stand-in for the MaterialRefreshLayout library (com.cjj): the listener a MaterialRefreshLayout
// calls. onRefresh is for a pull-down at the top, onRefreshLoadMore for a pull-up past the end,
// onfinish when the layout's refresh or load-more indicator is finished.
package com.cjj;

public abstract class MaterialRefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }

    public void onfinish() {
    }
}
