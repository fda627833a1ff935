/*
 * Read access to an account entry's title, time, type, status and amount.
 */
package com.misavio.sharecar.mine.bean.intfc;

public interface DetalisItem {

    String getTitle();

    String getTime();

    int getOperateType();

    int getstatus();
    float getMoney();

}
