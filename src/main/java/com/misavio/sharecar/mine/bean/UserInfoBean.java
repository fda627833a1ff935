/*
 * User-info response with avatar, nickname, phone, and an integer status whose codes are not
 * defined here.
 */
package com.misavio.sharecar.mine.bean;

public class UserInfoBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String user_cover;
        public String nickname;
        public String phone;
        public int status;
    }
}
