/*
 * Drives the itinerary screen against the test server: orders are set up through direct server
 * calls, then MyItineraryActivity is built and each tab's RecyclerView is found by the list
 * helper, which polls the fragment manager until that tab shows the expected row count. The first
 * test follows a finished and a running order into OrderDetailsActivity and returns the running
 * one through its confirmation dialogs. The second cancels a waiting reservation, then leaves the
 * screen during a refresh. Server state is read back through orderInfo, so the assertions show
 * that the server changed and not only the screen.
 */
package com.misavio.sharecar.mine;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.misavio.sharecar.AppTestCase;
import com.misavio.sharecar.R;
import com.misavio.sharecar.mine.activity.MyItineraryActivity;
import com.misavio.sharecar.mine.activity.OrderDetailsActivity;
import com.misavio.sharecar.mine.fragment.ActiveItineraryFragment;
import com.misavio.sharecar.mine.fragment.FinishItineraryFragment;
import com.misavio.sharecar.mine.fragment.WaitItineraryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ItineraryTest extends AppTestCase {

    /** The active and finished tabs list their orders; details show each, and the running one is returned. */
    @Test
    public void tripsAndOrderDetails() throws Exception {
        signInVerified();
        // The first reservation is cancelled at once so the finished tab holds exactly one row;
        // the second reservation stays open for the active tab.
        call("order/api", "cancelOrder", "order_id", reserve());
        String running = reserve();
        // The door of the second order is opened before the screen is built, so the list already
        // reads that order as in use.
        call("Station/api", "open_door", "order_id", running);
        carService();
        MyItineraryActivity trips = Robolectric.buildActivity(MyItineraryActivity.class).setup().get();

        // Waits until the finished tab holds its single row, the cancelled order, and takes it.
        View finished = row(list(trips, FinishItineraryFragment.class, 1), 0);
        assertEquals("已取消", text(finished, R.id.item_status));
        click(finished);
        OrderDetailsActivity details = opened(OrderDetailsActivity.class);
        assertEquals("已结束", text(details, R.id.tv_status));
        // A finished order's detail hides the confirm button, so nothing can be returned from it.
        assertEquals(View.GONE, details.findViewById(R.id.btn_sure).getVisibility());

        View active = row(list(trips, ActiveItineraryFragment.class, 1), 0);
        assertEquals("用车中", text(active, R.id.item_status));
        String plate = text(active, R.id.item_num);
        // The active row is opened through its status button rather than the row itself.
        click(active.findViewById(R.id.item_btn_status));
        details = opened(OrderDetailsActivity.class);
        assertEquals(plate, text(details, R.id.tv_num));
        assertEquals("计费中", text(details, R.id.tv_status));
        // The confirm button is followed by two dialogs in turn; each click takes whichever dialog
        // was shown last, so these three clicks must run in this order.
        click(details.findViewById(R.id.btn_sure));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        // The details screen finishes only once the return goes through, and the next started
        // intent must then carry the same order id.
        waitFor("the return", details::isFinishing);
        assertEquals(running, nextStarted().getStringExtra("order_id"));
        // After the return, the server reports status 8 for the running order.
        assertEquals("8", orderInfo(running).get("status").getAsString());
    }

    /** The wait tab's button cancels the reservation on the server after a confirmation; leaving then is safe. */
    @Test
    public void waitTabCancelsTheReservation() throws Exception {
        signInVerified();
        String order = reserve();
        carService();
        // The controller is kept so the screen can be torn down at the end.
        ActivityController<MyItineraryActivity> screen = Robolectric.buildActivity(MyItineraryActivity.class).setup();
        MyItineraryActivity trips = screen.get();
        View row = row(list(trips, WaitItineraryFragment.class, 1), 0);
        assertEquals("已预约", text(row, R.id.item_status));
        click(row.findViewById(R.id.item_btn_status));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        // The success toast is polled for, since it only appears after the cancel request
        // completes.
        waitFor("the cancel", () -> "您已成功取消预约".equals(ShadowToast.getTextOfLatestToast()));
        // The server now holds status -1 for the cancelled reservation.
        assertEquals("-1", orderInfo(order).get("status").getAsString());
        // Pulled down to refresh and left before the list answers: its late reply finds no view.
        View refresh = trips.findViewById(R.id.refreshLayout);
        // A press at y=0 followed by a release at y=400 forms the pull-down gesture that starts a
        // refresh.
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 400, 0));
        // The screen is destroyed before the refresh reply can arrive.
        screen.pause().stop().destroy();
        // The pause gives the reply time to come back, and idling the main looper then delivers it
        // to the destroyed screen; the test passes if nothing throws.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
    }

    /** The list of a tab, once it has the given number of rows. */
    private static RecyclerView list(MyItineraryActivity trips, Class<? extends Fragment> tab, int rows) {
        // A one-element array lets the lambda store the list, since a captured local must be
        // effectively final.
        RecyclerView[] list = new RecyclerView[1];
        waitFor("the " + tab.getSimpleName() + " rows", () -> {
            for (Fragment f : trips.getSupportFragmentManager().getFragments()) {
                // Only a fragment of the requested class whose view exists counts; one not yet
                // laid out is skipped and tried again on the next poll.
                if (tab.isInstance(f) && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            // The count must match exactly, so a list that is still loading or holds stale rows
            // keeps the wait going.
            return list[0] != null && list[0].getAdapter().getItemCount() == rows;
        });
        return list[0];
    }
}
