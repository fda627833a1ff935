/*
 * Checks deposit payment from the wallet against the test server. The first test pays through
 * Alipay and sees the failure result because the provider has not confirmed. It then confirms the
 * pending payment on the server and refreshes the wallet to see the deposit paid. The second test
 * checks that no payment is created without a pay type, and that WeChat creates one yet opens
 * nothing.
 */
package com.misavio.sharecar.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.misavio.sharecar.AppTestCase;
import com.misavio.sharecar.R;
import com.misavio.sharecar.main.activity.PaymentResultActivity;
import com.misavio.sharecar.mine.activity.MyWalletActivity;
import com.misavio.sharecar.mine.activity.PayTheDepositActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class DepositTest extends AppTestCase {

    /** Pay the deposit shown by the server; Alipay answers unpaid until the provider confirms it. */
    @Test
    public void payDepositThenProviderConfirms() throws Exception {
        String mobile = signIn();
        ActivityController<MyWalletActivity> wallet = Robolectric.buildActivity(MyWalletActivity.class).setup();
        TextView deposit = wallet.get().findViewById(R.id.tv_money_status);
        // A new user's wallet reports the deposit as unpaid.
        waitFor("the wallet", () -> "未缴纳".equals(deposit.getText().toString()));
        click(wallet.get().findViewById(R.id.my_deposit_layout));
        PayTheDepositActivity pay = openNext(PayTheDepositActivity.class);
        // The amount is filled in from the server, which asks for 299.00.
        waitFor("the deposit amount", () -> "299.00".equals(text(pay, R.id.et_money)));
        click(pay.findViewById(R.id.rb_alipay));
        click(pay.findViewById(R.id.btn_sure));
        // Alipay answers unpaid here, so the result screen shows failure while the payment stays
        // pending.
        assertEquals("支付失败", text(opened(PaymentResultActivity.class), R.id.tv_status));
        // Confirming as the provider settles the pending payment on the server.
        assertTrue(sServer.confirmPayment(sServer.pendingPayment(mobile)));
        // Stop, restart and resume make the wallet load again, so it shows the paid deposit.
        wallet.pause().stop().restart().resume();
        waitFor("the paid deposit", () -> "¥299.00".equals(deposit.getText().toString()));
        assertEquals(View.VISIBLE, wallet.get().findViewById(R.id.tv_apply_return).getVisibility());
    }

    /** The deposit is not paid without a pay type, nor by WeChat, which is not installed here. */
    @Test
    public void depositRefusedWithoutPayTypeAndUnpaidByWeChat() throws Exception {
        String mobile = signIn();
        PayTheDepositActivity pay = Robolectric.buildActivity(PayTheDepositActivity.class).setup().get();
        // Waits for any amount, so the click below is refused for the missing pay type alone.
        waitFor("the deposit amount", () -> ((TextView) pay.findViewById(R.id.et_money)).length() > 0);
        click(pay.findViewById(R.id.btn_sure));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // No payment was created on the server.
        assertNull(sServer.pendingPayment(mobile));
        click(pay.findViewById(R.id.rb_weachat));
        click(pay.findViewById(R.id.btn_sure));
        waitFor("the WeChat answer", () -> "请先安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        // WeChat does create a pending payment on the server even though no client opens.
        assertNotNull(sServer.pendingPayment(mobile));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
