/*
 * Tests the wallet and recharge screens against the test server: paying and refunding the deposit,
 * the deposit row for unpaid and paid users, and recharges by package or by typed amount. A
 * payment stays pending until sServer.confirmPayment is called with this mobile's pending payment,
 * so tests confirm it themselves and then read the money back through getUserMoney or a freshly
 * built wallet.
 */
package com.misavio.sharecar.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.misavio.sharecar.AppTestCase;
import com.misavio.sharecar.R;
import com.misavio.sharecar.main.activity.PaymentResultActivity;
import com.misavio.sharecar.mine.activity.MyWalletActivity;
import com.misavio.sharecar.mine.activity.PayTheDepositActivity;
import com.misavio.sharecar.mine.activity.RechargeActivity;
import com.misavio.sharecar.mine.activity.RefundResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WalletTest extends AppTestCase {

    /** The wallet shows balance and deposit; the refund is confirmed, refunded on the server, and shown. */
    @Test
    public void refundTheDeposit() throws Exception {
        String mobile = signIn();
        call("user/api", "createDepositLog", "payment", "1");
        // The deposit counts as paid only once the server confirms the pending payment.
        sServer.confirmPayment(sServer.pendingPayment(mobile));
        ActivityController<MyWalletActivity> controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
        MyWalletActivity wallet = controller.get();
        // Once loaded, the deposit reads ¥299.00 while the balance stays ¥0.00.
        waitFor("the wallet", () -> text(wallet, R.id.tv_money_status).equals("¥299.00"));
        assertEquals("¥0.00", text(wallet, R.id.tv_money));
        click(wallet.findViewById(R.id.tv_apply_return));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        RefundResultActivity result = opened(RefundResultActivity.class);
        assertEquals("退款申请已提交", text(result, R.id.tv_status));
        // After the refund request the server reports pay_deposit as -1.
        assertEquals(-1, call("user/api", "getUserMoney").getAsJsonObject("data").get("pay_deposit").getAsInt());
        click(result.findViewById(R.id.btn_commit));
        // Cycling the controller through restart makes the wallet load again, which the refunded
        // text below depends on.
        controller.pause().stop().restart().start().resume();
        waitFor("the refunded wallet", () -> text(wallet, R.id.tv_money_status).equals("未缴纳"));
        assertEquals(View.GONE, wallet.findViewById(R.id.tv_apply_return).getVisibility());
    }

    /** The deposit row and the refund follow the deposit: unpaid opens the payment, paid refuses it; a refund the server refuses shows why. */
    @Test
    public void walletFollowsTheDeposit() throws Exception {
        String mobile = signIn();
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        waitFor("the wallet", () -> text(wallet, R.id.tv_money_status).equals("未缴纳"));
        // With no deposit, the refund button is hidden.
        assertEquals(View.GONE, wallet.findViewById(R.id.tv_apply_return).getVisibility());
        click(wallet.findViewById(R.id.my_deposit_layout));
        assertEquals(PayTheDepositActivity.class.getName(), nextStarted().getComponent().getClassName());

        // After verify and reserve the wallet shows a paid deposit, since the refund button
        // appears, and the open reservation makes the refund fail below.
        verify(mobile);
        reserve();
        // A new wallet screen is built so it loads the changed state.
        MyWalletActivity paid = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        waitFor("the paid wallet", () -> paid.findViewById(R.id.tv_apply_return).getVisibility() == View.VISIBLE);
        click(paid.findViewById(R.id.my_deposit_layout));
        assertEquals("押金已缴纳,无需再次缴纳!", ShadowToast.getTextOfLatestToast());
        click(paid.findViewById(R.id.tv_apply_return));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        // The server's reason for refusing the refund is shown on the result screen.
        assertEquals("您有未完成的订单，暂不能退还押金", text(opened(RefundResultActivity.class), R.id.tv_status));
    }

    /** A package paid by WeChat or Alipay stays unpaid until the provider confirms it; then the wallet shows it. */
    @Test
    public void rechargeAPackage() throws Exception {
        String mobile = signIn();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView packages = recharge.findViewById(R.id.recyclerView_money);
        // Three packages load; the second is 100 with a bonus of 10.
        waitFor("the packages", () -> packages.getAdapter().getItemCount() == 3);
        View second = row(packages, 1);
        assertEquals("充100返10", text(second, R.id.item_value));
        click(second);
        click(recharge.findViewById(R.id.rb_weachat));
        click(recharge.findViewById(R.id.btn_sure));
        // With no WeChat client installed, paying by WeChat only shows a toast.
        waitFor("WeChat", () -> "请先安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        click(recharge.findViewById(R.id.rb_alipay));
        click(recharge.findViewById(R.id.btn_sure));
        // The Alipay attempt ends on the failure screen, and the balance stays 0.00 since nothing
        // was confirmed.
        assertEquals("支付失败", text(opened(PaymentResultActivity.class), R.id.tv_status));
        assertEquals("0.00", call("user/api", "getUserMoney").getAsJsonObject("data").get("money").getAsString());

        // Confirming the pending payment credits 100 plus the 10 bonus, hence ¥110.00.
        sServer.confirmPayment(sServer.pendingPayment(mobile));
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        waitFor("the new balance", () -> text(wallet, R.id.tv_money).equals("¥110.00"));
    }

    /** Recharge asks for an amount in 1..200 and a payment way; a typed amount is paid instead of a package. */
    @Test
    public void rechargeChecksTheAmount() throws Exception {
        String mobile = signIn();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView packages = recharge.findViewById(R.id.recyclerView_money);
        waitFor("the packages", () -> packages.getAdapter().getItemCount() == 3);
        // With neither a package nor a typed amount, the amount is asked for.
        click(recharge.findViewById(R.id.btn_sure));
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        EditText other = recharge.findViewById(R.id.et_other_money);
        // 201 is one above the 200 limit.
        other.setText("201");
        click(recharge.findViewById(R.id.btn_sure));
        assertEquals("请输入1~200的充值金额", ShadowToast.getTextOfLatestToast());
        click(row(packages, 2));
        // An amount is typed after a package was picked; the 30.00 balance below shows the typed
        // amount is what gets paid.
        other.setText("30");
        click(recharge.findViewById(R.id.btn_sure));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(recharge.findViewById(R.id.rb_weachat));
        click(recharge.findViewById(R.id.btn_sure));
        // The pending payment is awaited before confirming it.
        waitFor("the payment", () -> sServer.pendingPayment(mobile) != null);
        sServer.confirmPayment(sServer.pendingPayment(mobile));
        // The balance is the typed 30.00, not the package's amount.
        assertEquals("30.00", call("user/api", "getUserMoney").getAsJsonObject("data").get("money").getAsString());
    }
}
