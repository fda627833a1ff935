package cn.dlc.commonlibrary.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misavio.sharecar.R;

/**
 * Replacement for the common library's TitleBar, written from the app's calls (26 screens): a bar
 * with a back image on the left (id LEFT_IMAGE), a centred title and a text on the right
 * (id RIGHT_TEXT, public field rightText, hidden while it has no text).
 * <p>
 * Layout attributes (the app's R.styleable.TitleBar): app:leftImage = the back image,
 * app:titleText = the title, app:rightText = the right text.
 */
public class TitleBar extends RelativeLayout {

    public static final int LEFT_IMAGE = View.generateViewId();
    public static final int RIGHT_TEXT = View.generateViewId();

    public final TextView rightText;
    private final ImageView mLeftImage;
    private final TextView mTitleText;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(12);
        setMinimumHeight(dp(48));

        mLeftImage = new ImageView(context);
        mLeftImage.setId(LEFT_IMAGE);
        mLeftImage.setScaleType(ImageView.ScaleType.CENTER);
        mLeftImage.setPadding(padding, 0, padding, 0);
        mLeftImage.setMinimumWidth(dp(48));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftImage, leftParams);

        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleText.setSingleLine();
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleText, titleParams);

        rightText = new TextView(context);
        rightText.setId(RIGHT_TEXT);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(padding, 0, padding, 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightText, rightParams);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        mLeftImage.setImageDrawable(a.getDrawable(R.styleable.TitleBar_leftImage));
        mTitleText.setText(a.getText(R.styleable.TitleBar_titleText));
        CharSequence right = a.getText(R.styleable.TitleBar_rightText);
        a.recycle();
        rightText.setText(right);
        rightText.setVisibility(TextUtils.isEmpty(right) ? GONE : VISIBLE);
    }

    public void setTitle(CharSequence title) {
        mTitleText.setText(title);
    }

    /** A click on the back image finishes the activity. */
    public void leftExit(final Activity activity) {
        mLeftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        mLeftImage.setOnClickListener(listener);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    /**
     * The listener gets the clicks on the bar and on its back image and right text; the clicked
     * view's id (LEFT_IMAGE, RIGHT_TEXT) tells them apart.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        mLeftImage.setOnClickListener(listener);
        rightText.setOnClickListener(listener);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
