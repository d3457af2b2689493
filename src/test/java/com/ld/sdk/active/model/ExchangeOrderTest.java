package com.ld.sdk.active.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExchangeOrderTest {

    /** A reply that does not parse reports -1 with the fixed message; a blank reply is none. */
    @Test
    public void badOrderReply() {
        OrderResult order = OrderResult.parse("<ldmnq><status>x</status></ldmnq>");
        assertEquals(-1, order.status);
        assertEquals("服务器数据异常！", order.message);
        assertNull(OrderResult.parse(" "));
    }
}
