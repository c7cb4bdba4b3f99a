/*
 * Stand-in for the refresh listener of the SmartRefreshLayout library (1.x), which no registry
 * serves.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
