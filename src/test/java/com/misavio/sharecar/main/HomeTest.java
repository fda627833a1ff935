/*
 * Covers the home map and the reservation flow against the test server. Tests set a fixed GPS fix,
 * open MainActivity and wait for markers. These appear as map children tagged with a Marker whose
 * object is the car's CarListBean.DataBean. Their order and contents are compared with carList
 * replies fetched directly. Car details, the QR scanner and search each lead to cars. Reserving
 * from details either opens the use-car screen or, when the ID, its review or the deposit is
 * missing, a dialog leading to the screen that fixes it; the server's order state is read with
 * userOrder.
 */
package com.misavio.sharecar.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.amap.api.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.misavio.sharecar.AppTestCase;
import com.misavio.sharecar.R;
import com.misavio.sharecar.login.activity.AuthenticationActivity;
import com.misavio.sharecar.login.activity.AuthenticationfinishActivity;
import com.misavio.sharecar.main.activity.CarDetailsActivity;
import com.misavio.sharecar.main.activity.CarFunctionActivity;
import com.misavio.sharecar.main.activity.LocationActivity;
import com.misavio.sharecar.main.activity.MainActivity;
import com.misavio.sharecar.main.bean.CarListBean;
import com.misavio.sharecar.mine.activity.PayTheDepositActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestCase {

    /**
     * Used both for the device's location fix and for the carList query, so the server sorts cars
     * from the same point the app uses.
     */
    private static final double LAT = 39.9087, LNG = 116.3975;

    /** A location fix near Beijing puts the cars, nearest first, on the home map. */
    @Test
    public void locationFixShowsNearbyCars() throws IOException {
        signIn();
        locate();
        ViewGroup map = openMain().findViewById(R.id.map);
        waitFor("the car markers", () -> !markers(map).isEmpty());
        // The server's list for the same point sets the expected order: marker i must be car i.
        JsonArray cars = call("car/api", "carList", "user_lat", "" + LAT, "user_lon", "" + LNG).getAsJsonArray("data");
        assertEquals(cars.size(), markers(map).size());
        for (int i = 0; i < cars.size(); i++) {
            assertEquals(cars.get(i).getAsJsonObject().get("cart_id").getAsString(), car(markers(map).get(i)).cart_id);
        }
    }

    /** A marker's tap shows the car's card; its address opens the walking route, the card its details. */
    @Test
    public void markerShowsCarCardAndRoute() throws IOException {
        signIn();
        locate();
        MainActivity main = openMain();
        ViewGroup map = main.findViewById(R.id.map);
        // Also waits for the car service to report CarStatus.NONE before the marker is tapped.
        waitFor("the markers and the order state", () -> !markers(map).isEmpty()
                && carService().getCurrentStatus() == CarStatus.NONE);
        CarListBean.DataBean car = car(markers(map).get(0));
        click(markers(map).get(0));
        View card = main.findViewById(R.id.car_detail_view);
        TextView plate = card.findViewById(R.id.tv_car_no);
        // The card can be visible before its plate is set; waiting for text too keeps the
        // comparison from reading an empty plate.
        waitFor("the car card", () -> card.getVisibility() == View.VISIBLE && plate.length() > 0);
        assertEquals(plate(car.cart_id), plate.getText().toString());
        String battery = battery(car.cart_id) + "%";
        assertEquals(battery, text(card, R.id.tv_battery));
        click(card.findViewById(R.id.btn_bottom));
        ViewGroup route = openNext(LocationActivity.class).findViewById(R.id.map_view);
        // The route map holds two markers, the user first at LAT and the car second, each checked
        // within 1e-9 degrees.
        waitFor("the walking route", () -> markers(route).size() == 2);
        assertEquals(LAT, ((Marker) markers(route).get(0).getTag()).getPosition().latitude, 1e-9);
        assertEquals(car.lon, ((Marker) markers(route).get(1).getTag()).getPosition().longitude, 1e-9);
        // Tapping the card itself opens the details screen, which must show the same plate and
        // battery.
        click(card.findViewById(R.id.root_card));
        CarDetailsActivity details = openNext(CarDetailsActivity.class);
        assertEquals(plate.getText().toString(), shownPlate(details));
        assertEquals(battery, text(details, R.id.tv_electric));
    }

    /** Leaving the app while a car's address is looked up crashes nothing. */
    @Test
    public void leaveWhileTheAddressIsLookedUp() throws Exception {
        signIn();
        locate();
        // Started before the screen so its status is available to the wait below.
        carService();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup map = main.get().findViewById(R.id.map);
        waitFor("the markers and the order state", () -> !markers(map).isEmpty()
                && carService().getCurrentStatus() == CarStatus.NONE);
        // Tapped directly, so the address lookup starts but the main looper is not run afterwards.
        markers(map).get(0).performClick();
        long end = System.currentTimeMillis() + 10000;
        // Polls until something is queued on the main looper, for at most 10 s; timing out is no
        // failure, the teardown just runs then.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        // Posted rather than called, so pause, stop and destroy run on the looper behind work
        // already queued; idle() then runs both in that order.
        new Handler(Looper.getMainLooper()).post(() -> main.pause().stop().destroy());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A keyword search marks the cars around the first station found. */
    @Test
    public void searchMarksCarsAroundStation() throws IOException {
        signIn();
        MainActivity main = openMain();
        ViewGroup map = main.findViewById(R.id.map);
        EditText search = main.findViewById(R.id.et_search);
        search.setText("西单");
        // The IME search action submits the keyword, as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the car markers", () -> !markers(map).isEmpty());
        // Only the first station found is used; the first marker must be the car the server lists
        // nearest to that station's coordinates.
        JsonObject station = call("Station/api", "search_station", "keyword", "西单").getAsJsonArray("data").get(0)
                .getAsJsonObject();
        JsonObject nearest = call("car/api", "carList", "user_lat", station.get("lat").getAsString(), "user_lon",
                station.get("lon").getAsString()).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(nearest.get("cart_id").getAsString(), car(markers(map).get(0)).cart_id);
    }

    /** The car tab's scanner reads a car's QR code and opens that car's details; a code without a car is refused. */
    @Test
    public void scanQrOpensCarDetails() throws Exception {
        signIn();
        File image = File.createTempFile("car-qr", ".png");
        // An empty tail gives a code naming a station but no car, which the scanner must refuse
        // with a toast.
        qr(image, "");
        // The scanner reads the image named by this property as its camera frame; the finally
        // block clears it and deletes the file so later tests scan nothing stale.
        System.setProperty(QRCodeView.IMAGE_PROPERTY, image.getPath());
        try {
            click(openMain().findViewById(R.id.tab_car));
            // One second of looper time lets the scanner decode the frame and show its toast.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("无效二维码", ShadowToast.getTextOfLatestToast());
            // Rewriting the same file with a car_id tail lets the still-open scanner read car 3 on
            // its next pass.
            qr(image, "/car_id/3");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(plate("3"), shownPlate(openNext(CarDetailsActivity.class)));
        } finally {
            System.clearProperty(QRCodeView.IMAGE_PROPERTY);
            image.delete();
        }
    }

    /** A verified user reserves a car without insurance from its details; the use-car screen follows. */
    @Test
    public void reserveFromCarDetails() throws IOException {
        signInVerified();
        String carId = firstCar();
        CarDetailsActivity details = openDetails(carId);
        // The first btn_sure is the details screen's reserve button, the second the confirm button
        // in the dialog it opens.
        click(details.findViewById(R.id.btn_sure));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        waitFor("the reservation", details::isFinishing);
        assertEquals(CarFunctionActivity.class.getName(), nextStarted().getComponent().getClassName());
        JsonObject order = userOrder();
        // Status 1 is the state CarStatus maps to RESERVED.
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(carId, order.get("car_id").getAsString());
        assertEquals(0, orderInfo(order.get("order_id").getAsString()).get("insurance_if").getAsInt());
    }

    /** Without an ID (-5), with it under review (-4) or without deposit (-3) each leads to its fix. */
    @Test
    public void reserveRefusedLeadsToFix() throws IOException {
        String mobile = signIn();
        CarDetailsActivity details = openDetails(firstCar());
        click(details.findViewById(R.id.cb_sdew));
        // Each refusal shows its server message, and confirming the dialog opens the screen for
        // that missing step; after each fix, the next tap meets the next refusal.
        assertEquals(AuthenticationActivity.class.getName(), refusal(details, "请先完成实名认证"));
        uploadCard();
        assertEquals(AuthenticationfinishActivity.class.getName(), refusal(details, "实名认证审核中，请耐心等待"));
        assertTrue(sServer.approveCard(mobile, true));
        assertEquals(PayTheDepositActivity.class.getName(), refusal(details, "请先缴纳押金"));
        // All three attempts were refused, so no order exists and the status is -2, which
        // CarStatus maps to NONE.
        assertEquals(-2, userOrder().get("status").getAsInt());
    }

    /** A reservation shows its card on Home, which opens the use-car screen with the countdown. */
    @Test
    public void reservationCardOpensUseCarScreen() throws IOException {
        MainActivity main = openReservedHome();
        View card = main.findViewById(R.id.appointment_detail_view);
        String plate = text(card, R.id.tv_car_no);
        assertEquals(plate(userOrder().get("car_id").getAsString()), plate);
        // 10:00 or 09:50 to 09:59 allows up to ten seconds between reserving and reading the
        // countdown.
        assertTrue(text(card, R.id.tv_count_down).matches("10:00|09:5\\d"));
        click(card.findViewById(R.id.root_card));
        CarFunctionActivity use = openNext(CarFunctionActivity.class);
        assertTrue(shows(use.findViewById(R.id.titleBar), plate));
        // The same window applied to the cancel button, whose text carries the countdown in
        // brackets.
        assertTrue(text(use, R.id.btn_reserve).matches("取消预约\\((10:00|09:5\\d)\\)"));
        // A reserved car is not yet in use, so the using panel stays hidden.
        assertEquals(View.GONE, use.findViewById(R.id.layout_using).getVisibility());
    }

    /** Cancelling on the use-car screen ends the server's order and takes the card off Home. */
    @Test
    public void cancelReservation() throws IOException {
        MainActivity main = openReservedHome();
        View card = main.findViewById(R.id.appointment_detail_view);
        click(card.findViewById(R.id.root_card));
        CarFunctionActivity use = openNext(CarFunctionActivity.class);
        click(use.findViewById(R.id.btn_reserve));
        // Confirms the cancel dialog; the screen finishes once the server answers.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        waitFor("the cancellation", use::isFinishing);
        assertEquals("预约已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(-2, userOrder().get("status").getAsInt());
        // The card leaves Home only after the use-car screen has closed, so its removal is waited
        // for rather than asserted at once.
        waitFor("the card to go", () -> card.getVisibility() == View.GONE);
    }

    /** A verified user with a car reserved on the server, and Home showing the reservation card. */
    private MainActivity openReservedHome() throws IOException {
        signInVerified();
        reserve();
        MainActivity main = openMain();
        View card = main.findViewById(R.id.appointment_detail_view);
        waitFor("the reservation card", () -> card.getVisibility() == View.VISIBLE);
        return main;
    }

    private static CarDetailsActivity openDetails(String carId) {
        // A bare Activity serves only as the Context newIntent needs.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CarDetailsActivity details = Robolectric.buildActivity(CarDetailsActivity.class,
                CarDetailsActivity.newIntent(from, carId)).setup().get();
        // Called for its wait; the plate it answers is not needed here.
        shownPlate(details);
        return details;
    }

    /** Waits for a car details screen to load; answers the plate it shows. */
    private static String shownPlate(CarDetailsActivity details) {
        // btn_sure becomes visible once the details have loaded, so tv_num is read only after
        // that.
        waitFor("the car's details", () -> details.findViewById(R.id.btn_sure).getVisibility() == View.VISIBLE);
        return text(details, R.id.tv_num);
    }

    /** Taps reserve, waits for the server's message, confirms its dialog; answers the screen that opens. */
    private static String refusal(CarDetailsActivity details, String message) {
        click(details.findViewById(R.id.btn_sure));
        // The message doubles as the waitFor label, so a timeout names the refusal that never
        // came.
        waitFor(message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        return nextStarted().getComponent().getClassName();
    }

    /** Writes a station's QR code with the tail as the camera's image. */
    private static void qr(File image, String tail) throws Exception {
        // Encodes a 240 by 240 QR code of the fixed station address followed by tail.
        BitMatrix code = new QRCodeWriter().encode("http://qrcode.example/app/api/Station/qrcodeDetail/code/HW1003"
                + tail, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage png = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 240 * 240; i++) {
            // i walks the pixels row by row, with x = i % 240 and y = i / 240, so i = 241 is (1,
            // 1); set modules become black (0) and the rest white (0xffffff).
            png.setRGB(i % 240, i / 240, code.get(i % 240, i / 240) ? 0 : 0xffffff);
        }
        ImageIO.write(png, "png", image);
    }

    private static void locate() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants location permission, then sets a last known GPS fix at LAT and LNG stamped with
        // the current time.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Collects, in child order, only those map children whose tag is a Marker.
     */
    private static List<View> markers(ViewGroup map) {
        List<View> markers = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i).getTag() instanceof Marker) {
                markers.add(map.getChildAt(i));
            }
        }
        return markers;
    }

    private static CarListBean.DataBean car(View marker) {
        // A marker's object is the car bean it was made for; any other object makes this cast
        // throw ClassCastException.
        return (CarListBean.DataBean) ((Marker) marker.getTag()).getObject();
    }

    /**
     * Reads the plate from the server's get_car_info, the source every plate shown on screen is
     * checked against.
     */
    private static String plate(String carId) throws IOException {
        return call("car/api", "get_car_info", "cart_id", carId).getAsJsonObject("data").get("car_plate_number")
                .getAsString();
    }
}
