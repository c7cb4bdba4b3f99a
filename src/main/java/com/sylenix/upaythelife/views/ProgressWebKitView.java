/*
 * WebView that carries a 2 px horizontal progress bar as a child, painted in the stored title
 * theme color.
 */
package com.sylenix.upaythelife.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.telsario.utils.HawkUtil;

public class ProgressWebKitView extends WebView {
    public ProgressBar progressbar;

    public ProgressWebKitView(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

        // The theme color string must parse with Color.parseColor, which throws on an unknown
        // format. Clipping from the left shows only the share of the bar matching its current
        // progress.
        ClipDrawable drawable =new ClipDrawable(new ColorDrawable(Color.parseColor(HawkUtil.getTitle_ThemeColor())),
                Gravity.LEFT,ClipDrawable.HORIZONTAL);

        progressbar.setProgressDrawable(drawable);

        progressbar.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 2));

        addView(progressbar);
    }

}
