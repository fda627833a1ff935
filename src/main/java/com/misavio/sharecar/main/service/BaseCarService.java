/*
 * Base for the car service. It runs an AMap location client in high-accuracy mode with a 10-second
 * interval, keeps the last good position, and passes positions to the registered CarListeners.
 * Subclasses supply the car status through getCurrentStatus and getPrevStatus, which
 * addCardListener reports to a new listener at once. onCreate must run before listeners are added,
 * because it creates the list and the client. The client is only configured there; reporting
 * begins when startLocation is called, and onDestroy releases the client.
 */
package com.misavio.sharecar.main.service;

import android.app.Service;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.misavio.sharecar.Information;
import com.misavio.sharecar.main.service.listener.CarListener;

import java.util.ArrayList;

/**
 * <p>描述：service基类定义了定位行为</p>
 */
public abstract class BaseCarService extends Service implements CarService,
        AMapLocationListener {

    /**
     * handler
     */
    protected Handler mInnerHandler;
    /**
     * 监听器
     */
    protected ArrayList<CarListener> mCarListeners;
    /**
     * 地理位置对象
     */
    protected LatLng mLatLng;
    /**
     * 定位客户端
     */
    private AMapLocationClient mLocationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        mInnerHandler = new Handler();
        mCarListeners = new ArrayList<>();
        // Starting from a default position lets new listeners get a location before the first real
        // fix.
        mLatLng = Information.DEFAULT_LOCATION;
        initLocation();
    }

    @Override
    public void onDestroy() {
        // The location client is released before the Service's own teardown.
        destroyLocation();
        super.onDestroy();
    }

    /**
     * 添加监听器
     *
     * @param carListener 监听器对象
     */
    @Override
    public void addCardListener(CarListener carListener) {
        // A null listener is ignored.
        if (carListener != null) {
            //没有才添加
            if (!mCarListeners.contains(carListener)) {
                mCarListeners.add(carListener);
            }
            // Whether it was just added or already present, the listener is told the current state
            // at once, and the location when there is one, so it need not wait for the next
            // change.
            carListener.onCarStateChanged(this, getCurrentStatus(), getPrevStatus());
            if (mLatLng != null) {
                carListener.onGetLocation(mLatLng);
            }
        }
    }

    /**
     * 移除监听器
     *
     * @param carListener 监听器对象
     */
    @Override
    public void removeCardListener(CarListener carListener) {
        if (carListener != null) {
            mCarListeners.remove(carListener);
        }
    }

    /**
     * 移除全部监听器
     */
    @Override
    public void removeAllCardListener() {
        mCarListeners.clear();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {

        //初始化定位
        mLocationClient = new AMapLocationClient(this);
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        // Fixes are delivered to this object's onLocationChanged.
        mLocationClient.setLocationListener(this);
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 10秒定位一次
        clientOption.setInterval(10000);
        mLocationClient.setLocationOption(clientOption);
        clientOption.setSensorEnable(true);
    }

    /**
     * 定位监听
     */
    @Override
    public void onLocationChanged(AMapLocation loc) {
        if (loc != null) {
            int errorCode = loc.getErrorCode();
            double latitude = loc.getLatitude();
            double longitude = loc.getLongitude();
            // A fix counts only with error code 0 and neither coordinate exactly 0; otherwise
            // mLatLng keeps its old value and no listener is called.
            if (errorCode == 0 && latitude != 0 && longitude != 0)//定位成功
            {
                mLatLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                for (CarListener listener : mCarListeners) {
                    listener.onGetLocation(mLatLng);
                }
                return;
            }
        }
    }

    /**
     * 获取当前位置对象
     *
     * @return
     */
    @Override
    public LatLng getLocation() {
        return mLatLng;
    }

    @Override
    public void startLocation() {
        if (mLocationClient != null) {
            // Stopping before starting makes every call a restart of the client.
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        } else {
            //为空则,则需要先初始化
            initLocation();
            // After initLocation the client is non-null, so this second call takes the first
            // branch.
            startLocation();
        }
    }

    @Override
    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // Releases the client: stop it, detach this listener, destroy it, then clear the field so
        // startLocation would build a new one.
        mLocationClient.stopLocation();
        mLocationClient.setLocationListener(null);
        mLocationClient.onDestroy();
        mLocationClient = null;
    }

}
