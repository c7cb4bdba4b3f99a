package com.telsario.preview;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.previewlibrary.loader.IZoomMediaLoader;

/**
 * The image loader of the preview screens, through Glide as everywhere else in the app.
 */
public class TestImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).dontAnimate().into(imageView);
    }

    /**
     * Glide requires the main thread here.
     */
    @Override
    public void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }
}
