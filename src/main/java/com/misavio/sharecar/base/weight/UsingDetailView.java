/*
 * Card that shows the current car order: plate number, distance, elapsed time and an unpaid
 * marker. The constructor inflates the layout and binds the fields, and the card click reports to
 * the listener whether the unpaid marker is showing. loadUserOrder fills every field from a
 * UserOrder, picking the end time from the order's status. The setters can also be called one by
 * one.
 */
package com.misavio.sharecar.base.weight;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misavio.sharecar.R;
import com.misavio.sharecar.main.bean.intfc.UserOrder;

public class UsingDetailView extends BaseHomeCardView {
    @BindView(R.id.tv_car_no)
    TextView mTvCarNo;
    @BindView(R.id.tv_use_time)
    TextView mTvUseTime;
    @BindView(R.id.tv_km)
    TextView mTvKm;
    @BindView(R.id.anchor_right)
    LinearLayout mAnchorRight;
    @BindView(R.id.tv_no_pay)
    TextView mTvNoPay;
    @BindView(R.id.root_card)
    CardView mRootCard;


    /**
     * Null until setUsingDetailViewListener runs; card clicks are ignored until then.
     */
    UsingDetailViewListener mUsingDetailViewListener;

    public UsingDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UsingDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout must be inflated into this view before binding, since the binding looks up
        // the ids among this view's children, and mRootCard must be bound before the click
        // listener is set on it.
        LayoutInflater.from(context).inflate(R.layout.view_using_detail, this, true);
        ButterKnife.bind(this);

        mRootCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUsingDetailViewListener != null) {
                    // The noPay flag is read from the marker's current visibility, so it follows
                    // the last setShowNoPay call.
                    mUsingDetailViewListener.onClickUsingDetail(UsingDetailView.this, mTvNoPay.getVisibility() == VISIBLE);
                }
            }
        });
    }


    public void setCarNo(String carNo) {
        mTvCarNo.setText(carNo);
    }

    /**
     * @param second 秒
     */
    public void setUseTime(long second) {
        //秒，余数是秒，整除是分钟,单位秒
        int s = (int) (second % 60);
        // Example: 3725 seconds gives s=5, minute=62, m=2, h=1, shown as "01:02:05"; 125 seconds
        // gives h=0 and is shown as "02:05".
        int minute = (int) (second / 60);

        int m = (minute) % 60;

        int h = minute / 60;
        setUseTime(h, m, s);
    }

    public void setUseTime(int h, int m, int s) {
        String useTime = null;
        // The hours field appears only when there is at least one full hour; hours above 99 just
        // widen the field.
        if (h > 0) {
            useTime = String.format("%02d:%02d:%02d", h, m, s);
        } else {
            useTime = String.format("%02d:%02d", m, s);
        }
        mTvUseTime.setText(useTime);
    }

    public void setKmText(float km) {
        // Always one decimal place, for example 12.34 becomes "12.3km".
        String kmText = String.format("%.1fkm", km);
        mTvKm.setText(kmText);
    }

    /**
     * The caller's format must take exactly one floating-point argument, such as "%.2f km".
     */
    public void setKmText(String format, float km) {
        String kmText = String.format(format, km);
        mTvKm.setText(kmText);
    }

    public void setShowNoPay(boolean showNoPay) {
        mTvNoPay.setVisibility(showNoPay ? VISIBLE : GONE);
    }

    public void setUsingDetailViewListener(UsingDetailViewListener usingDetailViewListener) {
        mUsingDetailViewListener = usingDetailViewListener;
    }

    public void loadUserOrder(UserOrder order) {
        setCarNo(order.getPlateNumber());
        setKmText(order.getMileage());

        // The unpaid status means the car was returned. The elapsed time then uses the return time
        // so it stops growing, and the unpaid marker is shown.
        if (order.getStatus() == UserOrder.STATUS_NO_PAY) {
            //还车后的状态，使用时间不能一直在增长
            setUseTime(order.getCarBackTime() - order.getCarStartTime());
            setShowNoPay(true);
        } else {
            setShowNoPay(false);
            // Without the return time, the elapsed time is the server's current time minus the
            // start time, and setUseTime reads it as seconds.
            setUseTime(order.getServerTime() - order.getCarStartTime());
        }
    }

    public interface UsingDetailViewListener {
        void onClickUsingDetail(UsingDetailView v, boolean noPay);
    }
}
