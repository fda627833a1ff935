/*
 * Exercises the phone login screen. A successful login goes to MainActivity for a user whose ID
 * photos were uploaded, and to AuthenticationActivity for one without. Form checks stop bad input
 * with toasts, and pressing back twice leaves the app and stops the car service. The agreement
 * link loads the server's text. Tests build fresh PhoneLoginActivity instances, often through
 * fillLogin, and wait on isFinishing for server replies; network callbacks report into
 * AtomicReferences that waitFor polls.
 */
package com.misavio.sharecar.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;

import com.misavio.sharecar.AppTestCase;
import com.misavio.sharecar.R;
import com.misavio.sharecar.base.http.BaseBean;
import com.misavio.sharecar.login.activity.AgreementActivity;
import com.misavio.sharecar.login.activity.AuthenticationActivity;
import com.misavio.sharecar.login.activity.PhoneLoginActivity;
import com.misavio.sharecar.main.activity.MainActivity;
import com.misavio.sharecar.main.service.CarServiceImpl;
import com.misavio.sharecar.mine.net.NetApi;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestCase {

    /**
     * A verified user logs in to the main screen, and the password is not kept for the next login; with the
     * password left empty the screen stays.
     */
    @Test
    public void logInToMain() throws Exception {
        String mobile = signIn();
        File photo = File.createTempFile("card", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Holds "ok" on success or the server's message on failure, so a failed upload shows its
        // reason in the assertion below.
        AtomicReference<String> upload = new AtomicReference<>();
        // One temporary file stands for both ID photos; uploading them first is what lets this
        // login reach MainActivity rather than the authentication screen loginSendsPushDeviceToken
        // ends on.
        NetApi.get().identityAuthentication(photo, photo, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                upload.set("ok");
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                upload.set(message);
            }
        });
        waitFor("the ID upload", () -> upload.get() != null);
        assertEquals("ok", upload.get());

        PhoneLoginActivity login = fillLogin(mobile, "");
        // Ticks the agreement box so only the empty password can stop this login.
        click(login.findViewById(R.id.iv_check));
        click(login.findViewById(R.id.login));
        assertEquals(login.getString(R.string.toast_txt_4), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // No activity was started, so the refused login opened nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        // With 123456 typed the login must now succeed, so it has to be the password of the
        // account signIn made.
        click(login.findViewById(R.id.login));
        waitFor("the login reply", login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The login screen opened again keeps no password.
        assertEquals("", text(Robolectric.buildActivity(PhoneLoginActivity.class).setup().get(), R.id.et_password));
    }

    /** Back twice within two seconds leaves the app and stops the car service; the finish after a login does not. */
    @Test
    public void backTwiceLeavesTheApp() {
        // Fetched before any screen so the service exists and its own stop can be observed later.
        CarServiceImpl service = carService();
        ActivityController<PhoneLoginActivity> loggedIn = Robolectric.buildActivity(PhoneLoginActivity.class).setup();
        loggedIn.get().finish();
        loggedIn.destroy();
        // Idling runs whatever the finish and destroy posted to the main thread before the
        // service's state is read.
        shadowOf(Looper.getMainLooper()).idle();
        // A finish not caused by back, as after a login, must leave the car service running.
        assertFalse(shadowOf(service).isStoppedBySelf());

        ActivityController<PhoneLoginActivity> login = Robolectric.buildActivity(PhoneLoginActivity.class).setup();
        login.get().onBackPressed();
        // The first back only starts the two-second window, so the screen stays.
        assertFalse(login.get().isFinishing());
        login.get().onBackPressed();
        assertTrue(login.get().isFinishing());
        login.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** The device token the push service gave reaches the server with the login. */
    @Test
    public void loginSendsPushDeviceToken() throws Exception {
        String mobile = signIn();
        // Stays null if registration fails, since onFailure stores nothing, so assertNotNull
        // catches a missing token.
        AtomicReference<String> pushed = new AtomicReference<>();
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                pushed.set(deviceToken);
            }

            @Override
            public void onFailure(String msg1, String msg2) {
            }
        });
        PhoneLoginActivity login = fillLogin(mobile, "123456");
        // tv_read_carefully is tapped here instead of iv_check, and the login still goes through.
        click(login.findViewById(R.id.tv_read_carefully));
        click(login.findViewById(R.id.login));
        waitFor("the login reply", login::isFinishing);
        assertNotNull(pushed.get());
        assertEquals(pushed.get(), sServer.deviceToken(mobile));
        // No ID photos were uploaded for this account, so the login leads to
        // AuthenticationActivity.
        assertEquals(AuthenticationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The agreement link shows the server's user agreement. */
    @Test
    public void readAgreement() throws Exception {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_contract));
        AgreementActivity agreement = openNext(AgreementActivity.class);
        // The protocol is read straight from the server so the shown page can be compared with it.
        String protocol = post("user/api", "api_name", "userProtocol").getAsJsonObject("data")
                .get("protocol").getAsString();
        WebView web = agreement.findViewById(R.id.webView);
        // Until the screen calls loadDataWithBaseURL, the shadow reports null.
        waitFor("the agreement", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String shown = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The shown HTML doubles as the failure message; contains rather than equals allows markup
        // around the text.
        assertTrue(shown, shown.contains(protocol));
    }

    /** Rules that stop a login: phone not 11 digits, agreement not ticked. */
    @Test
    public void loginFormChecks() {
        PhoneLoginActivity login = fillLogin("1391234567", "123456");
        // The first tap ticks the agreement, so the 10-digit phone is what stops this login.
        click(login.findViewById(R.id.iv_check));
        click(login.findViewById(R.id.login));
        assertEquals(login.getString(R.string.toast_txt_17), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.edit_phone)).setText("13912345678");
        // This second tap unticks the box again, so with the 11-digit phone the missing agreement
        // becomes the refusal.
        click(login.findViewById(R.id.iv_check));
        click(login.findViewById(R.id.login));
        assertEquals(login.getString(R.string.xiantongyixieyi), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    /**
     * Opens a new login screen on each call and types both fields, leaving the agreement box as
     * the screen starts it.
     */
    private static PhoneLoginActivity fillLogin(String mobile, String password) {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        return login;
    }
}
