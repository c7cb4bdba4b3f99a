/*
 * Stand-in for the page holder of MZBannerView, which no registry serves.
 */
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    /** Makes the page view. */
    View createView(Context context);

    /** Shows data (the element at position of the page list) in the view made by createView. */
    void onBind(Context context, int position, T data);
}
