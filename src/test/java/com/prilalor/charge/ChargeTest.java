/*
 * Tests the charge screen as SdkApiImpl.showChargeView opens it. setUp logs in a player with a new
 * uid for each test. show calls the SDK with a callback that appends code, bill number and message
 * to results, and open builds ChargeActivity from the intent the host started. pay picks a pay
 * type and taps pay after noting the order count, so ordered can wait for exactly one new order
 * and return its bill number. settle advances the clock one second per poll so the screen's order
 * polling keeps going. Tests mark orders paid on the charge stub and check the single result.
 */
package com.prilalor.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdService;
import com.ld.sdk.SdkApiImpl;
import com.ld.sdk.account.model.AccountInfo;
import com.ld.sdk.account.model.SdkConfig;
import com.ld.sdk.active.resource.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.ChargeStub;
import testsupport.Harness;

/** C1-C3 and their branches: the charge screen as SdkApiImpl opens it, for a logged-in player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ChargeTest {
    /**
     * Static counter bumped for both uids and order ids, so neither repeats across the tests of a
     * run.
     */
    private static int n;
    /**
     * Each entry holds the callback's code, bill number and message, in that order.
     */
    private final List<Object[]> results = new ArrayList<>();
    private ChargeStub stub;
    private Activity host;
    private ChargeActivity screen;
    private String uid;
    /**
     * Number of orders before the last pay, which ordered compares against.
     */
    private int before;

    @Before
    public void setUp() throws Exception {
        stub = Harness.stub().charge;
        LdService.account = new AccountInfo();
        LdService.account.username = "charger";
        LdService.account.uid = uid = "u" + (++n);
        LdService.isLogin = true;
        // Config is cleared so that only a test that sets its own gets one.
        LdService.config = null;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private LdPayInfo info(String amount) {
        LdPayInfo info = new LdPayInfo();
        info.orderId = "cp" + (++n);
        info.amount = amount;
        info.productName = "60钻石";
        return info;
    }

    private void show(LdPayInfo info) {
        new SdkApiImpl().showChargeView(host, info, (code, id, billno, game, msg) -> results.add(new Object[]{code, billno, msg}));
        // Idling the main looper runs posted work, so any started activity or dialog is in place
        // before the caller looks.
        ShadowLooper.idleMainLooper();
    }

    private ChargeActivity open(String amount) {
        show(info(amount));
        Intent intent = shadowOf(host).getNextStartedActivity();
        return screen = Robolectric.buildActivity(ChargeActivity.class, intent).setup().get();
    }

    private View view(View root, String id) {
        return root.findViewById(ResourceUtil.getIdentifier(host, "id", id));
    }

    private void click(View root, String id) {
        view(root, id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void pay(int type) {
        before = stub.orders.size();
        ((RadioGroup) view(screen.content, "ld_charge_types")).check(type);
        click(screen.content, "ld_charge_pay");
    }

    private String ordered() {
        // Waits for exactly one new order and for the progress dialog to close, so the request has
        // completed before the bill number is read.
        Harness.waitFor(() -> stub.orders.size() == before + 1 && !screen.progress.isShowing());
        return stub.lastBillno();
    }

    /** Waits with the clock running, so the order polls go on. */
    private void settle(BooleanSupplier cond) {
        Harness.waitFor(() -> {
            // Each poll advances the system clock one second, so conditions that depend on timed
            // order queries can become true.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            return cond.getAsBoolean();
        });
    }

    private String closeHint() {
        Dialog hint = ShadowDialog.getLatestDialog();
        String text = ((TextView) view(hint.getWindow().getDecorView(), "ld_hint_message")).getText().toString();
        click(hint.getWindow().getDecorView(), "ld_hint_close");
        return text;
    }

    private Object[] result() {
        // Asserts the callback fired exactly once before returning its entry.
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void chargeScreenListsPayTypesAndPaysWithTheChosenCoupon() throws Exception {
        // The 6 order can use c1 but not c2, whose threshold is 100. Tapping c2 leaves no coupon
        // chosen, while tapping c1 lowers the amount from 6 to 5.
        stub.addCoupon(uid, "c1", 2, "满5减1", 100, 5);
        stub.addCoupon(uid, "c2", 2, "满100减10", 1000, 100);
        LdService.config = new SdkConfig();
        // With coin pay enabled, the radio group must list ids 3, 4, 1, 2, 5 in that order.
        LdService.config.coinPayEnabled = true;
        open("6");
        RadioGroup types = (RadioGroup) view(screen.content, "ld_charge_types");
        int[] ids = new int[types.getChildCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = types.getChildAt(i).getId();
        }
        assertEquals("[3, 4, 1, 2, 5]", java.util.Arrays.toString(ids));
        RecyclerView coupons = screen.couponsView;
        settle(() -> coupons.getChildCount() == 2);
        coupons.getChildAt(1).performClick();
        assertEquals(null, screen.coupon);
        coupons.getChildAt(0).performClick();
        assertEquals("5 元", ((TextView) view(screen.content, "ld_charge_amount")).getText().toString());
        // Paying with type 5 sends c1 as the coupon id and a pay of 500, which is 5 times 100.
        pay(5);
        String billno = ordered();
        Map<String, String> order = stub.orders.get(billno);
        assertEquals("c1", order.get("couponid"));
        assertEquals("500", order.get("pay"));
        // Once the order is marked paid, the polling reports code 0 with the bill number and the
        // screen finishes.
        stub.markPaid(billno);
        settle(() -> !results.isEmpty());
        assertEquals(0, result()[0]);
        assertEquals(billno, result()[1]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void notLoggedInOrBadOrderGivesCancelDialog() {
        // Each case is a login flag and an amount: logged out, a zero amount, and an amount with
        // three decimals. Each gets a dialog instead of the screen, and dismissing it reports -1
        // with no activity started.
        String[][] cases = {{"0", "6"}, {"1", "0"}, {"1", "6.001"}};
        for (String[] c : cases) {
            LdService.isLogin = c[0].equals("1");
            show(info(c[1]));
            ShadowDialog.getLatestDialog().dismiss();
            ShadowLooper.idleMainLooper();
            assertEquals(-1, results.get(results.size() - 1)[0]);
            assertEquals(null, shadowOf(host).getNextStartedActivity());
        }
    }

    @Test
    public void cardPaymentChecksNumberPasswordAndAmount() {
        open("6");
        pay(1);
        // The card form's root view, found from et_card_number, is used for every later lookup of
        // card fields.
        View card = screen.findViewById(ResourceUtil.getIdentifier(host, "id", "et_card_number")).getRootView();
        // Each step is number, password, amount and expected toast: an empty number, then an empty
        // password, then a non-numeric amount.
        String[][] steps = {{"", "", "", "请输入充值卡卡号"}, {"1234", "", "", "请输入充值卡密码"}, {"1234", "88", "x", "请输入正确的充值卡面额"}};
        for (String[] s : steps) {
            ((EditText) view(card, "et_card_number")).setText(s[0]);
            ((EditText) view(card, "et_pwd")).setText(s[1]);
            ((EditText) view(card, "et_money")).setText(s[2]);
            click(card, "confirm");
            assertEquals(s[3], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) view(card, "et_money")).setText("10");
        click(card, "confirm");
        String billno = ordered();
        assertEquals("1234", stub.orders.get(billno).get("cardno"));
        assertEquals("88", stub.orders.get(billno).get("cardpwd"));
        stub.markPaid(billno);
        settle(() -> !results.isEmpty());
        assertEquals(0, result()[0]);
    }

    @Test
    public void refusedOrderEndsWithItsMessage() {
        open("6");
        pay(1);
        View card = screen.findViewById(ResourceUtil.getIdentifier(host, "id", "et_card_number")).getRootView();
        ((EditText) view(card, "et_card_number")).setText("1234");
        ((EditText) view(card, "et_pwd")).setText("88");
        ((EditText) view(card, "et_money")).setText("5");
        // With an amount of 5 the order ends in a hint with the card error message, the result is
        // code 1 and the screen finishes.
        click(card, "confirm");
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() != screen.progress && !screen.progress.isShowing());
        assertEquals("充值卡信息有误或面额不足", closeHint());
        assertEquals(1, result()[0]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void weChatResultBroadcast() {
        // Each case is the broadcast code, the expected hint text or null, and the result code. 0
        // succeeds with no hint, -1 shows a fixed signature message, and -3 shows the broadcast's
        // own msg.
        Object[][] cases = {{0, null, 0}, {-1, "请使用正式版APK，微信签名错误！", 1}, {-3, "商户签名错误", 1}};
        for (Object[] c : cases) {
            results.clear();
            open("6");
            pay(4);
            String billno = ordered();
            assertTrue(stub.orders.get(billno).get("paytype").equals("4"));
            stub.markPaid(billno);
            // The outcome reaches the screen as a com.wx.charge.result broadcast carrying code and
            // msg extras.
            screen.sendBroadcast(new Intent("com.wx.charge.result").putExtra("code", (int) c[0]).putExtra("msg", "商户签名错误"));
            if (c[1] != null) {
                Harness.waitFor(() -> ShadowDialog.getLatestDialog() != screen.progress);
                assertEquals(c[1], closeHint());
            }
            // The order is marked paid in every case, yet -1 and -3 still report code 1.
            settle(() -> !results.isEmpty());
            assertEquals(c[2], result()[0]);
        }
    }

    @Test
    public void alipayCancelKeepsTheScreenUntilClosed() {
        open("6");
        // Pay type 3 with nothing sent back leaves no result and keeps the screen open, and
        // closing the screen reports code 2.
        pay(3);
        ordered();
        ShadowLooper.idleMainLooper();
        assertTrue(results.isEmpty());
        assertFalse(screen.isFinishing());
        click(screen.content, "ld_charge_close");
        assertEquals(2, result()[0]);
    }

    @Test
    public void qrPayPollTimesOut() {
        open("6");
        pay(2);
        // Pay type 2 shows a hint dialog with an image. After it is closed, the clock-driven
        // polling gives up with a timeout hint and reports code 1, because the order is never
        // marked paid.
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() != screen.progress && ShadowDialog.getLatestDialog() != null);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertNotNull(((android.widget.ImageView) view(qr.getWindow().getDecorView(), "ld_hint_image")).getDrawable());
        closeHint();
        settle(() -> ShadowDialog.getLatestDialog() != qr && view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ld_hint_close") != null);
        assertEquals("支付结果查询超时，请稍后查看到账情况", closeHint());
        assertEquals(1, result()[0]);
    }
}
