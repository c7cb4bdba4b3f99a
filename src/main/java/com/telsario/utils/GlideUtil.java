/*
 * Loads images into ImageViews through Glide, with variants for placeholders, circular crops,
 * rounded corners and a blocking bitmap fetch, plus cache clearing. init stores a Context and a
 * RequestManager built from it. The loadPicture overloads use that shared manager and do nothing
 * until init has run. The circle, banner, demo and loadBitmap methods instead build their own
 * request from the view or activity. The convenience loaders differ only in the placeholder
 * drawable they pass to loadPicture.
 */
package com.telsario.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.telsario.R;
import com.telsario.activity.BaseActivity;

import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtil {

    public static final String TAG = "GlideUtil";

    private static RequestManager mRequestManager;
    private static Context mContext;

    public static void init(Context _context) {
        mContext = _context;
        // The manager is bound to the Context passed here, so requests made through it follow that
        // Context's lifecycle rather than the target view's.
        mRequestManager = Glide.with(mContext);
    }

    public static boolean isInit() {
        boolean init = true;
        // Either field being null counts as not initialised. Callers treat false as a reason to
        // return silently, leaving only this log line.
        if (mContext == null || mRequestManager == null) {
            init = false;
            LogUtil.i(TAG, "GlideUtilnot init");
        }
        return init;
    }

    public static void loadCircleBankLogo(Object url, ImageView imageView) {
        loadPicture(url, imageView, R.drawable.default_bank);
    }

    public static void loadBankCardBg(Object url, ImageView imageView) {
        loadPicture(url, imageView, R.drawable.icon_default_card);
    }
    public static void loadPicture(Object url, ImageView imageView) {
        loadPicture(url, imageView, R.drawable.default_image);
    }

    public static void loadBanner(Object url, ImageView imageView){
        loadPicture(url, imageView, R.drawable.icon_default_banner);
    }

    public static void loadHead(String url, ImageView imageView) {
        loadPicture(url, imageView, R.mipmap.head);
    }
    public static void loadHead(String url, ImageView imageView,int errImage) {
        loadPicture(url, imageView, errImage);
    }

    /**
     * @param defImg 占位图，-1 为不设置占位图
     */
    public static void loadPicture(Object url, ImageView imageView, int defImg) {
        // A null view or a missing init ends the call without loading anything, so the view keeps
        // whatever it showed before.
        if (!isInit() || imageView == null) {
            return;
        }
        // dontAnimate turns off the transition, so the image replaces the placeholder at once. A
        // placeholder value of -1 leaves the view without one while loading.
        DrawableRequestBuilder request = mRequestManager.load(url).dontAnimate();

        if(defImg !=-1)
            request  = request.placeholder(defImg);

            request.into(imageView);
    }

    public static void loadCirclePictrue(String url, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(url)
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // setResource is overridden so the decoded, centre-cropped bitmap is
                        // wrapped in a RoundedBitmapDrawable marked circular before it reaches the
                        // view. The view therefore shows a round image instead of the square
                        // bitmap.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    public static Bitmap loadBitmap(String url, BaseActivity context, int size) {
        Bitmap bitmap = null;
        try {
            // get() blocks until Glide has decoded the image, so this must run off the main
            // thread. A positive size gives a size-by-size centre crop, for example 200 gives
            // 200x200; otherwise the original dimensions are kept. Any failure or interruption
            // returns null.
            if (size > 0)
                bitmap = Glide.with(context).load(url)
                        .asBitmap().centerCrop()
                        .into(size, size).get();
            else
                bitmap = Glide.with(context).load(url)
                        .asBitmap().centerCrop()
                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();

        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void loadBBCBanner(String url, ImageView imageView){
        Glide.with(imageView.getContext())
                .load(url)
                .asBitmap()
                .transform(new RoundedCornersTransformation(imageView.getContext(),10,10,  RoundedCornersTransformation.CornerType.ALL))
                .into(imageView);
    }
    public static void loadDemo(String url, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(url)
                .asBitmap()
                .transform(new RoundedCornersTransformation(imageView.getContext(),10,0,  RoundedCornersTransformation.CornerType.ALL))
                .into(imageView);
    }

    public static void loadOnePictrue(String url, ImageView imageView) {
        // The init check only guards entry to this method; the request itself is built from the
        // view's context, not from the shared manager.
        if (!isInit() || imageView == null) {
            return;
        }

        Glide.with(imageView.getContext())
                .load(url)
                .crossFade(300)
                .dontAnimate()
                .into(imageView);
    }

    public static void loadPicture(String url, GlideDrawableImageViewTarget glideDrawableImageListener, int defImg) {
        if (!isInit()) {
            return;
        }
        DrawableRequestBuilder request = mRequestManager.load(url).dontAnimate();
        if(defImg !=-1)
            request  = request.placeholder(defImg);
        // Works like the ImageView overload, but the result goes to the supplied target, so the
        // caller decides how the drawable is shown.
        request.into(glideDrawableImageListener);
    }

    /**
     * Glide requires clearMemory on the main thread and clearDiskCache on a background thread, so
     * call this on the main thread; the disk cache is cleared on a new thread. Also needs init to
     * have set mContext.
     */
    public static void clear() {
        Glide.get(mContext).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(mContext).clearDiskCache();
            }
        }).start();
    }

}
