/*
 * Concrete car service that holds the user's order and derives the car status from it. The order
 * is polled every 3 seconds while a login token exists, fetched again on new-order, door-open and
 * return-car events, and cleared on cancel, logout and payment. Every result passes through
 * setUserOrder into changeCarState, which notifies listeners and posts OrderStatusChangedEvent
 * when the status actually changes. EventBus registration and polling are tied to onCreate and
 * onDestroy, and bound clients get this instance through CarBinder.
 */
package com.misavio.sharecar.main.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.dlc.commonlibrary.okgo.OkGoWrapper;
import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;

import com.misavio.sharecar.base.utils.helper.UserHelper;
import com.misavio.sharecar.main.CarStatus;
import com.misavio.sharecar.main.MainApi;
import com.misavio.sharecar.main.bean.UserOrderBean;
import com.misavio.sharecar.main.bean.intfc.UserOrder;
import com.misavio.sharecar.main.events.CancelOrderEvent;
import com.misavio.sharecar.main.events.LogOutEvent;
import com.misavio.sharecar.main.events.NewOrderEvent;
import com.misavio.sharecar.main.events.OpenDoorEvent;
import com.misavio.sharecar.main.events.OrderStatusChangedEvent;
import com.misavio.sharecar.main.events.PayCompleteEvent;
import com.misavio.sharecar.main.events.ReturnCarEvent;
import com.misavio.sharecar.main.events.StopServiceEvent;
import com.misavio.sharecar.main.service.listener.CarListener;
import com.licheedev.myutils.LogPlus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarServiceImpl extends BaseCarService {

    private UserOrder mUserOrder;
    /**
     * Both fields start UNINITIALIZED, so the changeCarState call in onCreate changes nothing and
     * posts no event.
     */
    private CarStatus mPrevStatus = CarStatus.UNINITIALIZED;
    private CarStatus mCurrentStatus = CarStatus.UNINITIALIZED;
    /**
     * Set in the polling observer's onSubscribe and used to stop polling.
     */
    private Disposable mIntervalGetUserOrderDisposable;

    @Override
    public void onCreate() {
        // The superclass creates the listener list that changeCarState iterates, so it must run
        // first.
        super.onCreate();
        changeCarState(CarStatus.UNINITIALIZED);
        EventBus.getDefault().register(this);
        intervalGetUserOrder();

    }

    @Override
    public void onDestroy() {
        // Event handling and polling stop before the superclass releases location.
        EventBus.getDefault().unregister(this);
        stopIntervalGetUserOrder();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogPlus.e("onBind");
        // Each bind gets a new binder that holds this service instance.
        return new CarBinder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogPlus.e("onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void updateUserOrder() {
        // One-off fetch; on failure the order and status stay as they were.
        MainApi.get().userOrder(new Bean01Callback<UserOrderBean>() {
            @Override
            public void onSuccess(UserOrderBean userOrderBean) {
                setUserOrder(userOrderBean.data);
            }

            @Override
            public void onFailure(String message, Throwable tr) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(StopServiceEvent event) {
        // Asks the system to stop the service; onDestroy then unregisters and stops polling.
        stopSelf();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(NewOrderEvent event) {
        updateUserOrder();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(OpenDoorEvent event) {
        updateUserOrder();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CancelOrderEvent event) {
        // Cancels requests tagged with UserOrderBean.class before clearing the order, so that a
        // pending request with that tag does not report after the clear.
        OkGoWrapper.instance().cancelTag(UserOrderBean.class);
        setUserOrder(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(LogOutEvent event) {
        setUserOrder(null);
        // setUserOrder(null) has already set NONE, so this second change leaves prev NONE and
        // current UNINITIALIZED, with two listener rounds.
        changeCarState(CarStatus.UNINITIALIZED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(PayCompleteEvent event) {
        OkGoWrapper.instance().cancelTag(UserOrderBean.class);
        setUserOrder(null);
        // setUserOrder(null) already set NONE, so this call makes prev and current both NONE;
        // listeners hear it again, but no event is posted because nothing changed.
        changeCarState(CarStatus.NONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(ReturnCarEvent event) {
        // The change event is posted before the refresh, whatever the status turns out to be.
        EventBus.getDefault().post(new OrderStatusChangedEvent());
        updateUserOrder();
    }

    @Override
    public CarStatus getPrevStatus() {
        return mPrevStatus;
    }

    @Override
    public CarStatus getCurrentStatus() {
        return mCurrentStatus;
    }

    @Nullable
    @Override
    public UserOrder getUserOrder() {
        return mUserOrder;
    }

    /**
     * No order means status NONE; otherwise the status comes from the order itself.
     */
    private void setUserOrder(UserOrder userOrder) {
        mUserOrder = userOrder;
        if (userOrder == null) {
            changeCarState(CarStatus.NONE);
        } else {
            changeCarState(userOrder.getCarStatus());
        }
    }

    private void intervalGetUserOrder() {
        stopIntervalGetUserOrder();
        // The first tick comes after 100 ms and the rest every 3000 ms, on the io scheduler; a
        // fresh subscription replaces any running one.
        Observable.interval(100, 3000, TimeUnit.MILLISECONDS, Schedulers.io())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                        // Ticks are dropped without a request while the token is empty.
                        return !TextUtils.isEmpty(UserHelper.get().getToken());
                    }
                })
                .flatMap(new Function<Long, ObservableSource<UserOrderBean>>() {
                    @Override
                    public ObservableSource<UserOrderBean> apply(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                        // A failed request becomes an empty completion, so one error does not end
                        // the interval stream. flatMap lets slow replies overlap and arrive in any
                        // order.
                        return MainApi.get().rxUserOrder().onErrorResumeNext(new ObservableSource<UserOrderBean>() {
                            @Override
                            public void subscribe(@io.reactivex.annotations.NonNull Observer<? super UserOrderBean> observer) {
                                observer.onComplete();
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserOrderBean>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        mIntervalGetUserOrderDisposable = d;
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull UserOrderBean userOrderBean) {
                        // Runs on the main thread, the same thread as the event handlers, which
                        // also call setUserOrder.
                        setUserOrder(userOrderBean.data);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void stopIntervalGetUserOrder() {
        // Only a live subscription is disposed, so calling this with none running does nothing.
        if (mIntervalGetUserOrderDisposable != null && !mIntervalGetUserOrderDisposable.isDisposed()) {
            mIntervalGetUserOrderDisposable.dispose();
        }
    }

    private void changeCarState(CarStatus newState) {
        // prev is overwritten on every call, so setting the same state twice leaves prev equal to
        // current.
        mPrevStatus = mCurrentStatus;
        mCurrentStatus = newState;
        for (CarListener listener : mCarListeners) {
            // Listeners are called on every call, even when the state is unchanged.
            listener.onCarStateChanged(this, getCurrentStatus(), getPrevStatus());
        }
        // The event is posted only on a real change, compared by reference.
        if (mPrevStatus != mCurrentStatus) {
            EventBus.getDefault().post(new OrderStatusChangedEvent());
        }
    }

    /**
     * Hands bound clients in this process the service instance itself.
     */
    public static class CarBinder extends Binder {

        private CarServiceImpl mService;

        public CarBinder(CarServiceImpl carService) {
            this.mService = carService;
        }

        public CarServiceImpl getService() {
            return mService;
        }
    }
}
