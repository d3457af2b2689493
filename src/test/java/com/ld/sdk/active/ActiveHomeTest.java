/*
 * Drives the activity center through ActiveCenter's static helpers under Robolectric. open starts
 * ActiveTaskActivity for a named player. After that, view, text, click and type act on widgets
 * looked up by resource name, and Harness.waitFor polls until background loads land. The first
 * test checks the home page's starting values and where each banner and link leads. The second
 * walks profile completion and a game download through to claimed rewards, and the third opens the
 * center with a null player while ads are switched off. task and claim read widgets inside one row
 * of the daily task list.
 */
package com.ld.sdk.active;

import static com.ld.sdk.active.ActiveCenter.click;
import static com.ld.sdk.active.ActiveCenter.text;
import static com.ld.sdk.active.ActiveCenter.type;
import static com.ld.sdk.active.ActiveCenter.view;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ld.sdk.LoginActivity;
import com.ld.sdk.active.resource.ResourceUtil;
import com.ld.sdk.active.weight.DownloadProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

import stubs.DownloadStub;
import testsupport.Harness;

/** P1: the home page as the player sees it after SdkApiImpl.showActiveView, its daily tasks done and claimed. */
@RunWith(RobolectricTestRunner.class)
public class ActiveHomeTest {

    @Test
    public void homeShowsThePlayerAndItsBannersAndTasksOpenTheirPages() throws Exception {
        // The player starts with zero points and coins, the nickname placeholder and the ld_vip0
        // badge. The badge is compared through the resource id its drawable was created from.
        ActiveTaskActivity a = ActiveCenter.open("home", null);
        assertEquals("请设置昵称", text("user_name_tv"));
        assertEquals("积分：0", text("total_points_tv"));
        assertEquals("雷币：0", text("total_coin_tv"));
        assertEquals(ResourceUtil.getIdentifier(a, "drawable", "ld_vip0"),
                shadowOf(((ImageView) view("vip_log_img")).getDrawable()).getCreatedFromResId());
        assertEquals("已连续签到0天", text("week_sign_in_tx"));
        assertEquals("(连续签到七天奖励50积分)", text("week_sign_reward_tx"));
        // Two daily tasks and two welfare entries show for this player, and the not-logged-in area
        // stays hidden because a player name was given.
        assertEquals(2, ((RecyclerView) view("daily_task_recycler")).getAdapter().getItemCount());
        assertEquals(2, ((LinearLayout) view("welfare_linearLayout")).getChildCount());
        assertFalse(view("not_login_layout").isShown());

        // The first banner fills the details page asynchronously, so the title is polled rather
        // than asserted at once; back returns home before the next banner.
        click("home_bottom_ad_img1");
        Harness.waitFor(() -> view("activity_task_name_tv") != null && "活动1".equals(text("activity_task_name_tv")));
        a.onBackPressed();
        // The third banner opens a page whose title is already set when click returns, so no wait
        // is needed.
        click("home_bottom_ad_img3");
        assertEquals("王者荣耀点券兑换", text("active_title_tv"));
        a.onBackPressed();
        // checkActivities(true) makes Robolectric refuse intents that no registered activity
        // resolves. A browser activity with an http VIEW filter is therefore registered first, so
        // the second banner's link can be started.
        shadowOf(a.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(browser, web);
        click("home_bottom_ad_img2");
        // getNextStartedActivity pops the started intent, so each assertion consumes exactly one
        // start.
        assertEquals("http://service.example/news.html", shadowOf(a).getNextStartedActivity().getDataString());
        click("change_account_number_tv");
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void completeProfileAndDownloadGameTasksAreDoneAndClaimed() throws Exception {
        ActiveTaskActivity a = ActiveCenter.open("profile", null);
        // Both bad nicknames, one with a space and one with a symbol, are refused with the same
        // toast.
        click("perfect_user_info_btn");
        for (String bad : new String[]{"玩 家", "玩家*"}) {
            type("user_name_tv", bad);
            click("perfect_user_data_btn");
            assertEquals("昵称不符合规范", ShadowToast.getTextOfLatestToast());
        }
        // A five-digit phone number fails the format check as soon as a verification code is asked
        // for.
        type("user_phone_number_tv", "12345");
        click("verification_code_btn");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // completeProfile fills the form with a valid name and an eleven-digit number, and the
        // saved nickname appears on the home page once the reply arrives.
        ActiveCenter.completeProfile("玩家一号", "13912345678");
        Harness.waitFor(() -> text("user_name_tv").equals("玩家一号"));
        // Task 0 turns claimable once the profile is saved; claiming it moves points from 0 to 20,
        // and the toast names the amount.
        assertEquals("领取", claim(0));
        task(0, "daily_task_btn").performClick();
        Harness.waitFor(() -> text("total_points_tv").equals("积分：20"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("20"));

        // Task 1 stays unfinished until its game is downloaded and installed.
        assertEquals("未完成", claim(1));
        DownloadProgress game = (DownloadProgress) task(1, "daily_task_download_btn");
        // The first tap downloads, and the button shows the install label once the file is
        // complete. The second tap hands the installer an intent.
        game.performClick();
        Harness.waitFor(() -> "安装".equals(game.getText()));
        game.performClick();
        Harness.waitFor(() -> shadowOf(a.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(a.getApplication()).getNextStartedActivity();
        // The installer gets a content URI with read permission granted, and reading it back must
        // give exactly the bytes DownloadStub.apk makes for that package.
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = a.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(DownloadStub.apk("com.example.game1"), in.readAllBytes());
        }
        // A launcher activity for the package is registered before the package-added broadcast, so
        // the button can switch to opening the game and start that activity.
        ComponentName main = new ComponentName("com.example.game1", "com.example.game1.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // ACTION_PACKAGE_ADDED with a package: URI for the game marks task 1 done, and its claim
        // button is polled until it turns claimable.
        a.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game1")));
        Harness.waitFor(() -> "领取".equals(claim(1)));
        DownloadProgress installed = (DownloadProgress) task(1, "daily_task_download_btn");
        assertEquals("打开游戏", installed.getText());
        installed.performClick();
        assertEquals(main, shadowOf(a.getApplication()).getNextStartedActivity().getComponent());
        // Claiming task 1 moves points from 20 to 30 and coins from 0 to 1, after which its button
        // reads as claimed.
        task(1, "daily_task_btn").performClick();
        Harness.waitFor(() -> text("total_points_tv").equals("积分：30") && text("total_coin_tv").equals("雷币：1"));
        assertEquals("已领取", claim(1));
        // After reopening, the profile prompt stays hidden because the profile is complete.
        ActiveCenter.reopen(null);
        assertFalse(view("perfect_user_info_btn").isShown());
    }

    @Test
    public void beforeLoginTheCenterShowsTheNotLoggedInAreaAndAdsLeftOutStayIdle() throws Exception {
        // noAds is set only around open and reset in finally, so the flag cannot carry into later
        // tests even if open throws.
        Harness.stub().active.noAds = true;
        try {
            ActiveCenter.open(null, null);
        } finally {
            Harness.stub().active.noAds = false;
        }
        assertTrue(view("not_login_layout").isShown());
        assertEquals("已连续签到0天", text("week_sign_in_tx"));
        // With no ads loaded, tapping the first banner slot opens nothing and the main data layout
        // is still shown.
        click("home_bottom_ad_img1");
        assertTrue(view("main_data_layout").isShown());
    }

    /**
     * getChildAt counts attached rows, not adapter positions, so index is the row's place among
     * the rows laid out.
     */
    private static View task(int index, String name) {
        RecyclerView tasks = (RecyclerView) view("daily_task_recycler");
        return ResourceUtil.findViewByName(tasks.getContext(), name, tasks.getChildAt(index));
    }

    /**
     * The claim button's label is what the tests compare to tell unfinished, claimable and claimed
     * tasks apart.
     */
    private static String claim(int index) {
        return ((Button) task(index, "daily_task_btn")).getText().toString();
    }
}
