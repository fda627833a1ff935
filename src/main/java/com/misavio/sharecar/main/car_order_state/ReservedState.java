/*
 * Drives the reserved order's actions through chained TwoButtonDialogs and MainApi calls. It uses
 * the presenter for the order and car ids, and the view for dialogs, toasts and the activity.
 * Cancelling needs one confirmation and, on success, leaves the activity. Opening first asks about
 * the car's exterior, and either answer can end in the same final confirmation, so every open path
 * passes through showOpenDoorDialog before openDoor. A successful open switches the presenter to
 * STATE_USING.
 */
package com.misavio.sharecar.main.car_order_state;

import android.support.annotation.Nullable;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.http.BaseBean;
import com.misavio.sharecar.base.weight.dialog.TwoButtonDialog;
import com.misavio.sharecar.main.MainApi;
import com.misavio.sharecar.main.UseCarContract;
import com.misavio.sharecar.main.car_order_state.base.AvailableCarOrderState;
import com.misavio.sharecar.main.car_order_state.base.CarOrderState;
import com.misavio.sharecar.main.events.CancelOrderEvent;
import com.misavio.sharecar.main.events.OpenDoorEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Reserved state. Opening the door goes through a chain of confirmation dialogs. Locking is
 * refused until the car is in use.
 */
public class ReservedState extends AvailableCarOrderState {
    public ReservedState(UseCarContract.Presenter presenter, UseCarContract.View view) {
        super(presenter, view);
    }

    /**
     * Only the sure button cancels. The cancel button does nothing, so the order stays reserved.
     */
    @Override
    public void onClickCancelReserve() {
        mView.getTwoButtonDialog()
                .setBtnSure(R.string.yes)
                .setBtnCanle(R.string.not)
                .setTvDes(R.string.car_function_9)
                .show(new TwoButtonDialog.SureOnClickLisenter() {
                    @Override
                    public void onClickSure() {
                        cancelOrder();
                    }

                    @Override
                    public void onClickCanle() {

                    }
                });
    }

    private void cancelOrder() {
        // On success the state resets to the default state before CancelOrderEvent is posted and
        // the activity finishes. On failure only the message is shown and the order stays reserved.
        MainApi.get().cancelOrder(mPresenter.getOrderId(), new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mPresenter.setState(STATE_DEFAULT, null);
                EventBus.getDefault().post(new CancelOrderEvent());
                mView.showOneToast(baseBean.msg);
                mView.getActivity().finish();
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                mView.showOneToast(message);
            }
        });
    }

    /*开车门*/
    @Override
    public void onClickOpen() {
        // The cancel branch below reconfigures and re-shows this same dialog object, so its text
        // and buttons are replaced in place.
        final TwoButtonDialog dialog = mView.getTwoButtonDialog();
        // Sure (wusunhuai) goes straight to the open-door confirmation. Cancel (yousunhuai) asks
        // whether to keep this car, and only that dialog's sure leads on to reporting.
        dialog.setTvDes(R.string.qingjianchacheliangwai).setBtnCanle(R.string.yousunhuai).setBtnSure(R.string.wusunhuai)
                .show(new TwoButtonDialog.SureOnClickLisenter() {
                    @Override
                    public void onClickSure() {
                        showOpenDoorDialog();
                    }

                    @Override
                    public void onClickCanle() {
                        dialog.setTvDes(R.string.shifoujixushiyonggaiche)
                                .setBtnSure(R.string.yes).setBtnCanle(R.string.fou_yuyueqitache)
                                .show(new TwoButtonDialog.SureOnClickLisenter() {
                                    @Override
                                    public void onClickSure() {
                                        checkReportProblem();
                                    }

                                    @Override
                                    public void onClickCanle() {

                                    }
                                });
                    }
                });
    }

    /**
     * Asks the view to collect a problem report, then moves toward the open confirmation either
     * way. It goes there directly when reported is true, or after one more confirmation when it is
     * false.
     */
    private void checkReportProblem() {
        mView.reportProblem(new UseCarContract.ReportListener() {
            @Override
            public void onReportResult(boolean reported) {
                // The yes/not buttons are set before the branch, but this dialog is shown only on
                // the not-reported path.
                TwoButtonDialog twoButtonDialog = mView.getTwoButtonDialog().setBtnSure(R.string.yes).setBtnCanle(R.string.not);

                if (reported) {
                    showOpenDoorDialog();
                } else {
                    twoButtonDialog.setTvDes(R.string.weitijiaozhengju);
                    twoButtonDialog.show(new TwoButtonDialog.SureOnClickLisenter() {
                        @Override
                        public void onClickSure() {
                            showOpenDoorDialog();
                        }

                        @Override
                        public void onClickCanle() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Last step before the network call; openDoor is reached only from this dialog's sure button.
     */
    private void showOpenDoorDialog() {
        mView.getTwoButtonDialog()
                .setTvDes(R.string.car_function_14)
                .setBtnSure(R.string.yes)
                .setBtnCanle(R.string.not)
                .show(new TwoButtonDialog.SureOnClickLisenter() {
                    @Override
                    public void onClickSure() {
                        openDoor();
                    }

                    @Override
                    public void onClickCanle() {

                    }
                });
    }


    private void openDoor() {
        mView.showWaitingDialog("正在开门", false);
        // The waiting dialog is dismissed on both paths. Only success posts OpenDoorEvent and
        // moves to the using state; failure stays reserved.
        MainApi.get().open_door(mPresenter.getCarId(), mPresenter.getOrderId(), new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.dismissWaitingDialog();
                EventBus.getDefault().post(new OpenDoorEvent());
                mPresenter.setState(STATE_USING, null);
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                mView.showOneToast(message);
                mView.dismissWaitingDialog();
            }
        });
    }

    /*锁门*/
    @Override
    public void onClickLock() {
        mView.showOneToast("请先开门用车");
    }

    @Override
    public void onSwitch(CarOrderState preState, @Nullable Object attachment) {
        // Unlike DefaultState, entering this state only clears the using flag. The view is not
        // reset and the countdown is left as it is.
        mView.setIsUsingCar(false);
    }

    @Override
    public int getState() {
        return STATE_RESERVED;
    }
}
