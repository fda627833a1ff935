/*
 * Shows a payment outcome passed as an int "status" extra. Status 1 or 5 shows the success text,
 * button label and image; any other value, including -1 when the extra is missing, shows the
 * failure versions. The button then either opens MainActivity and closes, for status 5, or just
 * closes.
 */
package com.misavio.sharecar.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;

public class PaymentResultActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.img_show)
    ImageView mImgShow;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;

    /**
     * Kept as a field because onViewClicked needs it again after onCreate.
     */
    private int status = -1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_payment_result;
    }

    /**
     * Builds the launch Intent carrying the status code read in onCreate.
     */
    public static Intent newInent(Activity fromActivity, int status){
        Intent intent = new Intent(fromActivity, PaymentResultActivity.class);

        intent.putExtra("status",status);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleBar.leftExit(this);


        status = getIntent().getIntExtra("status", -1);
        if (status == 1||status == 5){
            mTvStatus.setText(R.string.payment_result_2);
            mBtnCommit.setText(R.string.payment_result_4);
            mImgShow.setImageResource(R.mipmap.ic_zhifuchenggong);
        }else {
            mTvStatus.setText(R.string.payment_result_3);
            mBtnCommit.setText(R.string.payment_result_5);
            mImgShow.setImageResource(R.mipmap.ic_zhifushibai);
        }
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        // Only status 5 goes on to MainActivity; status 1 is also a success but only closes this
        // screen.
        if(status == 5){
            startActivity(MainActivity.class);
            finish();
        }else {
            finish();
        }
    }
}
