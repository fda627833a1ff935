/*
 * Holds a car list response: code, msg and a list of DataBean entries, one per car, each with its
 * id, hardware number, status, distance and coordinates. Field names match the keys of the sample
 * response, so they are filled by name.
 */
package com.misavio.sharecar.main.bean;

import java.util.List;

public class CarListBean {

    /**
     * code : 1
     * msg : 成功
     * data : [{"cart_id":"0d7f32bf6ad13150fcdf9dc8456f6ac9","car_hardware_number":"msantry2",
     * "status":1,"distance":10390245,"lat":11.23123,"lon":22.2345},{"cart_id":"6d9f3be50f3072059f a1d097b4cb45f9","car_hardware_number":"911","status":1,"distance":10651948,"lat":11.23123,"lon":22.2345},{"cart_id":"9a4a0c868b10c35acbf80dbfce643398","car_hardware_number":"912","status":1,"distance":10651948,"lat":11.23123,"lon":22.2345},{"cart_id":"9a4a0c868b10c35acbf80dbfce643","car_hardware_number":"button202","status":1,"distance":10651948,"lat":11.23123,"lon":22.2345},{"cart_id":"a16e902f2e475043a7a2072c59284531","car_hardware_number":"913","status":1,"distance":10651948,"lat":11.23123,"lon":22.2345},{"cart_id":"a16e902f2e475043a7a2072c592845","car_hardware_number":"button201","status":1,"distance":10651948,"lat":11.23123,"lon":22.2345}]
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    /**
     * One car entry. distance is kept as a whole number (sample 10390245), while lat and lon are
     * doubles. status uses the codes noted at the end of the class.
     */
    public static class DataBean {
        /**
         * cart_id : 0d7f32bf6ad13150fcdf9dc8456f6ac9
         * car_hardware_number : msantry2
         * status : 1
         * distance : 10390245
         * lat : 11.23123
         * lon : 22.2345
         */

        public String cart_id;
        public String car_hardware_number;
        public int status;
        public int distance;
        public double lat;
        public double lon;
        // (-1 在使用 0 全部 1 可预约)

    }
}
