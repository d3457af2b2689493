/*
 * Tests the exchange and recharge flows of the activity center, each opened through ActiveCenter
 * with a fresh named player logged in. Helpers click laid-out RecyclerView rows, read the latest
 * alert message, find the close button of the latest dialog, count showing result dialogs by their
 * text, and find the newest bill number in the stub. Time-driven parts, such as the QR payment
 * countdown and the wait for a paid order, advance by moving main-looper time with tick and
 * waitTicking. The stub orders are marked paid by hand to end a payment.
 */
package com.ld.sdk.active;

import static com.ld.sdk.active.ActiveCenter.click;
import static com.ld.sdk.active.ActiveCenter.text;
import static com.ld.sdk.active.ActiveCenter.tick;
import static com.ld.sdk.active.ActiveCenter.type;
import static com.ld.sdk.active.ActiveCenter.view;
import static com.ld.sdk.active.ActiveCenter.waitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ld.sdk.LdService;
import com.ld.sdk.active.resource.ResourceUtil;
import com.ld.sdk.active.ui.dialog.DeliveryAddressDialog;
import com.ld.sdk.common.storage.pref.PreferenceStore;
import com.prilalor.charge.ChargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.StubServer;
import testsupport.Harness;

/** P5 point-coupon exchange, P6 points exchange with binding a QQ, P7 address dialog, C4 coin recharge. */
@RunWith(RobolectricTestRunner.class)
public class ActiveExchangeTest {

    /**
     * Uses the index among the children currently laid out, not the adapter position. It then
     * idles the main looper so the click's handlers run.
     */
    private static void clickRow(String recycler, int index) {
        ((RecyclerView) view(recycler)).getChildAt(index).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert dialog has been shown yet.
        return d == null ? null : shadowOf(d).getMessage().toString();
    }

