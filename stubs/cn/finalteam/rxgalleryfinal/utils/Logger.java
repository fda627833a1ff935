/*
 * Replacement for the RxGalleryFinal image picker, written from the app's calls in PickPhotoView,
 * MultiPickView and ReportActivity. The picking itself is done by the host's image picker intent.
 * Logging to android.util.Log.
 */
package cn.finalteam.rxgalleryfinal.utils;

import android.util.Log;

public final class Logger {

    private static final String TAG = "RxGalleryFinal";

    private Logger() {
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
