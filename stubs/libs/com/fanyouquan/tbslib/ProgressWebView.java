/*
 * Stand-in for ProgressWebView of the tbslib module (com.fanyouquan.tbslib), whose source is not
 * available: a TBS WebView with a thin horizontal progress bar along its top edge. The page's
 * WebChromeClient drives the bar through the public field.
 */
package com.fanyouquan.tbslib;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebView;

public class ProgressWebView extends WebView {

    public ProgressBar progressbar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setProgressDrawable(new ClipDrawable(new ColorDrawable(0xff2f8cf0), Gravity.LEFT, ClipDrawable.HORIZONTAL));
        progressbar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(2 * context.getResources().getDisplayMetrics().density)));
        addView(progressbar);
    }
}
