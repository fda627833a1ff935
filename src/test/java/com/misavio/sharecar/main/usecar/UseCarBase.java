package com.misavio.sharecar.main.usecar;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.misavio.sharecar.AppTestCase;
import com.misavio.sharecar.base.utils.helper.UserHelper;
import com.misavio.sharecar.main.service.CarServiceImpl;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Setup of the use-car, paying and car-service tests: a user who may reserve, a car, the car service. */
public abstract class UseCarBase extends AppTestCase {

    protected String mMobile;
    protected String mToken;
    protected String mCarId;
    protected String mOrderId;
    protected String mPlate;
    protected CarServiceImpl mService;
    private ServiceController<CarServiceImpl> mServiceController;

    /** Signs a new user in whose ID is approved and whose deposit is paid. */
    protected void signInToReserve() throws IOException {
        mMobile = signIn();
        mToken = UserHelper.get().getToken();
        RequestBody photo = RequestBody.create(new byte[]{1, 2, 3}, MediaType.get("image/png"));
        Request upload = new Request.Builder().url(System.getProperty("sharecar.server") + "/app/api/userinfo/api")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("api_name", "uploadCard").addFormDataPart("token", mToken)
                        .addFormDataPart("idcard_image_url", "id.png", photo)
                        .addFormDataPart("driving_license_image_url", "licence.png", photo).build()).build();
        new OkHttpClient().newCall(upload).execute().close();
        assertTrue(sServer.approveCard(mMobile, true));
        asUser("user/api", "api_name", "createDepositLog", "payment", "1");
        assertTrue(sServer.confirmPayment(sServer.pendingPayment(mMobile)));
    }

    /** Reserves a free car as the user from another client (older reservations time out when none is free). */
    protected void reserveFreeCar() throws IOException {
        for (int tries = 0; tries < 2; tries++, sServer.advanceClock(601)) {
            for (JsonElement car : asUser("car/api", "api_name", "carList").getAsJsonArray("data")) {
                if (car.getAsJsonObject().get("status").getAsInt() == 1) {
                    mCarId = car.getAsJsonObject().get("cart_id").getAsString();
                    JsonObject data = asUser("order/api", "api_name", "createOrder", "car_id", mCarId,
                            "insurance", "1").getAsJsonObject("data");
                    mOrderId = data.get("order_id").getAsString();
                    mPlate = data.get("car_plate_number").getAsString();
                    return;
                }
            }
        }
        fail("no free car");
    }

    protected void reserveACar() throws IOException {
        signInToReserve();
        reserveFreeCar();
    }

    /** Posts as the signed-in user from another client; answers the reply. */
    protected JsonObject asUser(String endpoint, String... fields) throws IOException {
        String[] all = Arrays.copyOf(fields, fields.length + 2);
        all[fields.length] = "token";
        all[fields.length + 1] = mToken;
        return post(endpoint, all);
    }

    /** The reserved order's details on the server. */
    protected JsonObject orderInfo() throws IOException {
        return asUser("order/api", "api_name", "getOrderInfo", "order_id", mOrderId).getAsJsonObject("data");
    }

    /** Creates the car service, whose binder the screens then get when they bind it. */
    protected CarServiceImpl startCarService() {
        Application app = RuntimeEnvironment.getApplication();
        mServiceController = Robolectric.buildService(CarServiceImpl.class).create();
        mService = mServiceController.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CarServiceImpl.class),
                mService.onBind(null));
        return mService;
    }

    /** Whether a text view in the view's tree reads the text. */
    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @After
    public void freeTheCar() throws IOException {
        if (mServiceController != null) {
            mServiceController.destroy();
        }
        if (mOrderId != null) {
            asUser("order/api", "api_name", "cancelOrder", "order_id", mOrderId);
            asUser("order/api", "api_name", "returnCar", "order_id", mOrderId);
        }
    }
}
