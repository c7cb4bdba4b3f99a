/*
 * Maps a dialog gravity to its enter or exit animation resource, using slides for bottom and fades
 * for center.
 */
package com.telsario.myviews.alertdialog;

import android.view.Gravity;

import com.telsario.R;

/**
 * 弹出窗口位置
 */
public class AlertAnimateUtil {

    private static final int INVALID = -1;

    /**
     * @param isInAnimation
     *            True for In-animation, False for out-animation
     */
    static int getAnimationResource(int gravity, boolean isInAnimation) {
        int animResource = INVALID;

        // Matches exact values only, so a combined gravity such as BOTTOM | CENTER_HORIZONTAL, or
        // any other gravity, returns INVALID (-1).
        switch (gravity) {
            case Gravity.BOTTOM:
                animResource = isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
                break;
            case Gravity.CENTER:
                animResource = isInAnimation ? R.anim.fade_in_center : R.anim.fade_out_center;
                break;
        }

        return animResource;
    }
}
