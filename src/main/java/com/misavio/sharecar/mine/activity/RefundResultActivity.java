/*
 * Shows the outcome of a refund. newInent packs status, title and message into an Intent, and
 * onCreate reads them back to choose the status text, image and button label. Status 1 shows a
 * fixed success text; any other value, including the -1 default when the extra is missing, shows
 * the failure image with the passed message. The button just closes the screen.
 */
package com.misavio.sharecar.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;

/**
 * 版本功能：退款结果页面
 */
public class RefundResultActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.img_show)
    ImageView mImgShow;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;

    private int status = -1;
    private String mTitle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_refund_result;
    }


    /**
     * The extra keys "status", "title" and "message" must match the ones read in onCreate.
     */
    public static Intent newInent(Activity fromActivity, int status, String title, String message) {

        Intent intent = new Intent(fromActivity, RefundResultActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleBar.leftExit(this);
        // 获取传递过来的状态值 1 表示成功  2表示失败
        status = getIntent().getIntExtra("status", -1);
        mTitle = getIntent().getStringExtra("title");
        // A missing or empty title leaves the title bar's layout title in place.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleBar.setTitle(mTitle);
        }

        if (status == 1) {
            mTvStatus.setText(R.string.refund_result_2);
            mImgShow.setImageResource(R.mipmap.chenggong);
            mBtnCommit.setText(R.string.payment_result_4);
        } else { // 失败
            // The passed message is used only on failure; a success always shows the fixed string.
            mTvStatus.setText(getIntent().getStringExtra("message"));
            mImgShow.setImageResource(R.mipmap.shibai);
            mBtnCommit.setText(R.string.payment_result_5);
        }
    }


    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        // Closing is the only action, whatever the outcome shown.
        finish();
    }
}
