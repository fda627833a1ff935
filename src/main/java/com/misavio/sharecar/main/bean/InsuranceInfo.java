package com.misavio.sharecar.main.bean;

public class InsuranceInfo {

    /**
     * data : {"memo":"保费","lang_value":"0.2","lang_id":1,"lang_key":"INSURANCE_PRICE"}
     * code : 1
     * msg : 成功
     */

    public DataBean data;
    public int code;
    public String msg;

    public static class DataBean {
        /**
         * memo : 保费
         * lang_value : 0.2
         * lang_id : 1
         * lang_key : INSURANCE_PRICE
         */

        public String memo;
        /**
         * lang_value is a string even though the sample holds a price ("0.2"). It must be parsed
         * before any arithmetic, and a non-numeric value must be handled.
         */
        public String lang_value;
        public int lang_id;
        public String lang_key;

    }
}
