/*
 * Stand-in for the camera QR scanner view (a camera device that cannot run here), written from
 * the app's calls in UseCarFragment. The "camera" takes its frames from the image file named by
 * the system property sharecar.qr.image; while spotting, a frame is read every FRAME_INTERVAL_MS
 * and decoded by subclasses until one holds a code. The first code found stops spotting and goes
 * to Delegate.onScanQRCodeSuccess, on the main thread. Opening the camera with no such file
 * calls Delegate.onScanQRCodeOpenCameraError.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;

public abstract class QRCodeView extends FrameLayout {

    /** Names the image file the stand-in camera sees. */
    public static final String IMAGE_PROPERTY = "sharecar.qr.image";

    private static final long FRAME_INTERVAL_MS = 500;

    private Delegate mDelegate;
    private boolean mCameraOpen;
    private boolean mSpotting;
    private boolean mShowRect;
    private final Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mFrameTask = new Runnable() {
        @Override
        public void run() {
            if (!mSpotting) {
                return;
            }
            String result = null;
            Bitmap frame = takeFrame();
            if (frame != null) {
                result = processFrame(frame);
                frame.recycle();
            }
            if (result == null) {
                mHandler.postDelayed(this, FRAME_INTERVAL_MS);
                return;
            }
            stopSpot();
            if (mDelegate != null) {
                mDelegate.onScanQRCodeSuccess(result);
            }
        }
    };

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mRectPaint.setColor(Color.WHITE);
    }

    /** Decodes one frame; returns the code's text, or null when the frame holds none. */
    protected abstract String processFrame(Bitmap frame);

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Opens the camera: the image file must exist, else the delegate hears of the error. */
    public void startCamera() {
        if (mCameraOpen) {
            return;
        }
        File image = imageFile();
        if (image == null || !image.isFile()) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        mCameraOpen = true;
    }

    public void stopCamera() {
        stopSpot();
        mCameraOpen = false;
    }

    /** Starts looking for a code in the camera's frames and shows the scan rectangle. */
    public void startSpotAndShowRect() {
        mShowRect = true;
        invalidate();
        if (!mCameraOpen || mSpotting) {
            return;
        }
        mSpotting = true;
        mHandler.postDelayed(mFrameTask, FRAME_INTERVAL_MS);
    }

    public void stopSpot() {
        mSpotting = false;
        mHandler.removeCallbacks(mFrameTask);
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    private static File imageFile() {
        String path = System.getProperty(IMAGE_PROPERTY);
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    /** The camera's current frame: the image file as it is now, or null when it is unreadable. */
    private Bitmap takeFrame() {
        File image = imageFile();
        return image == null ? null : BitmapFactory.decodeFile(image.getAbsolutePath());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mShowRect) {
            return;
        }
        int size = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        canvas.drawRect(left, top, left + size, top + size, mRectPaint);
    }

    public interface Delegate {

        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
