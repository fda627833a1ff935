package com.licheedev.myutils;

import android.util.Log;

/**
 * Replacement for the myutils LogPlus logger, written from the app's calls:
 * e(msg), e(tag, msg), i(msg), d(msg), handed to android.util.Log.
 */
public class LogPlus {

    private static final String TAG = "LogPlus";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
