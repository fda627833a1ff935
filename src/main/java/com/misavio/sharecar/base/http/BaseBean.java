package com.misavio.sharecar.base.http;

/**
 * Common envelope of the server's replies: code 1 means success, msg is the server's message.
 */
public class BaseBean {

    public int code;
    public String msg;
}
