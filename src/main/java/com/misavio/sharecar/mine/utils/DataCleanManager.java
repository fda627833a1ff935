/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize sums
 * both through the recursive getFolderSize and formats the total with getFormatSize. clearAllCache
 * empties both through deleteContents. A null directory, as getExternalCacheDir gives when there
 * is no external storage, counts as zero bytes and is skipped.
 */
package com.misavio.sharecar.mine.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache directories (internal and external).
 */
public class DataCleanManager {

    /**
     * @return the cache size as text, e.g. "0K", "12.34K", "1.50M"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /**
     * Deletes everything inside the cache directories; the directories themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles answers null when a directory can't be listed; such a directory then adds
        // nothing to the total.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // File.delete removes only empty directories, so a subdirectory's contents are
                // deleted before the subdirectory itself.
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Example: 1023 bytes give "0K", 1536 give "1.50K", 5242880 give "5.00M". Locale.US keeps a
     * dot as the decimal sign whatever the device language.
     */
    private static String getFormatSize(long size) {
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return String.format(Locale.US, "%.2fK", kb);
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return String.format(Locale.US, "%.2fM", mb);
        }
        return String.format(Locale.US, "%.2fG", gb);
    }
}
