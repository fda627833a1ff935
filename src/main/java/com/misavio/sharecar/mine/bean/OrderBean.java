/*
 * Trip-detail response for one order, whose DataBean is Serializable so the whole detail can be
 * handed on as one object. Unlike MyItineraryBean rows, it carries ready-made *_text strings next
 * to several prices, a coupon amount, and a status held as a String.
 */
package com.misavio.sharecar.mine.bean;

import java.io.Serializable;

/**
 * <p>
 * Describe:行程详情
 */

public class OrderBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String id;
        public String orderid;
        public int car_id;
        public int insurance_if;
        public String car_plate_number;
        public String car_cover;
        public String car_model;
        public String car_color;
        public int car_seats;
        public String car_maximum_stroke;
        public int success_paytime;
        public int ctime;
        public String pay_id;
        public int car_appointment_time;
        public int car_cancel_time;
        /**
         * Pick-up and return times are longs here, while the other times stay ints.
         */
        public long car_start_time;
        public long car_back_time;
        public String charging_per_day_max;
        public String charging_per_day_max_text;
        public String insurance_per_day_max;
        public String insurance_per_day_max_text;
        public int return_car_btn;
        public String trip_text;
        public int trip_time;
        public String trip_miles;
        public String status;
        public String insurance_text;
        public String trip_money;
        public String insurance_per_half_hour;
        public String insurance_per_half_hour_text;
        public String charging_per_half_hour;
        public String charging_per_half_hour_text;
        /**
         * coupon and order_money are floats while the other amounts are strings, so only these two
         * can be used in arithmetic without parsing.
         */
        public float coupon;
        public String insurance_money;
        public float order_money;
    }
}
