/*
 * Stand-in for the WeChat open SDK (WeChat Pay, an outside app and payment service that cannot
 * run here). Written from the calls of the app's payment screens and WXPayEntryActivity.
 */
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {

    /** Type of a WeChat Pay request and of its answer. */
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
