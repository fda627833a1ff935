/*
 * Holds the current order response. Its DataBean implements UserOrder, so callers read the order
 * through that interface. Most getters return one field as is. Three derive values: getCarStatus
 * maps the status code to a CarStatus, and getRemainCountDown and getUseTime subtract times from
 * service_time. Those two results are only meaningful when service_time, countdown and
 * car_start_time use the same time unit.
 */
package com.misavio.sharecar.main.bean;

import com.amap.api.maps.model.LatLng;
import com.misavio.sharecar.main.CarStatus;
import com.misavio.sharecar.main.bean.intfc.UserOrder;

public class UserOrderBean {
    /**
     * data : {"status":-1,"car_predict_stroke":0.8,"car_start_time":1908763,"countdown":"1539834221","order_id":"c6b6ca5d08a46e6bbf7b4ac3602b89ff","car_latitude":45.11,"car_back_time":89081,"car_longitude":48.89,"station_name":"取车站点名称（含地址）","car_plate_number":"粤Bxxx'","car_electricity":0.6}
     * code : 1
     * msg : 提示信息
     */

    public DataBean data;
    public int code;
    public String msg;

    /**
     * Serializable comes through UserOrder. Every field here is a primitive or a String.
     */
    public static class DataBean implements UserOrder {
        /**
         * status : -1
         * car_predict_stroke : 0.8
         * car_start_time : 1908763
         * countdown : 1539834221
         * order_id : c6b6ca5d08a46e6bbf7b4ac3602b89ff
         * car_latitude : 45.11
         * car_back_time : 89081
         * car_longitude : 48.89
         * station_name : 取车站点名称（含地址）
         * car_plate_number : 粤Bxxx'
         * car_electricity : 0.6
         */

        public int status;
        public float car_predict_stroke;
        public long car_start_time;
        public long countdown; //1.倒计时，2.还车时间
        public String order_id;
        public double car_latitude;
        public long car_back_time;
        public double car_longitude;
        public String station_name;
        public String car_plate_number;
        public float car_electricity;
        public float total_distance;  // 里程数
        public long service_time; // 服务器此刻时间
        public String car_id;
        public float estimate_money; // 预计花费
        public int carActivateStatus; // 是否上电
        public int doorStatus; // 门状态
        public double station_long;
        public double station_latitude;
        public String station_address;


        @Override
        @Status
        public int getStatus() {
            return status;
        }

        /**
         * Maps the raw code to a CarStatus: 1 to RESERVED, 8 to NO_PAY and 6 to USING. Any other
         * value, such as -2 or the sample's -1, maps to NONE.
         */
        @Override
        public CarStatus getCarStatus() {
            switch (getStatus()) {
                case STATUS_RESERVED:
                    return CarStatus.RESERVED;
                case STATUS_NO_PAY:
                    return CarStatus.NO_PAY;
                case STATUS_USING:
                    return CarStatus.USING;
                case STATUS_NONE:
                default:
                    return CarStatus.NONE;
            }
        }

        @Override
        public double getStationLat() {
            return station_latitude;
        }

        /**
         * Station coordinates come from station_latitude and station_long, not from the car_
         * fields.
         */
        @Override
        public double getStationLng() {
            return station_long;
        }

        @Override
        public float getCarElectricity() {
            return car_electricity;
        }

        @Override
        public String getStationAddress() {
            return station_address;
        }

        @Override
        public float getEstimateMoney() {
            return estimate_money;
        }

        @Override
        public String getStationName() {
            return station_name;
        }

        @Override
        public String getPlateNumber() {
            return car_plate_number;
        }

        @Override
        public double getCarLat() {
            return car_latitude;
        }

        @Override
        public double getCarLng() {
            return car_longitude;
        }

        @Override
        public long getCountDown() {
            return countdown;
        }

        /**
         * Counts down from a fixed total of 600 by subtracting countdown from the server time.
         * Example: service_time 1539834521 and countdown 1539834221 give use 300 and a result of
         * 300. Nothing clamps the result, so once more than 600 has elapsed it turns negative.
         */
        @Override
        public long getRemainCountDown() {
            long total = 10 * 60;
            long use = getServerTime() - getCountDown(); // 用了多少时间
            return total - use;
        }

        @Override
        public String getOrderId() {
            return order_id;
        }

        /**
         * Range is read from car_predict_stroke; total_distance is what getMileage returns.
         */
        @Override
        public float getCarEndurance() {
            return car_predict_stroke;
        }

        @Override
        public float getMileage() {
            return total_distance;
        }

        /**
         * Builds a new LatLng from the car's coordinates on each call.
         */
        @Override
        public LatLng getLatLng() {
            return new LatLng(car_latitude, car_longitude);
        }

        @Override
        public long getCarStartTime() {
            return car_start_time;
        }

        @Override
        public long getServerTime() {
            return service_time;
        }

        @Override
        public String getCarId() {
            return car_id;
        }

        @Override
        public long getCarBackTime() {
            return car_back_time;
        }

        /**
         * Elapsed use is service_time minus car_start_time, e.g. 2000 - 1500 = 500. It is 0 when
         * car_start_time is 0, so a missing start time does not yield the raw server time.
         */
        @Override
        public long getUseTime() {
            return car_start_time != 0 ? service_time - car_start_time : 0;
        }

        /**
         * Only a doorStatus of -1 returns true; any other value, including the default 0, returns
         * false.
         */
        @Override
        public boolean isDoorOpened() {
            return doorStatus == -1;
        }

        /**
         * Only a carActivateStatus of exactly 1 counts as powered on.
         */
        @Override
        public boolean isFired() {
            return carActivateStatus == 1;
        }
    }
}
