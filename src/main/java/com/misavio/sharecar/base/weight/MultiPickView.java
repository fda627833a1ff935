/*
 * A RecyclerView grid for picking up to four gallery images and viewing them full screen. init
 * must run first: it builds the list, whose last entry is an empty MediaBean drawn as the add
 * icon, and wires up the adapter. Tapping that last cell opens the RxGalleryFinal multi-picker
 * through openMulti. A non-empty pick goes to the listener, and then to the adapter with a fresh
 * empty bean appended. Tapping any other cell opens a full-screen dialog whose ViewPager shows the
 * images in mList, leaving out the trailing empty bean. The host activity must forward its
 * activity results through setonActivityResult.
 */
package com.misavio.sharecar.base.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import cn.dlc.commonlibrary.utils.glide.GlideUtil;
import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.misavio.sharecar.R;
import com.misavio.sharecar.base.utils.SimpleRxGalleryFinal;
import com.misavio.sharecar.base.utils.SpacesItemDecoration;
import com.misavio.sharecar.mine.adapter.MyBaseAdapter;
import com.licheedev.myutils.LogPlus;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 多图上传控件
 */
public class MultiPickView extends RecyclerView {

    /**
     * Context passed to init; initDialog casts it to Activity, so a context that is not an
     * Activity fails there with a ClassCastException.
     */
    private Context mContext;
    private MyBaseAdapter<MediaBean> mAdapter;
    private OnMultiPickListener mListener;
    /**
     * Grid data handed to the adapter in init; the click handler and the pager both treat its last
     * entry as the add placeholder, which is why the pager counts size() - 1.
     */
    private List<MediaBean> mList = null;
    /**
     * Pager of the current preview dialog; it is assigned again each time initDialogView builds a
     * dialog.
     */
    private ViewPager mVp;
    private Dialog mDialog;

    public MultiPickView(Context context) {
        super(context);
    }

    public MultiPickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiPickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * size is the column count of the GridLayoutManager; mList, mAdapter and mContext stay null
     * until this runs, so clicks, the picker and the preview all depend on it.
     */
    public void init(Context context, int size) {
        mList = new ArrayList<>();
        mList.add(new MediaBean());
        mContext = context;
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, size);
        setLayoutManager(layoutManager);
        mAdapter = new MyBaseAdapter<MediaBean>(mContext, R.layout.list_item_image, mList) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, MediaBean s, int position) {
                LogPlus.e("" + position, s.getOriginalPath());
                final ImageView imageView = holder.getView(R.id.iv_img);
               // A null original path marks the placeholder bean, which shows the add icon; real
               // images load through Glide as a bitmap at 120x120, with the add icon also shown
               // while loading and on error.
               String path = s.getOriginalPath();
                if (path != null) {
                    GlideUtil.getRequestManager(mContext).load(path)
                            .asBitmap()
                            .placeholder(R.mipmap.image_add_nor)
                            .error(R.mipmap.image_add_nor)
                            .override(120,120)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    imageView.setImageBitmap(resource);
                                }
                    });
                } else {
                    imageView.setImageResource(R.mipmap.image_add_nor);
                }

            }
        };
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.normal_1dp);
        addItemDecoration(new SpacesItemDecoration(context, spacingInPixels, spacingInPixels));
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // With the placeholder last, the last index is the add cell: three images plus the
                // placeholder give size 4, so position 3 opens the picker and positions 0 to 2
                // open the preview at that image.
                if (position == mList.size() - 1 || mList.size() == 0) {
                    openMulti(mContext);
                } else {
                    initDialog(position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        setAdapter(mAdapter);

    }


    private void openMulti(final Context context) {
        RxGalleryFinal rxGalleryFinal = RxGalleryFinal
                .with(context)
                .image()
                .multiple();
        // An empty preselection, so the gallery opens with nothing selected and the placeholder
        // is not sent to it; the grid keeps its images until a pick replaces them.
        rxGalleryFinal.selected(new ArrayList<MediaBean>());
        // Each pick is capped at four images, and the gallery loads its thumbnails with Glide.
        rxGalleryFinal.maxSize(4)
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        List<MediaBean> result = imageMultipleResultEvent.getResult();
                        Log.e("mmmm....", "" + result.size());
                        // An empty pick returns early and leaves the grid as it was.
                        if (result.size() == 0) {
                            return;
                        }
                        // The listener runs before the placeholder is appended, so during the
                        // callback the list holds only picked images; it is the same object that
                        // then gains the empty bean and becomes the adapter's data.
                        if (mListener != null) {
                            mListener.pickList(result);
                        }
                        result.add(new MediaBean());
                        mAdapter.setNewDatas(result);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        Toast.makeText(context, "OVER", Toast.LENGTH_SHORT).show();
                    }
                })
                .openGallery();


    }

    /**
     * Must be called from the host's onActivityResult so the gallery result is passed on to
     * SimpleRxGalleryFinal.
     */
    public void setonActivityResult(int requestCode, int resultCode, Intent data) {
        SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);

    }

    public interface OnMultiPickListener {

        void pickList(List<MediaBean> result);
    }

    /**
     * Builds a new dialog on each call and then moves its pager to the tapped image.
     */
    public void initDialog(int position) {

        mDialog = new Dialog(mContext, R.style.CommonDialogStyle);
        mDialog.setCanceledOnTouchOutside(true);

        Display mDisplay = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay();
        Window window = ((Activity) mContext).getWindow();
        window.getAttributes();

        // The content is sized to the full display width and height, so the preview covers the
        // screen.
        ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(
                mDisplay.getWidth(), mDisplay.getHeight());
        mDialog.setContentView(initDialogView(), layoutparams);

        mDialog.show();

        // mVp is assigned inside initDialogView, so this call must come after
        // setContentView(initDialogView(), ...); position indexes mList directly because the
        // placeholder sits last.
        mVp.setCurrentItem(position);
    }


    private View initDialogView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_multi_pick_layout, null);

        OrdinaryView tb = inflate.findViewById(R.id.titleBar);
        // The title bar's left image closes the preview.
        tb.getLeftImage().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mVp = inflate.findViewById(R.id.viewPage);

        mVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Leaves out the trailing empty bean; for example, three images plus the
                // placeholder give three pages.
                return mList.size() - 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_vp_layout, null);
                PhotoView pv = inflate.findViewById(R.id.photoview);
                getPhotoView(new File(mList.get(position).getOriginalPath()), pv);
                // Each page is added to the container and returned as its own key, which
                // isViewFromObject and destroyItem rely on.
                container.addView(inflate, 0);
                return inflate;
            }
        });

        return inflate;
    }


    /**
     * Decodes the whole file into a bitmap on the calling thread and shows it center-cropped, with
     * zoom limited to between 0.8x and 2.0x.
     */
    private PhotoView getPhotoView(File f, PhotoView MyImageView) {
        MyImageView.canZoom();
        MyImageView.setMinimumScale(0.8f);
        MyImageView.setMaximumScale(2.0f);


        InputStream is = null;
        // If the file cannot be opened, the exception is only printed and decodeStream receives a
        // null stream; the stream is closed after decoding only when it was opened.
        try {
            is = new FileInputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        MyImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        MyImageView.setImageBitmap(bitmap);
        return MyImageView;
    }

    public void setOnMultiPickListener(OnMultiPickListener listener) {
        mListener = listener;
    }
}
