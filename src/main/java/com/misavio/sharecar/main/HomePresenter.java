/*
 * Drives the home map: a chosen or searched location triggers a car-list request whose results
 * become station markers. A bound car service feeds location and order-state changes to the home
 * view. The last chosen location is kept so a later search is centered on it. State queries go
 * through the bound service and fall back to UNINITIALIZED or null while none is bound.
 * setHomeView must be called before any request returns or the service reports, since the
 * callbacks use mHomeView without a null check.
 */
package com.misavio.sharecar.main;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;

import com.amap.api.maps.model.LatLng;
import com.misavio.sharecar.Information;
import com.misavio.sharecar.main.bean.CarListBean;
import com.misavio.sharecar.main.bean.StationListBean;
import com.misavio.sharecar.main.bean.intfc.UserOrder;
import com.misavio.sharecar.main.service.CarService;
import com.misavio.sharecar.main.service.listener.CarListener;
import com.misavio.sharecar.main.service.listener.DefaultCarListener;

public class HomePresenter implements HomeContract.Presenter {

    private final HomeContract.MainView mMainView;
    private HomeContract.HomeView mHomeView;

    public HomePresenter(HomeContract.MainView mainView) {
        mMainView = mainView;
    }

    @Override
    public void setHomeView(HomeContract.HomeView homeView) {
        mHomeView = homeView;
    }

    private CarService mCarService;
    private CarListener mCarListener;

    @Override
    public void onLocationSelected(LatLng latLng) {
        // Kept as the center for later searches; search falls back to the default location until
        // this is first set.
        mLatLng = latLng;

        //搜索周围车辆
        MainApi.get().carList(latLng.latitude, latLng.longitude, new Bean01Callback<CarListBean>() {
            @Override
            public void onSuccess(CarListBean carListBean) {
                // A response without data leaves the markers as they are.
                if (carListBean.data != null) {
                    mHomeView.addStationMark(carListBean.data);
                }
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                mMainView.showOneToast(msg);
            }
        });
    }

    @Override
    public void bindCarService(CarService carService) {
        mCarService = carService;
        // Kept in a field so unbindCarService can remove the same instance.
        mCarListener = new DefaultCarListener() {
            @Override
            public void onCarStateChanged(CarService service, CarStatus currentStatus, CarStatus prevStatus) {
                // Ignores the callback's arguments and re-reads order and statuses through the
                // presenter's getters, which ask the bound service.
                mHomeView.updateCarState(getUserOrder(), getCurrentStatus(), getPrevStatus());
            }

            @Override
            public void onGetLocation(LatLng latLng) {
                mHomeView.updateLocation(latLng);
            }
        };
        carService.addCardListener(mCarListener);
        carService.startLocation();
    }

    @Override
    public void unbindCarService() {
        if (mCarService != null) {
            mCarService.removeCardListener(mCarListener);
        }
        // Cleared even when no service was bound, so the getters afterwards return UNINITIALIZED
        // and null.
        mCarService = null;
    }

    private LatLng mLatLng;

    @Override
    public void search(String text) {
        // The search API takes longitude before latitude, the reverse of carList.
        LatLng at = mLatLng != null ? mLatLng : Information.DEFAULT_LOCATION;
        // The first station found is taken like a chosen location, so its cars are marked.
        MainApi.get().search_station(at.longitude, at.latitude, text, new Bean01Callback<StationListBean>() {
            @Override
            public void onSuccess(StationListBean stationListBean) {
                if (stationListBean.data != null && !stationListBean.data.isEmpty()) {
                    onLocationSelected(new LatLng(stationListBean.data.get(0).lat, stationListBean.data.get(0).lon));
                }
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                mMainView.showOneToast(msg);
            }
        });
    }

    @Override
    public CarStatus getPrevStatus() {
        return mCarService == null ? CarStatus.UNINITIALIZED : mCarService.getPrevStatus();
    }

    @Override
    public CarStatus getCurrentStatus() {
        return mCarService == null ? CarStatus.UNINITIALIZED : mCarService.getCurrentStatus();
    }

    @Override
    public UserOrder getUserOrder() {
        return mCarService == null ? null : mCarService.getUserOrder();
    }
}
