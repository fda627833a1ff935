/*
 * Single-message detail response that, unlike MessageBean.DataBean, carries msg_read and to_uid
 * and implements no item interface.
 */
package com.misavio.sharecar.mine.bean;

public class MessagesDetailBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int id;
        public int type;
        public String msg_content;
        public int msg_read;
        public int to_uid;
        public int create_time;
    }
}
