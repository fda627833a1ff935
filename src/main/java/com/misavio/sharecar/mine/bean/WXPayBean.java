/*
 * Holds one public status int and has only the default constructor.
 */
package com.misavio.sharecar.mine.bean;

public class WXPayBean {
    public int statuse;
}
