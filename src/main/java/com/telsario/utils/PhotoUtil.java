package com.telsario.utils;

import android.util.Base64;

import java.io.File;

/**
 * Image file helpers.
 */
public class PhotoUtil {

    /**
     * The file's bytes as one-line Base64, or "" when it cannot be read.
     */
    public static String imageFileToEcode(String path) {
        if (StringUtil.isEmpty(path) || !new File(path).isFile()) {
            return "";
        }
        byte[] bytes = FileUtil.readFile(path);
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
