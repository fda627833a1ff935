/*
 * Stand-in for the WeChat open SDK (WeChat Pay, an outside app and payment service that cannot
 * run here): receives what WeChat hands back to the app's entry activity.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
