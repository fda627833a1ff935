/*
 * Settings screen that shows the cache size and app version, and handles clearing the cache,
 * checking for a newer version, opening the about page and logging out. Each time the screen
 * starts, initDatas fetches version data from NetApi. A successful result is stored in mData,
 * relabels the version row and may open the download dialog at once. Tapping the version row
 * reuses mData to choose between that dialog and an "already newest" toast. One DownloadDialog is
 * created lazily, shared by both paths and dismissed in onDestroy; the clear-cache dialog reports
 * back through onClickSure on this activity.
 */
package com.misavio.sharecar.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;
import com.misavio.sharecar.base.utils.Tools;
import com.misavio.sharecar.base.utils.helper.UserHelper;
import com.misavio.sharecar.base.weight.OrdinaryView;
import com.misavio.sharecar.base.weight.dialog.DownloadDialog;
import com.misavio.sharecar.base.weight.dialog.TwoButtonDialog;
import com.misavio.sharecar.login.activity.PhoneLoginActivity;
import com.misavio.sharecar.mine.bean.AboutUsBean;
import com.misavio.sharecar.mine.bean.AboutUsTwoBean;
import com.misavio.sharecar.mine.net.NetApi;
import com.misavio.sharecar.mine.utils.DataCleanManager;

/**
 * 设置页面
 */
public class SetActivity extends BaseActivity implements TwoButtonDialog.SureOnClickLisenter {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    @BindView(R.id.huancun_layout)
    OrdinaryView mHuancunLayout;
    @BindView(R.id.banben_layout)
    OrdinaryView mBanbenLayout;
    @BindView(R.id.guanyu_layout)
    OrdinaryView mGuanyuLayout;

    /**
     * Latest version data from the server. It stays null until the first successful fetch, so
     * tapping the version row before then falls through to the toast.
     */
    private AboutUsBean.DataBean mData;

    /**
     * Created on first need and then reused, so repeated checks open the same dialog instead of
     * stacking new ones.
     */
    private DownloadDialog mDialog;
    private AboutUsTwoBean.DataBean mDataTwo;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_set;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        mTitleBar.leftExit(this);
        // Reading the cache size may throw; the error is only logged, so the screen still opens
        // with the row's default text.
        try {
            mHuancunLayout.getRightTv().setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows the installed version name until a server response replaces it.
        mBanbenLayout.setRightText("V" + Tools.getPackageInfo(this).versionName);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not just on creation, so returning from another screen fetches
        // again and can pop the download dialog again.
        initDatas();
    }

    @OnClick({R.id.huancun_layout, R.id.banben_layout, R.id.guanyu_layout, R.id.back_app})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //清除缓存
            case R.id.huancun_layout:

                TwoButtonDialog twoButtonDialog = new TwoButtonDialog(this)
                        .setTvDes("是否清除缓存?")
                        .setBtnCanle(R.string.not)
                        .setBtnSure(R.string.yes)
                        .setSureOnClickLisenter(this);

                twoButtonDialog.show();
                break;

            //退出登录
            case R.id.back_app:
                UserHelper.get().logout();
                Intent intent = new Intent(this, PhoneLoginActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back on the login screen
                // cannot return to this logged-in screen; finish() then ends this activity as
                // well.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            //版本更新
            case R.id.banben_layout:
                // An update is offered only when the server number is strictly greater than the
                // local versionCode. With local 5, server 6 opens the dialog, while server 5 shows
                // the newest-version toast.
                if (mData != null && mData.app_number > Tools.getPackageInfo(this).versionCode) {
                    if (mDialog == null) {
                        mDialog = new DownloadDialog(this);
                    }
                    mDialog.show(mData.app_version, mData.url);
                } else if (mDataTwo != null && mDataTwo.app_number > Tools.getPackageInfo(this).versionCode) {
                    if (mDialog == null) {
                        mDialog = new DownloadDialog(this);
                    }
                    mDialog.show(mDataTwo.app_version, mDataTwo.url);
                } else {
                    showOneToast(getString(R.string.version_new));
                }
                break;
            //关于我们
            case R.id.guanyu_layout:
                startActivity(AboutUsActivity.class);
                break;

        }
    }

    @Override
    public void onClickSure() {
        // Clears first and then re-reads the size, so the row shows the figure after clearing; the
        // stored app name is reset to an empty string inside the same try.
        DataCleanManager.clearAllCache(this);
        try {
            mHuancunLayout.getRightTv().setText(DataCleanManager.getTotalCacheSize(this));
            UserHelper.get().saveAppName("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickCanle() {

    }

    private void initDatas() {
        NetApi.get().aboutUs(new Bean01Callback<AboutUsBean>() {
            @Override
            public void onSuccess(AboutUsBean aboutUsBean) {
                // The server's version name overwrites the local one set in afterSetContentView.
                mData = aboutUsBean.data;
                if (mData != null) {
                    mBanbenLayout
                            .setRightText("V" + mData.app_version);
                }
                if (mData != null && mData.app_number > Tools.getPackageInfo(SetActivity.this).versionCode) {
                    if (mDialog == null) {
                        mDialog = new DownloadDialog(SetActivity.this);
                    }
                    mDialog.show(mData.app_version, mData.url);
                }
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                showOneToast(msg);
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
