/*
 * Envelope for calls where code and msg matter and data is an untyped list.
 */
package com.misavio.sharecar.mine.bean;

import java.util.List;

public class SimpeBean {

    public int code;
    public String msg;
    public List<?> data;
}
