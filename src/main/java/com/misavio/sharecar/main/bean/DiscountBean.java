/*
 * Holds a coupon list response. Each DataBean entry is both a Gson-mapped record and a
 * DiscountItem, so list code can read id, amount, status and deadline through the interface
 * without knowing the JSON field names.
 */
package com.misavio.sharecar.main.bean;

import com.google.gson.annotations.SerializedName;
import com.misavio.sharecar.main.bean.intfc.DiscountItem;

import java.io.Serializable;
import java.util.List;

public class DiscountBean {

    /**
     * code : 0
     * data : [{"create_time":"创建时间","discount":10,"discount_id":"优惠券ID","owner_uid":"所属用户ID","status":"状态(-1已过期 0未使用 1已使用)","create_uid":"创建人ID","tickets_id":"模版优惠券ID"}]
     * msg : 提示语
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements DiscountItem,Serializable{
        /**
         * create_time : 创建时间
         * discount : 10
         * discount_id : 优惠券ID
         * owner_uid : 所属用户ID
         * status : 状态(-1已过期 0未使用 1已使用)
         * create_uid : 创建人ID
         * tickets_id : 模版优惠券ID
         * deadline : 优惠券到期时间
         */

        public int create_time;
        /**
         * Gson fills discountX from the JSON key "discount", and getDiscount exposes it under the
         * interface's name.
         */
        @SerializedName("discount")
        public float discountX;
        public String discount_id;
        public int owner_uid;
        public int status;
        public int create_uid;
        public String tickets_id;
        public long deadline; //可用截止时间

        @Override
        public String getId() {
            return discount_id;
        }

        @Override
        public float getDiscount() {
            return discountX;
        }

        @Override
        public long getTime() {
            return deadline;
        }

        /**
         * getStatue returns the raw status code unchanged, and getTime returns deadline rather
         * than create_time.
         */
        @Override
        public int getStatue() {
            return status;
        }

    }
}
