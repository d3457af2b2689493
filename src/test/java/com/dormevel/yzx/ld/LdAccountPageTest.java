/*
 * Exercises Login and SaveData from the page in one running MainActivity against the stub account
 * server. Each Login starts the LD login screen, which the test builds from MainActivity's started
 * intent and drives through view lookups by resource name. The page's result is polled through
 * Harness.result, using the callback name that Harness.call returned. The steps must run in order
 * because later ones reuse the logged-in account: a back press, a wrong and then a right password,
 * two SaveData reports, and finally a login while the platform is in maintenance.
 */
package com.dormevel.yzx.ld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.ld.sdk.LoginActivity;
import com.ld.sdk.PrilaLorManger;
import com.ld.sdk.active.resource.ResourceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.AccountStub;
import testsupport.Harness;

/** G4 Login through the LD login screen (leaving it gives 0, a refusal lets the player try again; the platform's fault gives 0) and G5 SaveData reaching LD enterGame, from the page. */
@RunWith(RobolectricTestRunner.class)
public class LdAccountPageTest {
    private MainActivity main;
    private LoginActivity screen;

    /**
     * Clicks a view on the current login screen and drains the main looper, so posted work runs
     * before the next step.
     */
    private void click(String id) {
        screen.findViewById(ResourceUtil.getIdentifier(screen, "id", id)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Always uses account page0001; only the password varies.
     */
    private void login(String password) {
        ((EditText) screen.findViewById(ResourceUtil.getIdentifier(screen, "id", "login_account_username"))).setText("page0001");
        ((EditText) screen.findViewById(ResourceUtil.getIdentifier(screen, "id", "login_account_password"))).setText(password);
        click("login_account_login");
    }

    /**
     * Polls until the callback result exists and has the wanted status, then returns it parsed, so
     * a result with another status never satisfies the wait.
     */
    private JSONObject waitResult(String cb, int status) throws Exception {
        JSONObject[] got = new JSONObject[1];
        Harness.waitFor(() -> {
            try {
                Object r = Harness.result(main, cb);
                got[0] = r == null ? null : new JSONObject(r.toString());
                return got[0] != null && got[0].getInt("status") == status;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return got[0];
    }

    @Test
    public void loginScreenGivesPageStatusAndSaveDataReportsRoleToLd() throws Exception {
        AccountStub stub = Harness.stub().account;
        // In the 18-character card 11010119900307123X, the characters at indexes 6 to 13 are
        // 19900307, the birthday asserted after login.
        stub.addUser("page0001", "secret01", null).idCard = "11010119900307123X";
        main = Harness.startMain();
        String cb = Harness.call(main, "Login", "{}");
        ShadowLooper.idleMainLooper();
        screen = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Leaving the screen without logging in must give the page status 0.
        screen.onBackPressed();
        assertEquals("登录失败", waitResult(cb, 0).getString("statusText"));
        Thread.sleep(500);
        cb = Harness.call(main, "Login", "{}");
        ShadowLooper.idleMainLooper();
        screen = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click("first_launch_login");
        login("wrong001");
        Harness.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused password must leave the page without a result, so the player can try again on
        // the same screen.
        assertNull(Harness.result(main, cb));
        login("secret01");
        // The correct password is followed by a captcha drag before the login completes.
        Harness.drag(Harness.captcha(), 1);
        JSONObject data = waitResult(cb, 1).getJSONObject("data");
        // Each account field the page receives must be non-empty.
        for (String key : new String[]{"openid", "timestamp", "sign", "channelid"}) {
            assertFalse(key, data.optString(key).isEmpty());
        }
        // The LD SDK's user info must hold the birthday taken from the ID card.
        assertEquals("19900307", PrilaLorManger.getInstance().getUserInfo().birthday);

        // Role report as the page sends it: data type, server and role fields.
        String role = "{\"DataType\":\"1\",\"ServerID\":\"s1\",\"ServerName\":\"一区\",\"RoleID\":\"r1\",\"RoleName\":\"勇者\",\"RoleLevel\":\"3\"}";
        JSONObject saved = new JSONObject(Harness.page(main, "SaveData", role).toString());
        assertEquals(200, saved.getInt("status"));
        assertEquals("上报成功", saved.getString("statusText"));
        // The stub stored the reported role under the account, which shows SaveData reached the
        // server.
        assertEquals("r1", stub.users.get("page0001").roles.get(0).get("roleId"));
        // With the token expired, the same report must fail with status -200.
        stub.expireToken("page0001");
        saved = new JSONObject(Harness.page(main, "SaveData", role).toString());
        assertEquals(-200, saved.getInt("status"));
        assertEquals("上报失败", saved.getString("statusText"));

        // With the platform in maintenance, Login must report status 0 to the page.
        Harness.stub().gamePlatform.maintenance = "服务器维护中";
        try {
            cb = Harness.call(main, "Login", "{}");
            ShadowLooper.idleMainLooper();
            screen = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            login("secret01");
            assertEquals("登录失败", waitResult(cb, 0).getString("statusText"));
        } finally {
            // Cleared in finally, so later tests sharing the stub see a working platform.
            Harness.stub().gamePlatform.maintenance = null;
        }
    }
}
