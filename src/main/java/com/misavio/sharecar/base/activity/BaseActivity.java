package com.misavio.sharecar.base.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base of every screen: sets the layout from getLayoutID(), binds the views, and offers toasts,
 * a waiting dialog and short forms of startActivity. Views stay bound until the screen is gone,
 * so a late network reply still finds them.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    private Toast mOneToast;
    private ProgressDialog mWaitingDialog;

    /**
     * @return the layout of this screen, or 0 for none
     */
    protected abstract int getLayoutID();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutID();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        ButterKnife.bind(this);
        afterSetContentView(savedInstanceState);
    }

    /**
     * Runs at the end of onCreate, once the views are bound.
     */
    protected void afterSetContentView(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        dismissWaitingDialog();
        super.onDestroy();
    }

    public Activity getActivity() {
        return this;
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActivityForResult(Class<? extends Activity> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    public void showToast(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(@StringRes int resId) {
        showToast(getString(resId));
    }

    /**
     * Shows a toast in place of the one this screen showed last, so quick calls do not queue up.
     */
    public void showOneToast(String text) {
        if (mOneToast != null) {
            mOneToast.cancel();
        }
        mOneToast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
        mOneToast.show();
    }

    public void showOneToast(@StringRes int resId) {
        showOneToast(getString(resId));
    }

    /**
     * Shows a modal progress dialog with the text; one dialog per screen, reused.
     */
    public void showWaitingDialog(String text, boolean cancelable) {
        if (mWaitingDialog == null) {
            mWaitingDialog = new ProgressDialog(this);
            mWaitingDialog.setCanceledOnTouchOutside(false);
        }
        mWaitingDialog.setMessage(text);
        mWaitingDialog.setCancelable(cancelable);
        if (!mWaitingDialog.isShowing()) {
            mWaitingDialog.show();
        }
    }

    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }
}
