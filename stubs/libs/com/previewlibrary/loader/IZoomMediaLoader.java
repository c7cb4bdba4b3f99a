/*
 * Stand-in for the image loader interface of the ImagePreview library (com.previewlibrary), which
 * no registry serves. The app's loader (com.telsario.preview.TestImageLoader) implements it.
 */
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

public interface IZoomMediaLoader {

    /** Loads the image at path (a URL or file path) into imageView. */
    void displayImage(Context context, String path, ImageView imageView);

    /** Frees the loader's memory cache. */
    void clearMemory(Context context);
}
