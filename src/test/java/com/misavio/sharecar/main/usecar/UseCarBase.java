package com.misavio.sharecar.main.usecar;

import com.google.gson.JsonObject;
import com.misavio.sharecar.AppTestCase;

import java.io.IOException;

/** Setup of the use-car, paying and car-service tests: a user who may reserve and the car reserved. */
public abstract class UseCarBase extends AppTestCase {

    protected String mMobile;
    protected String mCarId;
    protected String mOrderId;
    protected String mPlate;

    /** Reserves a car as the signed-in user from another client. */
    protected void reserveFreeCar() throws IOException {
        mOrderId = reserve();
        JsonObject order = userOrder();
        mCarId = order.get("car_id").getAsString();
        mPlate = order.get("car_plate_number").getAsString();
    }

    protected void reserveACar() throws IOException {
        mMobile = signInVerified();
        reserveFreeCar();
    }
}
