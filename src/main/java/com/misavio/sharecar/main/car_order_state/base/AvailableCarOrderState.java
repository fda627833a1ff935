/*
 * Handles the search button for states where a car can be sought. It sends a seek-car request for
 * the presenter's car id and shows the search dialog without waiting for the reply. A failed
 * request dismisses the dialog and toasts the message, and a successful one does nothing here.
 */
package com.misavio.sharecar.main.car_order_state.base;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;

import com.misavio.sharecar.base.http.BaseBean;
import com.misavio.sharecar.base.weight.dialog.SearchCarDialog;
import com.misavio.sharecar.main.MainApi;
import com.misavio.sharecar.main.UseCarContract;

public abstract class AvailableCarOrderState extends BaseCarOrderState {

    public AvailableCarOrderState(UseCarContract.Presenter presenter, UseCarContract.View view) {
        super(presenter, view);
    }

    @Override
    public void onClickSearch() {
        MainApi.get().seekCar(mPresenter.getCarId(), new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {

            }

            @Override
            public void onFailure(String message, Throwable tr) {
                mView.dismissSearchCarDialog();
                mView.showOneToast(message);
            }
        });
        // The dialog is shown as soon as the request is sent, so the failure callback can close
        // it; being non-cancelable, back presses and outside taps cannot.
        SearchCarDialog searchCarDialog = mView.getSearchCarDialog();
        searchCarDialog.setCancelable(false);
        searchCarDialog.show();
    }
}
