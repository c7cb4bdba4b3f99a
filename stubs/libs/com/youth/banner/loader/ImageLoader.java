/*
 * Stand-in for the image loader of the youth banner library (1.4.x), which no registry serves.
 * The app subclasses it to load each page's image.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    /** Loads the page image path (one element of Banner.setImages) into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
