/*
 * Read-only view of one coupon: id, amount, status code and time.
 */
package com.misavio.sharecar.main.bean.intfc;

public interface DiscountItem {

    String getId();

    float getDiscount();

    int getStatue();

    long getTime();
}
