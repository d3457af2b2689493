/*
 * Builds a real PayFlow on a Robolectric activity, posts one Alipay result map per status to its
 * handler, runs the main looper after each, and compares the recorded listener calls, in order,
 * with the expected list.
 */
package com.prilalor.charge.impl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.prilalor.charge.core.ChargeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** C3: the Alipay result map as PayFlow's handler reads it: 9000 paid, 8000 paid with a note, 6001 cancelled (nothing), else failed. */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {
    /**
     * One entry per listener call, in call order; a status that calls no listener method adds
     * nothing.
     */
    private final List<String> heard = new ArrayList<>();

    @Test
    public void alipayResultCodes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayFlow flow = new PayFlow(activity, new ChargeListener() {
            public void onSuccess() {
                heard.add("paid");
            }

            public void onSuccess(String note) {
                heard.add("paid:" + note);
            }

            public void onFail() {
                heard.add("failed");
            }

            public void onFail(String message) {
                heard.add("failed:" + message);
            }
        });
        for (String status : new String[]{"9000", "8000", "6001", "4000"}) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", status);
            flow.handler.obtainMessage(1, result).sendToTarget();
            // Runs the posted message now, so each status's callback is recorded before the next
            // map is sent.
            ShadowLooper.idleMainLooper();
        }
        // Four statuses give three entries: 6001 calls no listener method, and 4000 ends in
        // onFail() with no message.
        assertEquals("[paid, paid:支付成功，如发现金额被扣，没有到账，请联系客服，谢谢!, failed]", heard.toString());
    }
}
