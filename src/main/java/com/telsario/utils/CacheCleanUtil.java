/*
 * Measures and empties the app's internal and external cache folders. getTotalCacheSize walks both
 * trees recursively, adds up file lengths and formats the total; clearAllCache empties both trees.
 */
package com.telsario.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app caches (internal and external cache folders).
 */
public class CacheCleanUtil {

    /**
     * Size as text such as "12.50KB", "3.20MB" or "1.05GB"; exactly "0KB" when the caches are
     * empty.
     */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null without external storage; folderSize then counts it
        // as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * Deletes everything inside the cache folders, keeping the folders themselves.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder, which then adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Contents go first because File.delete only removes an empty directory.
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String formatSize(long size) {
        if (size <= 0) {
            return "0KB";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        // Counting starts in KB, so 512 bytes show as "0.50KB".
        BigDecimal value = new BigDecimal(size).divide(new BigDecimal(1024), 2, RoundingMode.HALF_UP);
        int unit = 0;
        // Each pass divides by 1024 and moves up one unit, stopping at TB: 3355443 bytes give
        // 3276.80KB, then "3.20MB".
        while (value.compareTo(new BigDecimal(1024)) >= 0 && unit < units.length - 1) {
            value = value.divide(new BigDecimal(1024), 2, RoundingMode.HALF_UP);
            unit++;
        }
        return value.toPlainString() + units[unit];
    }
}
