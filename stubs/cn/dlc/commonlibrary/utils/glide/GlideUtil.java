package cn.dlc.commonlibrary.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Replacement for the common library's GlideUtil, written from the app's calls: the Glide 3
 * RequestManager of whatever the caller has at hand (a FragmentActivity, an Activity, a support
 * Fragment or a Context).
 */
public class GlideUtil {

    public static RequestManager getRequestManager(Object object) {
        if (object instanceof FragmentActivity) {
            return Glide.with((FragmentActivity) object);
        } else if (object instanceof Activity) {
            return Glide.with((Activity) object);
        } else if (object instanceof Fragment) {
            return Glide.with((Fragment) object);
        } else if (object instanceof Context) {
            return Glide.with((Context) object);
        }
        throw new IllegalArgumentException("No Glide request manager for " + object);
    }
}
