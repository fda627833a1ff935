/*
 * Shows the details and price of one car-rental order, lets the user apply a discount coupon, and
 * pays the order through WeChat, Alipay or another option picked in a pay-type dialog. On create
 * it reads the order id, registers for events and starts two requests: the order itself, which
 * fills the screen and mData, and the user balance, which goes to the dialog. Clicks are refused
 * until the order has arrived. Payment results come back by three routes: the server reply itself,
 * an Alipay result posted to mHandler from a worker thread, and a WXPayBean event. Each success
 * route posts PayCompleteEvent.
 */
package com.misavio.sharecar.main.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.ToastUtil;
import cn.dlc.commonlibrary.utils.glide.GlideUtil;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;
import com.misavio.sharecar.base.utils.Tools;
import com.misavio.sharecar.base.weight.dialog.DialogPayType;
import com.misavio.sharecar.main.bean.intfc.DiscountItem;
import com.misavio.sharecar.main.events.PayCompleteEvent;
import com.misavio.sharecar.mine.bean.OrderBean;
import com.misavio.sharecar.mine.bean.PayResult;
import com.misavio.sharecar.mine.bean.PlayResultBean;
import com.misavio.sharecar.mine.bean.UserMoney;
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
 * 确认支付界面
 */
public class ConfirmOrderFormActivity extends BaseActivity {

  @BindView(R.id.titleBar) TitleBar mTitleBar;
  @BindView(R.id.tv_num) TextView mTvNum;
  @BindView(R.id.img_show) ImageView mImgShow;
  @BindView(R.id.tv_name) TextView mTvName;
  @BindView(R.id.tv_type) TextView mTvType;
  @BindView(R.id.tv_rent_rule) TextView mTvRentRule;
  @BindView(R.id.tv_trent_top_money) TextView mTvTrentTopMoney;
  @BindView(R.id.tv_insurance_rule) TextView mTvInsuranceRule;
  @BindView(R.id.tv_insurance_top_money) TextView mTvInsuranceTopMoney;
  @BindView(R.id.tv_start_time) TextView mTvStartTime;
  @BindView(R.id.tv_end_time) TextView mTvEndTime;
  @BindView(R.id.tv_uer_time) TextView mTvUerTime;
  @BindView(R.id.tv_distance) TextView mTvDistance;
  @BindView(R.id.tv_rent_money) TextView mTvRentMoney;
  @BindView(R.id.tv_insurance_money) TextView mTvInsuranceMoney;
  @BindView(R.id.tv_discounts) TextView mTvDiscounts;
  @BindView(R.id.discounts_ly) LinearLayout mDiscountsLy;
  @BindView(R.id.tv_total_money) TextView mTvTotalMoney;
  @BindView(R.id.btn_sure) Button mBtnSure;
  @BindView(R.id.zujinfen_tv) TextView mZujinfenTv;
  @BindView(R.id.bxf_tv) TextView mBxfTv;
  @BindView(R.id.tv_discount_money) TextView mTvDiscountMoney;

  /**
   * Request code that tags the coupon-screen result, so onActivityResult knows the returned Intent
   * carries a coupon.
   */
  private final int DISCOUNT = 1001;
  private String mOrder_id;
  /**
   * Null while no coupon is chosen; it is also sent with the pay request, so the server sees the
   * same coupon that priced the screen.
   */
  private DiscountItem mDiscountItem;
  /**
   * Null until the order request succeeds; onViewClicked checks it, so updateMoneyText can read it
   * without a null test.
   */
  private OrderBean.DataBean mData;
  private DialogPayType mDialogPayType;
  private IWXAPI api;

  @Override protected int getLayoutID() {
    return R.layout.activity_confirm_order_from;
  }

  /**
   * 要传入的Intent
   *
   * @param activity 上下文
   * @param order_id 订单ID
   * @return Intent
   */
  public static Intent newIntent(Activity activity, String order_id) {
    Intent intent = new Intent(activity, ConfirmOrderFormActivity.class);
    // The key must match the one onCreate reads with getExtras(), which would throw on an Intent
    // with no extras, so callers start this screen through this method.
    intent.putExtra("order_id", order_id);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mDialogPayType = new DialogPayType(this);
    // The WeChat API handle is kept in a field because WeChatPay and the install check both use it
    // later.
    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    mOrder_id = getIntent().getExtras().getString("order_id");
    // Registration is needed for wxPayEvent to receive WeChat results; onDestroy undoes it.
    EventBus.getDefault().register(this);
    initEvet();
    initData();
  }

