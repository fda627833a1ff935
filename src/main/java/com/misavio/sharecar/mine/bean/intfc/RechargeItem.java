/*
 * A recharge option that exposes only its value, as a string.
 */
package com.misavio.sharecar.mine.bean.intfc;

public interface RechargeItem {
    String getValue();
}
