package com.telsario.utils;

import android.content.Context;

/**
 * External storage folders of the app.
 */
public class SdCardUtil {

    /**
     * Creates the app folder that saved codes and images go to (FileUtil.fileToAppDir). Needs
     * FileUtil.init first. Without usable storage nothing is created.
     */
    public static void initFileDir(Context context) {
        if (FileUtil.isSDCardAvailable()) {
            FileUtil.fileToAppDir();
        }
    }
}
