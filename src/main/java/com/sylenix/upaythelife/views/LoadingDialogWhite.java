/*
 * Centered loading dialog whose image plays a GIF through Glide; startAnim looks up the image and
 * starts the GIF load into it, and stopAnim cancels that load.
 */
package com.sylenix.upaythelife.views;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telsario.dialog.CommonDialog;
import com.sylenix.upaythelife.R;

public class LoadingDialogWhite extends CommonDialog {
    public ImageView iv_loading_gif;
    public Context context;

    public LoadingDialogWhite(Context context) {
        super(context, R.style.dialog_theme_center_noblack_dispay, R.layout.dialog_white_loading);
        this.context = context;
    }

    public void startAnim() {
        iv_loading_gif = (ImageView) findViewByRootView(R.id.iv_loading_gif);
        Glide.with(context).load(R.drawable.loadings).asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(iv_loading_gif);
    }

    public void stopAnim() {
        // Null until startAnim has run, so calling stopAnim first does nothing.
        if (iv_loading_gif != null) {
            iv_loading_gif.clearAnimation();
            Glide.clear(iv_loading_gif);
        }
    }

}
