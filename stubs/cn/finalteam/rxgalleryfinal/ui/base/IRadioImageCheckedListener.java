/*
 * Replacement for the RxGalleryFinal image picker, written from the app's calls in PickPhotoView,
 * MultiPickView and ReportActivity. The picking itself is done by the host's image picker intent.
 * Hears of the cropped file of a single pick started by RxGalleryFinalApi.openRadioSelectImage.
 */
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IRadioImageCheckedListener {

    /** @param t the cropped image, a java.io.File */
    void cropAfter(Object t);

    /** Whether the picker closes after the crop; the stand-in picker always closes. */
    boolean isActivityFinish();
}
