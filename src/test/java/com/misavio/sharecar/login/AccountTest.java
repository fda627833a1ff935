/*
 * Drives the phone account screens under Robolectric against the test server. The registration and
 * password-reset tests each type a new or signed-in mobile, ask for a texted code, and read that
 * code back from sServer. They then fill the form, submit, and check the login screen that opens
 * next, logging in on the server with the new password. registerFormChecks instead walks the
 * register form's checks one at a time. askCode and fill are the shared steps, and fill takes view
 * ids and texts in pairs.
 */
package com.misavio.sharecar.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.misavio.sharecar.AppTestCase;
import com.misavio.sharecar.R;
import com.misavio.sharecar.login.activity.FinishPwdActivity;
import com.misavio.sharecar.login.activity.PhoneForgetPwdActivity;
import com.misavio.sharecar.login.activity.PhoneLoginActivity;
import com.misavio.sharecar.login.activity.PhoneRegistActivity;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestCase {

    /** Register with the texted code; the registered screen leads back to login with the account filled in. */
    @Test
    public void registerWithTextedCode() throws Exception {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        click(login.findViewById(R.id.regist_tv));
        PhoneRegistActivity regist = openNext(PhoneRegistActivity.class);
        String mobile = newMobile();
        // The 1 passed here and the 2 in resetForgottenPassword go to sServer.sentCode, so each
        // test reads the code asked for its own purpose.
        String code = askCode(regist, mobile, 1);
        fill(regist, R.id.code, code, R.id.password, "abc123", R.id.password_confirm, "abc123");
        click(regist.findViewById(R.id.regist));
        // The register screen finishes once the reply arrives; waiting for that keeps openNext
        // from looking for the next screen too early.
        waitFor("the register reply", regist::isFinishing);

        FinishPwdActivity done = openNext(FinishPwdActivity.class);
        click(done.findViewById(R.id.back));
        assertLoginFilledIn(mobile, "abc123");
    }

    /** Reset a forgotten password with the texted code; the new password logs in. */
    @Test
    public void resetForgottenPassword() throws Exception {
        String mobile = signIn();
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        click(login.findViewById(R.id.forget_psd));
        PhoneForgetPwdActivity forget = openNext(PhoneForgetPwdActivity.class);
        String code = askCode(forget, mobile, 2);
        fill(forget, R.id.code, code, R.id.password, "new456", R.id.password_confirm, "new456");
        click(forget.findViewById(R.id.confirm));
        waitFor("the reset reply", forget::isFinishing);

        assertLoginFilledIn(mobile, "new456");
    }

    /** Rules that stop asking a code and registering: phone length, code, password, its repeat, equality. */
    @Test
    public void registerFormChecks() {
        // Each fill below meets exactly one check, so the next tap on register stops at the
        // following one; the sequence pins the order in which phone, code, password, repeat and
        // equality are checked.
        PhoneRegistActivity regist = Robolectric.buildActivity(PhoneRegistActivity.class).setup().get();
        // Ten digits, one short of the 11 given later, so both get-code and register refuse it.
        fill(regist, R.id.edit_phone, "1391234567");
        click(regist.findViewById(R.id.getCode));
        assertEquals(regist.getString(R.string.qingshuruzhengquedeshoujihao), ShadowToast.getTextOfLatestToast());
        assertRegisterStopped(regist, R.string.toast_txt_17);
        fill(regist, R.id.edit_phone, "13912345678");
        assertRegisterStopped(regist, R.string.toast_txt_5);
        fill(regist, R.id.code, "123456");
        assertRegisterStopped(regist, R.string.toast_txt_4);
        fill(regist, R.id.password, "abc123");
        assertRegisterStopped(regist, R.string.qingzaicishurudenglumima);
        // abc124 differs from abc123 only in its last character, so only the equality check can
        // stop this tap.
        fill(regist, R.id.password_confirm, "abc124");
        assertRegisterStopped(regist, R.string.liangcimimabuyizhi);
        // All five taps were refused, so nothing was submitted and the screen is still open.
        assertFalse(regist.isFinishing());
    }

    /** The login screen opened next shows the account, whose password logs in on the server. */
    private static void assertLoginFilledIn(String mobile, String password) throws IOException {
        PhoneLoginActivity next = openNext(PhoneLoginActivity.class);
        assertEquals(mobile, text(next, R.id.edit_phone));
        assertEquals(password, text(next, R.id.et_password));
        // Code 1 in the login reply is the success value expected here; it proves the password
        // stored on the server, not just the one shown in the field.
        assertEquals(1, post("user/api", "api_name", "login", "mobile", mobile, "password", password)
                .get("code").getAsInt());
    }

    private static void assertRegisterStopped(PhoneRegistActivity regist, int toast) {
        click(regist.findViewById(R.id.regist));
        assertEquals(regist.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    /** Types the mobile, taps "get code" and answers the code the server texted. */
    private static String askCode(Activity screen, String mobile, int type) {
        fill(screen, R.id.edit_phone, mobile);
        TextView getCode = screen.findViewById(R.id.getCode);
        click(getCode);
        // The button is disabled once its countdown starts after the code request; reading sServer
        // before that could find no code yet.
        waitFor("the code countdown", () -> !getCode.isEnabled());
        String code = sServer.sentCode(mobile, type);
        // A missing or empty code fails here rather than later as a rejected form.
        assertFalse(code == null || code.isEmpty());
        return code;
    }

    /**
     * idsAndTexts alternates an Integer view id and a String text, e.g. (R.id.code, "1234",
     * R.id.password, "x"). An odd count throws ArrayIndexOutOfBoundsException, and a wrong type or
     * a non-EditText view throws ClassCastException.
     */
    private static void fill(Activity screen, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }
}
