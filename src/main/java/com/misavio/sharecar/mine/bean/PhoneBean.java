/*
 * Holds one phone number and a check flag, both set by the constructor.
 */
package com.misavio.sharecar.mine.bean;

public class PhoneBean {
    public String phone;
    public boolean check;

    public PhoneBean(String phone, boolean check) {
        this.phone = phone;
        this.check = check;
    }
}
