/*
 * Holds a station list response: code, msg and one DataBean per station with its name, address,
 * id, car counts, ran and coordinates.
 */
package com.misavio.sharecar.main.bean;

import java.io.Serializable;
import java.util.List;

public class StationListBean {

    /**
     * code : 1
     * msg : 成功
     * data : [{"station_address":"取车地址","max_car_num":10,"station_name":"名称","ran":100000,"station_id":"id","rest_car_num":2,"lat":22.2222,"lon":1111.111}]
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    /**
     * Only this entry type is Serializable, so a single station can be serialized apart from the
     * list wrapper.
     */
    public static class DataBean implements Serializable {
        /**
         * station_address : 取车地址
         * max_car_num : 10
         * station_name : 名称
         * ran : 100000
         * station_id : id
         * rest_car_num : 2
         * lat : 22.2222
         * lon : 1111.111
         */

        public String station_address;
        public int max_car_num;
        public String station_name;
        public int ran;
        public String station_id;
        public int rest_car_num;
        public double lat;
        public double lon;
    }
}
