/*
 * User-guide response carrying one text value in lang_value.
 */
package com.misavio.sharecar.mine.bean;

public class UserGuideBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String lang_value;
    }
}
