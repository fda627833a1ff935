/*
 * Stand-in for the WeChat open SDK (WeChat Pay, an outside app and payment service that cannot
 * run here): the members the app's payment screens and WXPayEntryActivity call.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /** @return true when the request reached WeChat */
    boolean sendReq(BaseReq req);

    /** @return true when the intent carried an answer from WeChat, handed to the handler */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
