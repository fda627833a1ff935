package com.misavio.sharecar;

import android.app.Application;

import com.misavio.sharecar.base.utils.helper.UserHelper;
import com.misavio.sharecar.mine.utils.PushHelper;

/**
 * Opens the saved login state and registers for push, so that login and register can send the
 * device token.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UserHelper.get().init(this);
        PushHelper.get().register(this);
    }
}
