/*
 * Stand-in for MultiItemEntity of BaseRecyclerViewAdapterHelper (2.x), which no registry serves.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /** The view type of the row; BaseMultiItemQuickAdapter picks the layout by it. */
    int getItemType();
}
