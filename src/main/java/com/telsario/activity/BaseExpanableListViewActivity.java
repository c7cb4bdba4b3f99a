/*
 * Base screen with a title bar and an ExpandableListView inside a SmartRefreshLayout, set up
 * through BaseActivity's initActivity hook. Opening the screen starts an automatic refresh, which
 * calls the subclass's refresh(); pulling up calls loadMore with the page after mPageNum. Paging
 * starts at START_PAGE_NUM with PAGE_SIZE items per page. requestFailure stops both spinners and
 * then shows a toast if the list already has groups, or an error tip otherwise.
 */
package com.telsario.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsario.R;
import com.telsario.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public abstract class BaseExpanableListViewActivity extends BaseActivity {

    protected BaseExpandableListAdapter adapter;
    protected ExpandableListView expandableListView;
    protected SmartRefreshLayout refreshLayout;

    protected TextView tvTitle;
    public TextView tvRight;
    protected ImageView ivBack;
    protected View titleBottomDivider;
    protected View tipLayout;
    protected ImageView ivTipImage;
    protected TextView tvTipContent;

    /**
     * The last loaded page; loadMore is asked for this value plus one, so with the start value 1
     * the first load-more requests page 2.
     */
    protected int mPageNum = START_PAGE_NUM;
    protected abstract String setTitle();//填写标题

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_recyclerview;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        expandableListView = findViewByid(R.id.expandableListView);
        refreshLayout = findViewByid(R.id.refreshLayout);
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        tvRight = findViewById(R.id.tv_right);
        initExpanableView();
        initRefreshLayout();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        //判断setTitle方法是否返回空
        if (StringUtil.isEmpty(setTitle())) {
            throw new IllegalArgumentException("请在setTitle方法中返回标题");
        }
        tvTitle.setText(setTitle());
    }

    protected abstract void refresh();

    protected abstract void loadMore(int loadPageNum);



    protected void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore(mPageNum + 1);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        // autoRefresh triggers the refresh listener set above, so refresh() runs without the user
        // pulling down.
        refreshLayout.autoRefresh();
    }

    protected void initExpanableView() {
        // A null indicator removes the default expand arrow from group rows.
        expandableListView.setGroupIndicator(null);

    }

    public static final int START_PAGE_NUM = 1;//开始请求数据的页码
    public static final int PAGE_SIZE = 20;//每页请求数据的条数


    public void requestSuccess(int pageNum, List data) {

    }


    public void requestFailure(String msg, int code) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A non-empty list keeps its content and gets only a toast; an empty list is covered by
        // the network error tip instead.
        if (adapter.getGroupCount() != 0) {
            showMessage(msg);
        } else {
            showNetError();
        }
    }

    private void showContent() {
        tipLayout.setVisibility(View.GONE);
    }

    private void showNetError() {
        ivTipImage.setImageResource(R.drawable.pic_nonet);
        tvTipContent.setText("网络异常，请检查网络设置");
        tipLayout.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        ivTipImage.setImageResource(R.drawable.pic_nocontent);
        tvTipContent.setText(getResources().getString(R.string.no_datahint_xml));
        tipLayout.setVisibility(View.VISIBLE);
    }


}
