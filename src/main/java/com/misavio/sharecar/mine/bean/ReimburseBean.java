/*
 * Refund response whose data holds a single result string.
 */
package com.misavio.sharecar.mine.bean;

public class ReimburseBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String result;
    }
}
