/*
 * Resets a forgotten password using a phone number and an SMS-style code. A tap on the code button
 * checks the number and calls LoginApi.sendCode. A countdown is started on that button only once
 * the request succeeds. A tap on confirm checks the phone, code and both password fields, then
 * calls LoginApi.changePwd. On success it opens PhoneLoginActivity with the number and new
 * password filled in and closes itself. The register and login links also close this screen.
 */
package com.misavio.sharecar.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.ToastUtil;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;
import com.misavio.sharecar.base.http.BaseBean;
import com.misavio.sharecar.base.utils.MyCountDownTimer;
import com.misavio.sharecar.login.LoginApi;

/***
 * 忘记密码
 */

public class PhoneForgetPwdActivity extends BaseActivity {
    @BindView(R.id.islook)
    ImageView mIslook;
    @BindView(R.id.islook_confirm)
    ImageView mIslookConfirm;
    @BindView(R.id.profile_image)
    ImageView mProfileImage;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.regist)
    TextView mRegist;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.password_confirm)
    EditText mPasswordConfirm;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.getCode)
    TextView mGetCode;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.confirm)
    Button mConfirm;
    private boolean isopen = false;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_phone_forget_pwd;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
    }

    /**
     * All clicks from the four bound views arrive here and are routed by view ID. Both navigation
     * branches call finish, so this screen does not stay in the back stack under the one it opens.
     */
    @OnClick({R.id.getCode, R.id.confirm, R.id.regist, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                confirm();
                break;
            case R.id.getCode:
                getCode();
                break;
            case R.id.regist:
                Intent intent = new Intent(this, PhoneRegistActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_login:
                Intent intent1 = new Intent(this, PhoneLoginActivity.class);
                startActivity(intent1);
                finish();
                break;
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure, showing one toast: phone
     * length, code, password, confirmation, then equality. Only the length of the phone text is
     * checked, so any 11 characters pass. For example, passwords "abc" and "abd" get past every
     * emptiness check and stop at the equality test.
     */
    private void confirm() {
        String mPhone = mEditPhone.getText().toString();
        String password = mPassword.getText().toString();
        String password2 = mPasswordConfirm.getText().toString();
        String code = mCode.getText().toString();
        if (mPhone.length() != 11) {
            ToastUtil.show(this, getString(R.string.toast_txt_17));
        } else if (code.isEmpty()) {
            showToast(getString(R.string.toast_txt_5));
        } else if (password.isEmpty()) {
            showToast(getString(R.string.toast_txt_4));
        } else if (password2.isEmpty()) {
            showToast(getString(R.string.qingzaicishurudenglumima));
        } else if (!password.equals(password2)) {
            showToast(getString(R.string.liangcimimabuyizhi));
        } else {
            showWaitingDialog(getString(R.string.toast_txt_6), false);
            // mPhone and password are effectively final locals, which is what lets the callback
            // below reuse them after the server answers.
            LoginApi.get().changePwd(mPhone, password, code, new Bean01Callback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    dismissWaitingDialog();
                    showOneToast(R.string.chongzhimimachenggong);
                    // autoLogin is false here. PhoneLoginActivity.resolveIntent copies the mobile
                    // and password extras into its fields only when both are non-empty, so the
                    // user sees them prefilled and still has to tap login.
                    startActivity(PhoneLoginActivity.newIntent(getActivity(), mPhone, password, false));
                    finish();
                }

                @Override
                public void onFailure(String message, Throwable t) {
                    dismissWaitingDialog();
                    showToast(message);
                }
            });
        }
    }

    /**
     * Uses the same exactly-11-characters rule as confirm, but with its own toast text.
     */
    private void getCode() {
        String phone = mEditPhone.getText().toString();
        if (phone.length() != 11) {
            ToastUtil.show(this, getString(R.string.qingshuruzhengquedeshoujihao));
        } else {
            showWaitingDialog(getString(R.string.zhengzaihuoquyanzhengma), true);
            // Passes 2 as the second argument, where PhoneRegistActivity passes 1 to the same
            // call.
            LoginApi.get().sendCode(phone, 2, new Bean01Callback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    // The timer is created only in onSuccess, so a failed send starts no countdown
                    // and the user can request again at once.
                    MyCountDownTimer myCountDownTimer = new MyCountDownTimer(mGetCode, 60000, 1000);
                    myCountDownTimer.start();
                    dismissWaitingDialog();
                }

                @Override
                public void onFailure(String message, Throwable t) {
                    dismissWaitingDialog();
                    showToast(message);
                }
            });
        }


    }
}
