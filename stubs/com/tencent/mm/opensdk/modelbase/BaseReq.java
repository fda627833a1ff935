/*
 * Stand-in for the WeChat open SDK (WeChat Pay, an outside app and payment service that cannot
 * run here): a request sent to WeChat.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    /** One of the ConstantsAPI command types. */
    public abstract int getType();
}
