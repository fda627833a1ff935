/*
 * Replacement for the RxGalleryFinal image picker's crop step, written from the app's calls
 * (crop, cropWithAspectRatio, cropMaxResultSize in PickPhotoView): the picked image is cut to
 * the asked aspect ratio around its centre and scaled down to fit the asked size, with
 * android.graphics, and written as a JPEG file.
 */
package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class ImageCrop {

    private static final int JPEG_QUALITY = 90;

    private ImageCrop() {
    }

    /**
     * Crops the image at source (a file: or content: uri) into out.
     *
     * @param aspectX   width part of the ratio; the ratio applies only when both parts are positive
     * @param aspectY   height part of the ratio
     * @param maxWidth  the result fits within maxWidth x maxHeight when both are positive
     * @param maxHeight see maxWidth
     * @return out
     * @throws IOException when the image cannot be read or the file not written
     */
    static File crop(Context context, Uri source, float aspectX, float aspectY,
                     int maxWidth, int maxHeight, File out) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, source, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not an image: " + source);
        }
        // Decode at the smallest power-of-two reduction that still covers the asked size.
        Rect full = cropRect(options.outWidth, options.outHeight, aspectX, aspectY);
        int sample = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            while (full.width() / (sample * 2) >= maxWidth && full.height() / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap image = decode(context, source, options);
        if (image == null) {
            throw new IOException("Cannot decode " + source);
        }

        Rect rect = cropRect(image.getWidth(), image.getHeight(), aspectX, aspectY);
        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0) {
            scale = Math.min(1f, Math.min((float) maxWidth / rect.width(), (float) maxHeight / rect.height()));
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        Bitmap cropped = Bitmap.createBitmap(image, rect.left, rect.top, rect.width(), rect.height(),
                matrix, true);

        File dir = out.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        OutputStream stream = new FileOutputStream(out);
        try {
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)) {
                throw new IOException("Cannot write " + out);
            }
        } finally {
            stream.close();
            if (cropped != image) {
                cropped.recycle();
            }
            image.recycle();
        }
        return out;
    }

    /** The centred part of a width x height image that has the ratio aspectX:aspectY. */
    private static Rect cropRect(int width, int height, float aspectX, float aspectY) {
        if (aspectX <= 0 || aspectY <= 0) {
            return new Rect(0, 0, width, height);
        }
        float ratio = aspectX / aspectY;
        if ((float) width / height > ratio) {
            int w = Math.max(1, Math.round(height * ratio));
            int left = (width - w) / 2;
            return new Rect(left, 0, left + w, height);
        }
        int h = Math.max(1, Math.round(width / ratio));
        int top = (height - h) / 2;
        return new Rect(0, top, width, top + h);
    }

    private static Bitmap decode(Context context, Uri source, BitmapFactory.Options options)
            throws IOException {
        InputStream in = context.getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Cannot open " + source);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
