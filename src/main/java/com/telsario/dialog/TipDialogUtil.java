/*
 * Static factories that return AlertDialogs that have been created but not shown; callers must
 * call show(). Empty or null title and button text fall back to the static defaults. Because those
 * defaults are public mutable fields, changing one changes every dialog built afterwards.
 */
package com.telsario.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class TipDialogUtil {
    /**
     * Non-final, so reassigning any of these three fields changes the fallback text for all later
     * calls.
     */
    public static String titleStr = "温馨提示";
    public static String cancelStr = "取消";
    public static String confirmStr = "确定";

    // cancel, confirm
    public static AlertDialog createFullDialog(@NonNull Context context,
                                               String title,
                                               String message,
                                               String cancelStr,
                                               DialogInterface.OnClickListener cancelListener,
                                               String confirmStr,
                                               DialogInterface.OnClickListener confirmListener) {
        // The parameters cancelStr and confirmStr hide the static fields, so the fallbacks must be
        // named through the class.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(title) ? titleStr : title)
                .setMessage(message)
                .setNegativeButton(TextUtils.isEmpty(cancelStr) ? TipDialogUtil.cancelStr : cancelStr,
                        cancelListener)
                .setPositiveButton(TextUtils.isEmpty(confirmStr) ? TipDialogUtil.confirmStr : confirmStr,
                        confirmListener);
        return builder.create();
    }

    // confirm
    public static AlertDialog createConfirmDialog(@NonNull Context context,
                                                  String title,
                                                  String message,
                                                  String confirmStr,
                                                  DialogInterface.OnClickListener confirmListener) {
        // Builds a single-button dialog: there is no negative button and no cancel listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(title) ? titleStr : title)
                .setMessage(message)
                .setPositiveButton(TextUtils.isEmpty(confirmStr) ? TipDialogUtil.confirmStr : confirmStr,
                        confirmListener);
        return builder.create();
    }
}
