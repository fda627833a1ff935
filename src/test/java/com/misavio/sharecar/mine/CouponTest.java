/*
 * Checks the wallet's coupon list against the test server. Issued coupons appear with their state,
 * a tap in the wallet's list picks nothing, and a load-more that fails is asked again by the next
 * pull-up. pullUp fakes the drag gesture on the refresh layout, and row reads a coupon row as its
 * discount plus its state.
 */
package com.misavio.sharecar.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.dlc.commonlibrary.okgo.OkGoWrapper;

import com.misavio.sharecar.AppTestCase;
import com.misavio.sharecar.R;
import com.misavio.sharecar.main.activity.DiscountCouponActivity;
import com.misavio.sharecar.mine.activity.MyWalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CouponTest extends AppTestCase {

    /** The wallet's coupons list shows the user's coupons; a tap there picks none. */
    @Test
    public void couponsListShowsTheIssuedCoupons() throws Exception {
        String mobile = signIn();
        // 86400 leaves this coupon valid; a life of -60 makes the second coupon expired as soon as
        // it is issued.
        sServer.issueCoupon(mobile, 8.5f, 86400);
        sServer.issueCoupon(mobile, 6f, -60);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        click(wallet.findViewById(R.id.my_discount_layout));
        DiscountCouponActivity coupons = openNext(DiscountCouponActivity.class);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        waitFor("the coupons", () -> list.getChildCount() == 2);
        // The later-issued, expired coupon is listed first.
        assertEquals("6.0折 已过期", row(list.getChildAt(0)));
        assertEquals("8.5折 未使用", row(list.getChildAt(1)));
        click(list.getChildAt(1));
        // Opened from the wallet, the list only shows coupons; a tap does not return a pick and
        // finish the screen as it does from the order screen in PayOrderTest.
        assertFalse(coupons.isFinishing());
    }

    /** A failed load-more is asked again by the next one. */
    @Test
    public void failedLoadMoreIsAskedAgain() throws Exception {
        String mobile = signIn();
        // 21 coupons are one more than the first page of 20, so a second page exists.
        for (int i = 0; i < 21; i++) {
            sServer.issueCoupon(mobile, 9f, 86400);
        }
        DiscountCouponActivity coupons = Robolectric.buildActivity(DiscountCouponActivity.class).setup().get();
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        // Scrolls to the bottom so the pull-up is taken as a load-more.
        list.scrollBy(0, 100000);
        View layout = coupons.findViewById(R.id.refreshLayout);
        String server = System.getProperty(OkGoWrapper.SERVER_PROPERTY);
        System.setProperty(OkGoWrapper.SERVER_PROPERTY, "http://127.0.0.1:1"); // a closed port: this load-more fails
        pullUp(layout);
        // Restored right after the pull-up, so only the load-more it started uses the closed port.
        System.setProperty(OkGoWrapper.SERVER_PROPERTY, server);
        // Any toast counts as the failure report.
        waitFor("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        // The retry asks for the same second page, which brings the count to 21.
        pullUp(layout);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 21);
    }

    private static void pullUp(View layout) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down at y 400, then move and up at y 100: a 300 px upward drag on the refresh
            // layout.
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 400 : 100, 0));
        }
    }

    private static String row(View row) {
        // Joins discount and state, for example "8.5折 未使用".
        return ((TextView) row.findViewById(R.id.item_discounts)).getText() + " "
                + ((TextView) row.findViewById(R.id.item_whether)).getText();
    }
}