  private void initData() {
    LogPlus.e("mmmm", mOrder_id);
    // The order and balance requests run independently, in either order; only the order reply sets
    // mData and unlocks the buttons.
    NetApi.get().OrderList(mOrder_id, new Bean01Callback<OrderBean>() {
      @Override public void onSuccess(OrderBean orderBean) {
        initView(orderBean.data);
      }

      @Override public void onFailure(String message, Throwable tr) {
        showOneToast(message);
      }
    });
    NetApi.get().get_user_money(new Bean01Callback<UserMoney>() {
      @SuppressLint("StringFormatInvalid") @Override public void onSuccess(UserMoney userMoney) {
        try {
          // The balance arrives as text; if it is not a number the exception is swallowed and the
          // dialog keeps whatever balance it had.
          float v = Float.parseFloat(userMoney.data.money);
          mDialogPayType.setBalance(v);
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      }

      @Override public void onFailure(String message, Throwable tr) {
        showOneToast(message);
      }
    });
  }

  //增加对话框的事件
  private void initEvet() {
    mTitleBar.leftExit(this);
    mDialogPayType.setDialogOnListener(new DialogPayType.DialogOnListener() {
      @Override public void Onselect(int witchOne) {
        payment(witchOne);
        // Runs right after payment() starts its request, before that request has answered.
        PaymentResultActivity.newInent(ConfirmOrderFormActivity.this, 1);
      }
    });
  }

  @OnClick({
      R.id.discounts_ly, R.id.btn_sure
  }) public void onViewClicked(View view) {
    if (mData == null) {
      showOneToast("无订单数据，无法操作");
      return;
    }
    switch (view.getId()) {
      case R.id.discounts_ly://选择优惠券
        // Reachable only once mData is set, which is what lets the coupon result call
        // updateMoneyText safely.
        startActivityForResult(DiscountCouponActivity.class, DISCOUNT);
        break;
      case R.id.btn_sure://支付对话框弹出
        mDialogPayType.show();
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == DISCOUNT) {
      // Any return from the coupon screen replaces the current coupon with what getResult finds in
      // the returned Intent.
      mDiscountItem = DiscountCouponActivity.getResult(data);
      updateMoneyText();
    }
  }

  private void initView(OrderBean.DataBean data) {
    // Stored first because updateMoneyText, called below, reads order_money from this field.
    mData = data;
    GlideUtil.getRequestManager(this)
        .load(data.car_cover)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(R.mipmap.err_image)
        .into(mImgShow);
    //车牌号
    mTvNum.setText(data.car_plate_number);
    //车型
    mTvName.setText(data.car_model);
    //颜色和座位
    mTvType.setText(getString(R.string.x_se_y_zuo, data.car_color, data.car_seats));

    //计费规则
    mTvRentRule.setText(data.charging_per_half_hour_text);
    //最高收费
    mTvTrentTopMoney.setText(data.charging_per_day_max_text);
    //保险计费
    mTvInsuranceRule.setText(data.insurance_per_half_hour_text);
    //保险费每天最大花费
    mTvInsuranceTopMoney.setText(data.insurance_per_day_max_text);
    //开始时间
    mTvStartTime.setText(Tools.timeFormat(data.car_start_time));
    //结束时间
    mTvEndTime.setText(Tools.timeFormat(data.car_back_time));
    //持续时间
    mTvUerTime.setText(formatDuration((int) (data.car_back_time - data.car_start_time)));
    //距离
    mTvDistance.setText(data.trip_miles + "km");

    // Also pushes the payable amount into the pay dialog, so the dialog total and the on-screen
    // total always agree.
    updateMoneyText();

    //保险费
    mTvInsuranceMoney.setText(data.insurance_money + "元");
    //租金费
    mTvRentMoney.setText(data.trip_money + "元");

    mZujinfenTv.setText("租金费" + data.trip_text);
    mBxfTv.setText("保险费" + data.insurance_text);
  }

  private void updateMoneyText() {
    // The total starts from order_money, not from the rent plus insurance shown below.
    float oriMoney = mData.order_money;
    float targetMoney = oriMoney;

    if (mDiscountItem != null) {
      // getDiscount() is a rate out of ten, as the "%.1f折" format shows: 8.5 becomes 0.85, so an
      // order of 100 yields 85.00 to pay and "(省15.00元)" saved.
      float discount = mDiscountItem.getDiscount() / 10;
      targetMoney = oriMoney * discount;
      float discountMoney = oriMoney * (1 - discount);
      mTvDiscounts.setText(String.format("%.1f折", mDiscountItem.getDiscount()));
      mTvDiscountMoney.setText(String.format("(省%.2f元)", discountMoney));
      mTvDiscounts.setVisibility(View.VISIBLE);
      mTvDiscountMoney.setVisibility(View.VISIBLE);
    } else {
      // With no coupon, both the rate and the saving labels are hidden and the full order money is
      // shown.
      mTvDiscounts.setVisibility(View.GONE);
      mTvDiscountMoney.setVisibility(View.GONE);
    }
    mDialogPayType.setTextMoney(targetMoney);
    mTvTotalMoney.setText(String.format("%.2f元", targetMoney));
  }

  /**
   * Splits seconds into h:m:s; 3725 gives 5 s and 62 min, so 2 min and 1 h, giving "01:02:05".
   * Under an hour only minutes and seconds show, so 125 gives "02:05".
   */
  private String formatDuration(int seconds) {
    int second = seconds % 60;
    seconds = seconds / 60;
    int minute = seconds % 60;
    int hour = seconds / 60;
    String text;
    if (hour > 0) {
      text = String.format("%02d:%02d:%02d", hour, minute, second);
    } else {
      text = String.format("%02d:%02d", minute, second);
    }
    return text;
  }

  private void payment(int witchOne) {
    showWaitingDialog("请求中...", false);
    // witchOne is the option picked in the dialog; the server answers with what the client must do
    // next.
    NetApi.get().payOrder(mOrder_id, witchOne, mDiscountItem, new Bean01Callback<PlayResultBean>() {
      @Override public void onSuccess(PlayResultBean playResultBean) {
        LogPlus.e(playResultBean.data.toString());
        PlayResultBean.DataBean data = playResultBean.data;
        // AppType 1 carries WeChat signing fields and AppType 2 an Alipay order string. When
        // neither applies and option 3 was picked, the order is treated as paid at once.
        if (data.AppType == 1) { //微信支付
          WeChatPay(data);
        } else if (data.AppType == 2) {
          payByZfb(data.alipay);
        } else if(witchOne ==3){
          EventBus.getDefault().post(new PayCompleteEvent());
          ToastUtil.show(ConfirmOrderFormActivity.this,playResultBean.msg);
          finish();
        }
        // The waiting dialog closes as soon as the reply is handled, before any WeChat or Alipay
        // app result comes back.
        dismissWaitingDialog();
      }

      @Override public void onFailure(String message, Throwable tr) {
        showOneToast(message);
        dismissWaitingDialog();
      }
    });
  }

  //微信支付
  public void WeChatPay(PlayResultBean.DataBean data) {
    //检测手机是否有微信app  和  微信app是否支持支付功能
    if (!isWXAppInstalledAndSupported()) {
      showToast("请先安装微信客户端");
      return;
    }
    // Each signing field is copied as the server sent it; the result arrives later as a WXPayBean
    // event handled by wxPayEvent.
    PayReq req = new PayReq();
    req.appId = data.appid;
    req.partnerId = data.partnerid;
    req.prepayId = data.prepayid;
    req.nonceStr = data.noncestr;
    req.timeStamp = data.timestamp;
    req.packageValue = data.packageX;
    req.sign = data.paySign;
    req.extData = "app data";
    api.sendReq(req);
  }

  /**
   * 检测手机是否有微信app  和  微信app是否支持支付功能
   */
  private boolean isWXAppInstalledAndSupported() {
    //注册app到微信中，方便后面调用
    api.registerApp("YOUR_WECHAT_APP_ID");
    // Payment goes ahead only if WeChat is installed and its API is supported; otherwise WeChatPay
    // shows a toast and stops.
    return api.isWXAppInstalled() && api.isWXAppSupportAPI();
  }

  private void payByZfb(String Info) {
    final String orderInfo = Info;   // 订单信息

    Runnable payRunnable = new Runnable() {

      @Override public void run() {
        PayTask alipay = new PayTask(ConfirmOrderFormActivity.this);
        // payV2 blocks until the Alipay flow ends, so it runs on this worker thread and hands the
        // result map to mHandler on the main thread.
        Map<String, String> result = alipay.payV2(orderInfo, true);

        Message msg = new Message();
        // The value 1 is the only case mHandler acts on.
        msg.what = 1;
        msg.obj = result;
        mHandler.sendMessage(msg);
      }
    };

    // 必须异步调用
    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  //   支付宝支付结果
  @SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
    // Runs on the thread that built the handler, which is the activity's main thread, so it may
    // start activities and touch views.
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1: {
          @SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          /**
           对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
           */
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为9000则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            LogPlus.e("resultStatus = " + resultStatus);
            EventBus.getDefault().post(new PayCompleteEvent());
            // Success opens the result screen with code 5 and failure with code 2, the same codes
            // wxPayEvent uses for WeChat.
            startActivity(PaymentResultActivity.newInent(ConfirmOrderFormActivity.this, 5));
            mDialogPayType.dismiss();
          } else {
            LogPlus.e("resultStatus = " + resultStatus);
            startActivity(PaymentResultActivity.newInent(ConfirmOrderFormActivity.this, 2));
          }
          break;
        }
        default:
          break;
      }
    }
  };

  /**
   * MAIN thread mode lets the handler start activities directly. A statuse of 0 is treated as
   * success, and any other value opens the failure screen.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void wxPayEvent(WXPayBean bean) {
    LogPlus.e("...." + bean.statuse);
    if (bean.statuse == 0) {
      EventBus.getDefault().post(new PayCompleteEvent());
      startActivity(PaymentResultActivity.newInent(ConfirmOrderFormActivity.this, 5));
      mDialogPayType.dismiss();
    } else {
      startActivity(PaymentResultActivity.newInent(ConfirmOrderFormActivity.this, 2));
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Unregisters so the event bus drops its reference to this finished activity.
    EventBus.getDefault().unregister(this);
  }
}
