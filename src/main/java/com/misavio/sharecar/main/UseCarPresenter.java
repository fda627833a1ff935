/*
 * Runs the car-use screen as a state machine over three order states (default, reserved, using)
 * that share this presenter and the view. An order, given through init or pushed by the bound car
 * service, is copied into fields and onto the view, and its car status picks the current state.
 * Button clicks other than location are then delegated to whichever state is current. Order ids,
 * plate, and door and ignition flags are cached here for the states to read back. init or setState
 * must run before any click, since mCurrentState starts null.
 */
package com.misavio.sharecar.main;

import android.support.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.misavio.sharecar.Information;
import com.misavio.sharecar.R;
import com.misavio.sharecar.base.weight.dialog.OneButtonDialog;
import com.misavio.sharecar.main.activity.LocationActivity;
import com.misavio.sharecar.main.bean.intfc.UserOrder;
import com.misavio.sharecar.main.car_order_state.DefaultState;
import com.misavio.sharecar.main.car_order_state.ReservedState;
import com.misavio.sharecar.main.car_order_state.UsingState;
import com.misavio.sharecar.main.car_order_state.base.CarOrderState;
import com.misavio.sharecar.main.service.CarService;
import com.misavio.sharecar.main.service.listener.CarListener;
import com.misavio.sharecar.main.service.listener.DefaultCarListener;

public class UseCarPresenter implements UseCarContract.Presenter {
    private final UseCarContract.View mView;
    private final CarOrderState mDefaultState;
    private final CarOrderState mReservedState;
    private final CarOrderState mUsingState;
    /**
     * Null until the first setState; each of the six delegating click handlers calls into it.
     */
    private CarOrderState mCurrentState;

    private CarService mCarService;

    public UseCarPresenter(UseCarContract.View view) {
        mView = view;
        // Each state gets this presenter and the view, so all three act on the same data and
        // screen.
        mDefaultState = new DefaultState(this, view);
        mReservedState = new ReservedState(this, view);
        mUsingState = new UsingState(this, view);
    }

    private UserOrder mUserOrder;

    /**
     * 用于初始化预约数据
     *
     * @param userOrder
     */
    @Override
    public void init(UserOrder userOrder) {
        // Starts in the default state; setUserOrder may then move to reserved or using through the
        // order's own status.
        setState(CarOrderState.STATE_DEFAULT, null);

        if (userOrder != null) {
            // A null order keeps the default state and leaves the cached ids empty.
            setUserOrder(userOrder);
        }
    }

    @Override
    public void setState(int stateKey, @Nullable Object attachment) {
        CarOrderState prevState = mCurrentState;
        switch (stateKey) {
            case CarOrderState.STATE_RESERVED:
                mCurrentState = mReservedState;
                break;

            case CarOrderState.STATE_USING:
                mCurrentState = mUsingState;
                break;

            case CarOrderState.STATE_DEFAULT:
            // Unknown keys fall back to the default state.
            default:
                mCurrentState = mDefaultState;
                break;
        }

        // onSwitch runs on every call, even without a real change; for example, each RESERVED
        // update repeats setState(STATE_RESERVED).
        mCurrentState.onSwitch(prevState, attachment);
    }

    private CarListener mCarListener;

    @Override
    public void bindCarService(CarService carService) {
        mCarService = carService;

        // Requests a fresh order and starts location; the refreshed order comes back through the
        // listener added below.
        carService.updateUserOrder();
        carService.startLocation();
        mCarListener = new DefaultCarListener() {
            @Override
            public void onCarStateChanged(CarService service, CarStatus currentStatus, CarStatus prevStatus) {
                // setUserOrder already applies the order's own status; the next line then applies
                // the service's current status, so a state can be entered twice in one update.
                setUserOrder(service.getUserOrder());
                setCarStatus(service.getUserOrder(), currentStatus);
            }
        };
        carService.addCardListener(mCarListener);
    }


