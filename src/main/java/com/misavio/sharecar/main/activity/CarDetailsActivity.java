/*
 * Shows one car's details, loads them from the server and books the car. onCreate hides the
 * booking button behind a skeleton placeholder and starts the pull-to-refresh, whose listener
 * calls getData. A successful reply reaches loadData, which fills the texts and banner, reveals
 * the button and hides the skeleton. Clicking the button goes through onViewClicked to order,
 * sometimes after a confirmation dialog. order either opens the car function screen and finishes,
 * or turns server error codes into a dialog that leads to another screen. Both dialogs are built
 * once and reused, so each use sets the text it needs.
 */
package com.misavio.sharecar.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.okgo.exception.ApiException;
import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;
import com.misavio.sharecar.base.utils.helper.BannerHelper;
import com.misavio.sharecar.base.weight.dialog.OneButtonDialog;
import com.misavio.sharecar.base.weight.dialog.TwoButtonDialog;
import com.misavio.sharecar.login.activity.AuthenticationActivity;
import com.misavio.sharecar.login.activity.AuthenticationfinishActivity;
import com.misavio.sharecar.main.MainApi;
import com.misavio.sharecar.main.bean.CarInfoBean;
import com.misavio.sharecar.main.bean.CreateOrderBean;
import com.misavio.sharecar.main.events.NewOrderEvent;
import com.misavio.sharecar.mine.activity.PayTheDepositActivity;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarDetailsActivity extends BaseActivity {

    /**
     * Intent extra key written by newIntent and read back in onCreate for the car id.
     */
    private static final String KEY_CAR = "car";

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_electric)
    TextView mTvElectric;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.cb_rent)
    CheckBox mCbRent;
    @BindView(R.id.tv_rent_money)
    TextView mTvRentMoney;
    @BindView(R.id.tv_rent_top_money)
    TextView mTvRentTopMoney;
    @BindView(R.id.cb_sdew)
    CheckBox mCbSdew;
    @BindView(R.id.tv_sdew_money)
    TextView mTvSdewMoney;
    @BindView(R.id.tv_sdew_top)
    TextView mTvSdewTop;
    @BindView(R.id.tv_rule)
    TextView mTvRule;
    @BindView(R.id.layout_detail)
    LinearLayout mLayoutDetail;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.cb_check_car)
    CheckBox mCbCheckCar;
    @BindView(R.id.btn_sure)
    Button mBtnSure;
    @BindView(R.id.place_holder)
    FrameLayout mPlaceHolder;
    /**
     * Created in initBanner; loadData feeds it the poster URLs.
     */
    private BannerHelper<String> mBannerHelper;

    private DrawableRequestBuilder<String> mRequestBuilder;
    private List<String> baneList = new ArrayList<>();

    /**
     * Shared by the rule popup and the order-failure popups, so every caller sets its own title
     * and description before showing it.
     */
    private OneButtonDialog mOneBtnDialog;

    /**
     * Confirmation asked before booking when mCbSdew is unchecked; its texts are fixed once in
     * onCreate.
     */
    private TwoButtonDialog mTwoBtnDialog;

    /**
     * Placeholder layout drawn over mPlaceHolder until loadData succeeds.
     */
    private ViewSkeletonScreen mSkeletonScreen;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_car_details;
    }

    /**
     * Builds the launch intent. The car id is the only input this screen reads. If the extra is
     * missing, mCarId is null and is sent as is to both server calls.
     */
    public static Intent newIntent(Activity fromActivity, String carId) {
        Intent intent = new Intent(fromActivity, CarDetailsActivity.class);
        intent.putExtra(KEY_CAR, carId);
        return intent;
    }

    private String mCarId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleBar.leftExit(this);

        mCarId = getIntent().getStringExtra(KEY_CAR);

        mOneBtnDialog = new OneButtonDialog(this);
        mTwoBtnDialog = new TwoButtonDialog(this)
                .setBtnCanle(R.string.cancel)
                .setBtnSure(R.string.sure)
                .setTvDes(R.string.car_details_10);

        mRequestBuilder = GlideUtil.getRequestManager(getActivity())
                .fromString()
                .placeholder(R.mipmap.ic_launcher)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // initBanner and initRefresh must run before startRefresh below, because the refresh
        // listener and mBannerHelper are used as soon as data arrives.
        initBanner();
        initRefresh();

        // Keeping the button invisible until loadData runs means an order can only be placed for a
        // car whose details have loaded.
        mBtnSure.setVisibility(View.INVISIBLE);
        mSkeletonScreen = Skeleton.bind(mPlaceHolder)
                .shimmer(false)
                .load(R.layout.activity_car_details_skeleton)
                .show();

        // Fires the listener's onRefresh, and that is what makes the first getData call; nothing
        // requests data directly here.
        mRefreshLayout.startRefresh();
    }

    /**
     * Both outcomes end the refresh animation. On failure the skeleton stays up and the button
     * stays hidden, so pulling down again is the way to retry.
     */
    private void getData() {
        MainApi.get().get_car_info(mCarId, new Bean01Callback<CarInfoBean>() {
            @Override
            public void onSuccess(CarInfoBean carInfoBean) {
                loadData(carInfoBean.data);
                mRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                showOneToast("获取车辆信息失败");
                mRefreshLayout.finishRefreshing();
            }
        });
    }

    private void loadData(CarInfoBean.DataBean carDetail) {
        mTitleBar.setTitle(carDetail.car_plate_number);
        mTvNum.setText(carDetail.car_plate_number);
        mTvType.setText(getString(R.string.x_se_y_zuo, carDetail.car_color, carDetail.car_seats));
        // %.0f rounds to a whole number, so an electricity value of 87.6 shows as 88%, and %%
        // writes the literal percent sign.
        mTvElectric.setText(String.format("%.0f%%", carDetail.car_electricity));
        // Same rounding for range: 152.4 becomes 152km.
        mTvDistance.setText(String.format("%.0fkm", carDetail.endurance));

        // Rent and the mCbSdew option each show a per-half-hour price and a daily maximum, using
        // the same two format strings.
        mTvRentMoney.setText(getString(R.string.x_f_yuan_half, carDetail.charging_per_half_hour));
        mTvRentTopMoney.setText(getString(R.string.max_x_f_yuan_day, carDetail.charging_per_day_max));
        mTvSdewMoney.setText(getString(R.string.x_f_yuan_half, carDetail.insurance_per_half_hour));
        mTvSdewTop.setText(getString(R.string.max_x_f_yuan_day, carDetail.insurance_per_day_max));

        mBannerHelper.updateBanner(carDetail.poster_url);

        // Revealing the button and hiding the skeleton come last, after every field is filled.
        mBtnSure.setVisibility(View.VISIBLE);
        mSkeletonScreen.hide();
    }

    public void initRefresh() {
        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeResources(R.color.app_txt_color, R.color.app_txt_color);
        mRefreshLayout.setHeaderView(header);

        // Only pull-down refresh is used; load-more is disabled and its callback is empty.
        mRefreshLayout.setFloatRefresh(true);
        mRefreshLayout.setEnableOverScroll(false);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });
    }


    public void initBanner() {
        mBannerHelper = new BannerHelper<String>(this);
        mBannerHelper.bindBanner(mBanner, new BannerHelper.DefaultBannerWork<String>() {
            @Override
            public String transformBannerUrl(String item) {
                // Poster entries are already image URLs, so they pass through unchanged.
                return item;
            }

            @Override
            public void onClickBanner(int position, String t) {

            }
        });
    }

    /**
     * Clicks on cb_rent and cb_sdew also land here but match no case. The checkbox toggles itself,
     * and btn_sure reads mCbSdew's state at click time.
     */
    @OnClick({R.id.cb_rent, R.id.cb_sdew, R.id.btn_sure, R.id.tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // When mCbSdew is unchecked, the user is asked to confirm and then the order is
                // sent with insurance false; cancel does nothing. When it is checked, the order is
                // sent with true straight away.
                if (!mCbSdew.isChecked()) {
                    mTwoBtnDialog.show(new TwoButtonDialog.SureOnClickLisenter() {
                        @Override
                        public void onClickSure() {
                            order(false);
                        }

                        @Override
                        public void onClickCanle() {

                        }
                    });
                } else {
                    order(true);
                }
                break;
            case R.id.tv_rule:
                // Clearing the title matters because an earlier order failure may have set one on
                // the same dialog.
                mOneBtnDialog.setTvTitle(null);
                mOneBtnDialog.setTvDes(R.string.car_details_11);
                mOneBtnDialog.show();
                break;
        }
    }


    /**
     * Sends the booking request with the car id and the insurance flag. A waiting dialog covers
     * the screen until either callback dismisses it.
     */
    private void order(boolean insurance) {
        showWaitingDialog("正在预约", false);
        MainApi.get().createOrder(mCarId, insurance, new Bean01Callback<CreateOrderBean>() {
            @Override
            public void onSuccess(CreateOrderBean createOrderBean) {
                dismissWaitingDialog();

                // On success the function screen opens with a null argument, a NewOrderEvent tells
                // subscribers a new order exists, and this screen closes.
                startActivity(CarFunctionActivity.newIntent(getActivity(), null));
                EventBus.getDefault().post(new NewOrderEvent());
                finish();
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                dismissWaitingDialog();
                // The server message is always toasted. A follow-up dialog appears only for an
                // ApiException with code -3, -4 or -5; other codes stop here after the title is
                // set.
                showOneToast(message);
                if (tr instanceof ApiException) {
                    final ApiException ex = (ApiException) tr;

                    mOneBtnDialog.setTvTitle(R.string.car_details_8);

                    if (ex.getCode() == -3) {
                        // 保证金不足
                        mOneBtnDialog.setTvDes(R.string.car_details_12);
                        mOneBtnDialog.show(new OneButtonDialog.SureOnClickLisenter() {
                            @Override
                            public void onClickSure(OneButtonDialog dialog) {
                                // Code -3 leads to PayTheDepositActivity.
                                startActivity(PayTheDepositActivity.class);
                            }
                        });
                    } else if (ex.getCode() == -4 || ex.getCode() == -5) {
                        // 实名认证
                        mOneBtnDialog.setTvDes(R.string.car_details_13);
                        mOneBtnDialog.show(new OneButtonDialog.SureOnClickLisenter() {
                            @Override
                            public void onClickSure(OneButtonDialog dialog) {
                                // ex is captured as final so the click can tell -4 apart from -5,
                                // though both share one description. -4 opens
                                // AuthenticationfinishActivity and -5 opens
                                // AuthenticationActivity.
                                if (ex.getCode() == -4) {
                                    startActivity(AuthenticationfinishActivity.class);
                                } else {
                                    startActivity(AuthenticationActivity.class);
                                }
                            }
                        });
                    }
                }
            }
        });
    }
}
