/*
 * Checks that the wallet's expense details list the user's account log. The test creates a
 * recharge, a deposit and a deposit refund through direct API calls and confirms each payment on
 * the server. It then opens the list and reads each row as name, signed amount and, when shown,
 * the status tag.
 */
package com.misavio.sharecar.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.misavio.sharecar.AppTestCase;
import com.misavio.sharecar.R;
import com.misavio.sharecar.mine.activity.ExpenseDetailsActivity;
import com.misavio.sharecar.mine.activity.MyWalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ExpenseTest extends AppTestCase {

    /** The wallet's expense details list the account log, newest first, by operate type. */
    @Test
    public void expenseDetailsListTheAccountLog() throws Exception {
        String mobile = signIn();
        // Recharge package 2 is logged as a 100.00 recharge plus a 10.00 gift, which makes two
        // entries.
        call("user/api", "createRechargeLog", "package_id", "2", "payment", "2");
        sServer.confirmPayment(sServer.pendingPayment(mobile));
        call("user/api", "createDepositLog", "money", "299.00", "payment", "2");
        sServer.confirmPayment(sServer.pendingPayment(mobile));
        // The refund adds the fourth and newest entry.
        call("user/api", "refundDeposit");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        click(wallet.findViewById(R.id.my_detail_layout));
        RecyclerView list = openNext(ExpenseDetailsActivity.class).findViewById(R.id.recyclerView);
        waitFor("the account log", () -> list.getChildCount() == 4);
        assertEquals("退还押金 +299.00 退款完成", entry(list, 0));
        assertEquals("缴纳押金 -299.00", entry(list, 1));
        assertEquals("赠送 +10.00", entry(list, 2));
        assertEquals("充值 +100.00", entry(list, 3));
    }

    private static String entry(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        TextView tag = row.findViewById(R.id.tk_statuse_tv);
        return ((TextView) row.findViewById(R.id.item_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.item_money)).getText()
                + (tag.getVisibility() == View.VISIBLE ? " " + tag.getText() : "");
    }
}
