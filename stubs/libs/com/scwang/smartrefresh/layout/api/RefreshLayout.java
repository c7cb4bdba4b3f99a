/*
 * Stand-in for the RefreshLayout interface of the SmartRefreshLayout library (1.x,
 * com.scwang.smartrefresh.layout.api), which no registry serves. Only the members the app calls.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    /**
     * Starts a refresh at once: the refresh listener's onRefresh runs before this returns.
     * Returns false (and does nothing) while refresh is disabled or a refresh or load is running.
     */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** Older spelling of {@link #finishLoadMore()}. */
    RefreshLayout finishLoadmore();

    boolean isRefreshing();

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Whether reaching the end of a RecyclerView child starts a load-more by itself. */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    RefreshLayout setEnableOverScrollDrag(boolean enabled);

    RefreshLayout setEnableHeaderTranslationContent(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);
}
