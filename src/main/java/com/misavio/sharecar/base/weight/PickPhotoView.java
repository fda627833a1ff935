/*
 * Turns an image view into a photo picker: after init, a tap opens a bottom-sheet dialog whose
 * paizhao button takes a camera photo and whose xiangce button picks one image from the gallery,
 * both with cropping. The chosen image's path goes to the OnGetPathListener together with the
 * view's tag, and Glide then loads the image into the view, either circle-cropped at 200x200 or
 * plain at 600x600. init must run before the first tap, because the constructors never set
 * mContext, and that context must be an Activity because the code casts it. Call withMaxResultSize
 * and withAspectRatio before tapping, and forward the host's activity results to onActivityResult.
 * mNsDialog is shared state: each tap replaces it and each handler dismisses it.
 */
package com.misavio.sharecar.base.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import cn.dlc.commonlibrary.utils.glide.GlideUtil;
import cn.dlc.commonlibrary.utils.glide.transform.CircleTransform;
import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.finalteam.rxgalleryfinal.utils.Logger;
import cn.finalteam.rxgalleryfinal.utils.PermissionCheckUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.misavio.sharecar.R;
import com.misavio.sharecar.base.utils.SimpleRxGalleryFinal;

import java.io.File;

public class PickPhotoView extends AppCompatImageView implements View.OnClickListener {
    Context mContext;
    private BottomSheetDialog mNsDialog;
    private boolean mIsCircle;
    private String path;
    private int mMaxWidth;
    private int mMaxHeight;
    private float mXRatio;
    private float mYRatio;
    /**
     * Default tag passed to the listener; init keeps it when given a null tag, so views that need
     * to be told apart must pass distinct tags.
     */
    private String mTag = "ping";
    private OnGetPathListener listener;

    public PickPhotoView(Context context) {
        this(context, null);
    }

