/*
 * Drives a paged pull-to-refresh list screen. initActivity binds the title bar and tip views from
 * a fixed layout, builds the adapter from the subclass item layout and starts an automatic
 * refresh. The refresh and load-more listeners call the subclass refresh and loadMore(mPageNum +
 * 1), and the subclass answers through requestSuccess or requestFailure, which update mPageNum,
 * the adapter data and the tip overlay. mPageNum is the shared state: only a successful page moves
 * it.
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
import com.telsario.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * RecyclerView界面基类,需保证xml中id一致 继承此类后需实现下面五个方法. 有特殊需求再在继承类中重写方法
 *
 * @param <T> Item的对象
 */
public abstract class BaseRecyclerViewActivity<T> extends BaseActivity
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Page number that marks a result as a fresh first page; requestSuccess replaces the list
     * instead of appending when it sees it.
     */
    public static final int START_PAGE_NUM = 1;
    /**
     * 请求结果中的PAGE_SIZE
     */
    public static final int PAGE_SIZE = 20;

    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;

    protected TextView tvTitle;
    protected ImageView ivBack;
    public TextView tvRight;
    protected ImageView iv_right;

    protected ImageView ivTipImage;
    /**
     * 当前页数
     */
    protected int mPageNum = START_PAGE_NUM;

    /**
     * Created in initRecyclerView, so it is null until initActivity has run; requestSuccess and
     * requestFailure both read it.
     */
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;

    protected TextView tvTipContent;
    protected View titleBottomDivider;
    protected View tipLayout;

    /**
     * 当前recyclerview的item资源id 请设置 item的主layout id
     */
    @LayoutRes
    protected abstract int setItemId();

    /**
     * 设置页面title,不能为空,为空会抛异常,有需求再改
     */
    protected abstract String setTitle();

    /**
     * 刷新逻辑.setItemId和setItemData这两个方法错误可能导致
     * {@link com.scwang.smartrefresh.layout.api.RefreshLayout#autoRefresh()}
     * 不执行 导致出现空白页面.
     */
    protected abstract void refresh();

    /**
     * 加载更多逻辑.setItemId和setItemData这两个方法错误可能导致
     * {@link com.scwang.smartrefresh.layout.api.RefreshLayout#autoRefresh()}
     * 不执行 导致出现空白页面.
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

    public int getLayoutId() {
        return R.layout.activity_base_recyclerview;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        titleBottomDivider = findViewByid(R.id.divider_title);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        tvRight = findViewById(R.id.tv_right);
        iv_right = findViewByid(R.id.iv_right);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // setTitle is called twice, once for this check and once for the text, so it should return
        // the same value each time; a title StringUtil.isEmpty rejects throws before the list and
        // refresh layout are set up.
        if (StringUtil.isEmpty(setTitle())) {
            throw new IllegalArgumentException("请在setTitle方法中返回标题");
        }
        if (tvTitle != null) {
            tvTitle.setText(setTitle());
        }
        tipLayout = findViewById(R.id.tipLayout);
        tvTipContent = findViewById(R.id.tv_tip_content);
        ivTipImage = findViewById(R.id.iv_tip_image);
        // The adapter must exist before initRefreshLayout starts a refresh, because the refresh
        // result is delivered to requestSuccess, which writes into the adapter.
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    public void initListener() {
    }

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
                // Asks for the page after the last successful one; a failed load leaves mPageNum
                // unchanged, so the next pull retries the same page. After pages 1 and 2 succeed,
                // mPageNum is 2 and this asks for 3.
                loadMore(mPageNum + 1);
            }
        });
        // Fires the refresh listener so the first page loads without a pull gesture.
        refreshLayout.autoRefresh();
    }

    // 初始化recyclerView
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter inflates the subclass item layout, and each bind is passed to setItemData.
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
        // Item clicks go to this activity's onItemClick, which subclasses implement.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 刷新或加载更多请求成功
     *
     * @param requestPageNum 当前请求的页码
     * @param datas          该页所有数据
     */
    public void requestSuccess(int requestPageNum, List<T> datas) {
        // Stored even when datas is empty, so a later load-more asks for the page after this one.
        mPageNum = requestPageNum;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Page 1 clears the old rows and notifies before adding, so a refresh replaces the list;
        // page 3 with 20 items is simply appended after the existing rows.
        if (requestPageNum == START_PAGE_NUM) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            adapter.addData(datas);
        } else {
            adapter.addData(datas);
        }
        // Only an empty page turns load-more off; any non-empty page, even one shorter than
        // PAGE_SIZE, turns it back on.
        if (datas.size() == 0) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // Checks the whole list, not this page: an empty page 2 after 20 rows from page 1 still
        // shows content.
        if (adapter.getItemCount() == 0) {
            showEmpty();
        } else {
            showContent();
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
        // With rows on screen the list stays and only the message is shown; with no rows the tip
        // layout shows the network error.
        if (adapter.getItemCount() != 0) {
            showMessage(message);
        } else {
            showNetError();
        }
    }

    private void showContent() {
        tipLayout.setVisibility(View.GONE);
    }

    /**
     * Uses the same tip layout as showEmpty, but with the no-network picture and a fixed text.
     */
    private void showNetError() {
        ivTipImage.setImageResource(R.drawable.pic_nonet);
        // showEmpty may have hidden the image before
        ivTipImage.setVisibility(View.VISIBLE);
        tvTipContent.setText("网络异常，请检查网络设置");
        tipLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the image altogether and shows the no-data string; it is public, so subclasses can
     * call it directly.
     */
    public void showEmpty() {
        ivTipImage.setVisibility(View.GONE);
        tvTipContent.setText(getResources().getString(R.string.no_datahint_xml));
        tipLayout.setVisibility(View.VISIBLE);
    }
}
