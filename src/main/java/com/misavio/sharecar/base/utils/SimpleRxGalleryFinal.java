package com.misavio.sharecar.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo with the device's camera app, then crops it to the set aspect ratio (centre) and
 * scales it down to the set maximum size. The last init wins: its listener hears the result.
 * Results with other request codes, or with no capture pending, are ignored.
 */
public class SimpleRxGalleryFinal {

    private static final int REQUEST_CAMERA = 0x5C01;
    /** Files shared with the camera app live here; the manifest's FileProvider serves it. */
    private static final String CAMERA_DIR = "camera";

    private static final SimpleRxGalleryFinal sInstance = new SimpleRxGalleryFinal();

    private RxGalleryFinalCropListener mListener;
    private int mMaxWidth;
    private int mMaxHeight;
    private float mXRatio;
    private float mYRatio;
    /** The photo the camera app is writing; null when no capture is pending. */
    private File mPhotoFile;

    private SimpleRxGalleryFinal() {
    }

    public static SimpleRxGalleryFinal get() {
        return sInstance;
    }

    /**
     * Also resets the size and ratio limits.
     */
    public SimpleRxGalleryFinal init(RxGalleryFinalCropListener listener) {
        mListener = listener;
        mMaxWidth = 0;
        mMaxHeight = 0;
        mXRatio = 0;
        mYRatio = 0;
        return this;
    }

    public SimpleRxGalleryFinal withMaxResultSize(int width, int height) {
        mMaxWidth = width;
        mMaxHeight = height;
        return this;
    }

    public SimpleRxGalleryFinal withAspectRatio(float x, float y) {
        mXRatio = x;
        mYRatio = y;
        return this;
    }

    public void openCamera() {
        Activity activity = mListener.getSimpleActivity();
        File dir = new File(activity.getCacheDir(), CAMERA_DIR);
        dir.mkdirs();
        mPhotoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", mPhotoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA || mPhotoFile == null) {
            return;
        }
        File photo = mPhotoFile;
        mPhotoFile = null;
        if (resultCode != Activity.RESULT_OK) {
            mListener.onCropCancel();
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(photo.getPath());
        if (bitmap == null) {
            mListener.onCropError("无法读取照片");
            return;
        }
        File out = new File(photo.getParentFile(), "CROP_" + photo.getName());
        try (FileOutputStream os = new FileOutputStream(out)) {
            crop(bitmap).compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            mListener.onCropError(String.valueOf(e.getMessage()));
            return;
        }
        mListener.onCropSuccess(Uri.fromFile(out));
    }

    /**
     * Centre part with the aspect ratio, then scaled to fit the maximum size; a limit left at 0
     * is not applied.
     */
    private Bitmap crop(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        if (mXRatio > 0 && mYRatio > 0) {
            if (w * mYRatio > h * mXRatio) {
                w = Math.round(h * mXRatio / mYRatio);
            } else {
                h = Math.round(w * mYRatio / mXRatio);
            }
        }
        float scale = 1f;
        if (mMaxWidth > 0 && mMaxHeight > 0) {
            scale = Math.min(1f, Math.min((float) mMaxWidth / w, (float) mMaxHeight / h));
        }
        Bitmap cut = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
        return Bitmap.createScaledBitmap(cut, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }

    public interface RxGalleryFinalCropListener {

        @NonNull
        Activity getSimpleActivity();

        void onCropCancel();

        void onCropSuccess(@Nullable Uri uri);

        void onCropError(@NonNull String errorMessage);
    }
}
