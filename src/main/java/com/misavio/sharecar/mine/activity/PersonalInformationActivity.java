/*
 * Shows and edits the user's profile: avatar, nickname, phone and real-name verification status.
 * Every refresh and every change goes through initData. It calls editUserInfo with whichever of
 * phone, nickname or avatar file is non-null, then fills the screen from the returned data.
 * onStart calls it with all nulls to reload. The nickname and phone rows open an edit dialog whose
 * confirm button validates the text and calls initData. The avatar picker reports a chosen path
 * through getPath, which uploads it the same way. The ID card row navigates according to the
 * loaded status.
 */
package com.misavio.sharecar.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.glide.GlideUtil;
import cn.dlc.commonlibrary.utils.glide.transform.CircleTransform;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;
import com.misavio.sharecar.base.utils.Tools;
import com.misavio.sharecar.base.weight.OrdinaryView;
import com.misavio.sharecar.base.weight.PickPhotoView;
import com.misavio.sharecar.login.activity.AuthenticationActivity;
import com.misavio.sharecar.login.activity.AuthenticationfinishActivity;
import com.misavio.sharecar.mine.bean.UserInfoBean;
import com.misavio.sharecar.mine.net.NetApi;

import java.io.File;

/**
 * 个人信息
 */
public class PersonalInformationActivity extends BaseActivity implements PickPhotoView.OnGetPathListener {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.head_iamge)
    PickPhotoView mHeadIamge;
    @BindView(R.id.touxiang_layout)
    OrdinaryView mTouxiangLayout;
    @BindView(R.id.nicheng_layout)
    OrdinaryView mNichengLayout;
    @BindView(R.id.phonenumber_layout)
    OrdinaryView mPhonenumberLayout;
    @BindView(R.id.IDCard_layout)
    OrdinaryView mIDCardLayout;
    /**
     * The edit dialog shown most recently. Each showDialogs call replaces it, and it is closed by
     * the cancel button or by a successful initData.
     */
    private Dialog dialog;
    private String mPath;
    /**
     * Null until the first editUserInfo reply, so the ID card row does nothing before then.
     */
    private UserInfoBean.DataBean mData;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_personal_information;
    }

    @OnClick({R.id.phonenumber_layout, R.id.nicheng_layout, R.id.touxiang_layout, R.id.IDCard_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phonenumber_layout:
                showDialogs(getDialgView(true));
                break;
            case R.id.nicheng_layout:
                showDialogs(getDialgView(false));
                break;
            // Status 0 opens the upload screen. 1 only shows a toast. 2 opens the review screen.
            // -1 shows a toast and reopens the upload screen. Any other value does nothing.
            case R.id.IDCard_layout:
                if (mData == null) {
                    // 用户信息尚未加载
                } else if (mData.status == 0) { //未认证
                    startActivity(AuthenticationActivity.class);
                } else if (mData.status == 1) {  //已经认证通过
                    showOneToast("实名认证已通过,无需再次认证!");
                } else if (mData.status == 2) {   //正在审核
                    startActivity(AuthenticationfinishActivity.class);
                } else if (mData.status == -1) {    //不通过
                    showOneToast("实名认证不通过,请重新上传!");
                    startActivity(AuthenticationActivity.class);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeadIamge.withAspectRatio(1, 1);
        mHeadIamge.withMaxResultSize(600, 600);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to this screen, so the status is reloaded after the verification
        // screens close. All-null arguments make this a plain fetch.
        initData(null, null, null);
    }

    /**
     * Loading and updating share this one request. The reply's data is always used as the full
     * current profile.
     */
    private void initData(@Nullable String phone, @Nullable String nickname, @Nullable File user_cover) {
        showWaitingDialog("请稍后...!", false);
        NetApi.get().editUserInfo(phone, nickname, user_cover, new Bean01Callback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                mData = userInfoBean.data;  //得到所有的数据
                GlideUtil.getRequestManager(PersonalInformationActivity.this).load(mData.user_cover).error(
                        R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CircleTransform(PersonalInformationActivity.this
                )).into(mHeadIamge);
                mNichengLayout.setRightText(mData.nickname);
                mPhonenumberLayout.setRightText(mData.phone);
                int status = mData.status;
                // Any status other than 0, 1 or 2, such as -1, is shown as not approved.
                mIDCardLayout.setRightText(status == 0 ? "未认证" : status == 1 ? "已认证" : status == 2 ? "审核中" : "未通过");
                dismissWaitingDialog();
                // The toast appears only when at least one value was sent, so the silent reload
                // from onStart shows none.
                if (phone != null || nickname != null || user_cover != null) //是否是修改操作
                    showOneToast(getString(R.string.updated_successfully));
                // The dialog is dismissed only after success, so on failure it stays open with the
                // typed text.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                dismissWaitingDialog();
                showOneToast(message);
            }
        });
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        mTitleBar.leftExit(this);
        mHeadIamge.init(this, true, null);
        mHeadIamge.setOnGetPathListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the photo view, which reports a picked image back through
        // getPath.
        mHeadIamge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getPath(String tag, String path) {
        // Sends the picked image as the new avatar, with null phone and nickname.
        initData(null, null, new File(path));
    }

    /**
     * 显示编辑对话框
     */
    public void showDialogs(View view) {
        Display display = getWindowManager().getDefaultDisplay();
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // 设置窗口的宽度
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dialog width is 80% of the display width, e.g. 864 px on a 1080 px wide screen.
        lp.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Both dialogs share one layout. The phone variant restricts input to digits and sets its own
     * title, while the nickname variant keeps the layout's title. The confirm button reads the
     * text at click time.
     */
    private View getDialgView(boolean isPhone) {
        View view = getLayoutInflater().inflate(R.layout.dialog_edittext_layou, null);
        TextView titletv = view.findViewById(R.id.title);
        EditText edit_info = view.findViewById(R.id.edit_info);
        view.findViewById(R.id.btn_canle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPhone)
                    changeNiCheng(edit_info.getText().toString());
                else
                    changePhone(edit_info.getText().toString());
            }
        });
        if (isPhone) {
            edit_info.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            titletv.setText(R.string.xiugaiphone);
        }
        return view;
    }

    /**
     * 更换手机号
     */
    private void changePhone(String phone) {
        // An invalid number only shows a toast, and the dialog stays open for correction.
        boolean mobile = Tools.isMobile(phone);
        if (!mobile)
            showOneToast(getString(R.string.err_phone));
        else
            initData(phone, null, null);

    }

    /**
     * 修改昵称
     */
    private void changeNiCheng(String nickname) {
        // The trim is used only for this check. An all-space nickname is rejected, and a nickname
        // with surrounding spaces is sent as typed.
        if (TextUtils.isEmpty(nickname.trim())) {
            showOneToast(getString(R.string.null_neirong));
        } else {
            initData(null, nickname, null);
        }
    }
}
