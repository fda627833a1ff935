/*
 * Holds an about-page response, a status code and message plus app, company and contact details,
 * with the service numbers kept as a list.
 */
package com.misavio.sharecar.mine.bean;

import java.util.List;

public class AboutUsBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String app_version;
        public String company_logo;
        public String url;
        public String company_name;
        public String corporation;
        public int app_number;
        public String corporation_eng;
        /**
         * Several service numbers, held as a list rather than the single string AboutUsTwoBean
         * uses.
         */
        public List<String> service_tel;
    }
}
