package com.misavio.sharecar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dlc.commonlibrary.okgo.OkGoWrapper;

import com.misavio.sharecar.login.activity.WelcomeActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * The app's start (not a test; README: mvn -q test -Dtest=AppStart): runs the launcher, WelcomeActivity, under
 * Robolectric, the host here, with the stand-in server on this machine, lets the main looper run for ten
 * seconds, and prints each screen it reaches with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer();
        System.setProperty(OkGoWrapper.SERVER_PROPERTY, server.start());
        print(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        // Twenty passes of 500 ms looper time give ten seconds. The real 100 ms sleep gives
        // network threads time to answer before the looper runs.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            // getNextStartedActivity removes the intent it returns, so each started screen opens
            // once, and at most one opens per pass.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                // asSubclass fails at once if the started component is not an Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                print(Robolectric.buildActivity(type, next).setup().get());
            }
        }
        server.stop();
    }

    private static void print(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName());
        texts(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden view is skipped together with its whole subtree. A pager adds its page count,
        // and a text view adds its text when it is not empty.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            out.append("\n   pages: ").append(((ViewPager) view).getAdapter().getCount());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
