/*
 * Shows the about-us screen. The app version comes from the package info. An aboutUs request then
 * fills the company names, logo and service phone. Tapping the phone row opens a KeFuDialog
 * listing the numbers, and confirming one hands it to the system dialer. The fetch callback and
 * the click handler share mData, which stays null until the request succeeds, so a tap before then
 * only shows a toast.
 */
package com.misavio.sharecar.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;
import com.misavio.sharecar.base.utils.Tools;
import com.misavio.sharecar.base.weight.OrdinaryView;
import com.misavio.sharecar.base.weight.dialog.KeFuDialog;
import com.misavio.sharecar.mine.bean.AboutUsBean;
import com.misavio.sharecar.mine.net.NetApi;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements KeFuDialog.SureAndCancelLister {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.current_version)
    OrdinaryView mCurrentVersion;
    @BindView(R.id.gs_image)
    ImageView mGsImage;
    @BindView(R.id.tv_chinese_name)
    TextView mTvChineseName;
    @BindView(R.id.tv_english_name)
    TextView mTvEnglishName;
    @BindView(R.id.kefu_phone)
    OrdinaryView mKefuPhone;
    /**
     * Holds the last successful aboutUs payload. It stays null until onSuccess runs, and the phone
     * click checks it before opening the dialog.
     */
    private AboutUsBean.DataBean mData;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        mTitleBar.leftExit(this);
        // Prefixes the versionName from the installed package with "V.", so a versionName of 1.2.0
        // shows as V.1.2.0.
        mCurrentVersion.setRightText("V." + Tools.getPackageInfo(this).versionName);
        initData();
    }

    private void initData() {
        NetApi.get().aboutUs(new Bean01Callback<AboutUsBean>() {

            @Override
            public void onSuccess(AboutUsBean aboutUsBean) {
                mData = aboutUsBean.data;
                // The row shows only the first number, and the dialog later gets the whole list.
                // An empty list puts a single space in the row instead of a number.
                String kfPhone = mData.service_tel.size() > 0 ? mData.service_tel.get(0) : " ";
                mKefuPhone.setRightText(kfPhone);

                mTvChineseName.setText(mData.corporation);
                mTvEnglishName.setText(mData.corporation_eng);
                // The logo is cached on disk in every form Glide keeps, and the launcher icon is
                // shown if loading fails.
                GlideUtil.getRequestManager(AboutUsActivity.this)
                        .load(mData.company_logo)
                        .error(R.mipmap.ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mGsImage);
            }

            // A failure changes nothing: mData stays null, so later phone taps keep showing the
            // empty-phone toast.
            @Override
            public void onFailure(String message, Throwable t) {

            }
        });
    }

    @OnClick({R.id.current_version, R.id.kefu_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.current_version:
                break;
            case R.id.kefu_phone:
                if (mData == null) {
                    showOneToast("客服电话为空!");
                    return;
                }
                // The dialog receives the whole service_tel list, not only the first entry shown
                // in the row.
                KeFuDialog keFuDialog = new KeFuDialog(getActivity(), mData.service_tel);
                keFuDialog.show();
                // The dialog reports the chosen number back through onClickSure on this activity.
                keFuDialog.setSureAndCancelLister(this);
                break;
        }
    }


    @Override
    public void onClickSure(String phone) {
        // ACTION_DIAL only pre-fills the dialer and places no call, so no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        // Without an app that handles tel: URIs, startActivity would throw
        // ActivityNotFoundException, so the tap is silently ignored instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }
}
