/*
 * Lets the user pay the deposit. On creation it fetches the deposit amount and shows it. The radio
 * group records the chosen channel in payType, and the confirm button sends the amount and channel
 * to the server. The server's AppType picks the route. WeChat requests go out through the IWXAPI,
 * and their outcome arrives later as a WXPayBean on EventBus. Alipay runs on a worker thread and
 * hands its result map to mHandler on the main thread. Both routes end by opening
 * PaymentResultActivity with 1 for success or 2 otherwise.
 */
package com.misavio.sharecar.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.alipay.sdk.app.PayTask;
import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;
import com.misavio.sharecar.main.activity.PaymentResultActivity;
import com.misavio.sharecar.mine.bean.DepositMoneyBean;
import com.misavio.sharecar.mine.bean.PayResult;
import com.misavio.sharecar.mine.bean.PlayResultBean;
import com.misavio.sharecar.mine.bean.WXPayBean;
import com.misavio.sharecar.mine.net.NetApi;
import com.licheedev.myutils.LogPlus;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描    述：支付押金界面
 */
public class PayTheDepositActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.et_money)
    TextView mEtMoney;
    @BindView(R.id.rb_weachat)
    RadioButton mRbWeachat;
    @BindView(R.id.rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.btn_sure)
    Button mBtnSure;
    /**
     * Deposit amount as the server's string. It stays null until getDepositMoney succeeds, and
     * payment refuses to start while it is null.
     */
    private String mMoney;
    private int payType = -1;                                 //支付类型 -1:未选择,1:微信支付,2:支付宝支付
    /**
     * Created in onCreate. WeChatPay and isWXAppInstalledAndSupported use it without a null check,
     * so they must run after onCreate.
     */
    private IWXAPI api;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    LogPlus.e("resultStatus = " + resultStatus);
                    startActivity(PaymentResultActivity.newInent(PayTheDepositActivity.this, 1));
                } else {
                    LogPlus.e("resultStatus = " + resultStatus);
                    startActivity(PaymentResultActivity.newInent(PayTheDepositActivity.this, 2));
                }
            }
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pay_the_deposit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so wxPayEvents receives WXPayBean posts; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mTitleBar.leftExit(this);
        initEvent();
        // The request is asynchronous, so the confirm button can be pressed before mMoney is set;
        // payment guards against that.
        getDepositMoney();
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");    //微信
    }

    private void initEvent() {

        // Any id other than the two radio buttons leaves payType unchanged, so it stays -1 until a
        // channel is picked.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_weachat:
                        payType = 1;
                        break;
                    case R.id.rb_alipay:
                        payType = 2;
                        break;
                }
            }
        });
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no channel chosen yet, so only a toast is shown and no request is sent.
                if (payType == -1)
                    showToast(R.string.pay_the_deposit_5);
                else
                    payment();
            }
        });
    }

    /**
     * 获取押金收取多少金额
     */
    private void getDepositMoney() {
        NetApi.get().depositMoney(new Bean01Callback<DepositMoneyBean>() {
            @Override
            public void onSuccess(DepositMoneyBean depositMoneyBean) {
                mMoney = depositMoneyBean.data.deposit_money;  //获取押金金额
                mEtMoney.setText("" + mMoney);
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                showOneToast(message);
            }
        });
    }

    /**
     * 选择支付
     */
    private void payment() {
        if (mMoney == null) {
            showOneToast("未获取到押金金额请重试!");
        } else {
            showWaitingDialog("请求中...", false);
            // The server replies with either WeChat request fields or an Alipay order string, and
            // AppType says which one it sent.
            NetApi.get().depositPayment(mMoney, payType, new Bean01Callback<PlayResultBean>() {
                @Override
                public void onSuccess(PlayResultBean playResultBean) {
                    PlayResultBean.DataBean data = playResultBean.data;
                    // AppType 1 goes to WeChat and 2 to Alipay. Any other value starts no payment.
                    // The dialog is dismissed as soon as the payment is handed off, not when it
                    // finishes.
                    if (data.AppType == 1)
                        WeChatPay(data);
                    else if (data.AppType == 2)
                        payByZfb(data.alipay);
                    dismissWaitingDialog();
                }

                @Override
                public void onFailure(String message, Throwable tr) {
                    showOneToast(message);
                    dismissWaitingDialog();
                }
            });
        }
    }

    /**
     * 微信支付
     */
    public void WeChatPay(PlayResultBean.DataBean bean) {
        // Besides the check, this call registers the app with WeChat before sendReq below.
        if (!isWXAppInstalledAndSupported()) {
            showToast("请先安装微信客户端");
        }
        // Every field is copied unchanged from the server reply, so the server-side signature must
        // cover exactly these values. The outcome comes back later through wxPayEvents, not from
        // sendReq.
        PayReq req = new PayReq();
        req.appId = bean.appid;
        req.partnerId = bean.partnerid;
        req.prepayId = bean.prepayid;
        req.nonceStr = bean.noncestr;
        req.timeStamp = bean.timestamp;
        req.packageValue = bean.packageX;
        req.sign = bean.paySign;
        req.extData = "app data"; // optional

        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
        api.sendReq(req);
    }

    private boolean isWXAppInstalledAndSupported() {
        // Registers first, then returns true only when the WeChat app is installed and supports
        // the API.
        api.registerApp("WECHAT_REGISTER_APP_ID");
        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled()
                && api.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * 支付宝支付
     */
    private void payByZfb(String Info) {
        final String orderInfo = Info;               // 订单信息
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread rather than
        // the UI thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayTheDepositActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // what = 1 is the only code mHandler acts on, and the result map travels as obj.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Delivered on the main thread. statuse 0 opens the result screen with 1, and any other value
     * opens it with 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayEvents(WXPayBean bean) {
        LogPlus.e("...." + bean.statuse);
        if (bean.statuse == 0) {  //支付成功
            startActivity(PaymentResultActivity.newInent(PayTheDepositActivity.this, 1));
        } else {
            startActivity(PaymentResultActivity.newInent(PayTheDepositActivity.this, 2));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering to, or holding on to, the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
