/*
 * Feedback-type list response, where each entry pairs a type id and title with a check flag for
 * selection state.
 */
package com.misavio.sharecar.mine.bean;

import java.util.List;

public class FeedBackBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public int type_id;
        public String title;
        /**
         * Defaults to false, but the constructor overwrites it.
         */
        public boolean check = false;

        public DataBean(int type_id, String title, boolean check) {
            this.type_id = type_id;
            this.title = title;
            this.check = check;
        }
    }
}
