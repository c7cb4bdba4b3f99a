/*
 * Defines how an adapter maps each item, by position and data, to a view type and a layout id.
 */
package com.telsario.adapter;

public interface MultiItemTypeSupport<T> {

    int getViewTypeCount();

    int getItemViewType(int position, T t);

    int getLayoutId(int position, T t);
    }
