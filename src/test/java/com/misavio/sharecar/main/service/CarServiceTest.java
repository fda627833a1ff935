/*
 * Checks the car service's status handling against the test server. Schedulers.io() is swapped for
 * a TestScheduler, so the service's periodic poll runs only when poll() advances it, and EventBus
 * events posted by the test bring the other changes. listen() builds the service and records each
 * status its listener hears in mSeen, while onStatusChanged counts OrderStatusChangedEvent posts
 * in mChanges. Comparing the two shows which listener calls were real changes. Tests must call
 * listen() before poll() or before reading mService.
 */
package com.misavio.sharecar.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.misavio.sharecar.base.utils.helper.UserHelper;
import com.misavio.sharecar.login.bean.LoginBean;
import com.misavio.sharecar.main.CarStatus;
import com.misavio.sharecar.main.events.CancelOrderEvent;
import com.misavio.sharecar.main.events.NewOrderEvent;
import com.misavio.sharecar.main.events.OpenDoorEvent;
import com.misavio.sharecar.main.events.OrderStatusChangedEvent;
import com.misavio.sharecar.main.events.PayCompleteEvent;
import com.misavio.sharecar.main.events.ReturnCarEvent;
import com.misavio.sharecar.main.events.StopServiceEvent;
import com.misavio.sharecar.main.service.listener.DefaultCarListener;
import com.misavio.sharecar.main.usecar.UseCarBase;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CarServiceTest extends UseCarBase {

    /**
     * Shared by setup and poll(): work scheduled on it stays queued until advanceTimeBy moves its
     * virtual time.
     */
    private final TestScheduler mPollClock = new TestScheduler();
    private final List<CarStatus> mSeen = new ArrayList<>();
    private int mChanges;
    private CarServiceImpl mService;

    @Before
    public void holdThePoll() {
        // RxJavaPlugins hands out mPollClock wherever Schedulers.io() is asked for, so nothing
        // runs on a real io thread or by wall-clock time.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> mPollClock);
        // EventBus.register needs the class to have at least one @Subscribe method, which
        // onStatusChanged supplies.
        EventBus.getDefault().register(this);
    }

    @After
    public void releaseThePoll() {
        // Passing null restores the default io scheduler. The EventBus default instance outlives
        // the test, so this instance is unregistered to stop it counting events from later tests.
        RxJavaPlugins.setIoSchedulerHandler(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onStatusChanged(OrderStatusChangedEvent event) {
        mChanges++;
    }

    /** The poll and the app's events move the car state; log-out resets it, the stop event stops it. */
    @Test
    public void pollAndEventsMoveTheCarState() throws IOException {
        signInVerified();
        listen();
        // Adding a listener reports the current status at once, before any poll.
        assertEquals(Collections.singletonList(CarStatus.UNINITIALIZED), mSeen);
        poll();
        assertEquals(CarStatus.NONE, mService.getCurrentStatus());
        // The reservation is made outside the app, so the service learns of it only through the
        // NewOrderEvent below.
        reserveFreeCar();
        EventBus.getDefault().post(new NewOrderEvent());
        waitFor("the reservation", () -> mService.getCurrentStatus() == CarStatus.RESERVED);
        assertEquals(mOrderId, mService.getUserOrder().getOrderId());
        call("Station/api", "open_door", "car_id", mCarId, "order_id", mOrderId);
        EventBus.getDefault().post(new OpenDoorEvent());
        waitFor("the car in use", () -> mService.getCurrentStatus() == CarStatus.USING);
        call("order/api", "returnCar", "order_id", mOrderId);
        // No event announces the return; the next poll alone brings NO_PAY.
        poll();
        assertEquals(CarStatus.NO_PAY, mService.getCurrentStatus());
        UserHelper.get().logout();
        assertEquals(CarStatus.UNINITIALIZED, mService.getCurrentStatus());
        assertEquals(CarStatus.NONE, mService.getPrevStatus());
        assertNull(mService.getUserOrder());
        EventBus.getDefault().post(new StopServiceEvent());
        assertTrue(shadowOf(mService).isStoppedBySelf());
    }

    /** A refused poll is skipped; listeners hear every update, the status event only real changes. */
    @Test
    public void statusChangesAndTheirEvents() throws IOException {
        // A signed-in user whose token the server does not know: the poll is refused and the
        // status stays UNINITIALIZED.
        UserHelper.get().saveUserInfo(new Gson().fromJson("{\"data\":{\"token\":\"nobody\"}}", LoginBean.class));
        listen();
        poll();
        assertEquals(CarStatus.UNINITIALIZED, mService.getCurrentStatus());
        reserveACar();
        poll();
        // Both polls report RESERVED to the listener, but only the first is a change, so mChanges
        // is 1.
        poll();
        assertEquals(1, mChanges);
        EventBus.getDefault().post(new CancelOrderEvent());
        assertNull(mService.getUserOrder());
        EventBus.getDefault().post(new ReturnCarEvent());
        // The cancel and the return events together raise the count from 1 to 3.
        assertEquals(3, mChanges);
        // No server call cancelled the order, so the reservation still exists and a later refresh
        // finds it again.
        waitFor("the order again", () -> mService.getCurrentStatus() == CarStatus.RESERVED);
        EventBus.getDefault().post(new PayCompleteEvent());
        assertNull(mService.getUserOrder());
        assertEquals(Arrays.asList(CarStatus.UNINITIALIZED, CarStatus.RESERVED, CarStatus.RESERVED, CarStatus.NONE,
                CarStatus.RESERVED, CarStatus.NONE, CarStatus.NONE), mSeen);
        assertEquals(5, mChanges);
    }

    private void listen() {
        mService = carService();
        mService.addCardListener(new DefaultCarListener() {
            @Override
            public void onCarStateChanged(CarService service, CarStatus status, CarStatus prevStatus) {
                mSeen.add(status);
            }
        });
    }

    /** Lets the poll tick once and its answer arrive. */
    private void poll() {
        // 3000 ms of virtual time pass. The service's answer then waits on the main looper, which
        // idle() drains before the caller asserts.
        mPollClock.advanceTimeBy(3000, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
