/*
 * Keeps at most one progress dialog in a static field. Showing a new one first closes the old one,
 * and after cancel() any setProgress call is ignored until the next show.
 */
package com.sylenix.upaythelife.updateUtils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one horizontal progress dialog of the app download (percent 0..100).
 */
public class HProgressDialogUtils {
    private static ProgressDialog progressDialog;

    public static void showHorizontalProgressDialog(Context context, String title, boolean cancelable) {
        // Closes any dialog still held, so two never stack.
        cancel();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(title);
        progressDialog.setMax(100);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(cancelable);
        progressDialog.show();
    }

    public static void setProgress(int percent) {
        if (progressDialog != null) {
            progressDialog.setProgress(percent);
        }
    }

    public static void cancel() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared even when already dismissed, so the static field drops the dialog and its
            // Context.
            progressDialog = null;
        }
    }
}