    /**
     * 根据用车信息设置状态
     *
     * @param userOrder 更新状态同时也更新了订单内容
     * @param carStatus 当前的订单状态
     */
    private void setCarStatus(UserOrder userOrder, CarStatus carStatus) {

        // UNINITIALIZED and NO_PAY change nothing here.
        switch (carStatus) {
            case RESERVED:
                setState(CarOrderState.STATE_RESERVED, null);
                break;
            case USING:
                // Guarded so UsingState receives the order attachment only on entering the state,
                // not on each update.
                if (mCurrentState != mUsingState) {
                    setState(CarOrderState.STATE_USING, userOrder);
                }
                break;
            case NONE:
                // NONE shows the reservation-timeout dialog only when the reserved state was
                // showing; from default or using nothing happens.
                if (mCurrentState == mReservedState) {
                    OneButtonDialog oneButtonDialog = mView.getOneButtonDialog()
                            .setTvTitle(null)
                            .setTvDes("预约超时，请重新选择车辆预约！")
                            .setButton(R.string.sure);
                    // Not cancelable, so the only way out is the confirm button, which closes the
                    // activity.
                    oneButtonDialog.setCancelable(false);
                    oneButtonDialog.show(new OneButtonDialog.SureOnClickLisenter() {
                        @Override
                        public void onClickSure(OneButtonDialog dialog) {
                            mView.getActivity().finish();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }



    @Override
    public void unbindCarService() {
        if (mCarService != null) {
            // Stops location too, since bindCarService started it.
            mCarService.stopLocation();
            mCarService.removeCardListener(mCarListener);
        }

        mCarService = null;
    }

    /**
     * Empty rather than null until an order arrives; a later null order keeps the last values.
     */
    private String mOrderId = "";
    private String mCarId = "";

    @Override
    public String getOrderId() {
        return mOrderId;
    }

    @Override
    public String getCarId() {
        return mCarId;
    }

    @Override
    public LatLng getLocation() {
        // Falls back to the default location while unbound.
        return mCarService == null ? Information.DEFAULT_LOCATION : mCarService.getLocation();
    }

    private String mCarNumber;

    @Override
    public String getCarNumber() {
        return mCarNumber;
    }

    private boolean mIsDoorOpened;

    @Override
    public boolean isDoorOpen() {
        return mIsDoorOpened;
    }

    private boolean mIsFired;

    @Override
    public boolean isFired() {
        return mIsFired;
    }

    @Override
    public void onClickSearch() {
        mCurrentState.onClickSearch();
    }

    @Override
    public void onClickOpen() {
        mCurrentState.onClickOpen();
    }

    @Override
    public void onClickStart() {
        mCurrentState.onClickStart();
    }

    @Override
    public void onClickLock() {
        mCurrentState.onClickLock();
    }

    @Override
    public void onClickCancelReserve() {
        mCurrentState.onClickCancelReserve();
    }

    @Override
    public void onClickReturn() {
        mCurrentState.onClickReturn();
    }

    @Override
    public void onClickLocation() {
        // Only the reserved and using states have a car to navigate to, and only while an order
        // is held (the service may report none); start is the user's location and end is the car's.
        if ((mCurrentState == mReservedState || mCurrentState == mUsingState) && mUserOrder != null) {
            LatLng start = getLocation();
            LatLng end = new LatLng(mUserOrder.getCarLat(), mUserOrder.getCarLng());

            mView.getActivity().startActivity(LocationActivity.newIntent(mView.getActivity(), start, end));
        }
    }

    /**
     * 从订单获取数据内容
     *
     * @param userOrder
     */
    private void setUserOrder(UserOrder userOrder) {
        // Stored even when null, which disables onClickLocation, while the other cached fields
        // keep their last values.
        mUserOrder = userOrder;

        if (userOrder != null) {
            mOrderId = userOrder.getOrderId();
            mCarId = userOrder.getCarId();

            mIsDoorOpened = userOrder.isDoorOpened();
            mIsFired = userOrder.isFired();
            mCarNumber = userOrder.getPlateNumber();

            mView.setElectricity(userOrder.getCarElectricity());
            mView.setEndurance(userOrder.getCarEndurance());
            mView.setCountDown(userOrder.getRemainCountDown());
            mView.setUseTime(userOrder.getUseTime());
            mView.setMileage(userOrder.getMileage());
            mView.setCarNumber(userOrder.getPlateNumber());
            mView.setMoney(userOrder.getEstimateMoney());

            // Open is enabled only when the door is closed, and lock only when it is open.
            mView.setOpenDoorEnable(!mIsDoorOpened);
            mView.setLookDoorEnable(mIsDoorOpened);
            mView.changFireButtonText(!mIsFired);
            // Applies the status carried by the order itself; for example, a RESERVED order
            // re-enters the reserved state.
            setCarStatus(userOrder, userOrder.getCarStatus());
        }
    }
}
