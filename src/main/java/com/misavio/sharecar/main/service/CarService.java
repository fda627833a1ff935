/*
 * Contract for the service that tracks the current user's order, the car status derived from it,
 * and the device location. Callers register CarListeners to be told of status and location
 * changes, and start or stop location updates.
 */
package com.misavio.sharecar.main.service;

import android.support.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.misavio.sharecar.main.CarStatus;
import com.misavio.sharecar.main.bean.intfc.UserOrder;
import com.misavio.sharecar.main.service.listener.CarListener;

/**
 * 管理当前用户的订单信息和车辆状态
 */
public interface CarService {

    /**
     * 获取上一次的车辆状态
     *
     * @return
     */
    CarStatus getPrevStatus();

    /**
     * 获取当前车辆状态
     *
     * @return
     */
    CarStatus getCurrentStatus();

    /**
     * Null when the user has no current order.
     */
    @Nullable
    UserOrder getUserOrder();

    /**
     * Requests the order from the server. The result arrives later through the listeners and is
     * not returned.
     */
    void updateUserOrder();

    /**
     * 添加状态监听器
     *
     * @param carListener
     */
    void addCardListener(CarListener carListener);

    /**
     * 移除状态监听器
     *
     * @param carListener
     */
    void removeCardListener(CarListener carListener);

    /**
     * 移除全部状态监听器
     */
    void removeAllCardListener();

    /**
     * 启动定位
     */
    void startLocation();

    /**
     * 停止定位
     */
    void stopLocation();

    /**
     * 获取定位
     *
     * @return
     */
    LatLng getLocation();
}
