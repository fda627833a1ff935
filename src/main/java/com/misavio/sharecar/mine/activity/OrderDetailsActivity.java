/*
 * Displays one rental order passed in through the Intent and, while the trip is still billing,
 * lets the user return the car. newIntent stores the order as a Serializable extra under "order",
 * and onCreate reads it back into mOrder. initView then fills every label from the order and picks
 * the billing layout or the finished layout by return_car_btn. The return button runs two
 * confirmation dialogs in turn before returnCar calls MainApi. On success it posts ReturnCarEvent,
 * opens ConfirmOrderFormActivity for the same order id and closes this screen.
 */
package com.misavio.sharecar.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;
import com.misavio.sharecar.base.http.BaseBean;
import com.misavio.sharecar.base.utils.Tools;
import com.misavio.sharecar.base.weight.dialog.OneButtonDialog;
import com.misavio.sharecar.base.weight.dialog.TwoButtonDialog;
import com.misavio.sharecar.main.MainApi;
import com.misavio.sharecar.main.activity.ConfirmOrderFormActivity;
import com.misavio.sharecar.main.events.ReturnCarEvent;
import com.misavio.sharecar.mine.bean.OrderBean;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailsActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.img_show)
    ImageView mImgShow;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_rent_rule)
    TextView mTvRentRule;
    @BindView(R.id.tv_trent_top_money)
    TextView mTvTrentTopMoney;
    @BindView(R.id.tv_insurance_rule)
    TextView mTvInsuranceRule;
    @BindView(R.id.tv_insurance_top_money)
    TextView mTvInsuranceTopMoney;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_uer_time)
    TextView mTvUerTime;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.rent_detail_ly)
    LinearLayout mRentDetailLy;
    @BindView(R.id.tv_del_rent_left)
    TextView mTvDelRentLeft;
    @BindView(R.id.tv_del_rent)
    TextView mTvDelRent;
    @BindView(R.id.tv_del_insurance_left)
    TextView mTvDelInsuranceLeft;
    @BindView(R.id.tv_del_insurance)
    TextView mTvDelInsurance;
    @BindView(R.id.tv_del_show_pay)
    TextView mTvDelShowPay;
    @BindView(R.id.tv_del_discounts)
    TextView mTvDelDiscounts;
    @BindView(R.id.youhuijun_tv)
    TextView mYouhuijunTv;
    @BindView(R.id.tv_del_pay)
    TextView mTvDelPay;
    @BindView(R.id.rent_detail_bottom_ly)
    LinearLayout mRentDetailBottomLy;
    @BindView(R.id.btn_sure)
    Button mBtnSure;
    @BindView(R.id.end_time_line)
    LinearLayout mEndTimeLine;

    private OrderBean.DataBean mOrder;
    private OneButtonDialog mOneButtonDialog;
    private TwoButtonDialog mTwoButtonDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_details;
    }

    /**
     * The "order" key must match the one read in onCreate, so callers should build the Intent
     * through this method.
     */
    public static Intent newIntent(Activity fromActivity, OrderBean.DataBean order) {
        Intent intent = new Intent(fromActivity, OrderDetailsActivity.class);
        intent.putExtra("order", order);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        mOrder = (OrderBean.DataBean) getIntent().getSerializableExtra("order");
        // Both dialogs are created once and reused on every click. The two-button texts stay
        // fixed, while the descriptions are set on each show.
        mOneButtonDialog = new OneButtonDialog(this);
        mTwoButtonDialog = new TwoButtonDialog(this);
        mTwoButtonDialog.setBtnSure(R.string.yes)
                .setBtnCanle(R.string.not);
        initView(mOrder);
    }

    private void initView(OrderBean.DataBean data) {
        GlideUtil.getRequestManager(this)
                .load(data.car_cover)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.err_image)
                .into(mImgShow);
        // 车牌号
        mTvNum.setText(data.car_plate_number);
        mTvName.setText(data.car_model);
        // The string resource takes two format arguments, colour first and then seat count.
        mTvType.setText(getString(R.string.x_se_y_zuo, data.car_color, data.car_seats));

        mTvRentRule.setText(data.charging_per_half_hour_text);
        mTvTrentTopMoney.setText(data.charging_per_day_max_text);
        mTvInsuranceRule.setText(data.insurance_per_half_hour_text);
        mTvInsuranceTopMoney.setText(data.insurance_per_day_max_text);
        // 开锁时间戳 s为单位
        mTvStartTime.setText(Tools.timeFormat(data.car_start_time));
        mTvEndTime.setText(Tools.timeFormat(data.car_back_time));
        // 里程
        mTvDistance.setText(data.trip_miles + "km");
        mTvDelInsurance.setText(data.insurance_money + "元");
        mTvDelRent.setText(data.trip_money + "元");
        mTvDelRentLeft.setText("租金费" + data.trip_text);
        mTvDelInsuranceLeft.setText("保险费" + data.insurance_text);
        // 原价
        float oriMoney = data.order_money;
        // 实付
        float realMoney = data.order_money - data.coupon;
        mTvDelDiscounts.setText(String.format("-%.2f元", data.coupon));
        mTvDelShowPay.setText(String.format("%.2f元", oriMoney));
        mTvDelPay.setText(String.format("%.2f元", realMoney));

        // return_car_btn 1 means the trip is still billing: the cost breakdown and end time are
        // hidden, the return button stays visible, and used time comes from trip_time in minutes.
        // Any other value hides the button and shows the elapsed time computed from the two
        // timestamps.
        if (data.return_car_btn == 1) {
            // 计时中
            mRentDetailBottomLy.setVisibility(View.GONE);
            mTvStatus.setTextColor(getResources().getColor(R.color.color_F79672));
            mTvStatus.setText("计费中");
            // 用时
            mTvUerTime.setText(data.trip_time + "分");

            mEndTimeLine.setVisibility(View.GONE);

        } else {
            // 已结束
            mBtnSure.setVisibility(View.GONE);
            mTvStatus.setTextColor(getResources().getColor(R.color.color_999));
            mTvStatus.setText("已结束");
            // Both timestamps are in seconds, so their difference is a duration in seconds,
            // truncated to int for formatting.
            mTvUerTime.setText(formatDuration((int) (data.car_back_time - data.car_start_time)));
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds by repeated division by 60. For 3725, s is 5,
     * then 62 gives m 2 and h 1, so the result is "01:02:05". Under an hour the hours field is
     * dropped, so 125 gives "02:05". Hours are not wrapped at 24.
     */
    private String formatDuration(int duration) {
        int s = duration % 60;
        duration /= 60;
        int m = duration % 60;
        int h = duration / 60;
        String text;
        if (h > 0) {
            text = String.format("%02d:%02d:%02d", h, m, s);
        } else {
            text = String.format("%02d:%02d", m, s);
        }
        return text;
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        // The first dialog's confirm opens the second, and only the second's confirm calls
        // returnCar. Cancelling the second dialog does nothing.
        mOneButtonDialog.setTvTitle(null)
                .setTvDes(R.string.qingquerenyijingtingfangzaigonggongtingche)
                .show(new OneButtonDialog.SureOnClickLisenter() {
                    @Override
                    public void onClickSure(OneButtonDialog dialog) {
                        mTwoButtonDialog.setTvDes(R.string.car_function_17)
                                .show(new TwoButtonDialog.SureOnClickLisenter() {
                                    @Override
                                    public void onClickSure() {
                                        returnCar();
                                    }

                                    @Override
                                    public void onClickCanle() {

                                    }
                                });
                    }
        });
    }

    private void returnCar() {
        // The waiting dialog stays up until one of the two callbacks dismisses it.
        showWaitingDialog("正在还车", false);
        MainApi.get().returnCar(mOrder.id, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The event is posted before this screen finishes so that other listeners for
                // ReturnCarEvent can refresh. Only the order id is handed on to
                // ConfirmOrderFormActivity.
                EventBus.getDefault().post(new ReturnCarEvent());
                dismissWaitingDialog();
                showOneToast(baseBean.msg);
                Intent intent = ConfirmOrderFormActivity.newIntent(getActivity(), mOrder.id);
                startActivity(intent);
                // Finishing here means back navigation from the confirmation page skips this
                // details page.
                finish();
            }
            @Override
            public void onFailure(String message, Throwable tr) {
                dismissWaitingDialog();
                showOneToast(message);
            }
        });
    }
}
