/*
 * Pays a returned trip on the order screen against the test server sServer. Each test first
 * reserves a car, opens its door and returns it through direct API calls with 45 minutes of server
 * time in between, which leaves the order at status "8". openUnpaid then builds
 * ConfirmOrderFormActivity for that order and waits for its plate, and choosePayment opens the pay
 * dialog and confirms a pay way. The tests check what the screen, the toasts and the server show
 * for a balance payment with a coupon, for WeChat and Alipay, and for a balance too small.
 */
package com.misavio.sharecar.main.usecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.misavio.sharecar.R;
import com.misavio.sharecar.main.activity.ConfirmOrderFormActivity;
import com.misavio.sharecar.main.activity.DiscountCouponActivity;
import com.misavio.sharecar.main.activity.PaymentResultActivity;

import java.io.IOException;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PayOrderTest extends UseCarBase {

    /** The trip paid from the recharged balance with an 8折 coupon picked from the list. */
    @Test
    public void payFromTheBalanceWithACoupon() throws IOException {
        reserveAndReturn();
        // The 100 recharge stays pending on the server until confirmPayment, which must succeed
        // before the balance can pay.
        call("user/api", "createRechargeLog", "money", "100", "payment", "1");
        assertTrue(sServer.confirmPayment(sServer.pendingPayment(mMobile)));
        // The last argument is the coupon's remaining life on the server clock; in CouponTest a
        // negative value gives a coupon that has already expired.
        sServer.issueCoupon(mMobile, 8f, 3600);
        ConfirmOrderFormActivity screen = openUnpaid();
        // The expected total is 80% of the order money, rounded to cents. For example, order_money
        // 12.34 gives 987.2, which rounds to 987, so due is 9.87.
        double due = Math.round(orderInfo(mOrderId).get("order_money").getAsDouble() * 80) / 100.0;
        click(screen.findViewById(R.id.discounts_ly));
        // This is the Intent the order screen started to pick a coupon; it is reused as the
        // request when the result is handed back.
        Intent pick = nextStarted();
        DiscountCouponActivity coupons = Robolectric.buildActivity(DiscountCouponActivity.class, pick).setup().get();
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        waitFor("the coupons", () -> list.getChildCount() == 1);
        click(list.getChildAt(0));
        assertTrue(coupons.isFinishing());
        // Robolectric does not pass results between separately built activities, so the coupon
        // screen's result is delivered by hand.
        shadowOf(screen).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("8.0折", text(screen, R.id.tv_discounts));
        assertEquals(String.format("%.2f元", due), text(screen, R.id.tv_total_money));
        Dialog payType = choosePayment(screen, R.id.rb_yuer);
        waitFor("the payment", screen::isFinishing);
        // The dialog's balance, loaded asynchronously, is the 100.00 from before the payment.
        waitFor("the balance", () -> "（100.00）".equals(text(payType.getWindow().getDecorView(), R.id.tv_balance)));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10", orderInfo(mOrderId).get("status").getAsString());
        // With due at 9.87, the server's remaining balance reads "90.13". Locale.ROOT keeps a
        // decimal point whatever the default locale is.
        assertEquals(String.format(Locale.ROOT, "%.2f", 100 - due),
                call("user/api", "getUserMoney").getAsJsonObject("data").get("money").getAsString());
        JsonObject coupon = call("car/api", "getUserDiscountTickets", "page", "1")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // After the payment, the only coupon reports status 1.
        assertEquals(1, coupon.get("status").getAsInt());
    }

    /** WeChat is not installed and Alipay answers unpaid: the failed result shows, the order stays unpaid. */
    @Test
    public void payByWeChatOrAlipayStaysUnpaid() throws IOException {
        reserveAndReturn();
        ConfirmOrderFormActivity screen = openUnpaid();
        // With no WeChat client, the choice only shows a toast and starts nothing, and the pay
        // dialog stays open for another way.
        Dialog payType = choosePayment(screen, R.id.rb_weachat);
        waitFor("the WeChat answer", () -> "请先安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // The same dialog is used again for Alipay, whose answer is unpaid, so the failure result
        // opens.
        click(payType.findViewById(R.id.rb_alipay));
        click(payType.findViewById(R.id.btn_sure));
        PaymentResultActivity result = opened(PaymentResultActivity.class);
        assertEquals("支付失败", text(result, R.id.tv_status));
        // Status "8" is the unpaid state left by reserveAndReturn; a paid order reads "10", as in
        // the first test.
        assertEquals("8", orderInfo(mOrderId).get("status").getAsString());
        // Closing the result starts nothing and leaves the order screen open.
        click(result.findViewById(R.id.btn_commit));
        assertTrue(result.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    /** A balance too small is refused with the server's word and the screen stays. */
    @Test
    public void balanceTooSmallIsRefused() throws IOException {
        reserveAndReturn();
        ConfirmOrderFormActivity screen = openUnpaid();
        // This user never recharged, so the balance cannot cover the trip.
        choosePayment(screen, R.id.rb_yuer);
        String refusal = "余额不足，请先充值或选择其他支付方式";
        waitFor("the refusal", () -> refusal.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("8", orderInfo(mOrderId).get("status").getAsString());
    }

    /** A reserved car used for 45 minutes and returned, from another client. */
    private void reserveAndReturn() throws IOException {
        reserveACar();
        call("Station/api", "open_door", "car_id", mCarId, "order_id", mOrderId);
        // Moves the server clock 2700 seconds between opening and returning, so the trip has a
        // length for the server to price.
        sServer.advanceClock(2700);
        call("order/api", "returnCar", "order_id", mOrderId);
    }

    private ConfirmOrderFormActivity openUnpaid() {
        ConfirmOrderFormActivity screen = Robolectric.buildActivity(ConfirmOrderFormActivity.class,
                new Intent().putExtra("order_id", mOrderId)).setup().get();
        // The plate appears only once the order has loaded, so it serves as the readiness signal.
        waitFor("the order", () -> mPlate.equals(text(screen, R.id.tv_num)));
        return screen;
    }

    /** Opens the pay dialog, picks the way to pay and confirms; answers the dialog. */
    private static Dialog choosePayment(ConfirmOrderFormActivity screen, int way) {
        click(screen.findViewById(R.id.btn_sure));
        // The dialog is returned so a test can pick another way in it or read its balance.
        Dialog payType = ShadowDialog.getLatestDialog();
        assertTrue(payType.isShowing());
        click(payType.findViewById(way));
        click(payType.findViewById(R.id.btn_sure));
        return payType;
    }
}
