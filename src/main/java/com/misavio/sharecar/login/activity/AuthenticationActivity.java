/*
 * Collects two photos, a driving licence and an ID card, and uploads them for identity checking.
 * Each PickPhotoView is set up with a tag and reports its chosen file path through getPath, which
 * stores the path under that tag. Activity results are passed on to both views so they can finish
 * a pick. Commit refuses to upload until both paths are set, then posts the two files and moves to
 * the finish screen. The fromLogin flag from the intent decides whether leaving goes on to the
 * main screen, and the flag is passed on to the finish screen.
 */
package com.misavio.sharecar.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;
import com.misavio.sharecar.base.http.BaseBean;
import com.misavio.sharecar.base.weight.PickPhotoView;
import com.misavio.sharecar.main.activity.MainActivity;
import com.misavio.sharecar.mine.net.NetApi;

import java.io.File;

public class AuthenticationActivity extends BaseActivity implements PickPhotoView.OnGetPathListener {

    /**
     * This is the extra key for the fromLogin flag, and AuthenticationfinishActivity uses the same
     * string.
     */
    private static final String EX_FROM_LOGIN = "ex_from_login";
    /**
     * These are the tags given to the two photo views; getPath matches them to tell which picture
     * a path belongs to.
     */
    private static final String DRIVING_LICENCE = "drivingLicence";
    private static final String ID_CARD = "IDCard";
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.img_car)
    PickPhotoView mImgCar;
    @BindView(R.id.img_id_card)
    PickPhotoView mImgIdCard;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    @BindView(R.id.tv_car)
    TextView mTvCar;
    @BindView(R.id.tv_id_card)
    TextView mTvIdCard;
    private boolean mFromLogin;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_authentication;
    }

    public static Intent newIntent(Activity activity, boolean fromLogin) {
        Intent intent = new Intent(activity, AuthenticationActivity.class);
        intent.putExtra(EX_FROM_LOGIN, fromLogin);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFromLogin = getIntent().getBooleanExtra(EX_FROM_LOGIN, false);
        // The right title text acts as a skip to the main screen and is shown only when the user
        // arrives from login.
        mTitleBar.rightText.setVisibility(mFromLogin ? View.VISIBLE : View.GONE);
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

        mTitleBar.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MainActivity.class);
                finish();
            }
        });

        mImgCar.init(this, false, DRIVING_LICENCE);
        mImgIdCard.init(this, false, ID_CARD);

        mImgCar.setOnGetPathListener(this);
        mImgIdCard.setOnGetPathListener(this);
    }

    @OnClick({R.id.img_car, R.id.img_id_card, R.id.btn_commit})
    public void onViewClicked(View view) {
        // Only the commit button has an action here; clicks on the two photo views fall through
        // the switch.
        switch (view.getId()) {
            case R.id.btn_commit:
                commit();
                break;
        }
    }

    /**
     * Each path stays null until its photo view reports one, and commit reads null as meaning that
     * picture has not been picked.
     */
    private String drivingPath;
    private String idCardPath;

    @Override
    public void getPath(String tag, String path) {
        switch (tag) {
            case DRIVING_LICENCE:
                // The text under a picture is hidden once a path for it arrives.
                mTvCar.setVisibility(View.GONE);
                this.drivingPath = path;
                break;
            case ID_CARD:
                this.idCardPath = path;
                mTvIdCard.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both views get every result, and this activity does not look at requestCode itself.
        mImgCar.onActivityResult(requestCode, resultCode, data);
        mImgIdCard.onActivityResult(requestCode, resultCode, data);
    }


    private void commit() {
        // The licence is checked before the ID card, so when neither is picked only the licence
        // message shows.
        if (drivingPath == null) {
            showOneToast(getString(R.string.drive_checke));
        } else if (idCardPath == null) {
            showOneToast(getString(R.string.idcard_check));
        } else {
            showWaitingDialog(getString(R.string.shangchuanIng), false);
            // Note the argument order: the ID card file comes first and the licence file second.
            NetApi.get().identityAuthentication(new File(idCardPath), new File(drivingPath), new Bean01Callback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    dismissWaitingDialog();
                    showOneToast(getString(R.string.shangchuansucceed));
                    startActivity(AuthenticationfinishActivity.newIntent(getActivity(), mFromLogin));
                    finish();
                }

                @Override
                public void onFailure(String msg, Throwable t) {
                    dismissWaitingDialog();
                    showOneToast(msg);
                }
            });
        }
    }

}
