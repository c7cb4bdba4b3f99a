package com.sylenix.upaythelife.utils;

import com.telsario.utils.ToastUtils;

/**
 * Short toast for the app's own classes; the base library's ToastUtils does the work.
 */
public class ToastUtil {

    public static void show(String message) {
        ToastUtils.showMessage(message);
    }
}
