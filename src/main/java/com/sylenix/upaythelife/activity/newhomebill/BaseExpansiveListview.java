/*
 * Wraps a sticky-header list and an expandable list in a pull-to-refresh layout for a home bill
 * page, and leaves data loading to subclasses. initFragment looks up the views and lets the
 * subclass set up its list through initListView. It then wires the refresh layout so that a pull
 * down calls refresh and a pull up calls loadMore with the next page number. Subclasses report
 * results through showContent, showEmpty or requestFailure, and each of these stops both refresh
 * indicators and sets the empty view to match.
 */
package com.sylenix.upaythelife.activity.newhomebill;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsario.activity.BaseFragment;
import com.sylenix.upaythelife.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * 首页-账单 使用 sticklistview + 上下拉刷新的fragment封装
 */
public abstract class BaseExpansiveListview extends BaseFragment {


    /**
     * 一页显示的最大条数
     */
    public static final int PAGE_SIZE = 20;
    /**
     * 起始页
     */
    public static final int START_PAGE_NUM = 1;
    /**
     * This class never changes it and loadMore receives it plus one, so subclasses update it after
     * each successful load to keep the requested page correct.
     */
    protected int mPageNum = START_PAGE_NUM;
    protected ExpandableStickyListHeadersListView listView;
    protected ExpandableListView expandableListView;
    protected SmartRefreshLayout refreshLayout;
    protected View emptyView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_expansive_listview;
    }


    public void initRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the current one; for example, page 2 when mPageNum is 1.
                loadMore(mPageNum + 1);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        // Starts a refresh right away, so the first load happens without a user pull.
        refreshLayout.autoRefresh();

    }

    /**
     * 刷新
     */
    protected abstract void refresh();

    /**
     * 加载更多
     *
     * @param mPageNum
     */
    protected abstract void loadMore(int mPageNum);

    public void requestFailure(String message, int erroCode) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Shows the same no-network state whatever the message or code is.
        showNetErro(emptyView, refreshLayout);
    }

    public void showContent(View emptyView, RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        emptyView.setVisibility(View.GONE);
    }

    public void showNetErro(View emptyView, RefreshLayout refreshLayout) {
        ImageView emptyImage = emptyView.findViewById(R.id.ivNoData);
        emptyImage.setImageResource(R.drawable.pic_nonet);
        emptyImage.setVisibility(View.VISIBLE);
        TextView emptyMessage = emptyView.findViewById(R.id.tvNoData);
        emptyMessage.setText(getResources().getString(R.string.no_internet));
        emptyView.setVisibility(View.VISIBLE);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Unlike showNetErro, hides the picture and shows only the no-data text.
     */
    public void showEmpty(View emptyView, RefreshLayout refreshLayout) {
        ImageView emptyImage = emptyView.findViewById(R.id.ivNoData);
        emptyImage.setVisibility(View.GONE);
        TextView emptyMessage = emptyView.findViewById(R.id.tvNoData);
        emptyMessage.setText(getResources().getString(R.string.no_datahint_xml));
        emptyView.setVisibility(View.VISIBLE);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void initFragment(Bundle savedInstanceState) {
        listView = (ExpandableStickyListHeadersListView) findViewById(R.id.listview);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        // Passing null removes the default expand arrow shown beside each group.
        expandableListView.setGroupIndicator(null);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        emptyView = findViewById(R.id.empty);
        // initListView runs before initRefreshLayout, so the adapter is in place before
        // autoRefresh triggers the first load.
        initListView();
        initRefreshLayout();
    }

    public abstract void initListView();
}
