/*
 * Exercises three pages reached through the activity center. The first is the sign-in page opened
 * from a launch bundle, whose coupon then lowers a charge. The second is the paged activity list,
 * with a failed page load retried from its footer. The third is an activity's details page with
 * one reward claimed. Each test opens the center for its own player, finds widgets by resource
 * name and polls with Harness.waitFor for asynchronous loads. row and footer look inside a list
 * row and the list footer.
 */
package com.ld.sdk.active;

import static com.ld.sdk.active.ActiveCenter.click;
import static com.ld.sdk.active.ActiveCenter.text;
import static com.ld.sdk.active.ActiveCenter.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ld.sdk.LdPayInfo;
import com.ld.sdk.PrilaLorManger;
import com.ld.sdk.active.resource.ResourceUtil;
import com.prilalor.charge.ChargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.StubServer;
import testsupport.Harness;

/** P2 sign-in (its coupon used at the charge screen, C1), P3 activity list (a failed page retried from its footer), P4 activity details, opened from the home page. */
@RunWith(RobolectricTestRunner.class)
public class ActivePagesTest {

    /**
     * Looks up a named view inside the index-th attached child of the named RecyclerView, so index
     * counts laid-out rows.
     */
    private static View row(String recycler, int index, String name) {
        RecyclerView list = (RecyclerView) view(recycler);
        return ResourceUtil.findViewByName(list.getContext(), name, list.getChildAt(index));
    }

