/*
 * Shows the user's wallet (balance and deposit status) and links to the recharge, deposit payment,
 * expense detail and coupon screens. onStart fetches the account from NetApi each time the screen
 * becomes visible and caches it in mData. The click handler reads mData to decide whether a
 * deposit tap or a refund request may proceed. A refund request goes through mTwoButtonDialog,
 * whose confirm listener is attached once in onCreate and calls reimburse, which opens
 * RefundResultActivity with the outcome.
 */
package com.misavio.sharecar.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;
import com.misavio.sharecar.base.weight.OrdinaryView;
import com.misavio.sharecar.base.weight.dialog.TwoButtonDialog;
import com.misavio.sharecar.main.activity.DiscountCouponActivity;
import com.misavio.sharecar.mine.bean.ReimburseBean;
import com.misavio.sharecar.mine.bean.UserMoney;
import com.misavio.sharecar.mine.net.NetApi;

public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_money_status)
    TextView mTvMoneyStatus;
    @BindView(R.id.tv_apply_return)
    TextView mTvApplyReturn;
    @BindView(R.id.my_Recharge_layout)
    OrdinaryView mMyRechargeLayout;
    @BindView(R.id.my_deposit_layout)
    OrdinaryView mMyDepositLayout;
    @BindView(R.id.my_detail_layout)
    OrdinaryView mMyDetailLayout;
    @BindView(R.id.my_discount_layout)
    OrdinaryView mMyDiscountLayout;
    @BindView(R.id.residual)
    TextView mResidual;
    private TwoButtonDialog mTwoButtonDialog;
    /**
     * Last account snapshot from get_user_money. It is null until the first response arrives, and
     * both click checks let the action proceed while it is null.
     */
    private UserMoney.DataBean mData;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        // Built before initEvent so the listener attached there has a dialog to bind to. The
        // button texts are set once here, and the description is set on each show in
        // onViewClicked.
        mTwoButtonDialog = new TwoButtonDialog(this)
                .setBtnCanle(R.string.not)
                .setBtnSure(R.string.yes);
        initEvent();
    }


    private void initEvent() {
        mTwoButtonDialog.setSureOnClickLisenter(new TwoButtonDialog.SureOnClickLisenter() {
            @Override
            public void onClickSure() {
                reimburse();
            }

            @Override
            public void onClickCanle() {

            }
        });
    }

    private void reimburse() {
        // RefundResultActivity receives 1 on success and -1 on failure. On failure the server's
        // message becomes the text it shows.
        NetApi.get().reimburse(new Bean01Callback<ReimburseBean>() {
            @Override
            public void onSuccess(ReimburseBean reimburseBean) {
                startActivity(RefundResultActivity.newInent(MyWalletActivity.this,1,"退款结果","nn"));
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                startActivity(RefundResultActivity.newInent(MyWalletActivity.this,-1,"退款结果",message));
            }
        });
    }

    @OnClick({R.id.my_detail_layout, R.id.my_discount_layout, R.id.my_Recharge_layout, R.id.my_deposit_layout, R.id.tv_apply_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_Recharge_layout:
                startActivity(RechargeActivity.class);
                break;
            case R.id.my_deposit_layout:
                // Only pay_deposit 1 blocks a second payment, which is the same value for which
                // onStart shows the deposit amount. Any other value, or no data yet, opens the
                // payment screen.
                if (mData != null && mData.pay_deposit == 1) {
                    showOneToast("押金已缴纳,无需再次缴纳!");
                } else {
                    startActivity(PayTheDepositActivity.class);
                }
                break;
            case R.id.my_detail_layout:
                startActivity(ExpenseDetailsActivity.class);
                break;
            case R.id.my_discount_layout:
                startActivity(DiscountCouponActivity.newInstance(this, true));
                break;
            case R.id.tv_apply_return:
                // Only -1 blocks the refund dialog here. The button itself is already hidden by
                // onStart unless pay_deposit is 1.
                if (mData != null && mData.pay_deposit == -1) {
                    showOneToast(getString(R.string.yajin_wj));
                } else {
                    mTwoButtonDialog.setTvDes(R.string.my_wallet_8);
                    mTwoButtonDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 更新界面
        NetApi.get().get_user_money(new Bean01Callback<UserMoney>() {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void onSuccess(UserMoney userMoney) {
                mData = userMoney.data;
                // 账户余额
                mTvMoney.setText("¥" + mData.money);
                // Any value other than 1 is shown as unpaid and hides the refund button.
                if (mData.pay_deposit == 1) {
                    mTvMoneyStatus.setText("¥" + mData.deposit);
                    mTvApplyReturn.setVisibility(View.VISIBLE);
                } else {
                    mTvMoneyStatus.setText("未缴纳");
                    mTvApplyReturn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                showOneToast(message);
            }
        });
    }
}
