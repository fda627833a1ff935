/*
 * A confirmation screen after a password change, which sends the user back to phone login with the
 * mobile and password it was started with. Both the title bar and the back button do this and then
 * finish. They differ only in the last flag passed to PhoneLoginActivity.newIntent, which is false
 * from the title bar and true from the button.
 */
package com.misavio.sharecar.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;

public class FinishPwdActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.back)
    Button mBack;
    private String mMobile;
    private String mPassword;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_finish_pwd;
    }

    public static Intent newIntent(Activity activity, String mobile, String password) {
        Intent intent = new Intent(activity, FinishPwdActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("password", password);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mMobile and mPassword are read from the intent later in onCreate, before any
                // click can arrive, so they are already set when this runs.
                startActivity(PhoneLoginActivity.newIntent(getActivity(), mMobile, mPassword, false));
                finish();
            }
        });

        Intent intent = getIntent();
        mMobile = intent.getStringExtra("mobile");
        mPassword = intent.getStringExtra("password");

    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        startActivity(PhoneLoginActivity.newIntent(this, mMobile, mPassword, true));
        finish();
    }
}
