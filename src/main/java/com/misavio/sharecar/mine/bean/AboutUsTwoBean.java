/*
 * Same about-page response as AboutUsBean without the corporation fields, and service_tel is one
 * string instead of a list.
 */
package com.misavio.sharecar.mine.bean;

public class AboutUsTwoBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String app_version;
        public String company_logo;
        public String url;
        public String company_name;
        public String service_tel;
        public int app_number;
    }
}
