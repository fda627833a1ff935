package com.misavio.sharecar.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.misavio.sharecar.AppTestCase;
import com.misavio.sharecar.base.utils.helper.UserHelper;
import com.misavio.sharecar.main.service.CarServiceImpl;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Setup shared by the Mine tab's tests: the car service for the screens that bind it, and server state. */
abstract class MineTestCase extends AppTestCase {

    private ServiceController<CarServiceImpl> mService;

    /** Lets bindService reach the app's CarServiceImpl, as the host would. */
    void serveCarService() {
        mService = Robolectric.buildService(CarServiceImpl.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), CarServiceImpl.class), mService.get().onBind(null));
    }

    @After
    public void stopCarService() {
        if (mService != null) {
            mService.destroy();
        }
    }

    static String token() {
        return UserHelper.get().getToken();
    }

    /** Posts as the signed-in user (setup as another client); fails on an error reply. */
    static JsonObject call(String endpoint, String api, String... fields) throws IOException {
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

    /** The user's ID photos uploaded (under review). */
    static void uploadIds() throws IOException {
        RequestBody image = RequestBody.create(new byte[]{1, 2, 3}, MediaType.get("image/jpeg"));
        Request upload = new Request.Builder().url(System.getProperty("sharecar.server") + "/app/api/userinfo/api")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("api_name", "uploadCard")
                        .addFormDataPart("token", token()).addFormDataPart("idcard_image_url", "a.jpg", image)
                        .addFormDataPart("driving_license_image_url", "b.jpg", image).build()).build();
        try (Response response = new OkHttpClient().newCall(upload).execute()) {
            response.body().string();
        }
    }

    /** The user's IDs uploaded and approved, and the deposit paid through the provider. */
    static void readyToRent(String mobile) throws IOException {
        uploadIds();
        sServer.approveCard(mobile, true);
        call("user/api", "createDepositLog", "payment", "1");
        sServer.confirmPayment(sServer.pendingPayment(mobile));
    }

    /** Reserves a car nobody holds; answers the order id. */
    static String reserve() throws IOException {
        for (JsonElement car : call("car/api", "carList", "user_lat", "39.9", "user_lon", "116.4").getAsJsonArray("data")) {
            if (car.getAsJsonObject().get("status").getAsInt() == 1) {
                return call("order/api", "createOrder", "car_id", car.getAsJsonObject().get("cart_id").getAsString(),
                        "insurance", "0").getAsJsonObject("data").get("order_id").getAsString();
            }
        }
        throw new AssertionError("no free car");
    }

    /** The row at a position of a list, after laying the list out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen started next, once it has been started. */
    static <T extends Activity> T opened(Class<T> screen) {
        waitFor(screen.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return openNext(screen);
    }

    static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    static String text(Activity in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }
}
