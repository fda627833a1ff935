/*
 * Replacement for the RxGalleryFinal image picker, written from the app's calls in PickPhotoView,
 * MultiPickView and ReportActivity. The picking itself is done by the host's image picker intent.
 * The host's picker draws its own thumbnails, so the loader named here is only recorded.
 */
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    GLIDE
}
