/*
 * Defines the contract for the car-use screen. The presenter receives an order through init,
 * clicks through UiAction, and a car service through bindCarService. It drives the View's setters
 * for battery, range, countdown, use time, mileage, plate and money, along with its three dialogs.
 * Each dialog getter has a matching dismiss method.
 */
package com.misavio.sharecar.main;

import android.support.annotation.Nullable;

import cn.dlc.commonlibrary.ui.mvp.BaseRxActivityView;

import com.amap.api.maps.model.LatLng;
import com.misavio.sharecar.base.weight.dialog.OneButtonDialog;
import com.misavio.sharecar.base.weight.dialog.SearchCarDialog;
import com.misavio.sharecar.base.weight.dialog.TwoButtonDialog;
import com.misavio.sharecar.main.bean.intfc.UserOrder;
import com.misavio.sharecar.main.service.CarService;

public interface UseCarContract {
    interface View extends BaseRxActivityView {

        void setElectricity(float electricity);

        void setEndurance(float endurance);

        void setCountDown(long countDown);

        void setUseTime(long useTime);

        void setMileage(float mileage);

        void setIsUsingCar(boolean isUsingCar);

        void setCarNumber(String carNumber);

        void setMoney(float money);

        @Deprecated
        void changFireButtonText(boolean b);

        /**
         * Asks the view to report a problem and answers through the given listener.
         */
        void reportProblem(ReportListener reportListener);

        SearchCarDialog getSearchCarDialog();

        void dismissSearchCarDialog();

        OneButtonDialog getOneButtonDialog();

        void dismissOneButtonDialog();

        TwoButtonDialog getTwoButtonDialog();

        void dismissTwoButtonDialog();

        @Deprecated
        void setFireEnable(boolean b);

        @Deprecated
        void setOpenDoorEnable(boolean b);

        @Deprecated
        void setLookDoorEnable(boolean b);

        void resetView();
    }

    interface Presenter extends UiAction {
        void init(UserOrder userOrder);

        /**
         * stateKey selects a state; attachment is passed to that state on switching and may be
         * null.
         */
        void setState(int stateKey, @Nullable Object attachment);

        void bindCarService(CarService carService);

        void unbindCarService();

        String getOrderId();

        String getCarId();

        LatLng getLocation();

        String getCarNumber();

        /**
         * Report the door and ignition flags last read from the order.
         */
        boolean isDoorOpen();

        boolean isFired();

        void onClickLocation();
    }

    interface UiAction {
        void onClickSearch();

        void onClickOpen();

        void onClickStart();

        void onClickLock();

        void onClickCancelReserve();

        void onClickReturn();
    }

    /**
     * Callback for reportProblem, told whether the report succeeded.
     */
    interface ReportListener {
        void onReportResult(boolean isSuccess);
    }
}
