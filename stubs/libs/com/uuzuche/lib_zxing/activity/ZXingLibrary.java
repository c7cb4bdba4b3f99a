/*
 * Stand-in for ZXingLibrary of the zxing-library Android wrapper (com.uuzuche.lib_zxing), which
 * no registry serves. Keeps the screen density that CodeUtils sizes a QR logo by.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    static float density = 1f;

    public static void initDisplayOpinion(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }
}
