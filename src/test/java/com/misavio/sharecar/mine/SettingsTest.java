/*
 * Tests the settings screen: the update check and apk download, cache clearing, about us, and
 * logout. The downloaded apk's path is read back from UserHelper and its modification time shows
 * whether it was written again. LogOutCatcher is registered on EventBus only around the logout
 * click to see the event posted.
 */
package com.misavio.sharecar.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.misavio.sharecar.AppTestCase;
import com.misavio.sharecar.R;
import com.misavio.sharecar.base.utils.helper.UserHelper;
import com.misavio.sharecar.base.weight.OrdinaryView;
import com.misavio.sharecar.base.weight.dialog.DownloadDialog;
import com.misavio.sharecar.login.activity.PhoneLoginActivity;
import com.misavio.sharecar.main.activity.MainActivity;
import com.misavio.sharecar.main.events.LogOutEvent;
import com.misavio.sharecar.mine.activity.AboutUsActivity;
import com.misavio.sharecar.mine.activity.SetActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTestCase {

    /** A newer app_number offers the update; its apk is downloaded once and handed to the installer. */
    @Test
    public void updateIsDownloadedAndHandedToTheInstaller() throws Exception {
        signIn();
        click(openMineTab().findViewById(R.id.setting_layout));
        SetActivity set = openNext(SetActivity.class);
        OrdinaryView version = set.findViewById(R.id.banben_layout);
        // The server's V1.1 against the app's 1.0 makes an update available.
        waitFor("the server's version", () -> "V1.1".equals(version.getRightText()));
        click(version);
        DownloadDialog dialog = (DownloadDialog) ShadowDialog.getLatestDialog();
        TextView info = dialog.findViewById(R.id.text_info);
        assertEquals("当前版本1.0，发现新版本1.1，是否更新？", info.getText().toString());
        click(dialog.findViewById(R.id.btn_sure));
        // The dialog closes once the download has finished.
        waitFor("the download", () -> !dialog.isShowing());
        // UserHelper keeps the path of the downloaded apk.
        File apk = new File(UserHelper.get().getAppName());
        assertEquals("stand-in apk, app_number 2\n", new String(Files.readAllBytes(apk.toPath()),
                StandardCharsets.UTF_8));
        assertInstalls(apk);
        // Setting the modification time to 0 lets the next step prove the file is not rewritten.
        apk.setLastModified(0);
        click(version);
        // The second click finds the apk on disk and offers to install it instead of downloading.
        assertEquals("最新版本已下载,是否立即安装?", info.getText().toString());
        click(dialog.findViewById(R.id.btn_sure));
        assertInstalls(apk);
        // The unchanged time shows that no second download happened.
        assertEquals(0, apk.lastModified());
    }

    /**
     * The install intent must be a VIEW of the apk MIME type whose data ends with the apk's file
     * name; the data string serves as the failure message.
     */
    private static void assertInstalls(File apk) {
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getDataString(), install.getDataString().endsWith("/" + apk.getName()));
    }

    /** Clear the cache, read about us, and log out back to login. */
    @Test
    public void clearCacheAboutUsAndLogOut() throws Exception {
        signIn();
        MainActivity main = openMineTab();
        File cached = new File(main.getCacheDir(), "pages.bin");
        // A 2 KB file in the cache makes the cache size nonzero before clearing.
        Files.write(cached.toPath(), new byte[2048]);
        // A saved apk path is set so clearing can be shown to reset it.
        UserHelper.get().saveAppName("/sdcard/sharecar/1_1.apk");
        click(main.findViewById(R.id.setting_layout));
        SetActivity set = openNext(SetActivity.class);
        OrdinaryView cache = set.findViewById(R.id.huancun_layout);
        assertNotEquals("0K", cache.getRightText());
        waitFor("the version check", () -> "V1.1".equals(((OrdinaryView) set.findViewById(R.id.banben_layout))
                .getRightText()));
        click(cache);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        assertEquals("0K", cache.getRightText());
        assertFalse(cached.exists());
        // Clearing the cache also resets the saved apk path to empty.
        assertEquals("", UserHelper.get().getAppName());

        click(set.findViewById(R.id.guanyu_layout));
        AboutUsActivity about = openNext(AboutUsActivity.class);
        TextView name = about.findViewById(R.id.tv_chinese_name);
        waitFor("about us", () -> name.length() > 0);
        assertEquals("共享汽车（示例）有限公司", name.getText().toString());
        assertEquals("400-000-0000", ((OrdinaryView) about.findViewById(R.id.kefu_phone)).getRightText());

        // The catcher is registered only around the logout click, so only an event from that click
        // counts.
        LogOutCatcher catcher = new LogOutCatcher();
        EventBus.getDefault().register(catcher);
        click(set.findViewById(R.id.back_app));
        EventBus.getDefault().unregister(catcher);
        assertTrue(catcher.mLoggedOut);
        assertNull(UserHelper.get().getToken());
        Intent login = nextStarted();
        assertEquals(PhoneLoginActivity.class.getName(), login.getComponent().getClassName());
        // Login starts in a new, cleared task, so going back cannot return into the app's earlier
        // screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(set.isFinishing());
    }

    /**
     * EventBus subscriber that records whether a LogOutEvent was posted while it was registered.
     */
    public static class LogOutCatcher {
        boolean mLoggedOut;

        @Subscribe
        public void onLogOut(LogOutEvent event) {
            mLoggedOut = true;
        }
    }
}
