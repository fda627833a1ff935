package com.misavio.sharecar.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.okgo.exception.ApiException;
import cn.dlc.commonlibrary.okgo.rx.OkObserver;

import com.misavio.sharecar.AppTestCase;
import com.misavio.sharecar.base.http.BaseBean;
import com.misavio.sharecar.login.LoginApi;
import com.misavio.sharecar.login.bean.LoginBean;
import com.misavio.sharecar.mine.bean.PersonalCenterBean;
import com.misavio.sharecar.mine.net.NetApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;

public class NetworkReplyTest extends AppTestCase {

    /** Reply codes through the app's calls: 1 to onSuccess, others to onFailure with the code and msg. */
    @Test
    public void replyCodesReachTheCallbacks() throws Exception {
        Reply<BaseBean> sent = new Reply<>();
        LoginApi.get().sendCode(newMobile(), 1, sent);
        assertEquals(1, sent.await().bean.code);
        assertEquals("验证码已发送", sent.bean.msg);

        Reply<PersonalCenterBean> noToken = new Reply<>();
        // Runs before signIn in this test, so no user is signed in when this call is made.
        NetApi.get().personalCenter(noToken);
        noToken.await().assertFailure(-1, "请先登录");

        // signIn registers this number, so a second register code (type 1) for it is refused.
        String mobile = signIn();
        Reply<BaseBean> again = new Reply<>();
        LoginApi.get().sendCode(mobile, 1, again);
        again.await().assertFailure(0, "该手机号已注册");

        Reply<LoginBean> wrong = new Reply<>();
        // The Rx login delivers its result on the main thread, so the result only arrives while
        // await runs the looper. The observer hands it on to the Reply so the same checks apply.
        LoginApi.get().rxLogin(mobile, "wrong").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new OkObserver<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        wrong.onSuccess(loginBean);
                    }

                    @Override
                    public void onFailure(String message, Throwable tr) {
                        wrong.onFailure(message, tr);
                    }
                });
        wrong.await().assertFailure(0, "手机号或密码错误");
    }

    private static class Reply<T> extends Bean01Callback<T> {
        T bean;
        String message;
        Throwable error;
        boolean done;

        @Override
        public void onSuccess(T t) {
            bean = t;
            done = true;
        }

        @Override
        public void onFailure(String message, Throwable tr) {
            this.message = message;
            error = tr;
            done = true;
        }

        Reply<T> await() {
            waitFor("the reply", () -> done);
            return this;
        }

        /**
         * A failure leaves bean null and must carry an ApiException whose code and message match,
         * with the same text also passed to onFailure.
         */
        void assertFailure(int code, String msg) {
            assertNull(bean);
            assertTrue(String.valueOf(error), error instanceof ApiException);
            assertEquals(code, ((ApiException) error).getCode());
            assertEquals(msg, error.getMessage());
            assertEquals(msg, message);
        }
    }
}
