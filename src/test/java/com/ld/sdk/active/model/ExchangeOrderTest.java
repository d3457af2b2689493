package com.ld.sdk.active.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.api.ActiveApi;
import com.ld.sdk.active.data.TaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import testsupport.Harness;

@RunWith(RobolectricTestRunner.class)
public class ExchangeOrderTest {

    @Test
    public void orderReplyParse() {
        OrderResult order = OrderResult.parse("<ldmnq><status>1</status><billno>B1</billno><code_url>weixin://x</code_url><points>10</points><msg>ok</msg></ldmnq>");
        assertEquals(1, order.status);
        assertEquals("weixin://x", order.codeUrl);
        assertEquals("10", order.points);
        order = OrderResult.parse("<ldmnq><status>x</status></ldmnq>");
        assertEquals(-1, order.status);
        assertEquals("服务器数据异常！", order.message);
        assertNull(OrderResult.parse(" "));
        assertEquals("成功", QueryResult.parse("<ldmnq><status>成功</status><msg>m</msg></ldmnq>").status);
    }

    /** Points pay for an exchange only when they cover its price; a placed order is polled until delivered. */
    @Test
    public void pointsExchange() throws Exception {
        Harness.stub();
        Context context = RuntimeEnvironment.getApplication();
        Object[] got = new Object[1];
        ActiveApi.getInstance(context).init("1001", "10100", "10141", "secret", "ex1", "t", r -> got[0] = r);
        await(() -> got[0] != null);

        OrderResult[] order = new OrderResult[1];
        ActiveModel2.getInstance().requestOrder(context, new Handler(Looper.getMainLooper()), "s1", "12345", r -> order[0] = r);
        await(() -> order[0] != null);
        assertEquals(1, order[0].status);
        assertEquals("积分不足", order[0].message);

        TaskInfo[] sign = new TaskInfo[1];
        ActiveModel.querySignIn(context, null, r -> sign[0] = r);
        await(() -> sign[0] != null);
        assertEquals("10", sign[0].score);

        order[0] = null;
        ActiveModel2.getInstance().requestOrder(context, new Handler(Looper.getMainLooper()), "s1", "12345", r -> order[0] = r);
        await(() -> order[0] != null);
        assertEquals(0, order[0].status);
        assertEquals(0, order[0].resultState);
        assertEquals("10", order[0].points);
        assertEquals("兑换成功", order[0].resultMessage);
    }

    private static void await(java.util.function.BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        org.junit.Assert.assertTrue(cond.getAsBoolean());
    }
}
