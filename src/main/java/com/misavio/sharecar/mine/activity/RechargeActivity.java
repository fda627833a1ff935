/*
 * Lets the user top up a balance by choosing a preset package from a two-column grid or typing an
 * amount, choosing WeChat or Alipay, and asking the server for a payment order. The server's
 * AppType in the reply decides which payment SDK is launched. Alipay runs on a worker thread and
 * posts its result map to mHandler on the main thread. The WeChat outcome arrives as a WXPayBean
 * EventBus event, which is why the activity registers in onCreate and unregisters in onDestroy.
 * Both paths open PaymentResultActivity with 1 for success or 2 otherwise.
 */
package com.misavio.sharecar.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.rv_tool.SpacesItemDecoration;

import com.alipay.sdk.app.PayTask;
import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;
import com.misavio.sharecar.main.activity.PaymentResultActivity;
import com.misavio.sharecar.mine.adapter.ChargeMoneyAdapter;
import com.misavio.sharecar.mine.bean.PayResult;
import com.misavio.sharecar.mine.bean.PlayResultBean;
import com.misavio.sharecar.mine.bean.RechargeBean;
import com.misavio.sharecar.mine.bean.WXPayBean;
import com.misavio.sharecar.mine.net.NetApi;
import com.licheedev.myutils.LogPlus;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 版本功能：充值
 */
public class RechargeActivity extends BaseActivity {

    @BindView(R.id.recyclerView_money)
    RecyclerView mRecyclerViewMoney;
    @BindView(R.id.rb_weachat)
    RadioButton mRbWeachat;
    @BindView(R.id.et_other_money)
    EditText mEt_other_money;
    @BindView(R.id.rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.btn_sure)
    Button mBtnSure;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    private ChargeMoneyAdapter mAdapter;
    /**
     * Created in onCreate, but only registered with the app id inside
     * isWXAppInstalledAndSupported, which WeChatPay calls before sendReq.
     */
    private IWXAPI api;

    /**
     * -1 means no method chosen yet, 1 is WeChat and 2 is Alipay; set by the radio listener and
     * sent as-is to payMent.
     */
    private int payType = -1;

