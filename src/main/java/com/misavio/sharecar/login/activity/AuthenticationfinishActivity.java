/*
 * Shown after a successful identity upload. The back action in the title bar finishes this screen
 * and, when the fromLogin extra is true, first starts the main screen, which mirrors the same rule
 * in AuthenticationActivity.
 */
package com.misavio.sharecar.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;
import com.misavio.sharecar.main.activity.MainActivity;

public class AuthenticationfinishActivity extends BaseActivity {

    /**
     * This must match the key AuthenticationActivity uses, because that screen forwards its own
     * flag through newIntent.
     */
    private static final String EX_FROM_LOGIN = "ex_from_login";
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    private boolean mFromLogin;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_authentication_finish;
    }

    public static Intent newIntent(Activity activity, boolean fromLogin) {
        Intent intent = new Intent(activity, AuthenticationfinishActivity.class);
        intent.putExtra(EX_FROM_LOGIN, fromLogin);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag defaults to false when the extra is missing, and in that case back only closes
        // this screen.
        mFromLogin = getIntent().getBooleanExtra(EX_FROM_LOGIN, false);

        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //从登录页面过来
                if (mFromLogin) {
                    startActivity(MainActivity.class);
                }
                finish();
            }
        });
    }
}
