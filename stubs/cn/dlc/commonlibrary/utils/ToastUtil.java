package cn.dlc.commonlibrary.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Replacement for the common library's ToastUtil, written from the app's calls: a short toast of
 * a text or a string resource.
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
