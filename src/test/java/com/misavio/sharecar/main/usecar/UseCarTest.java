/*
 * Drives the car screen, CarFunctionActivity, through each order state against the test server.
 * Helpers put the user in a state before the screen is built: openScreen makes sure the car
 * service exists, openReserved reserves a car and waits for its plate, and openInUse also opens
 * the door through the API so the screen starts in the using layout. Tests then click buttons and
 * answer the screen's dialogs. They check dialog texts, toasts, started activities and the order
 * status the server reports, where "1" is reserved, "6" in use and "8" returned.
 */
package com.misavio.sharecar.main.usecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.misavio.sharecar.R;
import com.misavio.sharecar.main.CarStatus;
import com.misavio.sharecar.main.activity.CarFunctionActivity;
import com.misavio.sharecar.main.activity.ConfirmOrderFormActivity;
import com.misavio.sharecar.main.activity.LocationActivity;
import com.misavio.sharecar.mine.activity.ReportActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class UseCarTest extends UseCarBase {

    /** The exterior check answered "undamaged", then the confirmed door opens and the car is in use. */
    @Test
    public void openDoorAfterTheCheck() throws IOException {
        CarFunctionActivity screen = openReserved();
        // The battery value gets ".00%" appended, so a battery of 80 shows as "80.00%".
        assertEquals(battery(mCarId) + ".00%", text(screen, R.id.tv_electric));
        click(screen.findViewById(R.id.btn_open));
        // One two-button dialog is reused: its text changes from the exterior check to the open
        // confirmation, so both sure clicks go to the same dialog.
        Dialog dialog = screen.getTwoButtonDialog();
        assertEquals("请检查车辆外观是否有损坏", text(dialog, R.id.tv_des));
        // Sure answers that the car is undamaged.
        click(dialog.findViewById(R.id.btn_sure));
        assertEquals("确定要开门吗？", text(dialog, R.id.tv_des));
        click(dialog.findViewById(R.id.btn_sure));
        waitFor("the car in use", () -> inUse(screen));
        // The reserve button is hidden once the car is in use.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_reserve).getVisibility());
        assertEquals("6", orderInfo(mOrderId).get("status").getAsString());
    }

    /** Report path: "damaged" opens the report, locked to the car's plate; once sent, the door opens. */
    @Test
    public void openDoorAfterTheDamageReport() throws Exception {
        CarFunctionActivity screen = openReserved();
        Dialog dialog = screen.getTwoButtonDialog();
        ReportActivity report = openReport(screen, dialog);
        // The report is locked to the reserved car's plate: it is prefilled and cannot be edited.
        assertEquals(mPlate, text(report, R.id.carCard_edit));
        assertFalse(report.findViewById(R.id.carCard_edit).isEnabled());
        RecyclerView types = report.findViewById(R.id.jb_recycler);
        // The feed types load from the server; five rows mean the list has been filled.
        waitFor("the feed types", () -> types.getChildCount() == 5);
        click(types.getChildAt(0).findViewById(R.id.rb_lt));
        pickPhotos(report, "scratch");
        click(((TitleBar) report.findViewById(R.id.titleBar)).rightText);
        waitFor("the report sent", report::isFinishing);
        // The first field of the user's first stored feedback is the plate.
        assertEquals(mPlate, sServer.feedback(mMobile).get(0)[0]);
        // The report's result is handed to the car screen by hand, which turns the dialog into the
        // open confirmation.
        shadowOf(screen).receiveResult(report.getIntent(), shadowOf(report).getResultCode(),
                shadowOf(report).getResultIntent());
        assertEquals("确定要开门吗？", text(dialog, R.id.tv_des));
        click(dialog.findViewById(R.id.btn_sure));
        waitFor("the car in use", () -> inUse(screen));
    }

    /** Report path: back without a report, the app asks again and opens. */
    @Test
    public void openDoorWithoutTheDamageReport() throws Exception {
        CarFunctionActivity screen = openReserved();
        Dialog dialog = screen.getTwoButtonDialog();
        ReportActivity report = openReport(screen, dialog);
        // Back leaves the report with nothing sent, so the car screen asks once more before the
        // open confirmation.
        report.onBackPressed();
        shadowOf(screen).receiveResult(report.getIntent(), shadowOf(report).getResultCode(),
                shadowOf(report).getResultIntent());
        assertEquals("您还没有提交损坏证据，确定继续吗？", text(dialog, R.id.tv_des));
        click(dialog.findViewById(R.id.btn_sure));
        assertEquals("确定要开门吗？", text(dialog, R.id.tv_des));
        click(dialog.findViewById(R.id.btn_sure));
        waitFor("the car in use", () -> inUse(screen));
        assertEquals("6", orderInfo(mOrderId).get("status").getAsString());
    }

    /** Power on, and once the service has seen it, power off. */
    @Test
    public void powerOnAndOff() throws IOException {
        CarFunctionActivity screen = openInUse();
        TextView label = screen.findViewById(R.id.tv_start);
        assertEquals("启动", label.getText().toString());
        click(screen.findViewById(R.id.btn_start));
        waitFor("the power on", () -> "熄火".equals(label.getText().toString()));
        assertEquals("车辆已启动", ShadowToast.getTextOfLatestToast());
        // The server records the power state as carActivateStatus 1.
        assertEquals(1, userOrder().get("carActivateStatus").getAsInt());
        waitFor("the poll to see the power", () -> carService().getUserOrder().isFired());
        click(screen.findViewById(R.id.btn_start));
        waitFor("the power off", () -> "启动".equals(label.getText().toString()));
        assertEquals("车辆已熄火", ShadowToast.getTextOfLatestToast());
        assertEquals(0, userOrder().get("carActivateStatus").getAsInt());
    }

    /** Lock after the confirmation. */
    @Test
    public void lockTheCar() throws IOException {
        CarFunctionActivity screen = openInUse();
        // doorStatus is -1 before any lock and 1 afterwards.
        assertEquals(-1, userOrder().get("doorStatus").getAsInt());
        click(screen.findViewById(R.id.btn_lock));
        Dialog dialog = screen.getTwoButtonDialog();
        assertEquals("确定要锁门吗？", text(dialog, R.id.tv_des));
        click(dialog.findViewById(R.id.btn_sure));
        waitFor("the lock", () -> "锁门成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, userOrder().get("doorStatus").getAsInt());
    }

    /** Find the car: it honks and flashes while the app shows the search for three seconds. */
    @Test
    public void findTheCar() throws IOException {
        CarFunctionActivity screen = openReserved();
        // The honk shows only on System.out, so stdout is captured in a buffer. Autoflush makes
        // each printed line visible to toString at once.
        ByteArrayOutputStream carOutput = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(carOutput, true));
        try {
            click(screen.findViewById(R.id.btn_search_car));
            Dialog search = screen.getSearchCarDialog();
            assertTrue(search.isShowing());
            waitFor("the car to honk", () -> carOutput.toString().contains(mPlate + " honks and flashes"));
            // Three seconds of main-looper time let the screen's delayed dismissal of the search
            // dialog run.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertFalse(search.isShowing());
        } finally {
            // Restored in finally, so a failed assertion does not leave stdout captured for later
            // tests.
            System.setOut(out);
        }
    }

    /** Return after the parking notice and the confirmation; the order waits for payment. */
    @Test
    public void returnTheCar() throws IOException {
        CarFunctionActivity screen = openInUse();
        click(screen.findViewById(R.id.btn_return));
        // The parking notice is a one-button dialog; the two-button confirmation comes only after
        // it.
        Dialog notice = screen.getOneButtonDialog();
        assertEquals("请确认车辆已经停放在公共停车位", text(notice, R.id.tv_des));
        click(notice.findViewById(R.id.btn_sure));
        Dialog confirm = screen.getTwoButtonDialog();
        assertEquals("确定要还车吗？", text(confirm, R.id.tv_des));
        click(confirm.findViewById(R.id.btn_sure));
        waitFor("the return", screen::isFinishing);
        assertEquals("还车成功", ShadowToast.getTextOfLatestToast());
        assertEquals("8", orderInfo(mOrderId).get("status").getAsString());
        // After the return, the car screen opens the payment screen for the order.
        ConfirmOrderFormActivity pay = openNext(ConfirmOrderFormActivity.class);
        waitFor("the order to pay", () -> mPlate.equals(text(pay, R.id.tv_num)));
    }

    /** In the default state: with no order every button does nothing. */
    @Test
    public void defaultStateDoesNothing() throws IOException {
        signInVerified();
        CarFunctionActivity screen = openScreen();
        // Waits until the service has found no order, so the clicks meet the default state.
        waitFor("no order", () -> carService().getCurrentStatus() == CarStatus.NONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_reserve).getVisibility());
        assertFalse(inUse(screen));
        // Every button is clicked, the reserve button included; none may show a dialog or a toast,
        // or start an activity.
        for (int id : new int[]{R.id.btn_open, R.id.btn_start, R.id.btn_lock, R.id.btn_search_car,
                R.id.btn_reserve, R.id.btn_return}) {
            click(screen.findViewById(id));
        }
        click(((TitleBar) screen.findViewById(R.id.titleBar)).rightText);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null only if no activity was started at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    /** In the reserved state: lock refused, power and return idle, cancel asks, navigation opens, timeout ends. */
    @Test
    public void reservedStateAnswers() throws IOException {
        CarFunctionActivity screen = openReserved();
        // Locking is refused before the door has been opened.
        click(screen.findViewById(R.id.btn_lock));
        assertEquals("请先开门用车", ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.btn_start));
        click(screen.findViewById(R.id.btn_return));
        // No dialog has been shown yet, so power and return did nothing.
        assertNull(ShadowDialog.getLatestDialog());
        click(screen.findViewById(R.id.btn_reserve));
        Dialog cancel = screen.getTwoButtonDialog();
        assertTrue(cancel.isShowing());
        // btn_canle closes the dialog and keeps the reservation, which the server still reports as
        // status "1".
        click(cancel.findViewById(R.id.btn_canle));
        click(((TitleBar) screen.findViewById(R.id.titleBar)).rightText);
        assertEquals(LocationActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("1", orderInfo(mOrderId).get("status").getAsString());
        // 601 seconds on the server clock end the reservation. The screen shows the timeout in its
        // one-button dialog, which cannot be cancelled and finishes the screen when confirmed.
        sServer.advanceClock(601);
        Dialog timeout = screen.getOneButtonDialog();
        waitFor("the timeout", timeout::isShowing);
        assertEquals("预约超时，请重新选择车辆预约！", text(timeout, R.id.tv_des));
        assertFalse(shadowOf(timeout).isCancelable());
        click(timeout.findViewById(R.id.btn_sure));
        assertTrue(screen.isFinishing());
    }

    /** In the using state: cancel does nothing, open needs no check, the server's refusals are shown. */
    @Test
    public void usingStateAnswers() throws IOException {
        CarFunctionActivity screen = openInUse();
        click(screen.findViewById(R.id.btn_reserve));
        assertNull(ShadowDialog.getLatestDialog());
        // In the using state the door opens straight away, with no check dialog.
        click(screen.findViewById(R.id.btn_open));
        waitFor("the door", () -> "车门已打开".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.getTwoButtonDialog().isShowing());
        // Returning through the API, outside the screen, makes the server refuse the next power
        // and return requests.
        call("order/api", "returnCar", "order_id", mOrderId);
        click(screen.findViewById(R.id.btn_start));
        waitFor("the refusal", () -> "订单不在用车状态".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("启动", text(screen, R.id.tv_start));
        // Clearing the toasts makes the second wait need a new refusal rather than the one already
        // shown.
        ShadowToast.reset();
        click(screen.findViewById(R.id.btn_return));
        click(screen.getOneButtonDialog().findViewById(R.id.btn_sure));
        click(screen.getTwoButtonDialog().findViewById(R.id.btn_sure));
        waitFor("the refusal", () -> "订单不在用车状态".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    private CarFunctionActivity openScreen() {
        // Called for its effect: the car service exists before the screen is built.
        carService();
        return Robolectric.buildActivity(CarFunctionActivity.class).setup().get();
    }

    private CarFunctionActivity openReserved() throws IOException {
        reserveACar();
        CarFunctionActivity screen = openScreen();
        // The plate showing anywhere in the window means the reservation has reached the screen.
        waitFor("the reservation", () -> shows(screen.getWindow().getDecorView(), mPlate));
        return screen;
    }

    private CarFunctionActivity openInUse() throws IOException {
        reserveACar();
        // Opening the door through the API first makes the screen start in the using layout.
        call("Station/api", "open_door", "car_id", mCarId, "order_id", mOrderId);
        CarFunctionActivity screen = openScreen();
        waitFor("the car in use", () -> inUse(screen));
        return screen;
    }

    /** Open, answered "damaged" and "continue": the report that the car screen opens. */
    private static ReportActivity openReport(CarFunctionActivity screen, Dialog dialog) {
        click(screen.findViewById(R.id.btn_open));
        // btn_canle on the exterior check is the "damaged" answer.
        click(dialog.findViewById(R.id.btn_canle));
        assertEquals("是否继续使用该车？", text(dialog, R.id.tv_des));
        click(dialog.findViewById(R.id.btn_sure));
        // The report is built from the Intent the car screen started, so report.getIntent() can
        // serve as the request when its result is handed back.
        return Robolectric.buildActivity(ReportActivity.class, nextStarted()).setup().get();
    }

    private static boolean inUse(Activity screen) {
        // The using layout's visibility is the screen's in-use signal.
        return screen.findViewById(R.id.layout_using).getVisibility() == View.VISIBLE;
    }

    private static String text(Dialog dialog, int id) {
        // Dialog counterpart of the inherited text helpers.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
