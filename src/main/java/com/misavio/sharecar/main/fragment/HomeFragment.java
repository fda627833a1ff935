/*
 * Drives the home map screen. With fine-location permission it takes one fix per request, centers
 * the camera there and hands the point to the presenter, and cars given to addStationMark become
 * markers that carry their list entries. Tapping a marker, unless the presenter's current status
 * forbids it, loads that car's detail and address into a panel, while updateCarState switches
 * between the car, appointment and using panels by the presenter's current and previous status.
 * The presenter comes from the host activity, and mLatLng, the last known position, is the start
 * point of every route screen opened here.
 */
package com.misavio.sharecar.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.dlc.commonlibrary.okgo.rx.OkObserver;
import cn.dlc.commonlibrary.utils.rx.RxUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.misavio.sharecar.R;
import com.misavio.sharecar.base.fragment.BaseFragment;
import com.misavio.sharecar.base.utils.KeyBoardUtil;
import com.misavio.sharecar.base.utils.LatLng2Address;
import com.misavio.sharecar.base.weight.AppointmentDetailView;
import com.misavio.sharecar.base.weight.CarDetailView;
import com.misavio.sharecar.base.weight.UsingDetailView;
import com.misavio.sharecar.main.CarStatus;
import com.misavio.sharecar.main.HomeContract;
import com.misavio.sharecar.main.MainApi;
import com.misavio.sharecar.main.activity.CarDetailsActivity;
import com.misavio.sharecar.main.activity.CarFunctionActivity;
import com.misavio.sharecar.main.activity.ConfirmOrderFormActivity;
import com.misavio.sharecar.main.activity.LocationActivity;
import com.misavio.sharecar.main.bean.CarInfoBean;
import com.misavio.sharecar.main.bean.CarListBean;
import com.misavio.sharecar.main.bean.intfc.UserOrder;
import com.misavio.sharecar.mine.activity.MessageActivity;
import com.licheedev.myutils.LogPlus;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

/**
 * Also serves as the search field's editor listener, so IME actions land in onEditorAction.
 */
public class HomeFragment extends BaseFragment implements HomeContract.HomeView, TextView.OnEditorActionListener {

    private static final int LIST_PERMISSION_REQUESTCODE = 1;
    private static final int LOCATION_PERMISSION_REQUESTCODE = 2;
    private static final int CAMERA_PERMISSION_REQUESTCODE = 3;

