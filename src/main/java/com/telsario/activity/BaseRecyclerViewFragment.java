/*
 * Fragment version of the paged list screen. initFragment finds the list, refresh layout and empty
 * view in a fixed layout, builds the adapter from the subclass item layout, enables load-more and
 * starts an automatic refresh. The subclass refresh and loadMore(mPageNum + 1) fetch data and
 * answer through requestSuccess or requestFailure, which move mPageNum, replace or append adapter
 * data and switch emptyView between a no-content and a no-network state. No item click listener is
 * registered here.
 */
package com.telsario.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsario.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * RecyclerView Fragment的基类
 * 继承此类后需实现下面四个方法.
 *
 * @param <T> Item的对象
 */
public abstract class BaseRecyclerViewFragment<T> extends BaseFragment {
    /**
     * First page number; requestSuccess replaces the list rather than appending when it gets this
     * value.
     */
    public static final int START_PAGE_NUM = 1;
    /**
     * 请求结果中的PAGE_SIZE
     */
    public static final int PAGE_SIZE = 20;

    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    /**
     * 当前页数
     */
    protected int mPageNum = START_PAGE_NUM;

    protected BaseQuickAdapter<T, BaseViewHolder> adapter;

    protected View emptyView;

    /**
     * 当前recyclerview的item资源id
     * 请设置 item的主layout id
     */
    @LayoutRes
    protected abstract int setItemId();

    /**
     * 刷新逻辑.setItemId和setItemData这两个方法错误可能导致 {@link com.scwang.smartrefresh.layout.api.RefreshLayout#autoRefresh()} 不执行
     * 导致出现空白页面.
     */
    protected abstract void refresh();

    /**
     * 加载更多逻辑.setItemId和setItemData这两个方法错误可能导致
     * {@link com.scwang.smartrefresh.layout.api.RefreshLayout#autoRefresh()} 不执行 导致出现空白页面.
     *
     * @param pageNum 加载哪一页
     */
    protected abstract void loadMore(int pageNum);

    /**
     * 用户设置recyclerview的item中的数据与事件
     *
     * @param helper
     * @param item
     */
    protected abstract void setItemData(BaseViewHolder helper, T item);


    // 初始化refreshLayout
    public void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after the last successful one: after the first page mPageNum
                // is 1, so this asks for 2.
                loadMore(mPageNum + 1);
            }
        });
        // Enabled up front; requestSuccess turns it off again when a page comes back empty.
        refreshLayout.setEnableLoadMore(true);
        // Fires the refresh listener at once; initFragment calls this after initRecyclerView, so
        // the adapter exists when the results arrive.
        refreshLayout.autoRefresh();
    }

    // 初始化recyclerView
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseQuickAdapter<T, BaseViewHolder>(setItemId()) {

            @Override
            protected void convert(BaseViewHolder helper, T item) {
                try {
                    setItemData(helper, item);
                } catch (Exception e) {
                    throw new IllegalArgumentException("检查一下setItemData中使用的控件id在item布局中是否存在");
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * 刷新或加载更多请求成功
     *
     * @param requestPageNum 当前请求的页码
     * @param datas          该页所有数据
     */
    public void requestSuccess(int requestPageNum, List<T> datas) {
        mPageNum = requestPageNum;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A first-page result clears and replaces the rows; any other page number appends.
        if (requestPageNum == START_PAGE_NUM) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            adapter.addData(datas);
        } else {
            adapter.addData(datas);
        }
        // An empty page disables load-more, and any non-empty page enables it again.
        if (datas.size() == 0) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // Uses the total row count, so an empty later page still leaves earlier rows showing.
        if (adapter.getItemCount() == 0) {
            showEmpty(emptyView, refreshLayout);
        } else {
            showContent(emptyView, refreshLayout);
        }
    }

    /**
     * 刷新或加载更多请求失败
     *
     * @param errorCode
     */
    public void requestFailure(String message, int errorCode) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Existing rows stay and the message is shown; the no-network state appears only when the
        // list is empty.
        if (adapter.getItemCount() != 0) {
            showMessage(message);
        } else {
            showNetErro(emptyView, refreshLayout);
        }
    }

    /**
     * These three helpers end refresh and load-more again and act on the views passed in, not on
     * the fields, so callers can point them at other views.
     */
    public void showContent(View emptyView, RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        emptyView.setVisibility(View.GONE);
    }

    public void showNetErro(View emptyView, RefreshLayout refreshLayout) {
        // The passed view must contain ivNoData and tvNoData; otherwise findViewById returns null
        // and the next call throws.
        ImageView imageView = emptyView.findViewById(R.id.ivNoData);
        imageView.setImageResource(R.drawable.pic_nonet);
        TextView tvMessage = emptyView.findViewById(R.id.tvNoData);
        tvMessage.setText(getResources().getString(R.string.no_internet));
        emptyView.setVisibility(View.VISIBLE);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Unlike the activity version, the image stays visible and shows the no-content picture.
     */
    public void showEmpty(View emptyView, RefreshLayout refreshLayout) {
        ImageView imageView = emptyView.findViewById(R.id.ivNoData);
        imageView.setImageResource(R.drawable.pic_nocontent);
        TextView tvMessage = emptyView.findViewById(R.id.tvNoData);
        tvMessage.setText(getResources().getString(R.string.no_datahint_xml));
        emptyView.setVisibility(View.VISIBLE);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_recyclerview;
    }

    @Override
    public void initFragment(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        emptyView = findViewById(R.id.empty);
        // The adapter is built first because initRefreshLayout starts the refresh whose result
        // fills it.
        initRecyclerView();
        initRefreshLayout();
    }
}
