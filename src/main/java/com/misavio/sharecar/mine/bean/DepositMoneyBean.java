/*
 * Response carrying the deposit amount as a string inside the code/msg envelope.
 */
package com.misavio.sharecar.mine.bean;

/**
 * Describe:押金金额
 */

public class DepositMoneyBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String deposit_money;
    }
}
