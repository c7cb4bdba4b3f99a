/*
 * Stand-in for the click listener of the youth banner library (1.4.x), which no registry serves.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is the index in the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
