/*
 * Stand-in for the page holder factory of MZBannerView, which no registry serves.
 */
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
