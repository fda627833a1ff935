/*
 * No-op CarListener: both callbacks have empty bodies, so a subclass can override only the event
 * it cares about and ignore the other.
 */
package com.misavio.sharecar.main.service.listener;

import com.amap.api.maps.model.LatLng;
import com.misavio.sharecar.main.CarStatus;
import com.misavio.sharecar.main.service.CarService;

public class DefaultCarListener implements CarListener {
    @Override
    public void onCarStateChanged(CarService service, CarStatus carStatus, CarStatus prevStatus) {

    }

    @Override
    public void onGetLocation(LatLng latLng) {

    }


}
