/*
 * Recharge-package list response in which each package has an id, a whole-number money amount and
 * a whole-number gift amount.
 */
package com.misavio.sharecar.mine.bean;

import java.util.List;

public class RechargeBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public List<ResultBean> result;

        public static class ResultBean {

            public int package_id;
            public int money;
            public int gift;
        }
    }
}
