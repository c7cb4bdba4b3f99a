package com.telsario.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages made from a list of items; subclasses build the view of one item.
 */
public abstract class CommonPagerAdapter<T> extends PagerAdapter {
    protected List<T> datas;

    public CommonPagerAdapter(List<T> datas) {
        this.datas = datas;
    }

    protected abstract View getItemView(ViewGroup container, T item, int position);

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItemView(container, datas.get(position), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
