/*
 * Builds a tabbed pager screen from a fixed layout holding a tab strip and a ViewPager. Subclasses
 * supply two matching lists, group models and fragments, and initActivity feeds both into one
 * MyPagerAdapter, attaches it to the pager, binds the tab strip to the pager and then styles the
 * strip through initPager. Any failure during this setup surfaces as a single
 * IllegalArgumentException.
 */
package com.telsario.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.telsario.R;
import com.telsario.adapter.MyPagerAdapter;
import com.telsario.bean.VideoGroupModel;
import com.telsario.myviews.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * pagerslide的基类。使用时只需要继承这个类并实现前两个方法即可
 * 
 * @param <T>
 */
public abstract class BasePagerSlidActivity<T extends Fragment> extends BaseActivity {
    /**
     * {@link android.support.v4.view.PagerAdapter}
     */
    public MyPagerAdapter myPagerAdapter;
    private ViewPager pager;
    /**
     * 头部滑动container
     */
    public PagerSlidingTabStrip tabs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_pager_slid;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        tabs = findViewByid(R.id.tabs);
        pager = findViewByid(R.id.pager);
        try {
            // The models list is cast to ArrayList, so a subclass returning another List type
            // fails here; that and any other exception from adapter setup, binding or initPager is
            // rethrown as IllegalArgumentException with a fixed message.
            myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(),
                    (ArrayList<VideoGroupModel>) getVideoGroupModels(), getFragments());
            pager.setAdapter(myPagerAdapter);
            // Keeps two pages on each side of the current one alive, so neighbouring fragments are
            // not destroyed while swiping.
            pager.setOffscreenPageLimit(2);
            tabs.setViewPager(pager);
            initPager();
        } catch (Exception e) {
            throw new IllegalArgumentException("请传入正确的fragment和videoModel");
        }
    }

    /**
     * 子类请实现这个方法传入videoGroupModels {@link com.telsario.bean.VideoGroupModel}
     *
     * @return
     */
    public abstract List<VideoGroupModel> getVideoGroupModels();

    /**
     * 子类请实现这个方法传入fragments1，1和videoModel1要一一对应
     *
     * @return
     */
    protected abstract List<T> getFragments();

    /**
     * 初始化pager的样式
     */
    protected void initPager() {
        // 设置tab项样式
        tabs.setShouldExpand(true);
        // initPager is overridable for other styling, and it runs inside the try block above, so
        // an exception here also becomes the IllegalArgumentException.
        tabs.setUnderlineHeight(1);
        tabs.setUnderlineColor(getResources().getColor(R.color.divider_color));
        // 设置tab动画样式
        tabs.setFadeEnabled(true);
        tabs.setZoomMax(0);
        // 设置滑块样式
        tabs.setIndicatorColor(getResources().getColor(R.color.black));
        tabs.setIndicatorHeight(3);
        // 设置textview
        tabs.setSelectedTextColor(getResources().getColor(R.color.black));
    }
}
