/*
 * Registers the device with the Umeng PushAgent and keeps the device token it reports in an
 * eagerly created singleton. register() starts registration, stores the token on success and only
 * logs on failure. registerOnIO() runs the same registration on an RxJava io-scheduler thread
 * instead of the calling thread. A map of upload flags keyed by string can be emptied through
 * clearUploadStatus().
 */
package com.misavio.sharecar.mine.utils;

import android.app.Application;

import com.licheedev.myutils.LogPlus;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class PushHelper {

    private static final PushHelper sInstance = new PushHelper();

    private PushHelper() {
    }

    public static PushHelper get() {
        return sInstance;
    }

    /**
     * Stays null until the first successful registration callback stores a token. Callers reading
     * getDeviceToken() earlier get null.
     */
    private String mDeviceToken;

    /**
     * Holds a Boolean flag per string key. clearUploadStatus() empties it, so every key reads as
     * absent again.
     */
    private HashMap<String, Boolean> mTokenUpdateStatus = new HashMap<>();

    public String getDeviceToken() {
        return mDeviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        mDeviceToken = deviceToken;
    }

    public void clearUploadStatus() {
        mTokenUpdateStatus.clear();
    }

    public void register(final Application application) {
        PushAgent.getInstance(application).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // Stores the token through get(), which is the same singleton that register() was
                // called on.
                LogPlus.e("deviceToken=" + deviceToken);
                get().setDeviceToken(deviceToken);
            }

            @Override
            public void onFailure(String msg1, String msg2) {
                // On failure only the two messages are logged. mDeviceToken keeps its earlier
                // value, which is null if no registration has succeeded.
                LogPlus.e("获取推送token失败，msg1=" + msg1 + ",msg2=" + msg2);

            }
        });

    }

    public void registerOnIO(final Application application) {
        runOnIO(new Runnable() {
            @Override
            public void run() {
                register(application);
            }
        });

    }

    private void runOnIO(Runnable runnable) {
        // Fire-and-forget: the caller returns at once, and nothing reports when registration has
        // been requested or whether the runnable threw.
        Completable.fromRunnable(runnable)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }


}
