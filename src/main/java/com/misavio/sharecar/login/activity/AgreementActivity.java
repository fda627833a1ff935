/*
 * Shows the user agreement. On create it requests the protocol through MainApi and, on success,
 * renders the returned HTML in a WebView with a stylesheet link placed in front of it. A failed
 * request only shows the error message as a toast and leaves the page blank.
 */
package com.misavio.sharecar.login.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.ToastUtil;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;
import com.misavio.sharecar.main.MainApi;
import com.misavio.sharecar.main.bean.UserProtocolBean;

public class AgreementActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.webView)
    WebView mWebView;
    private WebSettings mWebSettings;
    private String protocolHtml;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
        mTitleBar.leftExit(this);
    }

    private void loadData() {
        MainApi.get().userProtocol(new Bean01Callback<UserProtocolBean>() {
            @Override
            public void onSuccess(UserProtocolBean baseBean) {
                // A null bean is ignored, so the WebView stays empty.
                if (baseBean != null) {
                    // The protocol's HTML body is loaded as data, not fetched.
                    protocolHtml = baseBean.data.protocol;
                    mWebSettings = mWebView.getSettings();
                    String css = "<link rel=\"stylesheet\" type=\"text/css\" href=\"table_style.css\" />";
                    // The asset base URL lets the relative href table_style.css resolve to the
                    // app's assets folder, and the link tag is simply prepended to the HTML
                    // string.
                    mWebView.loadDataWithBaseURL("file:///android_asset/", css + protocolHtml, "text/html", "UTF-8", null);
                }
            }

            @Override
            public void onFailure(String msg, Throwable t) {
                ToastUtil.show(AgreementActivity.this, msg);
            }
        });

    }

}
