/*
 * Holds the response for one car's details: a status code, a message and a nested DataBean whose
 * public fields are named after the keys of the sample response above, so a name-based JSON mapper
 * can fill them without annotations. Only the nested DataBean implements Serializable, so the
 * details can be serialized on their own, apart from the wrapper.
 */
package com.misavio.sharecar.main.bean;

import java.io.Serializable;
import java.util.List;

public class CarInfoBean {

    /**
     * data : {"cover_url":"","poster_url":[""],"car_color":
     * "洋红","car_hardware_number":"msantry2","car_model":"江铃","car_seats":2,
     * "max_speed":12499.91775,"charging_per_half_hour":6,"insurance_per_day_max":50,
     * "charging_per_day_max":50,"insurance_per_half_hour":1.2,"car_plate_number":"粤BKW0000",
     * "endurance":12499.91775,"car_maximum_stroke":2017,"car_electricity":0.81,
     * "cart_id":"0d7f32bf6ad13150fcdf9dc8456f6ac9"}
     * code : 1
     * msg : 成功
     */

    public DataBean data;
    public int code;
    public String msg;

    /**
     * Money, speed, range and stroke values are read as float and car_seats as int, so fractional
     * sample values such as 1.2 or 0.81 fit. poster_url is a List because that key holds an array.
     */
    public static class DataBean implements Serializable {
        /**
         * cover_url : 封面图片地址
         * poster_url : [海报图片地址]
         * car_color : 洋红
         * car_hardware_number : msantry2
         * car_model : 江铃
         * car_seats : 2
         * max_speed : 12499.91775
         * charging_per_half_hour : 6
         * insurance_per_day_max : 50
         * charging_per_day_max : 50
         * insurance_per_half_hour : 1.2
         * car_plate_number : 粤BKW0000
         * endurance : 12499.91775
         * car_maximum_stroke : 2017
         * car_electricity : 0.81
         * cart_id : 0d7f32bf6ad13150fcdf9dc8456f6ac9
         */

        public String cover_url;
        public String car_color;
        public String car_hardware_number;
        public float max_speed;
        public float charging_per_half_hour;
        public float insurance_per_day_max;
        public float charging_per_day_max;
        public float insurance_per_half_hour;
        public String car_plate_number;
        public float endurance;
        public float car_maximum_stroke;
        public float car_electricity;
        public String cart_id;
        public int car_seats;
        public String car_model;
        public List<String> poster_url;

    }
}
