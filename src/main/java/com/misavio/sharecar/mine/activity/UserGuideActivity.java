/*
 * Shows the user guide. Once the content view is set, the guide's HTML is fetched through NetApi
 * and rendered in the WebView; a failed request shows its message as a toast.
 */
package com.misavio.sharecar.mine.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;
import com.misavio.sharecar.mine.bean.UserGuideBean;
import com.misavio.sharecar.mine.net.NetApi;

/**
 * 用户指南
 */
public class UserGuideActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.webview)
    WebView mWebview;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_guide;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        mTitleBar.leftExit(this);
        initData();
    }

    private void initData() {
        NetApi.get().userGuide(new Bean01Callback<UserGuideBean>() {
            @Override
            public void onSuccess(UserGuideBean userGuideBean) {
                UserGuideBean.DataBean dataBean = userGuideBean.data;
                // The guide arrives as an HTML string in lang_value, so it is loaded as data in
                // UTF-8, with a base URL that relative links and resources resolve against.
                mWebview.loadDataWithBaseURL("http://app.example/api/user/api", dataBean.lang_value, "text/html", "utf-8", null);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                showOneToast(msg);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the ButterKnife fields after the base onCreate has run.
        ButterKnife.bind(this);
    }
}
