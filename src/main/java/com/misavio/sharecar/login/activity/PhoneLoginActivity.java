/*
 * Signs a user in with a phone number and password. onCreate first fills the fields from values
 * stored in UserHelper, then from the launching intent, which newIntent builds and resolveIntent
 * reads. onNewIntent repeats that read for an intent delivered to an existing instance. login()
 * validates the input and the agreement flag, then runs LoginApi.rxLogin on a background thread
 * and stores the returned user. It opens AuthenticationActivity or MainActivity depending on the
 * account status, then finishes.
 */
package com.misavio.sharecar.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.okgo.rx.OkObserver;
import cn.dlc.commonlibrary.utils.ToastUtil;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseExitActivity;
import com.misavio.sharecar.base.utils.helper.UserHelper;
import com.misavio.sharecar.login.LoginApi;
import com.misavio.sharecar.login.bean.LoginBean;
import com.misavio.sharecar.main.activity.MainActivity;
import com.licheedev.myutils.LogPlus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 登录界面
 */
public class PhoneLoginActivity extends BaseExitActivity {

    @BindView(R.id.profile_image)
    ImageView mProfileImage;

    @BindView(R.id.regist_tv)
    TextView mRegistTv;

    @BindView(R.id.forget_psd)
    TextView mForgetPsd;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.iv_check)
    ImageView mIvCheck;
    @BindView(R.id.tv_contract)
    TextView mTvContract;
    @BindView(R.id.tv_read_carefully)
    TextView mTvReadCarefully;
    @BindView(R.id.login)
    Button mLogin;

    /**
     * Starts false, so login is refused until the user toggles the agreement at least once. Both
     * the checkbox image and the text beside it flip this flag.
     */
    private boolean mContractChecked;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fill order matters: saved phone, then the test mobile if one is stored, then the
        // test password, and last resolveIntent. resolveIntent overrides all of these when the
        // intent carries both a mobile and a password.
        mEditPhone.setText(UserHelper.get().getPhone());
        //默认填充测试账号
        if (!TextUtils.isEmpty(UserHelper.get().getTestMobile())) {
            mEditPhone.setText(UserHelper.get().getTestMobile());
        }
        mEtPassword.setText(UserHelper.get().getTestPassword());
        resolveIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogPlus.d("重构intent");
        // Without setIntent, getIntent inside resolveIntent would still return the intent that
        // first created this activity, and the new credentials would be ignored.
        setIntent(intent);
        resolveIntent();

    }

    /**
     * The extra keys written here must match the ones resolveIntent reads. PhoneForgetPwdActivity
     * builds its intent through this method after a password reset.
     */
    public static Intent newIntent(Activity activity, String mobile, String password, boolean autoLogin) {
        Intent intent = new Intent(activity, PhoneLoginActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("password", password);
        intent.putExtra("autoLogin", autoLogin);
        return intent;
    }

    /**
     * 解析传入的账号密码
     */
    private void resolveIntent() {
        Intent intent = getIntent();
        String mobile = intent.getStringExtra("mobile");
        String password = intent.getStringExtra("password");
        boolean autoLogin = intent.getBooleanExtra("autoLogin", false);

        // Both values must be non-empty. If only one is present, neither field is changed.
        if (!(TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password))) {
            mEditPhone.setText(mobile);
            mEtPassword.setText(password);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        forceExit();
    }

    @OnClick({R.id.regist_tv, R.id.forget_psd, R.id.iv_check, R.id.tv_contract, R.id.tv_read_carefully, R.id.login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.regist_tv:
                startActivity(PhoneRegistActivity.class);
                break;
            case R.id.forget_psd:
                startActivity(PhoneForgetPwdActivity.class);
                break;
            case R.id.iv_check:
                changeCheckContract(!mContractChecked);
                break;
            case R.id.tv_contract:
                startActivity(AgreementActivity.class);
                break;
            case R.id.tv_read_carefully:
                changeCheckContract(!mContractChecked);
                break;
            case R.id.login:
                login();
                break;
        }
    }

    /**
     * Keeps the flag and the checkbox image in step; login consults only the flag.
     */
    private void changeCheckContract(boolean checked) {
        mContractChecked = checked;
        if (mContractChecked) {
            mIvCheck.setImageResource(R.mipmap.xuanz2);
        } else {
            mIvCheck.setImageResource(R.mipmap.weixuanz2);
        }
    }


    /**
     * Each check returns early with a single toast, in this order: phone exactly 11 characters,
     * password non-empty, agreement accepted.
     */
    private void login() {
        String phone = mEditPhone.getText().toString();
        String password = mEtPassword.getText().toString();
        if (phone.length() != 11) {
            ToastUtil.show(this, getString(R.string.toast_txt_17));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(this, getString(R.string.toast_txt_4));
            return;
        }
        if (!mContractChecked) {
            ToastUtil.show(this, R.string.xiantongyixieyi);
            return;
        }

        showWaitingDialog(getString(R.string.toast_txt_7), true);
        // Records the phone with an empty string as the password before the request is sent,
        // whatever its outcome.
        UserHelper.get().saveTestMobilePassword(phone, "");
        // subscribeOn(io) runs the request off the UI thread. observeOn(mainThread) brings both
        // callbacks back to it, where the dialog, toasts and startActivity calls run.
        LoginApi.get().rxLogin(phone, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OkObserver<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        // User info is saved before either next screen is started.
                        UserHelper.get().saveUserInfo(loginBean);
                        dismissWaitingDialog();
                        // status 0 or -1: not yet authenticated
                        boolean isSuspend = loginBean.data.status == 0
                                | loginBean.data.status == -1;
                        if (isSuspend) {
                            //跳转去认证
                            startActivity(AuthenticationActivity.newIntent(getActivity(), true));
                        } else {
                            startActivity(new Intent(getActivity(), MainActivity.class));
                        }
                        // Reached on both branches, so any successful login closes this screen.
                        finish();
                    }

                    @Override
                    public void onFailure(String message, Throwable tr) {
                        // On failure the screen stays open with the typed phone and password
                        // intact.
                        showOneToast(message);
                        dismissWaitingDialog();
                    }
                });
    }

}
