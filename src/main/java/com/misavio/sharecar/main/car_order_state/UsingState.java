/*
 * Handles button actions while the car is in use. Each action calls MainApi with the presenter's
 * order id, plus the car id for every action except return, and shows the server message in a
 * toast. Door actions also run behind a waiting dialog. A successful open or lock flips the open
 * and lock buttons as a pair, so one is enabled and the other disabled. Returning the car takes
 * two confirmations, then posts ReturnCarEvent, opens ConfirmOrderFormActivity for the order and
 * finishes the current activity.
 */
package com.misavio.sharecar.main.car_order_state;

import android.content.Intent;
import android.support.annotation.Nullable;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.http.BaseBean;
import com.misavio.sharecar.base.weight.dialog.OneButtonDialog;
import com.misavio.sharecar.base.weight.dialog.TwoButtonDialog;
import com.misavio.sharecar.main.MainApi;
import com.misavio.sharecar.main.UseCarContract;
import com.misavio.sharecar.main.activity.ConfirmOrderFormActivity;
import com.misavio.sharecar.main.car_order_state.base.AvailableCarOrderState;
import com.misavio.sharecar.main.car_order_state.base.CarOrderState;
import com.misavio.sharecar.main.events.ReturnCarEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * In-use state: door open and lock, power toggle, and car return.
 */
public class UsingState extends AvailableCarOrderState {
    public UsingState(UseCarContract.Presenter presenter, UseCarContract.View view) {
        super(presenter, view);
    }


    @Override
    public void onSwitch(CarOrderState preState, @Nullable Object attachment) {
        // Entering this state only sets the using flag. Door button enablement is changed by the
        // door calls, not here.
        mView.setIsUsingCar(true);
    }

    @Override
    public int getState() {
        return STATE_USING;
    }

    /*开门*/
    @Override
    public void onClickOpen() {
        // Unlike ReservedState, opening here has no confirmation dialog and no damage check.
        openDoor();
    }

    @Override
    public void onClickStart() {
        // Power state is read once before the request and kept final. The callback therefore
        // reports the state the toggle started from, even if the presenter's value changes
        // meanwhile.
        final boolean isFired = mPresenter.isFired();

        Bean01Callback<BaseBean> callback = new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.changFireButtonText(isFired); // 改变灭火按钮的字样
                mView.showOneToast(baseBean.msg);
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                mView.showOneToast(message);
            }
        };
        // When powered on (isFired true) this calls out_electric, otherwise supply_electric. Both
        // share one callback, which passes the pre-call value to changFireButtonText.
        if (isFired) {
            MainApi.get().out_electric(mPresenter.getCarId(), mPresenter.getOrderId(), callback);
        } else {
            MainApi.get().supply_electric(mPresenter.getCarId(), mPresenter.getOrderId(), callback);
        }
    }

    @Override
    public void onClickLock() {
        // Locking needs a confirmation; only the sure button calls lockDoor.
        mView.getTwoButtonDialog()
                .setTvDes(R.string.car_function_15)
                .setBtnCanle(R.string.not)
                .setBtnSure(R.string.yes)
                .show(new TwoButtonDialog.SureOnClickLisenter() {
                    @Override
                    public void onClickSure() {
                        lockDoor();
                    }

                    @Override
                    public void onClickCanle() {
                    }
                });
    }

    private void openDoor() {
        mView.showWaitingDialog("正在开门", false);
        // On success open is disabled and lock enabled, and the using state is set again. On
        // failure the buttons are left unchanged.
        MainApi.get().open_door(mPresenter.getCarId(), mPresenter.getOrderId(), new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.dismissWaitingDialog();
                mView.showOneToast(baseBean.msg);
                mPresenter.setState(STATE_USING, null);
                mView.setOpenDoorEnable(false);
                mView.setLookDoorEnable(true);
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                mView.dismissWaitingDialog();
                mView.showOneToast(message);
            }
        });
    }

    private void lockDoor() {
        mView.showWaitingDialog("正在锁门", false);
        // On success open is enabled and lock disabled again. On failure the buttons are left
        // unchanged.
        MainApi.get().lock_door(mPresenter.getCarId(), mPresenter.getOrderId(), new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.dismissWaitingDialog();
                mView.showOneToast(baseBean.msg);
                mView.setOpenDoorEnable(true);
                mView.setLookDoorEnable(false);
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                mView.dismissWaitingDialog();
                mView.showOneToast(message);
            }
        });
    }
    /*还车*/
    @Override
    public void onClickReturn() {
        // Made cancelable so the first prompt can be dismissed without returning the car.
        OneButtonDialog oneButtonDialog = mView.getOneButtonDialog();
        oneButtonDialog.setCancelable(true);

        //确认停放在公共停车时
        oneButtonDialog.setTvTitle(null)
                .setTvDes(R.string.qingquerenyijingtingfangzaigonggongtingche)
                .setButton(R.string.sure)
                .show(new OneButtonDialog.SureOnClickLisenter() {
                    // Only this first prompt's button opens the second, two-button confirmation,
                    // whose sure button calls returnCar.
                    @Override
                    public void onClickSure(OneButtonDialog dialog) {
                        // 确认要还车吗
                        mView.getTwoButtonDialog()
                                .setTvDes(R.string.car_function_17)
                                .show(new TwoButtonDialog.SureOnClickLisenter() {
                                    @Override
                                    public void onClickSure() {
                                        returnCar();
                                    }

                                    @Override
                                    public void onClickCanle() {
                                    }
                                });
                    }
                });
    }

    /**
     * Returns the car by order id alone. On failure the waiting dialog is dismissed and the
     * activity stays open. On success ReturnCarEvent is posted, then the confirmation screen is
     * started with the order id and this activity is finished, with no presenter state change.
     */
    private void returnCar() {
        mView.showWaitingDialog("正在还车", false);
        MainApi.get().returnCar(mPresenter.getOrderId(), new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                EventBus.getDefault().post(new ReturnCarEvent());
                mView.dismissWaitingDialog();
                mView.showOneToast(baseBean.msg);
                String orderId = mPresenter.getOrderId();
                Intent intent = ConfirmOrderFormActivity.newIntent(mView.getActivity(), orderId);
                mView.getActivity().startActivity(intent);
                mView.getActivity().finish();
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                mView.dismissWaitingDialog();
                mView.showOneToast(message);
            }
        });
    }
}
