/*
 * Read-only view of a user's order. The status codes are int constants, and a source-only Status
 * annotation lets lint check values passed to or returned by getStatus.
 */
package com.misavio.sharecar.main.bean.intfc;

import android.support.annotation.IntDef;

import com.amap.api.maps.model.LatLng;
import com.misavio.sharecar.main.CarStatus;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface UserOrder extends Serializable {

    /**
     * The codes are sparse (-2, 1, 6, 8), so callers must compare against these names rather than
     * ranges.
     */
    int STATUS_NONE = -2;
    int STATUS_RESERVED = 1;
    int STATUS_USING = 6;
    int STATUS_NO_PAY = 8;


    /**
     * SOURCE retention keeps the annotation out of class files; it only drives compile-time
     * checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATUS_NONE, STATUS_RESERVED, STATUS_NO_PAY, STATUS_USING})
    @interface Status {

    }

    @Status
    int getStatus();

    CarStatus getCarStatus();

    float getCarElectricity();

    float getEstimateMoney();

    double getStationLat();

    double getStationLng();

    String getStationName();

    String getStationAddress();

    String getPlateNumber();

    double getCarLat();

    double getCarLng();

    long getCountDown();

    long getRemainCountDown();

    long getCarStartTime();

    long getCarBackTime();

    float getCarEndurance(); // 续航里程

    float getMileage();

    long getServerTime();

    long getUseTime();

    LatLng getLatLng();

    String getCarId();

    String getOrderId();


    boolean isDoorOpened();

    boolean isFired();
}