    private static View hintClose() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Looks only in the latest dialog; null when there is no dialog or it has no ld_hint_close
        // view.
        return d == null ? null : d.getWindow().getDecorView().findViewById(ResourceUtil.getIdentifier(d.getContext(), "id", "ld_hint_close"));
    }

    /** Shown dialogs whose text starts with that. */
    private static int shown(String start) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.getWindow().getDecorView().findViewById(ResourceUtil.getIdentifier(d.getContext(), "id", "exchange_data_tv"));
            // Only dialogs still showing count, so dismissed result dialogs drop out, and a count
            // of 1 shows no second one was stacked.
            n += d.isShowing() && v != null && ((TextView) v).getText().toString().startsWith(start) ? 1 : 0;
        }
        return n;
    }

    private static String lastBill(StubServer stub) {
        // Bill keys are "LD" followed by a number, and the highest number wins: LD7 and LD12 give
        // LD12. With no orders the result is LD0.
        int max = 0;
        for (String bill : new ArrayList<>(stub.active.orders.keySet())) {
            max = Math.max(max, Integer.parseInt(bill.substring(2)));
        }
        return "LD" + max;
    }

    @Test
    public void pointCouponExchangeGoesThroughQqRegionConfirmAndTheQrPayment() throws Exception {
        StubServer stub = Harness.stub();
        ActiveTaskActivity a = ActiveCenter.open("wzry", null);
        click("wzry_exchange_img");
        // A four-digit number and one containing a space are both rejected with the same toast.
        for (String bad : new String[]{"1234", "12 345"}) {
            type("input_wzry_recharge_qq_et", bad);
            click("input_wzry_recharge_qq_btn");
            assertEquals("QQ号格式不正确！", ShadowToast.getTextOfLatestToast());
        }
        clickRow("redeem_recycler", 0);
        // A row cannot be picked before both the QQ number and the region are given.
        assertEquals("请先填写要充值的QQ号和区服信息！", ShadowToast.getTextOfLatestToast());
        type("input_wzry_recharge_qq_et", "123456");
        click("region_layout");
        assertEquals("123456", text("wzry_recharge_qq_number_tv"));
        // The region list fills in after the click, so the wait is for its four rows.
        Harness.waitFor(() -> ((RecyclerView) view("wzry_select_region_recycler")).getChildCount() == 4);
        clickRow("wzry_select_region_recycler", 0);
        assertEquals("安卓QQ区", text("region_show_tv"));
        assertEquals("换区", text("region_select_tv"));

        clickRow("redeem_recycler", 0);
        assertEquals("王者荣耀充值60点券", text("wzry_commodity_details"));
        assertEquals("123456", text("wzry_qq"));
        click("wzry_alipay_exchange");
        Harness.waitFor(() -> view("pay_qrcode_img") != null);
        assertEquals("支付宝扫码", text("dialog_title_tv"));
        assertNotNull(((ImageView) view("pay_qrcode_img")).getDrawable());
        assertEquals("本支付将在 120s 后关闭", text("count_down_tv"));
        // The current bill is kept so the refresh can be recognised by a new, higher bill number.
        String first = lastBill(stub);
        tick(110);
        // After 110 seconds pass in one jump, the remaining time runs task by task until the
        // countdown shows the expired text and the refresh link.
        while (!"支付已过期，".equals(text("count_down_tv"))) {
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        click("click_refurbish_tv");
        Harness.waitFor(() -> !lastBill(stub).equals(first) && "本支付将在 120s 后关闭".equals(text("count_down_tv")));
        // Refresh makes a new order, restarts the countdown at 120 s and hides the refresh link
        // again.
        assertEquals(View.GONE, view("click_refurbish_tv").getVisibility());
        stub.active.markPaid(lastBill(stub));
        waitTicking(() -> shown("充值成功！") > 0);
        int[] seconds = {0};
        waitTicking(() -> ++seconds[0] == 15);
        // Fifteen more ticked seconds with only one success dialog shown prove that later checks
        // do not open it again.
        assertEquals(1, shown("充值成功！"));
        click("exchange_btn");

        click("ldb_details_btn");
        Harness.waitFor(() -> "累计点券：60".equals(text("integral_details_tv")));
        RecyclerView rows = (RecyclerView) view("integral_details_recycler");
        assertEquals(1, rows.getAdapter().getItemCount());
        // findViewByName searches inside the given row, so each row's amount and description are
        // read directly.
        assertEquals("60", ((TextView) ResourceUtil.findViewByName(a, "details_amount_tv", rows.getChildAt(0))).getText().toString());
        assertEquals("充值60点券（QQ 123456 安卓QQ区）", ((TextView) ResourceUtil.findViewByName(a, "details_desc_tv", rows.getChildAt(0))).getText().toString());
    }

    @Test
    public void pointsBuyQCoinsOnceThereAreEnoughOfThem() throws Exception {
        ActiveTaskActivity a = ActiveCenter.open("points", null);
        click("points_exchange_img");
        View price = ResourceUtil.findViewByName(a, "ldb_price_tv", ((RecyclerView) view("exchange_recycler")).getChildAt(0));
        assertEquals("10积分", ((TextView) price).getText().toString());
        clickRow("exchange_recycler", 0);
        assertEquals("请先绑定QQ号！", ShadowToast.getTextOfLatestToast());
        click("bind_qq_btn");
        // Each entry gives the QQ number, its confirmation and the expected alert: four digits
        // fail the format check, and differing values fail the comparison.
        String[][] inputs = {{"1234", "1234", "请输入正确的QQ号码!"}, {"12345", "12346", "两次输入不一致"}};
        for (String[] in : inputs) {
            type("qq_tv", in[0]);
            type("double_confirm", in[1]);
            click("binding_qq_btn");
            assertEquals(in[2], alert());
        }
        // Surrounding spaces are accepted, because " 234567 " binds against "234567".
        type("qq_tv", " 234567 ");
        type("double_confirm", "234567");
        click("binding_qq_btn");
        Harness.waitFor(() -> !view("bind_qq_btn").isShown());
        clickRow("exchange_recycler", 0);
        // Even with a QQ number bound, the 10-point item fails while the player has no points.
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        a.onBackPressed();

        GridView week = (GridView) view("daily_check_in_grid_view");
        // weekFlag from the init result picks the grid cell to click for check-in, which brings
        // the total to 10 points, enough for the first item.
        week.getChildAt(Integer.parseInt(ActiveModel.getInstance().getActiveInitResult().weekFlag)).performClick();
        Harness.waitFor(() -> "积分：10".equals(text("total_points_tv")));
        click("close_dialog_img");
        click("points_exchange_img");
        clickRow("exchange_recycler", 0);
        assertEquals("您选择兑换 10 Q币消耗 10 积分", text("exchange_data_tv"));
        click("exchange_btn");
        waitTicking(() -> "兑换成功！".equals(text("exchange_data_tv")));
        click("exchange_btn");
        // Spending all 10 points leaves a score of "0".
        assertEquals("0", ActiveModel.getInstance().getActiveCenterResult().score);
    }

    @Test
    public void coinRechargeGoesToTheChargeScreenThenChecksTheRecharge() throws Exception {
        StubServer stub = Harness.stub();
        ActiveTaskActivity a = ActiveCenter.open("coins", null);
        // Runs twice, so the total must read 100 and then 200, which shows each recharge is added
        // exactly once.
        for (int coins = 100; coins <= 200; coins += 100) {
            click("coin_recharge_btn");
            clickRow("exchange_recycler", 0);
            assertTrue(text("exchange_data_tv").startsWith("您选择充值 100 雷币，需支付 10 元"));
            click("exchange_btn");
            ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
            assertEquals("10 元", ((TextView) charge.findViewById(ResourceUtil.getIdentifier(charge, "id", "ld_charge_amount"))).getText().toString());
            ((RadioGroup) charge.findViewById(ResourceUtil.getIdentifier(charge, "id", "ld_charge_types"))).check(2);
            // The order count is taken before paying, so the wait can tell that a new charge order
            // was created.
            int orders = stub.charge.orders.size();
            charge.findViewById(ResourceUtil.getIdentifier(charge, "id", "ld_charge_pay")).performClick();
            Harness.waitFor(() -> stub.charge.orders.size() > orders && hintClose() != null);
            stub.charge.markPaid(stub.charge.lastBillno());
            // With the stub order paid, closing the hint dialog leads back to the center, which
            // must then report the recharge as successful.
            hintClose().performClick();
            waitTicking(() -> "充值成功！".equals(text("exchange_data_tv")));
            click("exchange_btn");
            a.onBackPressed();
            assertEquals("雷币：" + coins, text("total_coin_tv"));
        }
    }

    @Test
    public void deliveryAddressDialogChecksItsInput() throws Exception {
        ActiveTaskActivity a = ActiveCenter.open("dialogs", null);
        List<Boolean> results = new ArrayList<>();
        // Typing into its fields works right after construction, so the dialog is showing by then;
        // results gets one entry when the input is saved.
        new DeliveryAddressDialog(a, results::add);
        type("delivery_name_et", "张三");
        type("delivery_address_details_tv", "北京市海淀区");
        type("delivery_phone_number_et", "12345");
        click("delivery_address_details_btn");
        // A five-digit phone is rejected, while a landline with an area code and a hyphen is
        // accepted and saved to preferences.
        assertEquals("联系电话格式不正确！", alert());
        type("delivery_phone_number_et", "010-12345678");
        click("delivery_address_details_btn");
        assertEquals(1, results.size());
        assertEquals("010-12345678", PreferenceStore.getInstance().getString(a, "delivery_phone_number", ""));
        new DeliveryAddressDialog(a, null);
        // A second dialog, with a null callback, comes up filled with the saved address.
        assertEquals("北京市海淀区", text("delivery_address_details_tv"));
        assertNotEquals(null, view("delivery_name_et"));
    }
}
