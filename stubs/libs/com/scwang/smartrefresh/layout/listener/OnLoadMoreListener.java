/*
 * Stand-in for the load-more listener of the SmartRefreshLayout library (1.x), which no registry
 * serves.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
