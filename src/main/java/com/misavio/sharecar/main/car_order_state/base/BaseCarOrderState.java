/*
 * Base for order states: it keeps the presenter and view for subclasses and gives each of the six
 * click handlers an empty body, so a state overrides only the actions it reacts to, while getState
 * and onSwitch stay abstract.
 */
package com.misavio.sharecar.main.car_order_state.base;

import com.misavio.sharecar.main.UseCarContract;

public abstract class BaseCarOrderState implements CarOrderState {

    protected UseCarContract.Presenter mPresenter;
    protected UseCarContract.View mView;

    public BaseCarOrderState(UseCarContract.Presenter mPresenter, UseCarContract.View mView) {
        this.mPresenter = mPresenter;
        this.mView = mView;
    }

    @Override
    public void onClickSearch() {
    }

    @Override
    public void onClickOpen() {
    }

    @Override
    public void onClickStart() {
    }

    @Override
    public void onClickLock() {
    }

    @Override
    public void onClickCancelReserve() {
    }

    @Override
    public void onClickReturn() {

    }
}
