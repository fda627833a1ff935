/*
 * A base for welcome-style screens, where goMainOrLogin chooses the next screen from the saved
 * login token.
 */
package com.misavio.sharecar.login.activity;

import android.text.TextUtils;

import com.misavio.sharecar.base.activity.BaseActivity;
import com.misavio.sharecar.base.utils.helper.UserHelper;
import com.misavio.sharecar.main.activity.MainActivity;

import io.reactivex.Observable;

public abstract class BaseWelcomeActivity extends BaseActivity {

    protected void goMainOrLogin() {
        String token = UserHelper.get().getToken();
        // A null or empty token sends the user to phone login, and any other value goes to the
        // main screen.
        if (TextUtils.isEmpty(token)) {
            startActivity(PhoneLoginActivity.class);

        } else {
            startActivity(MainActivity.class);
        }
    }

    /**
     * 检查引导页（当前未启用，始终返回 null）
     */
    protected Observable<Object> checkGuide(int timeout) {
        return null;
    }


}
