/*
 * Runs the pay flow end to end against the stub server. The player first logs in through the LD
 * login screen. Each later Pay from the page makes MainActivity start the charge activity, which
 * the test then builds from that intent. The helper pay picks an option or closes the screen, and
 * the supplied action completes the charge from outside by marking the order paid, broadcasting a
 * failed result, or doing nothing. waitPage then polls until the page's callback holds a result.
 */
package com.dormevel.yzx.ld;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.ld.sdk.LoginActivity;
import com.ld.sdk.active.resource.ResourceUtil;
import com.prilalor.charge.ChargeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubServer;
import testsupport.Harness;

/** G6: the page's Pay through MainActivity's bridge: YZX order, LD charge screen, status 1 paid, 0 failed, 2 cancelled. */
@RunWith(RobolectricTestRunner.class)
public class ChargePageTest {
    private MainActivity main;

    /**
     * Clicks and then drains the main looper, so whatever the click posted runs before the test
     * continues.
     */
    private static void click(View root, String id) {
        root.findViewById(ResourceUtil.getIdentifier(root.getContext(), "id", id)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls until MainActivity has started another activity and returns that intent, taking it off
     * the shadow's queue.
     */
    private Intent next() {
        Intent[] got = new Intent[1];
        // The one-element array lets the lambda store the intent it found.
        Harness.waitFor(() -> (got[0] = shadowOf(main).getNextStartedActivity()) != null);
        return got[0];
    }

    /**
     * Polls until the page callback cb has a result and parses it; checked exceptions are rethrown
     * unchecked, so the condition lambda throws only unchecked ones.
     */
    private JSONObject waitPage(String cb) throws Exception {
        Object[] got = new Object[1];
        Harness.waitFor(() -> {
            try {
                return (got[0] = Harness.result(main, cb)) != null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return new JSONObject(got[0].toString());
    }

    /** Pays from the page with the given pay type, lets act finish the charge, returns what the page got. */
    private JSONObject pay(int type, Runnable act) throws Exception {
        // Harness.call returns the name of the page callback that will receive the Pay result.
        String cb = Harness.call(main, "Pay", "{\"WareName\":\"60钻石\",\"Bill\":\"6\",\"Count\":\"1\",\"ServerID\":\"s1\",\"RoleID\":\"r1\"}");
        // The charge screen is built from the very intent MainActivity started for this payment.
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, next()).setup().get();
        // Any view's root gives the whole content tree, where the close, pay and option views are
        // looked up.
        View content = charge.findViewById(ResourceUtil.getIdentifier(charge, "id", "ld_charge_pay")).getRootView();
        // A positive type goes straight to RadioGroup.check as the id of the option to select; 0
        // skips selection and closes the screen instead.
        if (type > 0) {
            ((RadioGroup) content.findViewById(ResourceUtil.getIdentifier(charge, "id", "ld_charge_types"))).check(type);
        }
        click(content, type == 0 ? "ld_charge_close" : "ld_charge_pay");
        // act runs before the wait, since the page gets its result only after the charge finishes
        // or fails.
        act.run();
        return waitPage(cb);
    }

    /**
     * Waits for the hint dialog and clicks its close view; the paid and failed cases both do this
     * before reading the page result.
     */
    private static void closeHint() {
        Harness.waitFor(() -> hintClose() != null);
        hintClose().performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns null until a dialog exists, so it can serve as a wait condition; the close view is
     * looked up in the latest dialog's decor view.
     */
    private static View hintClose() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) {
            return null;
        }
        View root = dialog.getWindow().getDecorView();
        return root.findViewById(ResourceUtil.getIdentifier(root.getContext(), "id", "ld_hint_close"));
    }

    @Test
    public void payFromPageGetsPaidFailedOrCancelled() throws Exception {
        // The stub gets a user before MainActivity starts, so the login below can succeed against
        // it.
        StubServer stub = Harness.stub();
        stub.account.addUser("payer001", "secret01", null);
        main = Harness.startMain();
        String cb = Harness.call(main, "Login", "{}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next()).setup().get();
        View root = login.getWindow().getDecorView();
        click(root, "first_launch_login");
        ((EditText) login.findViewById(ResourceUtil.getIdentifier(login, "id", "login_account_username"))).setText("payer001");
        ((EditText) login.findViewById(ResourceUtil.getIdentifier(login, "id", "login_account_password"))).setText("secret01");
        click(root, "login_account_login");
        // Login must report status 1 before any payment is attempted with that account.
        assertEquals(1, waitPage(cb).getInt("status"));

        // Orders are counted beforehand, so the wait below can see exactly one new order.
        int orders = stub.charge.orders.size();
        JSONObject paid = pay(2, () -> {
            // Both the new order and the hint dialog must exist before the bill is marked paid,
            // since lastBillno needs the new order.
            Harness.waitFor(() -> stub.charge.orders.size() == orders + 1 && hintClose() != null);
            stub.charge.markPaid(stub.charge.lastBillno());
            closeHint();
        });
        assertEquals(1, paid.getInt("status"));
        assertEquals("支付成功", paid.getString("statusText"));

        JSONObject failed = pay(4, () -> {
            // A result broadcast with code -1 must end as status 0; the test waits until a
            // receiver for the action is registered, or the broadcast would reach no one.
            Intent result = new Intent("com.wx.charge.result").putExtra("code", -1);
            Harness.waitFor(() -> !shadowOf(main.getApplication()).getReceiversForIntent(result).isEmpty());
            main.sendBroadcast(result);
            closeHint();
        });
        assertEquals(0, failed.getInt("status"));

        // Type 0 closes the charge screen without paying, which the page must see as status 2.
        assertEquals(2, pay(0, () -> { }).getInt("status"));
    }
}
