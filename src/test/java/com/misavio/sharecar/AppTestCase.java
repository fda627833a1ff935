package com.misavio.sharecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dlc.commonlibrary.okgo.OkGoWrapper;
import cn.finalteam.rxgalleryfinal.PickImageActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.misavio.sharecar.base.utils.helper.UserHelper;
import com.misavio.sharecar.login.bean.LoginBean;
import com.misavio.sharecar.main.activity.MainActivity;
import com.misavio.sharecar.main.service.CarServiceImpl;
import com.misavio.sharecar.mine.activity.ReportActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Base of the app's tests: the stand-in server on this machine with the app pointed at it, a way to sign a
 * fresh user in, to let the main looper run until something holds, and to open the screen an app started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StandInServer sServer;
    private static final AtomicInteger sUsers = new AtomicInteger();
    private static final OkHttpClient sClient = new OkHttpClient();
    private static ServiceController<CarServiceImpl> sCarService;

    /** A fresh stand-in server for each test, so that tests share no cars, orders or clock. */
    @Before
    public void startServer() throws Exception {
        // FileProvider keeps each authority's roots for the process; here each test has a data folder of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        sServer = new StandInServer();
        System.setProperty(OkGoWrapper.SERVER_PROPERTY, sServer.start());
    }

    @After
    public void stopServer() {
        sServer.stop();
    }


    /** A new mobile number, never used before in this run. */
    protected static String newMobile() {
        return String.format("139%08d", (System.nanoTime() / 1000 + sUsers.incrementAndGet()) % 100000000L);
    }

    /** Posts a form to the stand-in server as another client would (for setup); answers the reply. */
    protected static JsonObject post(String endpoint, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(System.getProperty(OkGoWrapper.SERVER_PROPERTY) + "/app/api/" + endpoint)
                .post(form.build()).build();
        try (Response response = sClient.newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /** Registers a new user on the server and signs the app in as that user; answers the mobile. */
    protected static String signIn() throws IOException {
        String mobile = newMobile();
        post("user/api", "api_name", "sendCode", "mobile", mobile, "type", "1");
        post("user/api", "api_name", "register", "mobile", mobile, "password1", "123456", "password2", "123456",
                "code", sServer.sentCode(mobile, 1));
        JsonObject login = post("user/api", "api_name", "login", "mobile", mobile, "password", "123456");
        UserHelper.get().saveUserInfo(new Gson().fromJson(login, LoginBean.class));
        return mobile;
    }

    /** Signs in a user who may reserve: ID uploaded and approved, deposit paid; answers the mobile. */
    protected static String signInVerified() throws IOException {
        return verify(signIn());
    }

    /** The signed-in user's ID uploaded and approved, and the deposit paid through the provider; answers the mobile. */
    protected static String verify(String mobile) throws IOException {
        uploadCard();
        assertTrue(sServer.approveCard(mobile, true));
        call("user/api", "createDepositLog", "payment", "1");
        assertTrue(sServer.confirmPayment(sServer.pendingPayment(mobile)));
        return mobile;
    }

    protected static String token() {
        return UserHelper.get().getToken();
    }

    /** Posts an api call as the signed-in user (setup as another client); fails on an error reply. */
    protected static JsonObject call(String endpoint, String api, String... fields) throws IOException {
        String[] all = new String[fields.length + 4];
        all[0] = "api_name";
        all[1] = api;
        all[2] = "token";
        all[3] = token();
        System.arraycopy(fields, 0, all, 4, fields.length);
        JsonObject reply = post(endpoint, all);
        if (reply.get("code").getAsInt() != 1) {
            throw new AssertionError(api + ": " + reply);
        }
        return reply;
    }

    /** The car the server lists first near Beijing's centre (free: each test has a server of its own). */
    protected static String firstCar() throws IOException {
        return call("car/api", "carList", "user_lat", "39.9", "user_lon", "116.4").getAsJsonArray("data").get(0)
                .getAsJsonObject().get("cart_id").getAsString();
    }

    /** Reserves the first car, insured, as the signed-in user from another client; answers the order id. */
    protected static String reserve() throws IOException {
        return call("order/api", "createOrder", "car_id", firstCar(), "insurance", "1").getAsJsonObject("data")
                .get("order_id").getAsString();
    }

    /** The signed-in user's current order on the server. */
    protected static JsonObject userOrder() throws IOException {
        return call("Station/api", "userOrder").getAsJsonObject("data");
    }

    protected static JsonObject orderInfo(String orderId) throws IOException {
        return call("order/api", "getOrderInfo", "order_id", orderId).getAsJsonObject("data");
    }

    /** Uploads ID photos for the signed-in user as another client would (the ID is then under review). */
    protected static void uploadCard() throws IOException {
        RequestBody png = RequestBody.create(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, MediaType.get("image/png"));
        Request request = new Request.Builder().url(System.getProperty(OkGoWrapper.SERVER_PROPERTY) + "/app/api/userinfo/api")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("api_name", "uploadCard").addFormDataPart("token", token())
                        .addFormDataPart("idcard_image_url", "id.png", png)
                        .addFormDataPart("driving_license_image_url", "licence.png", png).build()).build();
        try (Response response = sClient.newCall(request).execute()) {
            assertTrue(response.body().string().contains("\"code\":1"));
        }
    }

    /** Makes bindService reach one real CarServiceImpl, as in the app (destroyed after the test); answers it. */
    protected static CarServiceImpl carService() {
        if (sCarService == null) {
            sCarService = Robolectric.buildService(CarServiceImpl.class).create();
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CarServiceImpl.class),
                    sCarService.get().onBind(null));
        }
        return sCarService.get();
    }

    @After
    public void stopCarService() {
        if (sCarService != null) {
            sCarService.destroy();
            sCarService = null;
        }
    }

    /** Lets the main looper run until the condition holds, waiting for the network up to ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the next screen that the app started (it fails when there is none). */
    protected static Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /** Opens the next screen that the app started, as the host would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T openNext(Class<T> expected) {
        Intent intent = nextStarted();
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " but " + intent.getComponent().getClassName() + " started");
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The screen started next, once it has been started. */
    protected static <T extends Activity> T opened(Class<T> screen) {
        waitFor(screen.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return openNext(screen);
    }

    /** Opens the main screen with its car service bound as the host binds it. */
    protected static MainActivity openMain() {
        carService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens the main screen and turns to the Mine tab. */
    protected static MainActivity openMineTab() {
        MainActivity main = openMain();
        click(main.findViewById(R.id.tab_mine));
        return main;
    }

    protected static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    protected static String text(Activity in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** Whether a text view in the view's tree reads the text. */
    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps a report's photo grid add tile and answers the host's image picker with new photo files. */
    protected static File[] pickPhotos(ReportActivity report, String... names) throws Exception {
        click(((RecyclerView) report.findViewById(R.id.multipickview)).getChildAt(0));
        PickImageActivity picker = openNext(PickImageActivity.class);
        Intent get = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        File[] files = new File[names.length];
        ClipData clip = null;
        for (int i = 0; i < names.length; i++) {
            files[i] = File.createTempFile(names[i], ".jpg");
            Files.write(files[i].toPath(), (names[i] + " photo").getBytes("UTF-8"));
            ClipData.Item item = new ClipData.Item(Uri.fromFile(files[i]));
            if (clip == null) {
                clip = new ClipData("photos", new String[]{"image/jpeg"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(picker).receiveResult(get, Activity.RESULT_OK, picked);
        return files;
    }

    /** A car's battery percentage on the server. */
    protected static int battery(String carId) throws IOException {
        return call("car/api", "get_car_info", "cart_id", carId).getAsJsonObject("data").get("car_electricity")
                .getAsInt();
    }

    /** The row at a position of a list, after laying the list out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
