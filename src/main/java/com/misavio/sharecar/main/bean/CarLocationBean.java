package com.misavio.sharecar.main.bean;

public class CarLocationBean {

    /**
     * data : {"car_longitude":"经度","station_long":"取车站点经度","station_address":"取车站点地址","station_latitude":"取车站点纬度","car_latitude":"纬度","staus":1,"station_name":"取车站点名称","car_plate_number":"粤Bxxx'"}
     * code : 1
     * msg : 提示信息
     */

    public DataBean data;
    public int code;
    public String msg;

    /**
     * Every coordinate here is a String and must be parsed before use. staus keeps the server's
     * spelling because the field name is the JSON key.
     */
    public static class DataBean {
        /**
         * car_longitude : 经度
         * station_long : 取车站点经度
         * station_address : 取车站点地址
         * station_latitude : 取车站点纬度
         * car_latitude : 纬度
         * staus : 1
         * station_name : 取车站点名称
         * car_plate_number : 粤Bxxx'
         */

        public String car_longitude;
        public String station_long;
        public String station_address;
        public String station_latitude;
        public String car_latitude;
        public int staus;
        public String station_name;
        public String car_plate_number;
        /**
         * countdown is a String here but a long in UserOrderBean.
         */
        public String countdown;

    }
}
