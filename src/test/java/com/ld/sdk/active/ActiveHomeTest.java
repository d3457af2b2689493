package com.ld.sdk.active;

import static com.ld.sdk.active.ActiveCenter.click;
import static com.ld.sdk.active.ActiveCenter.text;
import static com.ld.sdk.active.ActiveCenter.type;
import static com.ld.sdk.active.ActiveCenter.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ld.sdk.LoginActivity;
import com.ld.sdk.active.resource.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;
import testsupport.Harness;

/** P1: the home page as the player sees it after SdkApiImpl.showActiveView. */
@RunWith(RobolectricTestRunner.class)
public class ActiveHomeTest {

    @Test
    public void homeShowsThePlayerAndItsBannersAndTasksOpenTheirPages() throws Exception {
        ActiveTaskActivity a = ActiveCenter.open("home", null);
        assertEquals("请设置昵称", text("user_name_tv"));
        assertEquals("积分：0", text("total_points_tv"));
        assertEquals("雷币：0", text("total_coin_tv"));
        assertEquals(ResourceUtil.getIdentifier(a, "drawable", "ld_vip0"),
                shadowOf(((ImageView) view("vip_log_img")).getDrawable()).getCreatedFromResId());
        assertEquals("已连续签到0天", text("week_sign_in_tx"));
        assertEquals("(连续签到七天奖励50积分)", text("week_sign_reward_tx"));
        assertEquals(2, ((RecyclerView) view("daily_task_recycler")).getAdapter().getItemCount());
        assertEquals(2, ((LinearLayout) view("welfare_linearLayout")).getChildCount());
        assertFalse(view("not_login_layout").isShown());

        click("home_bottom_ad_img1");
        Harness.waitFor(() -> view("activity_task_name_tv") != null && "活动1".equals(text("activity_task_name_tv")));
        a.onBackPressed();
        click("home_bottom_ad_img3");
        assertEquals("王者荣耀点券兑换", text("active_title_tv"));
        a.onBackPressed();
        click("change_account_number_tv");
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void completeProfileChecksTheNicknameBindsThePhoneAndItsTaskIsClaimed() throws Exception {
        StubServer stub = Harness.stub();
        ActiveCenter.open("profile", null);
        click("perfect_user_info_btn");
        for (String bad : new String[]{"玩 家", "玩家*"}) {
            type("user_name_tv", bad);
            click("perfect_user_data_btn");
            assertEquals("昵称不符合规范", ShadowToast.getTextOfLatestToast());
        }
        type("user_name_tv", "玩家一号");
        type("user_phone_number_tv", "12345");
        click("verification_code_btn");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type("user_phone_number_tv", "13912345678");
        click("verification_code_btn");
        Harness.waitFor(() -> text("verification_code_btn").equals("已发送60s"));
        type("verification_code_et", stub.account.lastCode("bind", "13912345678"));
        click("perfect_user_data_btn");
        Harness.waitFor(() -> view("perfect_user_data_btn") == null && text("user_name_tv").equals("玩家一号"));
        RecyclerView tasks = (RecyclerView) view("daily_task_recycler");
        View claim = ResourceUtil.findViewByName(tasks.getContext(), "daily_task_btn", tasks.getChildAt(0));
        assertEquals("领取", ((android.widget.Button) claim).getText().toString());
        claim.performClick();
        Harness.waitFor(() -> text("total_points_tv").equals("积分：20"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("20"));

        ActiveCenter.reopen(null);
        assertFalse(view("perfect_user_info_btn").isShown());
    }

    @Test
    public void beforeLoginTheCenterShowsTheNotLoggedInArea() throws Exception {
        ActiveCenter.open(null, null);
        assertTrue(view("not_login_layout").isShown());
        assertEquals("已连续签到0天", text("week_sign_in_tx"));
    }
}
