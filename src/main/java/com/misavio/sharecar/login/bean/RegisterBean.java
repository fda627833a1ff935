/*
 * Holds a parsed registration response: code, message, and the new user's id and token.
 */
package com.misavio.sharecar.login.bean;

public class RegisterBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String id;
        public String token;
    }
}
