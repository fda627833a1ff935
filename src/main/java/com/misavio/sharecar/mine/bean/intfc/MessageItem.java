/*
 * A message entry with id, type, time, content and a settable read flag.
 */
package com.misavio.sharecar.mine.bean.intfc;

public interface MessageItem {
    void setRead(boolean read);

    boolean isRead();

    String getContent();

    long getTime();

    int getId();

    int getType();
}
