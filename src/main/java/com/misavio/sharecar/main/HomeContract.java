/*
 * Defines how the main screen, its presenter and the home map view talk to each other. The
 * presenter takes a selected location, a search text and a car service, and answers car state
 * queries. It pushes station markers, location updates and car state changes back through
 * HomeView, while MainView provides the toasts it shows on failure.
 */
package com.misavio.sharecar.main;

import cn.dlc.commonlibrary.ui.mvp.BaseRxActivityView;

import com.amap.api.maps.model.LatLng;
import com.misavio.sharecar.main.bean.CarListBean;
import com.misavio.sharecar.main.bean.intfc.UserOrder;
import com.misavio.sharecar.main.service.CarService;

import java.util.List;

public interface HomeContract {
    interface MainView extends BaseRxActivityView {

        Presenter getPresenter();
    }

    interface Presenter {
        void setHomeView(HomeView homeView);

        void onLocationSelected(LatLng latLng);

        void bindCarService(CarService carService);

        void unbindCarService();

        void search(String text);

        CarStatus getPrevStatus();

        CarStatus getCurrentStatus();

        UserOrder getUserOrder();
    }

    interface HomeView {
        void addStationMark(List<CarListBean.DataBean> data);

        void updateLocation(LatLng location);

        void updateCarState(UserOrder userOrder, CarStatus carStatus, CarStatus prevStatus);
    }
}
