/*
 * Payment-launch response whose DataBean carries the fields of a payment request along with an
 * amount, an AppType int and an alipay string.
 */
package com.misavio.sharecar.mine.bean;

import com.google.gson.annotations.SerializedName;

public class PlayResultBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String appid;
        public String partnerid;
        public String prepayid;
        @SerializedName("package")
        public String packageX;
        public String noncestr;
        public String timestamp;
        public String paySign;
        public String money;
        public int AppType;
        public String alipay;

        @Override
        public String toString() {
            // Prints all ten fields, showing packageX under its Java name rather than the JSON
            // key.
            return "DataBean{" +
                    "appid='" + appid + '\'' +
                    ", partnerid='" + partnerid + '\'' +
                    ", prepayid='" + prepayid + '\'' +
                    ", packageX='" + packageX + '\'' +
                    ", noncestr='" + noncestr + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    ", paySign='" + paySign + '\'' +
                    ", money='" + money + '\'' +
                    ", AppType=" + AppType +
                    ", alipay='" + alipay + '\'' +
                    '}';
        }
    }
}
