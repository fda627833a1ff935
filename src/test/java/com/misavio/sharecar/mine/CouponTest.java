package com.misavio.sharecar.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.misavio.sharecar.AppTestCase;
import com.misavio.sharecar.R;
import com.misavio.sharecar.main.activity.DiscountCouponActivity;
import com.misavio.sharecar.mine.activity.MyWalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CouponTest extends AppTestCase {

    /** Job 29: the wallet's coupons list shows the user's coupons; a tap there picks none. */
    @Test
    public void couponsListShowsTheIssuedCoupons() throws Exception {
        String mobile = signIn();
        sServer.issueCoupon(mobile, 8.5f, 86400);
        sServer.issueCoupon(mobile, 6f, -60);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        click(wallet.findViewById(R.id.my_discount_layout));
        DiscountCouponActivity coupons = openNext(DiscountCouponActivity.class);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        waitFor("the coupons", () -> list.getChildCount() == 2);
        assertEquals("6.0折 已过期", row(list.getChildAt(0)));
        assertEquals("8.5折 未使用", row(list.getChildAt(1)));
        click(list.getChildAt(1));
        assertFalse(coupons.isFinishing());
    }

    private static String row(View row) {
        return ((TextView) row.findViewById(R.id.item_discounts)).getText() + " "
                + ((TextView) row.findViewById(R.id.item_whether)).getText();
    }
}
