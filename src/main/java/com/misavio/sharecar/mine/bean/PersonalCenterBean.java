/*
 * Personal-centre response with the user's nickname, avatar, phone and count of unread messages.
 */
package com.misavio.sharecar.mine.bean;

/**
 * Describe:个人中心
 */

public class PersonalCenterBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String nickname;
        public String user_cover;
        public String phone;
        public int messageUnread;
    }
}
