/*
 * Default state, which ReservedState switches to after a successful cancel. On entry it resets the
 * view, clears the using flag and sets the countdown to 599.
 */
package com.misavio.sharecar.main.car_order_state;

import android.support.annotation.Nullable;

import com.misavio.sharecar.main.UseCarContract;
import com.misavio.sharecar.main.car_order_state.base.BaseCarOrderState;
import com.misavio.sharecar.main.car_order_state.base.CarOrderState;

public class DefaultState extends BaseCarOrderState {
    public DefaultState(UseCarContract.Presenter presenter, UseCarContract.View view) {
        super(presenter, view);
    }

    @Override
    public void onSwitch(CarOrderState preState, @Nullable Object attachment) {
        mView.resetView();
        mView.setIsUsingCar(false);
        mView.setCountDown(599);
    }

    @Override
    public int getState() {
        return STATE_DEFAULT;
    }
}
