/*
 * Stand-in for the WeChat open SDK (WeChat Pay, an outside app and payment service that cannot
 * run here): an answer from WeChat, as read by WXPayEntryActivity.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    /** 0 when the request succeeded; any other value is a failure or a cancel. */
    public int errCode;

    /** One of the ConstantsAPI command types. */
    public abstract int getType();
}
