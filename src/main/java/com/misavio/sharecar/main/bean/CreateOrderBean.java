/*
 * Holds the reply to creating an order: code, msg and a Serializable DataBean with the new order
 * id, plate number, battery level, range and appointment time.
 */
package com.misavio.sharecar.main.bean;

import java.io.Serializable;

public class CreateOrderBean {

    /**
     * data : {"car_electricity":10,"car_plate_number":"粤BKW0000","order_id":"db6788d0d64e806ad458b57bc95f959b","car_endurance":100,"appointment_time":1539239199}
     * code : 1
     * msg : 成功
     */

    public DataBean data;
    public int code;
    public String msg;

    /**
     * appointment_time is a long to hold the ten-digit sample value. Electricity and endurance are
     * floats.
     */
    public static class DataBean implements Serializable {
        /**
         * car_electricity : 10
         * car_plate_number : 粤BKW0000
         * order_id : db6788d0d64e806ad458b57bc95f959b
         * car_endurance : 100
         * appointment_time : 1539239199
         */

        public float car_electricity;
        public String car_plate_number;
        public String order_id;
        public float car_endurance;
        public long appointment_time; //预约开始时间

    }
}
