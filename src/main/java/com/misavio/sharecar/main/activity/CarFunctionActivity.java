/*
 * Runs the screen for driving a car during an order. UseCarPresenter decides what happens and
 * calls back into this activity through the UseCarContract.View methods to update battery, range,
 * timers, cost, buttons and dialogs. onCreate builds the presenter and the dialogs, hands it the
 * order taken from the intent, then asks for the car service connection. The connected service is
 * passed on to the presenter, and it is released again on disconnect and destroy. Clicks go
 * straight to presenter handlers, and a problem report round-trips through ReportActivity to a
 * one-shot listener.
 */
package com.misavio.sharecar.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.weight.dialog.OneButtonDialog;
import com.misavio.sharecar.base.weight.dialog.SearchCarDialog;
import com.misavio.sharecar.base.weight.dialog.TwoButtonDialog;
import com.misavio.sharecar.main.UseCarContract;
import com.misavio.sharecar.main.UseCarPresenter;
import com.misavio.sharecar.main.bean.intfc.UserOrder;
import com.misavio.sharecar.main.service.CarService;
import com.misavio.sharecar.mine.activity.ReportActivity;

public class CarFunctionActivity extends BaseCarServiceActivity implements UseCarContract.View {
    /**
     * Extra key shared by newIntent, which writes the order, and onCreate, which reads it back.
     */
    private static final String KEY_USER_ORDER = "user_order";
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.anchor_label_warn)
    TextView mAnchorLabelWarn;
    @BindView(R.id.tv_open)
    TextView mTvOpen;
    @BindView(R.id.btn_open)
    LinearLayout mBtnOpen;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.btn_start)
    LinearLayout mBtnStart;
    @BindView(R.id.tv_lock)
    TextView mTvLock;
    @BindView(R.id.btn_lock)
    LinearLayout mBtnLock;
    @BindView(R.id.iv_car)
    ImageView mIvCar;
    @BindView(R.id.tv_electric)
    TextView mTvElectric;
    @BindView(R.id.tv_endurance)
    TextView mTvEndurance;
    @BindView(R.id.btn_reserve)
    Button mBtnReserve;
    @BindView(R.id.tv_use_time)
    TextView mTvUseTime;
    @BindView(R.id.tv_mileage)
    TextView mTvMileage;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.btn_return)
    Button mBtnReturn;
    @BindView(R.id.layout_using)
    FrameLayout mLayoutUsing;
    @BindView(R.id.btn_search_car)
    ImageButton mBtnSearchCar;
    /**
     * The three dialogs are created once in onCreate and exposed through getters, so the presenter
     * fills in and shows the same instances each time.
     */
    private SearchCarDialog mSearchCarDialog;
    private OneButtonDialog mOneButtonDialog;
    private TwoButtonDialog mTwoButtonDialog;
    private UseCarContract.Presenter mPresenter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_car_function;
    }

    /**
     * userOrder may be null. onCreate reads it back with getSerializableExtra, so the value must
     * travel as a Serializable extra.
     */
    public static Intent newIntent(Activity activity, @Nullable UserOrder userOrder) {
        Intent intent = new Intent(activity, CarFunctionActivity.class);
        intent.putExtra(KEY_USER_ORDER, userOrder);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before the title bar listener can fire and before init is
        // called below.
        mPresenter = new UseCarPresenter(this);
        mTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar tells its children apart by view ID: the left image closes the
                // screen and the right text asks the presenter for the location.
                if (v.getId() == TitleBar.LEFT_IMAGE) {
                    finish();
                } else if (v.getId() == TitleBar.RIGHT_TEXT) {
                    mPresenter.onClickLocation();
                }
            }
        });
        UserOrder userOrder = (UserOrder) getIntent().getSerializableExtra(KEY_USER_ORDER);
        mOneButtonDialog = new OneButtonDialog(this);
        mTwoButtonDialog = new TwoButtonDialog(this);
        // The yes/no labels are set once here, and every later use of this dialog by the presenter
        // keeps them.
        mTwoButtonDialog.setBtnSure(R.string.yes)
                .setBtnCanle(R.string.not);
        mSearchCarDialog = new SearchCarDialog(this);
        // The presenter gets the order before the car service connection is requested.
        mPresenter.init(userOrder);
        connectCarService(false, true);
    }

    @Override
    protected void onDestroy() {
        // The presenter drops its service reference before the activity unbinds from the service
        // itself.
        mPresenter.unbindCarService();
        unbindCarService();
        super.onDestroy();
    }

    /**
     * Matched in onActivityResult to recognise the ReportActivity result.
     */
    private static final int REQUEST_REPORT = 233;
    /**
     * Set only by reportProblem and held until its matching result arrives.
     */
    private UseCarContract.ReportListener mReportListener;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If no report is pending the result is ignored. The listener is cleared after one call,
        // so a later result cannot fire it again.
        if (requestCode == REQUEST_REPORT && mReportListener != null) {
            boolean reported = ReportActivity.parseResult(data);
            mReportListener.onReportResult(reported);
            mReportListener = null;
        }
    }

    // Service

    @Override
    protected void onServiceConnected(CarService carService) {
        // The service is kept here and forwarded, so the presenter sees the same instance the
        // activity holds.
        mCarService = carService;
        mPresenter.bindCarService(carService);
    }

    @Override
    protected void onServiceDisconnected() {
        mCarService = null;
        mPresenter.unbindCarService();
    }

    private CarService mCarService;

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void resetView() {
        // Passing -1 takes the negative branches below, which show placeholder text instead of
        // numbers.
        setElectricity(-1);
        setEndurance(-1);
        setCarNumber("无效状态");
    }

    @Override
    public void setElectricity(float electricity) {
        // A negative value means unknown. For example, 57.5 is shown as "57.50%", and the doubled
        // percent sign prints a literal %.
        if (electricity < 0) {
            mTvElectric.setText("--%");
        } else {
            mTvElectric.setText(String.format("%.2f%%", electricity));
        }
    }

    @Override
    public void setEndurance(float endurance) {
        if (endurance < 0) {
            mTvEndurance.setText(String.format("--km", endurance));
        } else {
            // Rounded to whole kilometres, so 123.6 is shown as "124km".
            mTvEndurance.setText(String.format("%.0fkm", endurance));
        }
    }

    @Override
    public void setCarNumber(String carNumber) {
        mTitleBar.setTitle(carNumber);
    }

    @Override
    public void setOpenDoorEnable(boolean enable) {
    }

    @Override
    public void setFireEnable(boolean enable) {
        mBtnStart.setEnabled(enable);
    }

    @Override
    public void changFireButtonText(boolean showFire) {
        // true shows the first fixed label and false the second, so the start button's label
        // follows the engine state the presenter reports.
        mTvStart.setText(showFire ? "启动" : "熄火");
    }

    @Override
    public void setLookDoorEnable(boolean enable) {
    }

    @Override
    public void setIsUsingCar(boolean isUsingCar) {
        // Exactly one of the reserve button and the in-use panel is visible at a time.
        if (isUsingCar) {
            mBtnReserve.setVisibility(View.GONE);
            mLayoutUsing.setVisibility(View.VISIBLE);
        } else {
            mBtnReserve.setVisibility(View.VISIBLE);
            mLayoutUsing.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCountDown(long secondCountDown) {
        // For example, 125 seconds becomes 2 and 5, which is formatted as "02:05" and inserted
        // into the string resource.
        int minutes = (int) (secondCountDown / 60);
        int seconds = (int) (secondCountDown % 60);
        String text = String.format("%02d:%02d", minutes, seconds);
        mBtnReserve.setText(getString(R.string.quxiaoyuyue_countdown, text));
    }

    @Override
    public void setUseTime(long secondUsed) {
        // For example, 3725 seconds gives 5 seconds and 62 minutes, which splits into 1 hour and 2
        // minutes, so the text is "01:02:05". Under an hour the text is only mm:ss.
        int seconds = (int) (secondUsed % 60);
        int minutes = (int) (secondUsed / 60);
        int hour = minutes / 60;
        minutes %= 60;
        String text;
        if (hour > 0) {
            text = String.format("%02d:%02d:%02d", hour, minutes, seconds);
        } else {
            text = String.format("%02d:%02d", minutes, seconds);
        }
        mTvUseTime.setText(text);
    }

    @Override
    public void setMileage(float km) {
        String text = String.format("%.0fkm", km);
        mTvMileage.setText(text);
    }

    @Override
    public void setMoney(float money) {
        // The amount is formatted to two decimals and wrapped in a font colour tag. Html.fromHtml
        // then turns it into styled text, so only the number is coloured.
        String moneys = "(预计费用：<font color='#E03041'>" + String.format("%.2f", money) + "</font>元)";
        mTvMoney.setText(Html.fromHtml(moneys));
    }

    @Override
    public OneButtonDialog getOneButtonDialog() {
        return mOneButtonDialog;
    }

    @Override
    public void dismissOneButtonDialog() {
        // Safe to call at any time: it does nothing if the dialog was never created or is not
        // showing.
        if (mOneButtonDialog != null && mOneButtonDialog.isShowing()) {
            mOneButtonDialog.dismiss();
        }
    }

    @Override
    public TwoButtonDialog getTwoButtonDialog() {
        return mTwoButtonDialog;
    }

    @Override
    public void dismissTwoButtonDialog() {
        if (mTwoButtonDialog != null && mTwoButtonDialog.isShowing()) {
            mTwoButtonDialog.dismiss();
        }
    }

    @Override
    public SearchCarDialog getSearchCarDialog() {
        return mSearchCarDialog;
    }

    @Override
    public void dismissSearchCarDialog() {
        if (mSearchCarDialog != null && mSearchCarDialog.isShowing()) {
            mSearchCarDialog.dismiss();
        }
    }

    @Override
    public void reportProblem(UseCarContract.ReportListener reportListener) {
        mReportListener = reportListener;
        // The presenter supplies the car number, which the report screen receives with the
        // request.
        Intent intent = ReportActivity.newIntent(getActivity(), mPresenter.getCarNumber());
        startActivityForResult(intent, REQUEST_REPORT);
    }


    /**
     * One handler serves all six buttons and picks the presenter action by view ID. The reserve
     * button, which shows the countdown, maps to cancelling the reservation.
     */
    @OnClick({R.id.btn_open, R.id.btn_start, R.id.btn_lock, R.id.btn_search_car, R.id.btn_reserve, R.id.btn_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_open:
                mPresenter.onClickOpen();
                break;
            case R.id.btn_start:
                mPresenter.onClickStart();
                break;
            case R.id.btn_lock:
                mPresenter.onClickLock();
                break;
            case R.id.btn_reserve:
                mPresenter.onClickCancelReserve();
                break;
            case R.id.btn_return:
                mPresenter.onClickReturn();
                break;
            case R.id.btn_search_car:
                mPresenter.onClickSearch();
                break;
            default:
                break;
        }
    }

}