    // 支付宝支付结果消息
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_recharge;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must happen before any payment starts, or wxPayEvent would miss the WeChat
        // result.
        EventBus.getDefault().register(this);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        mTitleBar.leftExit(this);
        initRecycle();
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs in onStart rather than onCreate, so the package list is fetched again each time the
        // screen becomes visible, for example on return from the result screen.
        initDatas();
    }

    private void initViews() {

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes  int checkedId) {
                switch (checkedId) {
                    case R.id.rb_alipay:
                        payType = 2;
                        break;
                    case R.id.rb_weachat:
                        payType = 1;
                        break;
                }
            }
        });

        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                commitCharge();
            }
        });

        mEt_other_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogPlus.e("focus=" + hasFocus);
                if (hasFocus) {
                    // Focusing the amount field clears the grid selection, so a typed amount and a
                    // package are never both shown as chosen.
                    mAdapter.setSelected(-1);
                }
            }
        });
    }


    /**
     * A typed amount takes precedence: when it parses, package_id stays Integer.MIN_VALUE and
     * money is sent; otherwise money stays -1 and the selected package's id is sent. For example,
     * "50" sends money 50 with package MIN_VALUE, "" falls back to the package, and "250" shows a
     * toast and stops.
     */
    private void commitCharge() {
        int money = -1;
        int package_id = Integer.MIN_VALUE;
        try {
            money = Integer.parseInt(mEt_other_money.getText().toString().trim());
            // Valid typed amounts run from 1 to 200 inclusive; "0" or "-5" parse but are rejected
            // here.
            if (money > 200 || money < 1) {
                showOneToast("请输入1~200的充值金额");
                return;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Only reached with money below 0 when parsing failed, because a parsed value below 1 has
        // already returned.
        if(money < 0){
            RechargeBean.DataBean.ResultBean selectedItem = mAdapter.getSelectedItem();
            if (selectedItem == null) {
                showOneToast("请选择充值金额");
                return;
            }
            package_id = selectedItem.package_id;
        }

        // 判断是否选中充值方式
        if (payType == -1) {
            showToast(R.string.pay_the_deposit_5);
        } else {
            showWaitingDialog("请求中...", false);
            // The method actually launched follows data.AppType in the reply, not the local
            // payType.
            NetApi.get().payMent(package_id, money, payType, new Bean01Callback<PlayResultBean>() {
                @Override
                public void onSuccess(PlayResultBean playResultBean) {
                    PlayResultBean.DataBean data = playResultBean.data;
                    if (data.AppType == 1) { // 微信支付
                        WeChatPay(data);
                    } else if (data.AppType == 2) { // 支付宝支付
                        payByZfb(data.alipay);
                    }
                    // The dialog closes as soon as the SDK is launched; the payment outcome
                    // arrives later through mHandler or wxPayEvent.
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

    public void initDatas() {
        NetApi.get().recharge(new Bean01Callback<RechargeBean>() {
            @Override
            public void onSuccess(RechargeBean rechargeBean) {
                List<RechargeBean.DataBean.ResultBean> result = rechargeBean.data.result;
                // Replaces the adapter's items with the server list, so any earlier grid selection
                // is discarded with the old data.
                mAdapter.setNewData(result);
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                showOneToast(message);
                Log.e("....", "onFailure: " + Integer.toHexString(-300));
            }
        });
    }

    private void initRecycle() {
        mAdapter = new ChargeMoneyAdapter(this);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // Picking a package also empties the amount field, which is needed because a
                // parseable typed amount would otherwise override the package in commitCharge.
                mAdapter.setSelected(position);
                clearFocusAndHideIme();
            }
        });
        // The span count of 2 is also passed to the decoration, so 20dp spacing is applied both
        // across and between rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerViewMoney.setLayoutManager(layoutManager);
        // 添加间距
        int hSpace = getResources().getDimensionPixelSize(R.dimen.normal_20dp);
        mRecyclerViewMoney.addItemDecoration(SpacesItemDecoration.newInstance(hSpace, hSpace,
                layoutManager.getSpanCount()));
        mRecyclerViewMoney.setAdapter(mAdapter);
    }

    private void clearFocusAndHideIme() {
        mEt_other_money.clearFocus();
        // Setting null empties the field, so the next commitCharge fails to parse it and uses the
        // selected package.
        mEt_other_money.setText(null);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mEt_other_money.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * 微信支付
     */
    public void WeChatPay(PlayResultBean.DataBean bean) {
        if (!isWXAppInstalledAndSupported()) {
            showToast("请先安装微信客户端");
        }
        // Copies the server-signed order fields into the request; sendReq hands it to the WeChat
        // client, and the result comes back later as a WXPayBean event.
        PayReq req = new PayReq();
        req.appId = bean.appid;  // 微信开放平台审核通过的应用APPID
        req.partnerId = bean.partnerid;// 微信支付分配的商户号
        req.prepayId = bean.prepayid;// 预支付交易会话ID，由调用的统一下单接口获得
        req.nonceStr = bean.noncestr; // 随机字符串，长度为32个字符以下
        req.timeStamp = bean.timestamp;// 时间戳
        req.packageValue = bean.packageX;// 统一填“Sign=WXPay”
        req.sign = bean.paySign;// 签名
        req.extData = "app data"; // optional
        api.sendReq(req);
    }

    /**
     * Registers the app id on every call, then returns true only when the WeChat client is
     * installed and supports the API.
     */
    private boolean isWXAppInstalledAndSupported() {
        //  微信支付注册到微信库
        api.registerApp("YOUR_WECHAT_APP_ID");
        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled()
                && api.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }


    /**
     * 支付宝支付
     */
    private void payByZfb(String Info) {
        final String orderInfo = Info;
        // payV2 blocks until the user finishes in Alipay, so it runs on a new thread; the second
        // argument asks the SDK to show its loading view.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The worker thread cannot touch the UI, so the result map is posted to mHandler,
                // which handles it on the main thread.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        LogPlus.e("resultStatus = " + resultStatus);
                        startActivity(PaymentResultActivity.newInent(RechargeActivity.this, 1));
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        // "6001" 用户中途取消
                        LogPlus.e("resultStatus = " + resultStatus);
                        // Every status other than "9000", including the pending 8000 and the
                        // cancelled 6001, opens the result screen as a failure.
                        startActivity(PaymentResultActivity.newInent(RechargeActivity.this, 2));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayEvent(WXPayBean bean) {
        LogPlus.e("...." + bean.statuse);
        // Delivered on the main thread; statuse 0 counts as success, and any other value opens the
        // failure result.
        if (bean.statuse == 0) {
            // 支付成功
            startActivity(PaymentResultActivity.newInent(RechargeActivity.this, 1));
        } else {
            // 支付失败
            startActivity(PaymentResultActivity.newInent(RechargeActivity.this, 2));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
