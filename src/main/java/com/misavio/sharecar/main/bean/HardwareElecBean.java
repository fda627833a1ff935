package com.misavio.sharecar.main.bean;

public class HardwareElecBean {

    /**
     * data : {"car_maximum_stroke":100000}
     * code : 1
     * msg : 成功
     */

    public DataBean data;
    public int code;
    public String msg;

    /**
     * car_maximum_stroke is an int here but a float in CarInfoBean.DataBean.
     */
    public static class DataBean {
        /**
         * car_maximum_stroke : 100000
         */

        public int car_maximum_stroke;

    }
}
