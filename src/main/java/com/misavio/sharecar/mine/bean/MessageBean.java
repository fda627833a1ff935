/*
 * Message-list response whose entries implement MessageItem, exposing id, type, content, time and
 * read state to list code.
 */
package com.misavio.sharecar.mine.bean;

import com.misavio.sharecar.mine.bean.intfc.MessageItem;

import java.util.List;

public class MessageBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements MessageItem {

        public int id;
        public int type;
        public String msg_content;
        public int read;
        public int create_time;

        @Override
        public int getId() {
            return id;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public String getContent() {
            return msg_content;
        }

        @Override
        public long getTime() {
            // The int create_time is widened to long with no unit conversion.
            return create_time;
        }

        @Override
        public boolean isRead() {
            // Read state is coded as 1 for read, so any other value, including 0 or the 2 written
            // by setRead(false), counts as unread.
            return read == 1;
        }

        @Override
        public void setRead(boolean read) {
            this.read = read ? 1 : 2;
        }
    }
}
