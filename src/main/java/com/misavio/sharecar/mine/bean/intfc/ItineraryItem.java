/*
 * Read access to one trip row's car, prices, name, image, order id and status.
 */
package com.misavio.sharecar.mine.bean.intfc;

public interface ItineraryItem {

    String getCarType();

    String getTopMoney();

    String getMoney();

    String getName();

    String getNum();

    String getImg();

    String getOrderId();
    int getStatus();
}