    public PickPhotoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickPhotoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call replaces the click listener and stores the context later cast to Activity by
     * getPhoto and getSimpleActivity, so passing a non-Activity context fails only once the dialog
     * is used.
     */
    public void init(Context context, boolean isCircle, @Nullable String tag) {
        mContext = context;
        mIsCircle = isCircle;
        if (tag != null) {
            mTag = tag;
        }
        setPath();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap, so mNsDialog always refers to the most
                // recently shown sheet, and the handlers below dismiss that one.
                mNsDialog = new BottomSheetDialog(mContext, R.style.transparentFrameWindowStyle);
                mNsDialog.setContentView(R.layout.dialog_bottom_layout);
                // This view handles all three buttons itself, which is why onClick switches on the
                // button id.
                mNsDialog.findViewById(R.id.paizhao).setOnClickListener(PickPhotoView.this);
                mNsDialog.findViewById(R.id.xiangce).setOnClickListener(PickPhotoView.this);
                mNsDialog.findViewById(R.id.cancel).setOnClickListener(PickPhotoView.this);
                mNsDialog.show();
            }
        });
    }


    /**
     * Only stored here; the values are forwarded to the crop step only when both are positive (see
     * getPhoto and openRadio), so 0 or a negative value means no limit is set.
     */
    public void withMaxResultSize(int maxWidth, int maxHeight) {
        this.mMaxWidth = maxWidth;
        this.mMaxHeight = maxHeight;
    }

    /**
     * Same rule as the size: a ratio such as 1 and 1 is applied only when both parts are greater
     * than zero.
     */
    public void withAspectRatio(float xRatio, float yRatio) {
        this.mXRatio = xRatio;
        this.mYRatio = yRatio;
    }

    /**
     * Sets the storage folders for the gallery library's saved and cropped images; it runs on
     * every init call.
     */
    private void setPath() {
        RxGalleryFinalApi.setImgSaveRxSDCard("sharecard");
        RxGalleryFinalApi.setImgSaveRxCropSDCard("sharecard/crop");
    }


    /**
     * The camera flow finishes through the activity result, so the host Activity must forward its
     * onActivityResult here or the crop listener set in getPhoto never fires.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.paizhao:
                getPhoto();
                break;
            case R.id.xiangce:
                openRadio();
                break;
            case R.id.cancel:
                // The cancel id exists only inside the dialog, so mNsDialog has already been
                // created by the tap when this runs.
                mNsDialog.dismiss();
                break;
            default:
                break;
        }
    }


    private void getPhoto() {
        int REQUEST_PERMISSION_CAMERA = 103;
        // 103 is the request code for the permission prompt. When the check returns false, nothing
        // below runs and the dialog stays open, so the user has to press the button again after
        // granting.
        if (PermissionCheckUtils.checkCameraPermission(((Activity) mContext), "", REQUEST_PERMISSION_CAMERA)) {
            // The crop listener is registered on the shared SimpleRxGalleryFinal instance; its
            // callbacks arrive later through onActivityResult.
            SimpleRxGalleryFinal simpleRxGalleryFinal = SimpleRxGalleryFinal.get().init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
                @Override
                public void onCropSuccess(@Nullable Uri contentUri) {
                    // The path is stored and reported before the image loads, so the listener
                    // receives it even if Glide later fails.
                    path = contentUri.getPath();
                    if (listener != null)
                        listener.getPath(mTag, path);
                    if (mIsCircle) {
                        GlideUtil.getRequestManager(mContext)
                                .load(contentUri)
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(new CircleTransform(mContext))
                                .override(200, 200)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        setImageBitmap(resource);
                                    }
                                });
                    } else {
                        GlideUtil.getRequestManager(mContext)
                                .load(contentUri)
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .override(600, 600)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        setImageBitmap(resource);
                                    }
                                });
                    }
                    // On success a short toast is shown and the dialog is dismissed again; by then
                    // it was already dismissed right after openCamera.
                    Toast.makeText(getSimpleActivity(), "裁剪成功：", Toast.LENGTH_SHORT).show();
                    mNsDialog.dismiss();

                }

                @Override
                public void onCropCancel() {
                    Toast.makeText(getSimpleActivity(), "裁剪被取消", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCropError(@NonNull String errorMsg) {
                    Toast.makeText(getSimpleActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                }

                @NonNull
                @Override
                public Activity getSimpleActivity() {
                    return ((Activity) mContext);
                }
            });

            // Both fields start at 0, so without earlier withMaxResultSize or withAspectRatio
            // calls neither option is passed on and the library defaults apply.
            if (mMaxWidth > 0 && mMaxHeight > 0) {
                simpleRxGalleryFinal.withMaxResultSize(mMaxWidth, mMaxHeight);
            }
            if (mXRatio > 0 && mYRatio > 0) {
                simpleRxGalleryFinal.withAspectRatio(mXRatio, mYRatio);
            }
            // The camera opens before the dialog is dismissed; the result comes back
            // asynchronously.
            simpleRxGalleryFinal.openCamera();
            mNsDialog.dismiss();
        }
    }


    /**
     * Opens the gallery for a single image, GIFs allowed, with cropping, and reports the result
     * through the subscribed event handler instead of onActivityResult.
     */
    private void openRadio() {
        RxGalleryFinal rxGalleryFinal = RxGalleryFinal.with(mContext)
                .image()
                .radio()
                .gif()
                .crop()
                .imageLoader(ImageLoaderType.GLIDE);  //设置图片加载器GLIDE
        if (mMaxWidth > 0 && mMaxHeight > 0) {
            rxGalleryFinal.cropMaxResultSize(mMaxWidth, mMaxHeight);
        }
        if (mXRatio > 0 && mYRatio > 0) {
            rxGalleryFinal.cropWithAspectRatio(mXRatio, mYRatio);
        }
        rxGalleryFinal.subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
            @Override
            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                // This handler reports the event's original path, not a separate cropped file, and
                // then loads it with the same circle or square rules as the camera flow.
                path = imageRadioResultEvent.getResult().getOriginalPath();
                if (listener != null)
                    listener.getPath(mTag, path);
                if (mIsCircle) {
                    GlideUtil.getRequestManager(mContext)
                            .load(path)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new CircleTransform(mContext))
                            .override(200, 200)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    setImageBitmap(resource);
                                }
                            });
                } else {
                    GlideUtil.getRequestManager(mContext)
                            .load(path)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .override(600, 600)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    setImageBitmap(resource);
                                }
                            });
                }
            }
        }).openGallery();
        // The dialog closes as soon as the gallery opens, without waiting for the selection.
        mNsDialog.dismiss();
    }

    private void SingleSelection() {
        RxGalleryFinalApi.openRadioSelectImage(((Activity) mContext), new RxBusResultDisposable<ImageRadioResultEvent>() {
            @Override
            protected void onEvent(ImageRadioResultEvent o) throws Exception {
                Logger.i("单选图片的回调");
            }
        }, false).onCropImageResult(new IRadioImageCheckedListener() {
            //用于获取裁剪图片的回调
            @Override
            public void cropAfter(Object t) {
                mNsDialog.dismiss();
                path = ((File) t).getAbsolutePath();
                if (listener != null)
                    listener.getPath(mTag, path);
                if (mIsCircle) {
                    GlideUtil.getRequestManager(mContext)
                            .load(path)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new CircleTransform(mContext))
                            .override(200, 200)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    setImageBitmap(resource);
                                }
                            });
                } else {
                    GlideUtil.getRequestManager(mContext)
                            .load(path)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .override(600, 600)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    setImageBitmap(resource);
                                }
                            });
                }

            }

            @Override
            public boolean isActivityFinish() {//裁剪成功是否finishActivity
                return true;
            }
        });
        mNsDialog.dismiss();
    }

    public void setOnGetPathListener(OnGetPathListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to receive the image's local path; the tag tells apart several
     * pickers that share one listener.
     */
    public interface OnGetPathListener {
        /**
         * @param tag  回调的tag
         * @param path 图片的本地地址
         */
        public void getPath(String tag, String path);
    }
}
