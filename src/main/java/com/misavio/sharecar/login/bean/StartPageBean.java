/*
 * Holds a response whose data is a plain list of strings.
 */
package com.misavio.sharecar.login.bean;

import java.util.List;

public class StartPageBean {

    public int code;
    public String msg;
    public List<String> data;
}
