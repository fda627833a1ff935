/*
 * One state of the car-order flow: it reacts to inherited UI actions, reports one of three state
 * codes, and learns through onSwitch which state preceded it.
 */
package com.misavio.sharecar.main.car_order_state.base;

import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import com.misavio.sharecar.main.UseCarContract;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface CarOrderState extends UseCarContract.UiAction {
    /**
     * With SOURCE retention the IntDef only lets lint check that getState returns one of the three
     * constants; nothing is kept at runtime.
     */
    @IntDef({STATE_DEFAULT, STATE_RESERVED, STATE_USING})
    @Retention(RetentionPolicy.SOURCE)
    @interface State {
    }

    int STATE_DEFAULT = 233;
    int STATE_RESERVED = 234;
    int STATE_USING = 235;

    @State
    int getState();

    void onSwitch(CarOrderState preState, @Nullable Object arg);

}
