/*
 * Builds the form posts for the account actions (register, login, password change, logout,
 * verification code) and the start-page query, and hands each one to a single shared OkGoWrapper.
 * Every request carries an api_name field that tells the endpoint which action to run. The account
 * actions go to one user endpoint and the start-page query goes to a car endpoint. The callback
 * methods return nothing and report through the Bean01Callback, while the rx methods return an
 * Observable of the parsed bean. The single instance is reached through get().
 */
package com.misavio.sharecar.login;

import cn.dlc.commonlibrary.okgo.OkGoWrapper;
import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;

import com.misavio.sharecar.base.http.BaseBean;
import com.misavio.sharecar.login.bean.LoginBean;
import com.misavio.sharecar.login.bean.StartPageBean;
import com.misavio.sharecar.mine.utils.PushHelper;
import com.licheedev.myutils.LogPlus;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.Observable;

public class LoginApi {

    /**
     * Every request method uses this wrapper, which the constructor takes once from
     * OkGoWrapper.instance().
     */
    private final OkGoWrapper mOkGoWrapper;

    private LoginApi() {
        this.mOkGoWrapper = OkGoWrapper.instance();
    }

    /**
     * The holder class is loaded only on the first call, so the instance is created lazily and, by
     * the JVM's class-initialisation rules, exactly once even when calls run at the same time.
     */
    public static LoginApi get() {
        return LoginApi.InstanceHolder.sInstance;
    }

    public void register(String mobile, String pwd, String checkNum, Bean01Callback<BaseBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "register");
        params.put("mobile", mobile);
        // The same pwd fills both password1 and password2, so the two confirmation fields always
        // match.
        params.put("password1", pwd);
        params.put("password2", pwd);
        params.put("code", checkNum);
        // Only register and rxLogin send the push device token; changePwd, logout, sendCode and
        // rxStartPage do not.
        params.put("device", PushHelper.get().getDeviceToken());
        String url = "https://api.sharecar.example/app/api/user/api";
        this.mOkGoWrapper.post(url, params, BaseBean.class, callback);
    }

    public Observable<LoginBean> rxLogin(String account, String pwd) {
        HttpParams params = new HttpParams();
        params.put("api_name", "login");
        params.put("mobile", account);
        params.put("password", pwd);
        params.put("device", PushHelper.get().getDeviceToken());
        LogPlus.e("data",PushHelper.get().getDeviceToken());
        String url = "https://api.sharecar.example/app/api/user/api";
        return this.mOkGoWrapper.rxPostBean01(url, params, LoginBean.class);
    }

    public void changePwd(String account, String pwd, String checkNum, Bean01Callback<BaseBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "changePwd");
        params.put("mobile", account);
        params.put("password1", pwd);
        params.put("password2", pwd);
        params.put("code", checkNum);
        String url = "https://api.sharecar.example/app/api/user/api";
        this.mOkGoWrapper.post(url, params, BaseBean.class, callback);
    }

    public void logout(Bean01Callback<BaseBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "logout");
        String url = "https://api.sharecar.example/app/api/user/api";
        this.mOkGoWrapper.post(url, params, BaseBean.class, callback);
    }



    public void sendCode(String account, int type, Bean01Callback<BaseBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "sendCode");
        params.put("mobile", account);
        // Any type other than 1 is sent as "2"; for example, both 0 and 3 become "2".
        params.put("type", type == 1 ? "1" : "2");
        String url = "https://api.sharecar.example/app/api/user/api";
        this.mOkGoWrapper.post(url, params, BaseBean.class, callback);
    }

    public Observable<StartPageBean> rxStartPage() {
        HttpParams params = new HttpParams();
        params.put("api_name", "startPage");
        // Unlike the account calls, this query is posted to the car endpoint.
        String url = "https://api.sharecar.example/app/api/car/api";
        return this.mOkGoWrapper.rxPostBean01(url, params, StartPageBean.class);
    }

    private static class InstanceHolder {
        private static final LoginApi sInstance = new LoginApi();

        private InstanceHolder() {
        }
    }
}