    /**
     * Keys under which each panel stores the data it currently shows; the panels' click listeners
     * read the same keys back to open the matching screen.
     */
    private static final String KEY_CAR_INFO = "car_detail"; // 某辆车辆详情
    private static final String KEY_CAR_LAT_LNG = "car_lat_lng"; // 某辆车地址
    private static final String KEY_CAR_STATUS = "car_status";
    private static final String KEY_ORDER = "order";

    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.car_detail_view)
    CarDetailView mCarDetailView; // 某辆车详情
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.touch_exit)
    View mTouchExit;
    @BindView(R.id.appointment_detail_view)
    AppointmentDetailView mAppointmentDetailView;
    @BindView(R.id.using_detail_view)
    UsingDetailView mUsingDetailView;
    @BindView(R.id.btn_location)
    ImageButton mBtnLocation;

    @BindView(R.id.btn_message)
    ImageButton mBtnMessage;

    /**
     * Created by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private AMap mAMap;
    /**
     * Host activity; it supplies mPresenter, which holds the order status this fragment reads.
     */
    private HomeContract.MainView mMainView;
    private HomeContract.Presenter mPresenter;
    private LatLng2Address mLatLng2Address;
    /**
     * Last known user position: set by the fallback in initMap, by each accepted fix and by
     * updateLocation, and not cleared when the view is destroyed.
     */
    private LatLng mLatLng;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        LogPlus.e("onAttach_context=" + context);

    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        LogPlus.e("onAttach_activity=" + activity);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LogPlus.e("onCreate");

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        LogPlus.e("onActivityCreated");

    }

    @Override
    public void onStart() {
        super.onStart();
        LogPlus.e("onStart");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogPlus.e("onCreateView");
        // The host activity must implement HomeContract.MainView, otherwise this cast throws
        // ClassCastException.
        mMainView = (HomeContract.MainView) mActivity;
        mPresenter = mMainView.getPresenter();
        mLatLng2Address = new LatLng2Address(getContext());

        // Views are bound here, before onViewCreated uses them.
        unbinder = ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogPlus.e("onViewCreated");
        // TextureMapView needs the fragment lifecycle forwarded: onCreate here with the saved
        // state, then onResume, onPause, onSaveInstanceState and onDestroy from the matching
        // callbacks.
        mMapView.onCreate(savedInstanceState);
        // 输入框
        mEtSearch.setOnEditorActionListener(this);
        // 地图
        initMap();
        // 地图功能
        checkLocationPermission();

        // 触摸关闭车辆详情
        mTouchExit.setOnTouchListener((v, event) -> {
            // Any touch on this overlay hides an open car panel.
            if (mCarDetailView.getVisibility() == View.VISIBLE) {
                mCarDetailView.setVisibility(View.GONE);
            }

            // Returning false leaves the touch unconsumed, so it goes on to other handlers after
            // the panel closes.
            return false;
        });

        // 车辆信息
        mCarDetailView.setCarDetailViewListener(new CarDetailView.CarDetailViewListener() {

            @Override
            public void onClickCarDetail(CarDetailView view, boolean isError) {
                // Stored by fetchCarDetail once both the detail and the address have arrived.
                CarInfoBean.DataBean car = view.getExtra(KEY_CAR_INFO);
                startActivity(CarDetailsActivity.newIntent(getActivity(), car.cart_id));
            }

            @Override
            public void onClickAddress(CarDetailView view, boolean isError) {
                // The route runs from the last known position to the coordinates stored with the
                // car.
                LatLng start = mLatLng;
                LatLng end = view.getExtra(KEY_CAR_LAT_LNG);
                startActivity(LocationActivity.newIntent(getActivity(), start, end));
            }
        });

        mAppointmentDetailView.setAppointmentDetailViewListener(new AppointmentDetailView.AppointmentDetailViewListener() {
            @Override
            public void onClickUseCar(AppointmentDetailView view) {
                // Order stored by updateCarState for the RESERVED status.
                UserOrder userOrder = view.getExtra(KEY_ORDER);

                startActivity(CarFunctionActivity.newIntent(getActivity(), userOrder));
            }

            @Override
            public void onClickAddress(AppointmentDetailView view) {
                // 跳转地图
                UserOrder userOrder = view.getExtra(KEY_ORDER);
                // Without a stored order the tap does nothing.
                if (userOrder != null) {
                    LatLng start = mLatLng;
                    LatLng end = userOrder.getLatLng();
                    startActivity(LocationActivity.newIntent(getActivity(), start, end));
                }
            }
        });

        mUsingDetailView.setUsingDetailViewListener(new UsingDetailView.UsingDetailViewListener() {
            @Override
            public void onClickUsingDetail(UsingDetailView view, boolean clickedNoPay) {
                // clickedNoPay opens the order confirmation screen by order id; any other tap
                // opens the car functions screen for the same order.
                if (clickedNoPay) {
                    UserOrder userOrder = view.getExtra(KEY_ORDER);
                    startActivity(ConfirmOrderFormActivity.newIntent(getActivity(), userOrder.getOrderId()));
                } else {
                    UserOrder userOrder = view.getExtra(KEY_ORDER);
                    startActivity(CarFunctionActivity.newIntent(getActivity(), userOrder));
                }

            }
        });

        // Restores the panels from the presenter's current and previous status, since a recreated
        // view starts with its layout defaults.
        UserOrder userOrder = mPresenter.getUserOrder();

        updateCarState(userOrder, mPresenter.getCurrentStatus(), mPresenter.getPrevStatus());
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();

    }

    @Override
    protected void onDestroyUnbindView() {
        // 视图销毁时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // A recreated view sets up its own map and location client again in onViewCreated.
        mAMap = null;
        if (mAMapLocationClient != null) {
            mAMapLocationClient.onDestroy();
            mAMapLocationClient = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);

    }

    @OnClick({R.id.btn_message, R.id.et_search, R.id.btn_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_location:
                startLocation();
                break;
            case R.id.btn_message:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
        }
    }

    /**
     * Null until initLocation runs; destroyed and reset in onDestroyUnbindView, so each view gets
     * its own client.
     */
    private AMapLocationClient mAMapLocationClient = null;

    /**
     * Receives results from the location client; with once-location set in getDefaultOption, each
     * start yields a single result.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {

            if (loc != null) {
                // A point with latitude or longitude 0, for example (0, 113.7), is dropped, and
                // mLatLng and the camera keep their previous values.
                if ((loc.getLatitude() != 0 && loc.getLongitude() != 0)) {
                    LogPlus.e("定位成功,lat=" + loc.getLatitude() + ",lng=" + loc.getLongitude());
                    mLatLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                    // Centers the map on the fix at zoom level 14.
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 14));

                    // The presenter receives every accepted fix.
                    mPresenter.onLocationSelected(mLatLng);
                }
            }
        }
    };

    private void initMap() {
        // Sets up the map once per view: mAMap is nulled in onDestroyUnbindView, so a recreated
        // view configures its new map here.
        if (mAMap == null) {
            mAMap = mMapView.getMap();

            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(1);
            // Alpha 0 makes the accuracy circle's outline and fill fully transparent.
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));

            mAMap.setMyLocationStyle(myLocationStyle);
            mAMap.setMyLocationEnabled(true);
            // 取消默认按钮
            mAMap.getUiSettings().setMyLocationButtonEnabled(false);
            mAMap.getUiSettings().setZoomControlsEnabled(false);

            // 设置marker点击回调
            mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Markers without an attached object are ignored; for the rest, the
                    // presenter's current status decides whether the car opens or a toast explains
                    // why not.
                    if (marker.getObject() != null) {
                        switch (mPresenter.getCurrentStatus()) {
                            case UNINITIALIZED:
                                showOneToast(R.string.chulizhongqingshaohou);
                                break;
                            case RESERVED:
                                showOneToast(R.string.niyiyueyueyongche);
                                break;
                            case USING:
                                showOneToast(R.string.nizhengzaiyongche);
                                break;
                            case NO_PAY:
                                showOneToast(R.string.nihaiyouweizhifudingdan);
                                break;
                            default:
                                // Any status without its own case, such as NONE, opens the car;
                                // the instanceof check skips markers carrying another type.
                                if (marker.getObject() instanceof CarListBean.DataBean) {
                                    CarListBean.DataBean car = (CarListBean.DataBean) marker.getObject();
                                    fetchCarDetail(car);
                                }
                                break;
                        }
                    }

                    // Returning true marks the tap as handled, so the map's default marker
                    // behaviour does not run.
                    return true;
                }
            });

        }
        // Fallback start point for routes until a fix or updateLocation replaces it; skipped when
        // a position is already known, so one kept from an earlier view survives.
        if (mLatLng == null) {
            mLatLng= new LatLng(22.992532, 113.732775);
        }
    }

    private void fetchCarDetail(CarListBean.DataBean car) {
        // The panel stays in its loading state until the request and the address lookup both
        // finish.
        mCarDetailView.setShowLoading(true);

        // Bound to DESTROY_VIEW, so results that arrive after the view is gone do not reach the
        // views; the address lookup is not, so its answer checks for the view itself.
        MainApi.get().rx_get_car_info(car.cart_id)
                .compose(RxUtil.rxIoMain())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new OkObserver<CarInfoBean>() {
                    @Override
                    public void onSuccess(final CarInfoBean carInfoBean) {
                        // The position comes from the list entry behind the marker, not from the
                        // detail response.
                        final LatLng latLng = new LatLng(car.lat, car.lon);

                        // The address lookup is asynchronous; the panel is filled only when it
                        // answers, and the extras are stored at the same moment, so the panel's
                        // click listeners see data matching what is shown.
                        mLatLng2Address.getAddress(latLng, 200, new LatLng2Address.OnGetAddressListener() {
                            @Override
                            public void onGetAddress(String address) {
                                if (getView() == null) {
                                    return;
                                }
                                mCarDetailView.setShowLoading(false);
                                mCarDetailView.putExtra(KEY_CAR_INFO, carInfoBean.data);
                                mCarDetailView.putExtra(KEY_CAR_LAT_LNG, latLng);

                                mCarDetailView.loadCarDetail(carInfoBean.data, address);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message, Throwable tr) {
                        // Both outcomes end the loading state; on failure the panel is loaded
                        // without a car or an address.
                        showOneToast(tr.getMessage());
                        mCarDetailView.setShowLoading(false);
                        mCarDetailView.loadCarDetail(null, null);
                    }
                });
    }

    /**
     * 检查定位权限
     */
    private void checkLocationPermission() {
        // Without fine-location permission no client is started here; the request goes through the
        // activity, so its result arrives in the activity's onRequestPermissionsResult, not this
        // fragment's.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUESTCODE);
        } else {
            // The client is created once per view and reused on later calls.
            if (mAMapLocationClient == null) {
                initLocation();
            } else {
                mAMapLocationClient.startLocation();
            }
        }
    }

    private void initLocation() {
        // Every client made here uses getDefaultOption and the shared locationListener, and starts
        // at once.
        mAMapLocationClient = new AMapLocationClient(getContext());
        mAMapLocationClient.setLocationOption(getDefaultOption());
        mAMapLocationClient.setLocationListener(locationListener);

        mAMapLocationClient.startLocation();
    }

    public void startLocation() {
        // Stopping and restarting makes a once-only client produce a fresh fix on each press of
        // the locate button.
        if (mAMapLocationClient != null) {
            mAMapLocationClient.stopLocation();
            mAMapLocationClient.startLocation();
        } else {
            // With no client yet, initLocation creates and starts one; the following call then
            // finds it and restarts it.
            initLocation();
            startLocation();
        }
    }

    /**
     * 设置定位
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // High-accuracy mode, a 30000 ms (30 s) network timeout and a single fix per start, which
        // is why startLocation restarts the client to locate again.
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setHttpTimeOut(30000);
        mOption.setOnceLocation(true);

        return mOption;
    }

    @Override
    public void addStationMark(List<CarListBean.DataBean> carList) {
        // Markers are drawn only while the view exists; otherwise the list is ignored.
        if (getView() != null) {
            // clear(true) removes earlier car markers while keeping the own-location overlay, so
            // each call replaces the whole set.
            mAMap.clear(true);
            for (CarListBean.DataBean car : carList) {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(car.lat, car.lon));
                markerOptions.visible(true);

                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.dwei);// 默认圆点
                markerOptions.icon(bitmapDescriptor);

                Marker marker = mAMap.addMarker(markerOptions);

                // The list entry rides on the marker so the click listener can fetch that car's
                // details.
                marker.setObject(car);
            }
        }
    }

    @Override
    public void updateCarState(final UserOrder userOrder, CarStatus currentStatus, CarStatus prevStatus) {
        // Calls after the view is gone are ignored; onViewCreated calls this again to restore the
        // panels.
        if (getView() != null) {

            // For example RESERVED shows the appointment panel and hides the other two,
            // UNINITIALIZED hides all three, and USING and NO_PAY share the using panel; a status
            // without a case leaves the panels unchanged.
            switch (currentStatus) {
                case UNINITIALIZED:
                    mCarDetailView.setVisibility(View.GONE);

                    mAppointmentDetailView.setVisibility(View.GONE);
                    mUsingDetailView.setVisibility(View.GONE);

                    break;
                case RESERVED:
                    // 展示预约详情
                    mAppointmentDetailView.putExtra(KEY_ORDER, userOrder);
                    // The order stored under KEY_ORDER just above is what the appointment panel's
                    // click listeners read back.
                    mAppointmentDetailView.loadUserOrder(userOrder);

                    // The place address fills in asynchronously and is dropped if the view has
                    // been destroyed in the meantime.
                    mLatLng2Address.getAddress(userOrder.getLatLng(), 200, new LatLng2Address.OnGetAddressListener() {
                        @Override
                        public void onGetAddress(String address) {
                            if (getView() != null) {
                                mAppointmentDetailView.setPlaceAddress(address);
                            }
                        }
                    });

                    mCarDetailView.setVisibility(View.GONE);

                    mAppointmentDetailView.setVisibility(View.VISIBLE);
                    mUsingDetailView.setVisibility(View.GONE);
                    break;

                case USING:
                case NO_PAY:
                    mUsingDetailView.putExtra(KEY_ORDER, userOrder);
                    mUsingDetailView.loadUserOrder(userOrder);

                    mCarDetailView.setVisibility(View.GONE);

                    mAppointmentDetailView.setVisibility(View.GONE);
                    mUsingDetailView.setVisibility(View.VISIBLE);
                    break;

                // NONE after RESERVED, USING or NO_PAY closes every panel; after any other
                // previous status nothing changes, so a car panel the user opened stays open.
                case NONE:
                    switch (prevStatus) {
                        // 结束或取消用车或拒绝了不继续支付
                        case RESERVED:
                        case USING:
                        case NO_PAY:

                            mCarDetailView.setVisibility(View.GONE);

                            mAppointmentDetailView.setVisibility(View.GONE);
                            mUsingDetailView.setVisibility(View.GONE);
                            break;
                    }
                    break;
            }

        }
    }

    @Override
    public void updateLocation(LatLng latLng) {
        this.mLatLng = latLng;
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handle = false;
        // Reacts to the IME search action or to an Enter key event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String s = mEtSearch.getText().toString().trim();
            // Whitespace-only input trims to empty, so "   " shows the toast and no search runs.
            if (TextUtils.isEmpty(s)) {
                showOneToast("搜索关键字不能为空！");
            } else {
                KeyBoardUtil.hide(mEtSearch);
                // 搜索
                mPresenter.search(s);
            }
            // Both the empty and the searched cases return true so the editor does no default
            // handling; other actions return false.
            handle = true;
        }
        return handle;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the ButterKnife bindings after the base class handles view destruction.
        unbinder.unbind();
    }
}
