/*
 * Wraps a subclass's screen in the shared title-and-refresh layout. It inflates
 * activity_title_tip, inserts the subclass layout into the SmartRefreshLayout and hides it, then
 * starts an automatic refresh that calls the subclass's update(). The content stays hidden until
 * the subclass calls showContent, which ends the refresh and reveals it. Subclasses must implement
 * getContentLayoutId, initContentView and update.
 */
package com.sylenix.upaythelife.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsario.activity.BaseActivity;
import com.sylenix.upaythelife.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public abstract class BaseTitleTipActivity extends BaseActivity {


    public SmartRefreshLayout refreshLayout;
    public View titleBottomDivider;
    private View contentView;
    public ImageView ivRight;
    public TextView tvRight;

    @Override
    protected void initBaseTitleTipActivity() {
        View baseTitleTipView = LayoutInflater.from(this).inflate(R.layout.activity_title_tip, null);
        refreshLayout = baseTitleTipView.findViewById(R.id.refreshLayout);
        titleBottomDivider = baseTitleTipView.findViewById(R.id.divider_title);
        // Inflating with refreshLayout as parent but not attached gives the content layout params
        // for that parent. Adding it at index 1 places it after the layout's first child, and it
        // stays GONE until showContent.
        contentView = LayoutInflater.from(this).inflate(getContentLayoutId(), refreshLayout, false);
        refreshLayout.addView(contentView, 1);
        contentView.setVisibility(View.GONE);
        setContentView(baseTitleTipView);
    }

    @Override
    public int getLayoutId() {
        return -1;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // initContentView runs before initRefreshLayout, so the subclass's views exist before
        // autoRefresh triggers update().
        ivRight = findViewByid(R.id.iv_right);
        tvRight = findViewByid(R.id.tv_right);
        initContentView(savedInstanceState);
        initRefreshLayout();

    }

    /**
     * 获取内容区的布局id
     */
    @LayoutRes
    public abstract int getContentLayoutId();

    /**
     * 初始化内容区View
     */
    protected abstract void initContentView(Bundle savedInstanceState);

    public void initRefreshLayout() {
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                update();
            }
        });
        // Starts a refresh without a user pull, so the listener calls update() as soon as the
        // screen opens.
        refreshLayout.autoRefresh();
    }

    protected TextView getTvRight() {
        return tvRight;
    }

    /*刷新结束 显示正文*/
    protected void showContent() {
        // Ends the refresh animation and makes the content visible; until the first call the
        // content view remains GONE.
        refreshLayout.finishRefresh();
        contentView.setVisibility(View.VISIBLE);
    }

    /*请求数据 刷新*/
    protected abstract void update();


}
