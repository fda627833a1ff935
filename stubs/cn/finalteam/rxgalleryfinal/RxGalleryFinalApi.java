/*
 * Replacement for the RxGalleryFinal image picker's static api, written from the app's calls in
 * PickPhotoView: the save directories (names under the app's external files directory, its
 * files directory when there is no external storage) and the single pick with a crop listener.
 */
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Context;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

import java.io.File;

public class RxGalleryFinalApi {

    private static String sImageDir = "gallery";
    private static String sCropDir = "gallery/crop";

    private final RxGalleryFinal mRequest;

    private RxGalleryFinalApi(RxGalleryFinal request) {
        mRequest = request;
    }

    /** Directory (relative to the app's files) for picked images copied from the picker. */
    public static void setImgSaveRxSDCard(String dir) {
        sImageDir = dir;
    }

    /** Directory (relative to the app's files) for cropped images. */
    public static void setImgSaveRxCropSDCard(String dir) {
        sCropDir = dir;
    }

    static File imageDir(Context context) {
        return dir(context, sImageDir);
    }

    static File cropDir(Context context) {
        return dir(context, sCropDir);
    }

    private static File dir(Context context, String name) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        dir.mkdirs();
        return dir;
    }

    /** Opens a single image pick, cropped when crop is true. */
    public static RxGalleryFinalApi openRadioSelectImage(Activity activity,
                                                         RxBusResultDisposable<ImageRadioResultEvent> subscriber,
                                                         boolean crop) {
        RxGalleryFinal request = RxGalleryFinal.with(activity).image().radio().subscribe(subscriber);
        if (crop) {
            request.crop();
        }
        request.openGallery();
        return new RxGalleryFinalApi(request);
    }

    /** The listener gets the cropped file of this pick before its subscriber does. */
    public void onCropImageResult(IRadioImageCheckedListener listener) {
        mRequest.mCropListener = listener;
    }
}
