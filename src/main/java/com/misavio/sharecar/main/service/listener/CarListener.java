/*
 * Callback contract for observers of a car service: one method receives each car status transition
 * along with the status before it, the other receives new map coordinates.
 */
package com.misavio.sharecar.main.service.listener;

import com.amap.api.maps.model.LatLng;
import com.misavio.sharecar.main.CarStatus;
import com.misavio.sharecar.main.service.CarService;

public interface CarListener {

    /**
     * 车辆状态变化时
     *
     * @param prevStatus 前一个状态
     */
    void onCarStateChanged(CarService service, CarStatus carStatus, CarStatus prevStatus);

    /**
     * 位置变化时
     */
    void onGetLocation(LatLng latLng);

}
