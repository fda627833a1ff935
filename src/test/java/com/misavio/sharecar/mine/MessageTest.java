/*
 * Checks the message list and detail against the test server. A deposit is created through
 * createDepositLog and confirmed by the server, which yields a message. MessageActivity lists it
 * as unread; MessageDetailActivity is built from the captured start intent and marks it read.
 * Handing the detail's result back to the list updates the row's read marker.
 */
package com.misavio.sharecar.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.misavio.sharecar.AppTestCase;
import com.misavio.sharecar.R;
import com.misavio.sharecar.mine.activity.MessageActivity;
import com.misavio.sharecar.mine.activity.MessageDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class MessageTest extends AppTestCase {

    /** A paid deposit's message is listed unread; its detail shows it and marks it read on the server. */
    @Test
    public void readAMessage() throws Exception {
        String mobile = signIn();
        call("user/api", "createDepositLog", "payment", "1");
        // The deposit counts as paid only once the server confirms this mobile's pending payment.
        sServer.confirmPayment(sServer.pendingPayment(mobile));
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        // Two messages are expected, with the deposit message in the first row.
        waitFor("the messages", () -> list.getAdapter().getItemCount() == 2);
        View row = row(list, 0);
        assertEquals("押金299.00元已缴纳，可以用车了", text(row, R.id.tv_content));
        assertEquals("个人通知", text(row, R.id.tv_title));
        // A disabled state icon marks the message as unread.
        assertFalse(row.findViewById(R.id.iv_msg_state).isEnabled());

        click(row);
        // Robolectric records the started activity instead of launching it, so the detail screen
        // is built from the captured intent.
        ShadowActivity.IntentForResult started = shadowOf(messages).getNextStartedActivityForResult();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, started.intent).setup().get();
        TextView content = detail.findViewById(R.id.tv_content);
        waitFor("the detail", () -> content.getText().length() > 0);
        assertEquals("押金299.00元已缴纳，可以用车了", content.getText().toString());
        assertEquals("个人通知", text(detail, R.id.tv_title));
        // Reading page 1 back proves the detail marked the first message read on the server, not
        // only on screen.
        JsonObject first = call("userinfo/api", "getUserMessages", "page", "1").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(1, first.get("read").getAsInt());

        // Passes the detail's result code back to the list, after which the row's icon must be
        // enabled.
        shadowOf(messages).receiveResult(started.intent, shadowOf(detail).getResultCode(), new Intent());
        assertTrue(row(list, 0).findViewById(R.id.iv_msg_state).isEnabled());
    }
}
