/*
 * A screen whose back key is turned into a double-press exit. A first press only records the time,
 * and a second press within 500 ms finishes the activity and then, in onDestroy, ends the whole
 * process. The right title text closes the screen normally without ending the process.
 */
package com.misavio.sharecar.login.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;

public class InvitationActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.num)
    EditText mNumber;
    private boolean mForceExit;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mForceExit = false;

        mTitleBar.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mForceExit){
            // This runs after super.onDestroy, so the activity's own teardown completes before the
            // process is ended.
            System.exit(0);
        }
    }

    @OnClick(R.id.jihuo)
    public void onViewClicked() {
    }

    private long exittime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void exit() {
        // exittime starts at 0, so the first press always just records the time. For example,
        // presses at 1000 and 1300 ms exit, while presses at 1000 and 1600 ms only record the time
        // again on the second press.
        if ((System.currentTimeMillis() - exittime) > 500) {
            exittime = System.currentTimeMillis();
        } else {
            mForceExit = true;
            finish();
        }
    }
}
