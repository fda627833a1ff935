/*
 * Exercises the Mine tab and PersonalInformationActivity against the test server. Each test waits
 * for text that loads asynchronously before acting. Edits go through the edit helper, which opens
 * a row's dialog, types into its field and confirms. Server-side effects are checked by reading
 * getUserInfo through call rather than trusting the screen. The idRow helper builds a fresh info
 * screen each time, so it reflects the verification status the server holds at that moment.
 */
package com.misavio.sharecar.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.misavio.sharecar.AppTestCase;
import com.misavio.sharecar.R;
import com.misavio.sharecar.base.utils.helper.UserHelper;
import com.misavio.sharecar.base.weight.OrdinaryView;
import com.misavio.sharecar.login.activity.AuthenticationActivity;
import com.misavio.sharecar.login.activity.AuthenticationfinishActivity;
import com.misavio.sharecar.main.activity.MainActivity;
import com.misavio.sharecar.mine.activity.MessageActivity;
import com.misavio.sharecar.mine.activity.MyItineraryActivity;
import com.misavio.sharecar.mine.activity.MyWalletActivity;
import com.misavio.sharecar.mine.activity.PersonalInformationActivity;

import java.io.File;
import java.io.FileOutputStream;

import cn.finalteam.rxgalleryfinal.PickImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTestCase {

    /** The Mine tab shows the user, the unread count and the service number, and opens its screens. */
    @Test
    public void mineTabShowsTheUser() throws Exception {
        String mobile = signIn();
        // The deposit log is created before the tab opens so the unread badge below reads 1.
        call("user/api", "createDepositLog", "payment", "2");
        MainActivity main = openMineTab();
        TextView name = main.findViewById(R.id.name);
        waitFor("the profile", () -> name.getText().length() > 0);
        // The default name is the prefix plus the mobile from index 7 on; for an 11-digit mobile
        // that is its last four digits.
        assertEquals("用户" + mobile.substring(7), name.getText().toString());
        assertEquals(mobile, text(main, R.id.phone_number));
        TextView unread = main.findViewById(R.id.tv_unread);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("1", unread.getText().toString());
        OrdinaryView service = main.findViewById(R.id.customer_service_layout);
        // The service number arrives separately from the profile, so it gets its own wait.
        waitFor("the service number", () -> service.getRightText().equals("400-000-0000"));
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i].
        int[] rows = {R.id.head_image, R.id.message, R.id.my_trip_layout, R.id.my_wallet_layout};
        Class<?>[] screens = {PersonalInformationActivity.class, MessageActivity.class, MyItineraryActivity.class,
                MyWalletActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    /** The app left before the profile arrives (the server busy) crashes nothing. */
    @Test
    public void profileAfterTheAppIsLeft() throws Exception {
        signIn();
        String mobile = newMobile();
        // A new number is written on the server first, so the profile the app fetches differs from
        // the stored one and its arrival can be detected.
        call("userinfo/api", "editUserInfo", "phone", mobile);
        carService();
        // The screen is created and destroyed while this thread holds sServer's lock, so the
        // profile reply can only be handled after the screen is gone.
        synchronized (sServer) {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        // UserHelper's phone changing to the new number shows the reply was still processed once
        // the screen had been destroyed.
        waitFor("the profile", () -> mobile.equals(UserHelper.get().getPhone()));
    }

    /** The nickname, the phone and the avatar (picked through the host's picker) change on the server. */
    @Test
    public void editNicknamePhoneAndAvatar() throws Exception {
        signIn();
        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        OrdinaryView nickname = info.findViewById(R.id.nicheng_layout);
        // The nickname starts with the default prefix once the info has loaded; editing before
        // then would race the load.
        waitFor("the user's info", () -> nickname.getRightText().startsWith("用户"));
        edit(info, R.id.nicheng_layout, "小明");
        waitFor("the new nickname", () -> nickname.getRightText().equals("小明"));
        String newMobile = newMobile();
        edit(info, R.id.phonenumber_layout, newMobile);
        OrdinaryView phone = info.findViewById(R.id.phonenumber_layout);
        waitFor("the new phone", () -> phone.getRightText().equals(newMobile));
        // The toast is checked after the phone wait, so it belongs to the phone change.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        click(info.findViewById(R.id.head_iamge));
        // The album entry of the avatar dialog opens the picker activity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.xiangce));
        PickImageActivity picker = openNext(PickImageActivity.class);
        // The picker asks the system for content with ACTION_GET_CONTENT, and the test answers
        // that request itself.
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real 40x30 PNG is written to the cache directory so the upload has a readable image.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with the file URI acts as the user picking that image.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        JsonObject[] user = new JsonObject[1];
        // Polls getUserInfo until user_cover points under /file/, meaning the upload was stored;
        // checked exceptions are wrapped because the lambda cannot throw them.
        waitFor("the avatar upload", () -> {
            try {
                user[0] = call("userinfo/api", "getUserInfo").getAsJsonObject("data");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return user[0].get("user_cover").getAsString().contains("/file/");
        });
        // The same response confirms that the earlier nickname and phone edits persisted alongside
        // the avatar.
        assertEquals("小明", user[0].get("nickname").getAsString());
        assertEquals(newMobile, user[0].get("phone").getAsString());
    }

    /** The edit dialogs refuse an empty nickname and a malformed phone without calling the server. */
    @Test
    public void editChecksTheInput() throws Exception {
        signIn();
        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        OrdinaryView phone = info.findViewById(R.id.phonenumber_layout);
        // An 11-character phone marks the info as loaded; that value is kept to compare against
        // after the refused edit.
        waitFor("the user's info", () -> phone.getRightText().length() == 11);
        String before = phone.getRightText();
        // A nickname made only of spaces is treated as empty.
        edit(info, R.id.nicheng_layout, "  ");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        edit(info, R.id.phonenumber_layout, "1234");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // The refused phone dialog stays open so the input can be corrected.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The server still holds the old number, so the malformed phone never reached it.
        assertEquals(before, call("userinfo/api", "getUserInfo").getAsJsonObject("data").get("phone").getAsString());
    }

    /** The ID row leads by the verification status: to the upload, to the submitted screen, or only a toast. */
    @Test
    public void idRowFollowsTheVerificationStatus() throws Exception {
        String mobile = signIn();
        // With nothing uploaded, the ID row leads to the upload screen.
        assertEquals(AuthenticationActivity.class.getName(), idRow(null).getComponent().getClassName());
        uploadCard();
        assertEquals(AuthenticationfinishActivity.class.getName(), idRow(null).getComponent().getClassName());
        sServer.approveCard(mobile, false);
        // A rejected card sends the user back to the upload screen, with a toast explaining why.
        assertEquals(AuthenticationActivity.class.getName(), idRow("实名认证不通过,请重新上传!").getComponent().getClassName());
        uploadCard();
        sServer.approveCard(mobile, true);
        // Once the card is approved, only a toast shows and no screen starts, so idRow returns
        // null.
        assertNull(idRow("实名认证已通过,无需再次认证!"));
    }

    /** Opens the info screen, waits for the status, clicks the ID row; answers the screen started, if any. */
    private static Intent idRow(String toast) {
        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        OrdinaryView id = info.findViewById(R.id.IDCard_layout);
        // The row's right text holds the status once loaded; clicking earlier would act before any
        // status is known.
        waitFor("the status", () -> id.getRightText().length() > 0);
        click(id);
        if (toast != null) {
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
        // The application's shadow sees starts from any activity, so this returns the next started
        // intent, or null if none was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Clicks a row, types into the latest dialog's edit_info field and confirms; the row's own
     * dialog must be the one shown last.
     */
    private static void edit(Activity info, int row, String text) {
        click(info.findViewById(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_info)).setText(text);
        click(dialog.findViewById(R.id.btn_sure));
    }
}