    /** The shown line of the activity list's footer with that text, or null. */
    private static View footer(String text) {
        // Only visible TextView children with matching text count, so a footer line that exists
        // but is hidden gives null.
        ViewGroup footer = (ViewGroup) view("loading_view");
        for (int i = 0; i < footer.getChildCount(); i++) {
            View v = footer.getChildAt(i);
            if (v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void signInPageFromTheLaunchBundleSignsTodayOnceAndTheCouponPaysACharge() throws Exception {
        Bundle launch = new Bundle();
        // launchPageId 7 opens the center on the sign-in page, as the title check confirms.
        launch.putInt("launchPageId", 7);
        ActiveTaskActivity a = ActiveCenter.open("signer", launch);
        Harness.waitFor(() -> view("sign_in_port_iv") != null);
        assertEquals("签到", text("active_title_tv"));
        assertEquals("已连续签到0天", text("continuous_sign_in_days_tv"));
        // Signing in shows a dialog whose coupon number is CP followed by the player's uid.
        // Closing it moves the streak from 0 to 1 day and swaps in the completed drawable.
        click("sign_in_port_iv");
        Harness.waitFor(() -> view("numberView") != null);
        assertEquals("券编号:CP" + com.ld.sdk.LdService.account.uid, text("numberView"));
        click("close_dialog_img");
        assertEquals("已连续签到1天", text("continuous_sign_in_days_tv"));
        assertEquals(ResourceUtil.getIdentifier(a, "drawable", "ld_sign_in_complete_port_img"),
                shadowOf(((ImageView) view("sign_in_port_iv")).getDrawable()).getCreatedFromResId());
        // A second tap on the same day must show no toast at all, so the toast count is compared
        // before and after the tap.
        int toasts = ShadowToast.shownToastCount();
        click("sign_in_port_iv");
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Back on the home page, the sign-in has added 10 points.
        a.onBackPressed();
        assertEquals("积分：10", text("total_points_tv"));

        LdPayInfo order = new LdPayInfo();
        order.orderId = "cp60";
        order.amount = "60";
        order.productName = "60钻石";
        List<Integer> results = new ArrayList<>();
        // The callback records each result code from the SDK charge entry point for a 60 order.
        PrilaLorManger.getInstance().showChargeView(a, order, (code, uid, billno, game, msg) -> results.add(code));
        // showChargeView only starts ChargeActivity, so the test builds that activity from the
        // started intent itself.
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ViewGroup coupons = (ViewGroup) ResourceUtil.findViewByName(charge, "ld_charge_coupons", charge.getWindow().getDecorView());
        // The coupon list's first child holds the coupon rows, and the wait is for exactly one
        // row, the sign-in coupon.
        Harness.waitFor(() -> ((ViewGroup) coupons.getChildAt(0)).getChildCount() == 1);
        ((ViewGroup) coupons.getChildAt(0)).getChildAt(0).performClick();
        View screen = coupons.getRootView();
        // With the coupon chosen, the amount shown drops from 60 to 55, and pay type 2 is picked
        // before paying.
        assertEquals("55 元", ((TextView) ResourceUtil.findViewByName(charge, "ld_charge_amount", screen)).getText().toString());
        ((RadioGroup) ResourceUtil.findViewByName(charge, "ld_charge_types", screen)).check(2);
        ResourceUtil.findViewByName(charge, "ld_charge_pay", screen).performClick();
        StubServer stub = Harness.stub();
        // The bill number carries the game's order id between dashes. The pay field is 100 times
        // the yuan amount, so 55 gives 5500.
        Harness.waitFor(() -> stub.charge.lastBillno() != null && stub.charge.lastBillno().contains("-cp60-") && view("ld_hint_close") != null);
        assertEquals("5500", stub.charge.orders.get(stub.charge.lastBillno()).get("pay"));
        // Once the order is marked paid and the hint closed, waitTicking waits until the only
        // result is code 0.
        stub.charge.markPaid(stub.charge.lastBillno());
        click("ld_hint_close");
        ActiveCenter.waitTicking(() -> results.equals(Arrays.asList(0)));
    }

    @Test
    public void activityListLoadsTheNextPageOnScrollUntilTheLastOne() throws Exception {
        ActiveCenter.open("lister", null);
        click("more_welfare_btn");
        // The list must reach 32 rows before the scrolling checks start.
        Harness.waitFor(() -> view("tasks_recycler") != null && ((RecyclerView) view("tasks_recycler")).getAdapter().getItemCount() == 32);
        assertEquals("活动列表", text("active_title_tv"));
        ScrollView scroll = (ScrollView) view("active_task_list_scrollView");
        // A partial scroll leaves the footer gone; only reaching the bottom asks for the next
        // page.
        scroll.scrollTo(0, 200);
        assertEquals(View.GONE, view("loading_view").getVisibility());
        // Points http.proxyPort at a port that was just freed and has nothing listening, so the
        // next page request is expected to fail and the footer to offer a retry.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        Harness.waitFor(() -> footer("加载失败，点击重试") != null);
        // Harness.stub() is called again before the retry, which is then expected to succeed.
        Harness.stub();
        footer("加载失败，点击重试").performClick();
        // The retried page takes the list from 32 to 40 rows, and the footer then says there is no
        // more.
        Harness.waitFor(() -> ((RecyclerView) view("tasks_recycler")).getAdapter().getItemCount() == 40);
        assertTrue(footer("没有更多了") != null);
        // Scrolling to the bottom again after the last page must load nothing. The sleep and the
        // main looper idle give any stray request time to land before the count is checked.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(40, ((RecyclerView) view("tasks_recycler")).getAdapter().getItemCount());
    }

    @Test
    public void activityDetailsClaimsATaskRewardOnce() throws Exception {
        ActiveCenter.open("claimer", null);
        // The first home banner opens activity 1's details, which must lay out two task rows.
        click("home_bottom_ad_img1");
        Harness.waitFor(() -> view("activity_details_recycler") != null
                && ((RecyclerView) view("activity_details_recycler")).getChildCount() == 2);
        assertEquals("活动1", text("activity_task_name_tv"));
        // The rule text is loaded into a WebView, and its recorded loadDataWithBaseURL encoding
        // must be UTF-8.
        assertEquals("UTF-8", shadowOf((WebView) view("activity_rule_tv")).getLastLoadDataWithBaseURL().encoding);
        TextView reward = (TextView) row("activity_details_recycler", 1, "activity_reward_tv");
        assertEquals(" + 20 积分 + 1 雷币", reward.getText().toString());
        // Claiming row 1 toasts the same 20 points and 1 coin shown in its reward text. It then
        // leaves the button disabled with the claimed label, so the reward cannot be claimed
        // twice.
        row("activity_details_recycler", 1, "activity_state_btn").performClick();
        Harness.waitFor(() -> "任务完成，您获得 20 积分 1 雷币".equals(ShadowToast.getTextOfLatestToast()));
        View button = row("activity_details_recycler", 1, "activity_state_btn");
        assertFalse(button.isEnabled());
        assertEquals("已领取", ((TextView) button).getText().toString());
    }
}
