/*
 * Shows one car as a card: a battery ring with percent text and icon, the plate, a model
 * description, prices, the pickup address and a loading spinner. loadCarDetail fills all of these
 * from a car record, or hides the card when the record is null. The constructor inflates the
 * layout and binds the children before anything else runs. Both tap handlers report to one
 * optional listener and pass whether the spinner is showing, so the listener can react differently
 * while loading.
 */
package com.misavio.sharecar.base.weight;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misavio.sharecar.R;
import com.misavio.sharecar.main.bean.CarInfoBean;

public class CarDetailView extends BaseHomeCardView {


    @BindView(R.id.progress_battery)
    RingProgressBar mProgressBattery;
    @BindView(R.id.iv_battery)
    ImageView mIvBattery;
    @BindView(R.id.tv_battery)
    TextView mTvBattery;
    @BindView(R.id.anchor_battery)
    FrameLayout mAnchorBattery;
    @BindView(R.id.tv_car_no)
    TextView mTvCarNo;
    @BindView(R.id.tv_car_desc)
    TextView mTvCarDesc;
    @BindView(R.id.anchor_line1)
    LinearLayout mAnchorLine1;
    @BindView(R.id.tv_per_price)
    TextView mTvPerPrice;
    @BindView(R.id.tv_max_price)
    TextView mTvMaxPrice;
    @BindView(R.id.green_line)
    View mGreenLine;
    @BindView(R.id.tv_place_address)
    TextView mTvPlaceAddress;
    @BindView(R.id.btn_bottom)
    LinearLayout mBtnBottom;
    @BindView(R.id.loading_progress)
    ProgressBar mLoadingProgress;
    @BindView(R.id.root_card)
    CardView mRootCard;
    CarDetailViewListener mCarDetailViewListener;

    public CarDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_car_detail, this, true);
        ButterKnife.bind(this);

        // The ring's range is fixed at 100 so that a battery percentage can be passed straight to
        // setProgress.
        mProgressBattery.setMax(100);

        mRootCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCarDetailViewListener != null) {
                    mCarDetailViewListener.onClickCarDetail(CarDetailView.this, mLoadingProgress.getVisibility() == VISIBLE);
                }
            }
        });
        mBtnBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCarDetailViewListener != null) {
                    mCarDetailViewListener.onClickAddress(CarDetailView.this, mLoadingProgress.getVisibility() == VISIBLE);
                }
            }
        });
    }

    /**
     * @param currentBattery 0-100
     */
    public void setCurrentBattery(float currentBattery) {
        // The progress takes the truncated value while the text below is rounded, so 49.6 sets
        // progress 49 and shows "50%".
        mProgressBattery.setProgress((int) currentBattery);

        // Values below 50 use the warning icon and orange color, and 50 or above use the normal
        // ones. Both branches set the icon and the color, so the card never keeps the previous
        // state.
        boolean lowPower = currentBattery < 50;
        if (lowPower) {
            mIvBattery.setImageResource(R.mipmap.quedian);
            mTvBattery.setTextColor(getResources().getColor(R.color.ring_progress_orange));
        } else {
            mIvBattery.setImageResource(R.mipmap.electricity);
            mTvBattery.setTextColor(getResources().getColor(R.color.ring_progress_color));
        }
        // "%%" adds a literal percent sign after the number, which is formatted with no decimals.
        mTvBattery.setText(String.format("%.0f%%", currentBattery));
    }

    public void setCarNo(String carNo) {
        mTvCarNo.setText(carNo);
    }

    public void setCarDesc(String carDesc) {
        mTvCarDesc.setText(carDesc);
    }

    public void setPerPrice(String perPrice) {
        mTvPerPrice.setText(perPrice);
    }

    public void setMaxPrice(String maxPrice) {
        mTvMaxPrice.setText(maxPrice);
    }

    public void setPlaceAddress(String placeAddress) {
        if (TextUtils.isEmpty(placeAddress)) {
            mTvPlaceAddress.setText("暂无地址");
        } else {
            mTvPlaceAddress.setText(placeAddress);
        }
    }

    public void setCarDetailViewListener(CarDetailViewListener carDetailViewListener) {
        this.mCarDetailViewListener = carDetailViewListener;
    }

    public void setShowLoading(boolean loading) {
        // GONE, unlike INVISIBLE, makes the hidden spinner take no space. Its visibility also
        // serves as the loading flag that both click handlers report.
        mLoadingProgress.setVisibility(loading ? VISIBLE : GONE);
    }

    public void loadCarDetail(CarInfoBean.DataBean car, String address) {
        if (car != null) {
            setCarNo(car.car_plate_number);

            // Model, color and seat count fill the placeholders of a string resource, so their
            // order must match that resource.
            String carDesc = getResources().getString(R.string.xinghao_se_zuo, car.car_model, car.car_color, car.car_seats);
            setCarDesc(carDesc);

            setPerPrice(getResources().getString(R.string.x_f_yuan_half, car.charging_per_half_hour));
            setMaxPrice(getResources().getString(R.string.max_x_f_yuan_day, car.charging_per_day_max));

            setCurrentBattery(car.car_electricity);

            // The card is shown again here because an earlier call with null may have hidden it.
            setVisibility(View.VISIBLE);

            setPlaceAddress(address);
        } else {
            // With no car the card is hidden and none of its texts change, so the old values stay
            // until the next non-null car.
            setVisibility(GONE);
        }
    }

    public interface CarDetailViewListener {
        void onClickCarDetail(CarDetailView carDetailView, boolean loading);

        void onClickAddress(CarDetailView carDetailView, boolean loading);
    }
}
