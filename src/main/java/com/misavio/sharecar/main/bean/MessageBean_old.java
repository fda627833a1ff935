/*
 * Pairs an int coed with a time string, both set by the constructor.
 */
package com.misavio.sharecar.main.bean;

public class MessageBean_old {
    public int coed;
    public String time;

    public MessageBean_old(int coed, String time) {
        this.coed = coed;
        this.time = time;
    }
}
