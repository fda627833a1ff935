/*
 * Opens the user guide from the Mine tab and checks that the WebView is loaded with the server's
 * guide HTML. The guide arrives asynchronously, so the test waits on Robolectric's record of the
 * last loadDataWithBaseURL call.
 */
package com.misavio.sharecar.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.misavio.sharecar.AppTestCase;
import com.misavio.sharecar.R;
import com.misavio.sharecar.main.activity.MainActivity;
import com.misavio.sharecar.mine.activity.UserGuideActivity;

import org.junit.Test;

public class UserGuideTest extends AppTestCase {

    /** The Mine tab's user guide shows the server's guide. */
    @Test
    public void userGuideShowsTheServersGuide() throws Exception {
        signIn();
        MainActivity main = openMineTab();
        click(main.findViewById(R.id.user_guide_layout));
        WebView web = openNext(UserGuideActivity.class).findViewById(R.id.webview);
        waitFor("the guide", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The HTML is the failure message, so a mismatch shows what was actually loaded.
        assertTrue(html, html.contains("用户指南") && html.contains("缴纳押金299.00元"));
    }
}
