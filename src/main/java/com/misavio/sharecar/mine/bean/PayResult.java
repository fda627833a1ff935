/*
 * Reads the resultStatus, result and memo entries from a payment's raw result map once, in the
 * constructor; an entry missing from the map leaves its field null.
 */
package com.misavio.sharecar.mine.bean;

import java.util.Map;

/**
 * Result map returned by Alipay's pay call. resultStatus "9000" means paid.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
