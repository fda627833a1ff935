/*
 * Replacement for the RxGalleryFinal image picker, written from the app's calls in PickPhotoView
 * and MultiPickView: a builder (with(Context) ... subscribe(..).openGallery()) whose openGallery
 * starts PickImageActivity, a transparent activity that hands the pick to the host's image
 * picker intent (ACTION_GET_CONTENT on images). The picked images are copied into the save
 * directory (RxGalleryFinalApi.setImgSaveRxSDCard), or, for a single pick with crop(), cropped
 * into the crop directory; the subscriber then gets an ImageRadioResultEvent or an
 * ImageMultipleResultEvent on the main thread, then onComplete. A cancelled pick sends nothing.
 */
package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class RxGalleryFinal {

    /** Image types offered when gif() was not asked for. */
    private static final String[] STILL_IMAGE_TYPES = {"image/jpeg", "image/png", "image/webp", "image/bmp"};

    /** The request the picker activity serves; one picker is open at a time. */
    static RxGalleryFinal sPending;

    private static int sFileCount;

    private final Context mContext;
    private boolean mMultiple;
    private boolean mGif;
    private boolean mCrop;
    private int mMaxSize = Integer.MAX_VALUE;
    private float mAspectX;
    private float mAspectY;
    private int mMaxWidth;
    private int mMaxHeight;
    private RxBusResultDisposable<?> mSubscriber;
    IRadioImageCheckedListener mCropListener;

    private RxGalleryFinal(Context context) {
        mContext = context;
    }

    /** @param context the Activity the picker is started from */
    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    /** Pick images (the only media this picker offers). */
    public RxGalleryFinal image() {
        return this;
    }

    public RxGalleryFinal multiple() {
        mMultiple = true;
        return this;
    }

    public RxGalleryFinal radio() {
        mMultiple = false;
        return this;
    }

    /** Offer GIF images too. */
    public RxGalleryFinal gif() {
        mGif = true;
        return this;
    }

    /** Crop a single pick, to cropWithAspectRatio and cropMaxResultSize when those are given. */
    public RxGalleryFinal crop() {
        mCrop = true;
        return this;
    }

    /** Images already chosen; the host's picker takes no preselection, so they are not shown. */
    public RxGalleryFinal selected(List<MediaBean> selected) {
        return this;
    }

    /** At most this many images of a multiple pick are kept. */
    public RxGalleryFinal maxSize(int maxSize) {
        mMaxSize = maxSize;
        return this;
    }

    /** The host's picker draws its own thumbnails, so no loader is used. */
    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        return this;
    }

    public RxGalleryFinal cropMaxResultSize(int maxWidth, int maxHeight) {
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
        return this;
    }

    public RxGalleryFinal cropWithAspectRatio(float x, float y) {
        mAspectX = x;
        mAspectY = y;
        return this;
    }

    /** @param subscriber takes ImageRadioResultEvent for radio(), ImageMultipleResultEvent for multiple() */
    public RxGalleryFinal subscribe(RxBusResultDisposable<?> subscriber) {
        mSubscriber = subscriber;
        return this;
    }

    public void openGallery() {
        sPending = this;
        mContext.startActivity(new Intent(mContext, PickImageActivity.class));
    }

    /** The intent for the host's image picker. */
    Intent pickIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (!mGif) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, STILL_IMAGE_TYPES);
        }
        if (mMultiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }

    /** Turns the picked images into files and hands them to the subscriber. */
    @SuppressWarnings("unchecked")
    void onPicked(Context context, List<Uri> uris) {
        if (sPending == this) {
            sPending = null;
        }
        RxBusResultDisposable<Object> subscriber = (RxBusResultDisposable<Object>) mSubscriber;
        if (uris.isEmpty() || subscriber == null || subscriber.isDisposed()) {
            return;
        }
        Object event;
        try {
            if (mMultiple) {
                List<MediaBean> beans = new ArrayList<>();
                for (int i = 0; i < uris.size() && i < mMaxSize; i++) {
                    beans.add(bean(localFile(context, uris.get(i))));
                }
                event = new ImageMultipleResultEvent(beans);
            } else if (mCrop) {
                File cropped = ImageCrop.crop(context, uris.get(0), mAspectX, mAspectY, mMaxWidth, mMaxHeight,
                        new File(RxGalleryFinalApi.cropDir(context), newFileName("jpg")));
                if (mCropListener != null) {
                    mCropListener.cropAfter(cropped);
                }
                event = new ImageRadioResultEvent(bean(cropped));
            } else {
                event = new ImageRadioResultEvent(bean(localFile(context, uris.get(0))));
            }
        } catch (IOException e) {
            subscriber.onError(e);
            subscriber.dispose();
            return;
        }
        subscriber.onNext(event);
        if (!subscriber.isDisposed()) {
            subscriber.onComplete();
        }
    }

    private static MediaBean bean(File file) {
        MediaBean bean = new MediaBean();
        bean.setOriginalPath(file.getAbsolutePath());
        return bean;
    }

    private static String newFileName(String extension) {
        return "IMG_" + System.currentTimeMillis() + "_" + (sFileCount++) + "." + extension;
    }

    /** The picked image as a local file: a file: uri as is, other uris copied to the save directory. */
    private static File localFile(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File file = new File(RxGalleryFinalApi.imageDir(context), newFileName(extension == null ? "jpg" : extension));
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }
}
