/*
 * Holds a parsed login response: code, message, and the user's id, token, phone and image status
 * flags.
 */
package com.misavio.sharecar.login.bean;

public class LoginBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String id;
        public String token;
        public String phone;
        public int status;
        public int isDrivingImg;
        public int isCardImg;
    }
}
