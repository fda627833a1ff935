/*
 * Paged trip-list response whose ResultBean rows implement ItineraryItem and Serializable, so one
 * row can feed list code and can also be passed on whole. The ItineraryItem getters turn raw
 * fields into display text: price strings get unit suffixes, and the car colour is joined with the
 * seat count. Times are held as ints and prices as strings exactly as received, and nothing here
 * converts or validates them.
 */
package com.misavio.sharecar.mine.bean;

import com.misavio.sharecar.mine.bean.intfc.ItineraryItem;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * Describe: 行程实体类
 */

public class MyItineraryBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String page;
        public int total;
        public int per_page;
        /**
         * One page of trips, with total and per_page held as separate fields beside it.
         */
        public List<ResultBean> result;

        /**
         * Every field is a primitive or a String, so default Java serialization covers the whole
         * row.
         */
        public static class ResultBean implements ItineraryItem, Serializable {

            /**
             * getOrderId returns this id as the order key, while the separate orderid field is
             * only printed by toString.
             */
            public String id;
            public String orderid;
            public int ctime;
            public int car_id;
            public int insurance_if;
            public String car_plate_number;
            public String car_cover;
            public String car_model;
            public String car_color;
            public int car_seats;
            public String car_maximum_stroke;
            public int car_appointment_time;
            public int car_cancel_time;//取消时间
            public int car_start_time;//取车时间
            public int car_back_time;//还车时间
            public int success_paytime;//支付成功时间
            public String pay_id;
            public int trip_time;//用车时长
            public String trip_miles;//用车公里数
            public String charging_per_half_hour;//每半个小时租金
            public String charging_per_day_max;//每日最高租金
            public String trip_money;//用车租金
            public String insurance_per_half_hour;//每半个小时保险费用
            public String insurance_per_day_max;//每日封顶保险费用
            public String insurance_money;//保险费用
            public String order_money;//应付金额
            public int status;
            public int return_car_btn;//还车按钮显示
            public int pay_order_btn;
            public int wait;

            @Override
            public String toString() {
                // Prints every field except id, quoting the string-valued ones.
                return "ResultBean{" +
                        "orderid='" + orderid + '\'' +
                        ", ctime=" + ctime +
                        ", car_id=" + car_id +
                        ", insurance_if=" + insurance_if +
                        ", car_plate_number='" + car_plate_number + '\'' +
                        ", car_cover='" + car_cover + '\'' +
                        ", car_model='" + car_model + '\'' +
                        ", car_color='" + car_color + '\'' +
                        ", car_seats=" + car_seats +
                        ", car_maximum_stroke='" + car_maximum_stroke + '\'' +
                        ", car_appointment_time=" + car_appointment_time +
                        ", car_cancel_time=" + car_cancel_time +
                        ", car_start_time=" + car_start_time +
                        ", car_back_time=" + car_back_time +
                        ", success_paytime=" + success_paytime +
                        ", pay_id='" + pay_id + '\'' +
                        ", trip_time=" + trip_time +
                        ", trip_miles='" + trip_miles + '\'' +
                        ", charging_per_half_hour='" + charging_per_half_hour + '\'' +
                        ", charging_per_day_max='" + charging_per_day_max + '\'' +
                        ", trip_money='" + trip_money + '\'' +
                        ", insurance_per_half_hour='" + insurance_per_half_hour + '\'' +
                        ", insurance_per_day_max='" + insurance_per_day_max + '\'' +
                        ", insurance_money='" + insurance_money + '\'' +
                        ", order_money='" + order_money + '\'' +
                        ", status=" + status +
                        ", return_car_btn=" + return_car_btn +
                        ", pay_order_btn=" + pay_order_btn +
                        ", wait=" + wait +
                        '}';
            }

            @Override
            public String getOrderId() {
                // Returns id rather than orderid.
                return id;
            }

            @Override
            public String getImg() {
                return car_cover;
            }

            @Override
            public String getNum() {
                return car_plate_number;
            }

            @Override
            public String getName() {
                return car_model;
            }

            @Override
            public String getMoney() {
                // Appends the half-hour unit to the raw price string, so "5" becomes "5元/30分钟". A
                // null price gives "null元/30分钟", because string concatenation prints null.
                return charging_per_half_hour + "元/30分钟";
            }

            @Override
            public String getTopMoney() {
                // Same pattern for the daily cap, so "80" becomes "80元/日".
                return charging_per_day_max + "元/日";
            }

            @Override
            public String getCarType() {
                // Joins colour and seats with a dot: colour "white" with 5 seats gives "white.5座".
                return car_color + "." + car_seats + "座";
            }

            @Override
            public int getStatus() {
                // Raw status code, passed through without mapping.
                return status;
            }
        }
    }

}
