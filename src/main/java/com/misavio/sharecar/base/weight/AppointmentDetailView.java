/*
 * Shows a booked car as a card with its plate number, an mm:ss countdown and a pickup address,
 * filled field by field or from a UserOrder through loadUserOrder. The constructor inflates the
 * layout into this FrameLayout and binds the child views, and every setter relies on that having
 * run. Taps on the whole card and on the bottom row go to one optional listener, which receives
 * this view so that one listener can serve several cards.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misavio.sharecar.R;
import com.misavio.sharecar.main.bean.intfc.UserOrder;

public class AppointmentDetailView extends BaseHomeCardView {

    /**
     * Optional receiver for taps: while it is null, taps do nothing. Each click reads the field
     * again, so the listener can be swapped at any time.
     */
    AppointmentDetailViewListener mAppointmentDetailViewListener;
    @BindView(R.id.tv_car_no)
    TextView mTvCarNo;
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R.id.tv_go_use_car)
    TextView mTvGoUseCar;
    @BindView(R.id.green_line)
    View mGreenLine;
    @BindView(R.id.tv_place_address)
    TextView mTvPlaceAddress;
    @BindView(R.id.btn_bottom)
    LinearLayout mBtnBottom;
    @BindView(R.id.root_card)
    CardView mRootCard;

    public AppointmentDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppointmentDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes the layout a child of this view. It must come
        // before binding, because binding looks the child views up by id inside this view.
        LayoutInflater.from(context).inflate(R.layout.view_appointment_detail, this, true);
        ButterKnife.bind(this);

        mRootCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAppointmentDetailViewListener != null) {
                    mAppointmentDetailViewListener.onClickUseCar(AppointmentDetailView.this);
                }
            }
        });
        mBtnBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAppointmentDetailViewListener != null) {
                    mAppointmentDetailViewListener.onClickAddress(AppointmentDetailView.this);
                }
            }
        });
    }

    public void setCarNo(String carNo) {
        mTvCarNo.setText(carNo);
    }


    /**
     * @param min    分钟
     * @param second 秒
     */
    public void setCountDown(int min, int second) {

        // Each part is zero-padded to two digits, so 3 and 7 give "03:07". Larger values are not
        // cut off, so 100 minutes shows as "100:00".
        String countDownText = String.format("%02d:%02d", min, second);
        mTvCountDown.setText(countDownText);
    }

    public void setCountDown(long second) {
        // Splits a total in seconds into minutes and a remainder, so 125 gives 2 and 5 and
        // displays "02:05".
        setCountDown((int) (second / 60), (int) (second % 60));
    }

    public void setPlaceAddress(String address) {
        // Null and empty input both show a fixed placeholder instead of a blank line.
        if (TextUtils.isEmpty(address)) {
            mTvPlaceAddress.setText("暂无地址");
        } else {
            mTvPlaceAddress.setText(address);
        }
    }

    public void setAppointmentDetailViewListener(AppointmentDetailViewListener appointmentDetailViewListener) {
        this.mAppointmentDetailViewListener = appointmentDetailViewListener;
    }

    public void loadUserOrder(UserOrder userOrder) {
        // Only the remaining countdown and the plate number are read here, and the address line
        // keeps whatever it showed before.
        setCountDown(userOrder.getRemainCountDown());

        setCarNo(userOrder.getPlateNumber());
    }

    public interface AppointmentDetailViewListener {
        void onClickUseCar(AppointmentDetailView appointmentDetailView);

        void onClickAddress(AppointmentDetailView appointmentDetailView);
    }
}
