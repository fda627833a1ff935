/*
 * Wraps one public status int, set through the constructor.
 */
package com.misavio.sharecar.mine.bean;

public class WXDepositBean {
    public int statuse;

    public WXDepositBean(int statuse) {
        this.statuse = statuse;
    }

}
