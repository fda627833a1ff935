/*
 * Balance response in which deposit and money arrive as strings and pay_deposit as an int.
 */
package com.misavio.sharecar.mine.bean;

public class UserMoney {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String deposit;
        public int pay_deposit;
        public String money;
    }
}
