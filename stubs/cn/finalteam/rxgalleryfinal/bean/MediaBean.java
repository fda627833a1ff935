/*
 * Replacement for the RxGalleryFinal image picker, written from the app's calls in PickPhotoView,
 * MultiPickView and ReportActivity. The picking itself is done by the host's image picker intent.
 * A picked image: its local file.
 */
package cn.finalteam.rxgalleryfinal.bean;

public class MediaBean {

    private String mOriginalPath;

    /** Path of the picked (or cropped) image file; null for a bean made empty. */
    public String getOriginalPath() {
        return mOriginalPath;
    }

    public void setOriginalPath(String originalPath) {
        mOriginalPath = originalPath;
    }
}
