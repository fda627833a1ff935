/*
 * Stand-in for the Alipay payment SDK (an outside payment service that cannot be reached here).
 * Written from the app's calls: new PayTask(Activity), payV2(String orderInfo, boolean).
 * A billing stand-in: it always answers unpaid ("6001", the user cancelled); nothing in it can
 * answer paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The status Alipay answers when the user leaves the payment without paying. */
    private static final String STATUS_CANCELLED = "6001";

    /** The activity would host Alipay's own screens; the stand-in shows none. */
    public PayTask(Activity activity) {
    }

    /**
     * Would hand orderInfo to Alipay and block until the user leaves it; no Alipay can be reached
     * here, so the order stays unpaid.
     *
     * @return the result map with the keys resultStatus, result and memo
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_CANCELLED);
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
