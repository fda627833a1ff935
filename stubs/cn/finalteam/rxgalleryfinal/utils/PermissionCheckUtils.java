/*
 * Replacement for the RxGalleryFinal image picker, written from the app's calls in PickPhotoView,
 * MultiPickView and ReportActivity. The picking itself is done by the host's image picker intent.
 * Camera permission check.
 */
package cn.finalteam.rxgalleryfinal.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

public final class PermissionCheckUtils {

    private PermissionCheckUtils() {
    }

    /**
     * @return true when the camera may be used; otherwise the permission is asked for (showing
     * msg when it is not empty) with requestCode, and false is returned
     */
    public static boolean checkCameraPermission(Activity activity, String msg, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
        return false;
    }
}
