/*
 * Checks that the Mine tab's customer service row opens a hotline dialog and that confirming the
 * first number starts a dial intent. A dialer activity with a tel ACTION_DIAL filter is first
 * registered in Robolectric's package manager so that intent has a target.
 */
package com.misavio.sharecar.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.misavio.sharecar.AppTestCase;
import com.misavio.sharecar.R;
import com.misavio.sharecar.base.weight.OrdinaryView;
import com.misavio.sharecar.base.weight.dialog.KeFuDialog;
import com.misavio.sharecar.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ServiceHotlineTest extends AppTestCase {

    /** The Mine tab's customer service lists the hotlines and a pick opens the dialer on it. */
    @Test
    public void hotlinePickOpensTheDialer() throws Exception {
        signIn();
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.Dial");
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        // Registers the dialer activity and its filter so a tel: dial intent resolves to an
        // activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(dialer, dial);
        MainActivity main = openMineTab();
        OrdinaryView row = main.findViewById(R.id.customer_service_layout);
        // The dialog is opened only after the number has arrived from the server.
        waitFor("the hotline", () -> "400-000-0000".equals(row.getRightText()));
        click(row);
        KeFuDialog dialog = (KeFuDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recycle_info);
        CheckBox first = list.getChildAt(0).findViewById(R.id.rb_lt);
        assertEquals("400-000-0000", first.getText().toString());
        // The first hotline is preselected, so confirming without picking dials it.
        assertTrue(first.isChecked());
        click(dialog.findViewById(R.id.btn_sure));
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        // The number passes into the tel: URI unchanged, dashes included.
        assertEquals("tel:400-000-0000", intent.getDataString());
    }
}
