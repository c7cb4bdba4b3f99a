/*
 * Stand-in for UltimateBar (org.zackratos.ultimatebar), which no registry serves: colours the
 * status bar of an activity.
 */
package org.zackratos.ultimatebar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class UltimateBar {

    private final Activity activity;

    public UltimateBar(Activity activity) {
        this.activity = activity;
    }

    /** Draws the status bar in color (an ARGB value). */
    public void setColorBar(int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
