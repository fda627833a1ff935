/*
 * Stand-in for the Umeng push service (an outside service that cannot be reached here).
 * Written from the app's calls in PushHelper: the answer to PushAgent.register.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String msg1, String msg2);
}
