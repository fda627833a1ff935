/*
 * Keeps one shared instance over a private preferences file named "user". Login and profile
 * replies write their fields into it, and getters read them back with a default. Logout clears the
 * user fields but keeps the test login prefill and the apk path. Start-page urls live only in
 * memory and are replaced when the server answers fetchStartPages. mPrefs is set only in init, so
 * any read or write before it throws a NullPointerException.
 */
package com.misavio.sharecar.base.utils.helper;

import android.content.Context;
import android.content.SharedPreferences;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.okgo.rx.OkObserver;

import com.licheedev.myutils.LogPlus;
import com.misavio.sharecar.base.http.BaseBean;
import com.misavio.sharecar.login.LoginApi;
import com.misavio.sharecar.login.bean.LoginBean;
import com.misavio.sharecar.login.bean.StartPageBean;
import com.misavio.sharecar.main.events.LogOutEvent;
import com.misavio.sharecar.mine.bean.PersonalCenterBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Saved login state (token and user) in SharedPreferences, plus the start pages of this launch.
 * init must be called once from the Application before any other member.
 */
public class UserHelper {

    private static final UserHelper sInstance = new UserHelper();

    private static final String KEY_TOKEN = "token";
    private static final String KEY_ID = "id";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_STATUS = "status";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_COVER = "user_cover";
    private static final String KEY_TEST_MOBILE = "test_mobile";
    private static final String KEY_TEST_PASSWORD = "test_password";
    private static final String KEY_APP_NAME = "app_name";

    private SharedPreferences mPrefs;
    /**
     * Never null; empty until fetchStartPages gets an answer.
     */
    private ArrayList<String> mStartPages = new ArrayList<>();

    private UserHelper() {
    }

    public static UserHelper get() {
        return sInstance;
    }

    public void init(Context context) {
        // The application context is used so that the preferences object does not keep the calling
        // Activity or Service alive.
        mPrefs = context.getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /**
     * Null or empty means logged out.
     */
    public String getToken() {
        return mPrefs.getString(KEY_TOKEN, null);
    }

    /**
     * Writes token, id, phone and status from a login reply, so data must be non-null.
     * savaUserInfo also writes the phone, so whichever of the two runs last decides what getPhone
     * returns.
     */
    public void saveUserInfo(LoginBean loginBean) {
        LoginBean.DataBean data = loginBean.data;
        mPrefs.edit()
                .putString(KEY_TOKEN, data.token)
                .putString(KEY_ID, data.id)
                .putString(KEY_PHONE, data.phone)
                .putInt(KEY_STATUS, data.status)
                .apply();
    }

    /**
     * Writes the profile fields from a personal-centre reply, so data must be non-null here too.
     */
    public void savaUserInfo(PersonalCenterBean personalCenterBean) {
        PersonalCenterBean.DataBean data = personalCenterBean.data;
        mPrefs.edit()
                .putString(KEY_NICKNAME, data.nickname)
                .putString(KEY_COVER, data.user_cover)
                .putString(KEY_PHONE, data.phone)
                .apply();
    }

    /**
     * Returns "" rather than null when no phone is saved, unlike getToken.
     */
    public String getPhone() {
        return mPrefs.getString(KEY_PHONE, "");
    }

    public String getTestMobile() {
        return mPrefs.getString(KEY_TEST_MOBILE, "");
    }

    public String getTestPassword() {
        return mPrefs.getString(KEY_TEST_PASSWORD, "");
    }

    public void saveTestMobilePassword(String mobile, String password) {
        mPrefs.edit()
                .putString(KEY_TEST_MOBILE, mobile)
                .putString(KEY_TEST_PASSWORD, password)
                .apply();
    }

    /**
     * Tells the server, drops the saved token and user, and lets the car service reset through
     * LogOutEvent. The login form prefill is kept.
     */
    public void logout() {
        // This only starts the server call. The local state below is cleared at once whatever the
        // server answers, and a failure is only logged.
        LoginApi.get().logout(new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                LogPlus.e("logout: " + message);
            }
        });
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // getToken already returns null when the LogOutEvent below is handled.
        mPrefs.edit()
                .remove(KEY_TOKEN)
                .remove(KEY_ID)
                .remove(KEY_PHONE)
                .remove(KEY_STATUS)
                .remove(KEY_NICKNAME)
                .remove(KEY_COVER)
                .apply();
        EventBus.getDefault().post(new LogOutEvent());
    }

    /**
     * Path of the downloaded apk; "" when none.
     */
    public String getAppName() {
        return mPrefs.getString(KEY_APP_NAME, "");
    }

    public void saveAppName(String path) {
        mPrefs.edit().putString(KEY_APP_NAME, path).apply();
    }

    /**
     * Loads the start-page image urls in the background; getStartPages hands them out once they
     * have arrived.
     */
    public void fetchStartPages() {
        LoginApi.get().rxStartPage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OkObserver<StartPageBean>() {
                    @Override
                    public void onSuccess(StartPageBean startPageBean) {
                        // A reply without data keeps the earlier list, and so does a failure. A
                        // new list replaces the field rather than being filled in place.
                        if (startPageBean.data != null) {
                            mStartPages = new ArrayList<>(startPageBean.data);
                        }
                    }

                    @Override
                    public void onFailure(String message, Throwable tr) {
                        LogPlus.e("startPage: " + message);
                    }
                });
    }

    /**
     * Returns the stored list itself, not a copy, so a change made by a caller is seen by later
     * callers.
     */
    public ArrayList<String> getStartPages() {
        return mStartPages;
    }
}
