/*
 * Checks how an order parsed from the server's JSON maps its status to a CarStatus, and how much
 * of the 600-second reservation remains.
 */
package com.misavio.sharecar.main;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.misavio.sharecar.main.bean.UserOrderBean;
import com.misavio.sharecar.main.bean.intfc.UserOrder;

import org.junit.Test;

public class CarStatusTest {

    /** The server's order status gives the car status; a reservation holds 600 s from countdown, by server time. */
    @Test
    public void orderStatusAndRemainingReservation() {
        // Only statuses 1, 6 and 8 map to a state here; -2, 10 and -1 all give NONE.
        assertEquals(CarStatus.RESERVED, order(1, 0, 0).getCarStatus());
        assertEquals(CarStatus.USING, order(6, 0, 0).getCarStatus());
        assertEquals(CarStatus.NO_PAY, order(8, 0, 0).getCarStatus());
        assertEquals(CarStatus.NONE, order(-2, 0, 0).getCarStatus());
        assertEquals(CarStatus.NONE, order(10, 0, 0).getCarStatus());
        assertEquals(CarStatus.NONE, order(-1, 0, 0).getCarStatus());
        // Remaining time is 600 minus (service_time minus countdown): equal times leave 600, 300 s
        // apart leave 300, and 600 s apart leave 0.
        assertEquals(600, order(1, 1539834221, 1539834221).getRemainCountDown());
        assertEquals(300, order(1, 1539834221, 1539834521).getRemainCountDown());
        assertEquals(0, order(1, 1539834221, 1539834821).getRemainCountDown());
    }

    /** An order as the server's userOrder reply carries it. */
    private static UserOrder order(int status, long countdown, long serviceTime) {
        // Built through Gson from a JSON string, so the fields map as in a real reply.
        return new Gson().fromJson("{\"status\":" + status + ",\"countdown\":" + countdown + ",\"service_time\":"
                + serviceTime + "}", UserOrderBean.DataBean.class);
    }
}
