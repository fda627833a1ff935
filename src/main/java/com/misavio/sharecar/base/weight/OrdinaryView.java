/*
 * A white title bar built from ordinary_layout, with an optional left icon, left text, center
 * title, right text, right icon and underline. The constructor inflates the layout into itself,
 * binds the child views through ViewHolder, and then applies the XML attributes. It shows a child
 * only when its attribute is set. Setters and getters afterwards act on the bound views directly,
 * and MultiPickView uses getLeftImage as its close button.
 */
package com.misavio.sharecar.base.weight;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misavio.sharecar.R;

public class OrdinaryView extends FrameLayout {
    private ViewHolder mHolder;
    private TextView rightTextView;

    /**
     * Makes the right text visible before returning it, so a caller that only fetches it still
     * reveals it.
     */
    public TextView getRightTv() {
        rightTextView.setVisibility(VISIBLE);
        return rightTextView;
    }

    public OrdinaryView(Context context) {
        this(context, null);
    }

    public OrdinaryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrdinaryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With attachToRoot set to true, the inflated children go inside this FrameLayout and the
        // returned view is this layout itself, which ViewHolder binds against.
        View view = LayoutInflater.from(context).inflate(R.layout.ordinary_layout, this, true);
        mHolder = new ViewHolder(view);
        setBackgroundResource(R.color.white);
        rightTextView = mHolder.mRightTitleTv;

        // Without attrs, as when created in code, none of the optional parts are configured here.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OrdinaryView);
            int leftRes = typedArray.getResourceId(R.styleable.OrdinaryView_ovLeftIcon, 0); //左上角的图标的id
            if (leftRes != 0) {
                mHolder.mImageBiaozhi.setVisibility(View.VISIBLE);
                mHolder.mImageBiaozhi.setImageResource(leftRes);
            }

            String leftStr = typedArray.getString(R.styleable.OrdinaryView_ovLeftText);//左上角的字符串文字
            if (leftStr != null) {
                mHolder.mLeftTitleTv.setText(leftStr);
                mHolder.mLeftTitleTv.setVisibility(VISIBLE);
            }

            String text = typedArray.getString(R.styleable.OrdinaryView_ovRightText);//右上角的字符串文字
            if (text != null) {
                mHolder.mRightTitleTv.setVisibility(VISIBLE);
                mHolder.mRightTitleTv.setText(text);
            }

            int drawableRes = typedArray.getResourceId(R.styleable.OrdinaryView_ovRightIcon, 0);//右上角的图标id
            if (drawableRes != 0) {
                mHolder.mBackTv.setVisibility(VISIBLE);
                mHolder.mBackTv.setImageResource(drawableRes);
            }

            String centerTitle = typedArray.getString(R.styleable.OrdinaryView_ovTitle);//中间标题
            if (centerTitle != null) {
                mHolder.mConterTitle.setVisibility(VISIBLE);
                mHolder.mConterTitle.setText(centerTitle);
            }

            boolean isVisible = typedArray.getBoolean(R.styleable.OrdinaryView_ovUnderline, false);//是否需要下划线
            if (isVisible) {
                mHolder.mViewXiahua.setVisibility(VISIBLE);
            }

            // getDimension already returns pixels, hence COMPLEX_UNIT_PX; the size applies to the
            // left and right texts but not to the center title, and 0 means unset.
            float textSize = typedArray.getDimension(R.styleable.OrdinaryView_ovTextSize, 0);//字体大小
            if (textSize != 0) {
                mHolder.mLeftTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                mHolder.mRightTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            // 0 doubles as not set, so a fully transparent color (0x00000000) given in XML is
            // ignored; the same holds for the left color below.
            int rightTileColor = typedArray.getColor(R.styleable.OrdinaryView_ovWordColorRight, 0);
            if (rightTileColor != 0) {
                mHolder.mRightTitleTv.setTextColor(rightTileColor);
            }

            int letfTileColor = typedArray.getColor(R.styleable.OrdinaryView_ovWordColorLeft, 0);
            if (letfTileColor != 0) {
                mHolder.mLeftTitleTv.setTextColor(letfTileColor);
            }

            // Recycled only inside the attrs branch, where the TypedArray was obtained.
            typedArray.recycle();
        }


    }

    /**
     * 设置右边文字
     */
    public void setRightText(String text) {
        mHolder.mRightTitleTv.setText(text);
        mHolder.mRightTitleTv.setVisibility(VISIBLE);
    }

    /**
     * 设置左边文字
     */
    public void setLeftText(String text) {
        // Unlike setRightText, this leaves the view's visibility as it is.
        mHolder.mLeftTitleTv.setText(text);
    }

    public TextView getLeftTv() {
        return mHolder.mLeftTitleTv;
    }

    /**
     * 设置右边图片
     */
    public void setRightImage(int drawableRes) {
        // Changes only the image; the icon's visibility stays as the constructor left it.
        mHolder.mBackTv.setImageResource(drawableRes);
    }

    public String getRightText() {
        return mHolder.mRightTitleTv.getText().toString();
    }

    /**
     * Its fields are filled by OrdinaryView$ViewHolder_ViewBinding when the constructor calls
     * ButterKnife.bind.
     */
    static class ViewHolder {
        @BindView(R.id.image_biaozhi)
        ImageView mImageBiaozhi;
        @BindView(R.id.left_title_tv)
        TextView mLeftTitleTv;
        @BindView(R.id.right_title_tv)
        MarqueeTextView mRightTitleTv;
        @BindView(R.id.back_tv)
        ImageView mBackTv;
        @BindView(R.id.view_xiahua)
        View mViewXiahua;
        @BindView(R.id.conter_title_tv)
        TextView mConterTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }

    /**
     * A click on the left icon finishes the given context when it is an Activity; with any other
     * context the click does nothing.
     */
    public void setLeftImageClick(final Context context) {
        mHolder.mImageBiaozhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    public ImageView getLeftImage() {
        return mHolder.mImageBiaozhi;
    }
}
