/*
 * Drives the LoginActivity screens the way a player would, each time from a game's showLoginView
 * on a plain host activity, against the account stub. Before every test, initSdk resets the static
 * login fields and waits for init to report 0. open then builds the login screen from the intent
 * the host started. Views are found by resource name, each click idles the main looper so posted
 * work runs before the next step, and toasts are awaited by exact text. loggedIn checks the end of
 * a successful login: the game callback got 0 and the uid, the screen finished, and the account
 * heads the saved list.
 */
package com.ld.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ld.sdk.ISdkApi;
import com.ld.sdk.LdInfo;
import com.ld.sdk.LdService;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.SdkApiImpl;
import com.ld.sdk.account.api.AccountManager;
import com.ld.sdk.active.resource.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import stubs.AccountStub;
import testsupport.Harness;

/** A1-A6, A8: the account screens driven as the player, from a game's showLoginView. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private AccountStub stub;
    private Activity host;
    private ISdkApi sdk;
    private LoginActivity screen;
    /**
     * Each showLoginView callback is stored as code and uid joined by a space, for example "0 "
     * plus the uid on success and "2 null" when the token expires.
     */
    private final List<String> game = new ArrayList<>();

    @Before
    public void initSdk() throws Exception {
        stub = Harness.stub().account;
        LdService.isLogin = false;
        LdService.account = null;
        LdService.accountSession = null;
        host = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new SdkApiImpl();
        LdInfo info = new LdInfo();
        info.gameId = "1001";
        info.channel = "10100";
        info.sunChannel = "10141";
        info.appSecret = "secret";
        // A one-element array lets the lambda write the result; -1 remains until the callback
        // arrives, so the wait fails if init never reports 0.
        int[] code = {-1};
        sdk.init(host, info, (c, d) -> code[0] = c);
        Harness.waitFor(() -> code[0] == 0);
    }

    private void open() {
        sdk.showLoginView(host, false, (code, uid, ts, sign, msg) -> game.add(code + " " + uid));
        // The login screen is built from the intent the host started, so it receives whatever
        // showLoginView put in that intent.
        screen = Robolectric.buildActivity(LoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private View v(String id) {
        return screen.findViewById(ResourceUtil.getIdentifier(screen, "id", id));
    }

    private void type(String id, String text) {
        ((EditText) v(id)).setText(text);
    }

    private String text(String id) {
        return ((TextView) v(id)).getText().toString();
    }

    private void click(String id) {
        v(id).performClick();
        // Idling the main looper runs the work the click posted, so the next lookup sees the
        // resulting page or toast.
        ShadowLooper.idleMainLooper();
    }

    private void toast(String text) {
        Harness.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void loggedIn(String username) {
        Harness.waitFor(() -> LdService.isLogin);
        // Only the latest callback is checked, so earlier failed attempts in the same test do not
        // affect the result.
        assertEquals("0 " + stub.users.get(username).uid, game.get(game.size() - 1));
        assertTrue(screen.isFinishing());
        // The most recent login must be first among the saved accounts.
        assertEquals(username, AccountManager.getInstance().getSavedAccounts().get(0).username);
    }

    private void login(String username, String password) {
        type("login_account_username", username);
        type("login_account_password", password);
        click("login_account_login");
    }

    @Test
    public void a1LoginAsksCaptchaAfterWrongPasswordSixthFailureEndsIt() throws Exception {
        stub.addUser("player01", "secret01", null);
        open();
        click("first_launch_login");
        login("player01", "wrong001");
        toast("密码错误");
        login("player01", "secret01");
        // After one wrong password the next login needs the slider captcha. Five failed drags keep
        // the dialog open; the sixth closes it, shows the too-many-failures toast, finishes the
        // screen and leaves the player logged out.
        Dialog d = Harness.captcha();
        for (int i = 0; i < 5; i++) Harness.drag(d, 40);
        assertTrue(d.isShowing());
        Harness.drag(d, 40);
        assertFalse(d.isShowing());
        assertEquals("失败次数过多，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertFalse(LdService.isLogin);

        open();
        click("first_launch_login");
        login("player01", "wrong001");
        toast("密码错误");
        login("player01", "secret01");
        d = Harness.captcha();
        // In the second round one drag of 40 fails and a drag of 1 passes, which completes the
        // login and sets accountSession.
        Harness.drag(d, 40);
        assertTrue(d.isShowing());
        Harness.drag(d, 1);
        loggedIn("player01");
        assertEquals("player01", LdService.accountSession.username);
    }

    @Test
    public void a1SavedAccountsDropDownPickAndClear() throws Exception {
        stub.addUser("player11", "secret11", null);
        stub.addUser("player12", "secret12", null);
        open();
        click("first_launch_login");
        login("player11", "secret11");
        loggedIn("player11");
        open();
        // There is no first_launch_login click here: with an account saved, the screen opens
        // straight on the login form.
        login("player12", "secret12");
        loggedIn("player12");
        open();
        // The latest account is pre-filled.
        assertEquals("player12", text("login_account_username"));
        click("login_account_select_chick");
        PopupWindow popup = (PopupWindow) Harness.field(Harness.field(screen, "loginMainPage"), "accountPopup");
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(ResourceUtil.getIdentifier(screen, "id", "login_select_list_view"));
        // Position 1 is the older account, player11, because the newest is first. Picking it fills
        // both the name and the saved password.
        list.performItemClick(null, 1, 1);
        assertEquals("player11", text("login_account_username"));
        assertEquals("secret11", text("login_account_password"));
        click("login_account_select_chick");
        // Deleting row 0, which is player12 and the name in the field, clears the field and leaves
        // only player11 saved.
        list.getAdapter().getView(0, null, list).findViewById(ResourceUtil.getIdentifier(screen, "id", "login_select_item_delete")).performClick();
        assertEquals("", text("login_account_username"));
        assertEquals(1, AccountManager.getInstance().getSavedAccounts().size());
        assertEquals("player11", AccountManager.getInstance().getSavedAccounts().get(0).username);
    }

    @Test
    public void a2FastRegisterShowsCredentialsAndStartsGame() {
        open();
        click("first_launch_start");
        Harness.waitFor(() -> v("account_start_game") != null);
        // The username label has a three-character prefix before the generated name, so
        // substring(3) yields the name the stub registered.
        String username = text("login_account_username").substring(3);
        assertEquals("密码：" + stub.users.get(username).password, text("login_account_password"));
        click("account_start_game");
        loggedIn(username);
    }

    @Test
    public void a3PhoneRegisterChecksPhoneCodeAndAgreement() {
        open();
        click("first_launch_login");
        click("login_account_register");
        type("register_phone_number", "1380000");
        click("register_phone_get_code");
        // A seven-digit number is rejected before any code is sent. The eleven-digit one gets a
        // code and starts the 60-second countdown on the button.
        toast("请输入正确的手机号码！");
        type("register_phone_number", "13800000003");
        click("register_phone_get_code");
        toast("验证码已发送");
        assertEquals("60s", text("register_phone_get_code"));
        String code = stub.lastCode("register", "13800000003");
        type("register_phone_code", code);
        click("register_phone_register");
        // Checks come in this order: password length 6 to 16, then code format (the code with its
        // first digit dropped fails), then the agreement. Each failure shows its toast and stops
        // there.
        toast("密码长度为6-16位！");
        type("register_account_password", "pass0003");
        type("register_phone_code", code.substring(1));
        click("register_phone_register");
        toast("验证码格式错误！");
        type("register_phone_code", code);
        click("register_phone_register");
        toast("请先阅读并同意用户服务协议！");
        click("register_accept_agreement_text");
        click("register_phone_register");
        Harness.waitFor(() -> v("account_start_game") != null);
        // A phone-registered account shows its password masked, while fast register shows it in
        // full.
        assertEquals("密码：********", text("login_account_password"));
        assertEquals("账号：13800000003", text("login_account_username"));
        click("account_start_game");
        loggedIn("13800000003");
    }

    @Test
    public void a4PhoneVerifyOnNewDeviceTakesSixDigits() {
        stub.addUser("player04", "secret04", "13900000004");
        open();
        click("first_launch_login");
        login("player04", "secret04");
        Harness.waitFor(() -> v("verify_phone_number") != null);
        // The phone shown for verification keeps the first three and last four digits and masks
        // the middle four.
        assertEquals("139****0004", text("verify_phone_number"));
        click("verify_phone_get_code");
        toast("验证码已发送");
        type("verify_phone_code", "12345");
        click("account_verify_phone");
        // A five-digit code fails the format check and must not log in; the stub's code for the
        // verify purpose passes.
        toast("验证码格式错误！");
        assertFalse(LdService.isLogin);
        type("verify_phone_code", stub.lastCode("verify", "13900000004"));
        click("account_verify_phone");
        loggedIn("player04");
    }

    @Test
    public void a5FindPasswordResetsAndLogsInWithIt() {
        stub.addUser("player05", "secret05", "13900000005");
        open();
        click("first_launch_login");
        click("login_account_forget_password");
        type("find_account_password_phone", "13900000005");
        click("find_account_password_get_code");
        toast("验证码已发送");
        type("find_account_password_code", stub.lastCode("find", "13900000005"));
        type("find_account_password_new", "newpass05");
        click("find_account_password_reset");
        Harness.waitFor(() -> v("login_account_login") != null);
        // The stub now holds the new password, and the login form returns with the phone
        // pre-filled, so the next login proves the reset.
        assertEquals("newpass05", stub.users.get("player05").password);
        assertEquals("13900000005", text("login_account_username"));
        click("login_account_login");
        loggedIn("player05");
    }

    @Test
    public void a6BindPhoneFromAccountPage() {
        open();
        click("first_launch_start");
        Harness.waitFor(() -> v("account_bind_phone") != null);
        String username = text("login_account_username").substring(3);
        click("account_bind_phone");
        type("bind_phone_number", "13900000006");
        click("bind_phone_get_code");
        toast("验证码已发送");
        type("bind_phone_code", stub.lastCode("bind", "13900000006"));
        click("bind_phone_bind");
        Harness.waitFor(() -> v("account_start_game") != null);
        assertEquals("13900000006", stub.users.get(username).phone);
    }

    @Test
    public void a8TokenExpiryLogsOutHidesBallReportsTwo() {
        stub.addUser("player08", "secret08", null);
        open();
        click("first_launch_login");
        login("player08", "secret08");
        loggedIn("player08");
        int ball = ResourceUtil.getIdentifier(host, "id", "ld_float_ball");
        assertNotNull(host.getWindow().getDecorView().findViewById(ball));
        stub.expireToken("player08");
        // Moving main-looper time on 61 seconds lets delayed work run that notices the expired
        // token. The game then gets code 2 with a null uid, the login flag clears, and the float
        // ball leaves the host's decor view.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        Harness.waitFor(() -> game.contains("2 null"));
        assertFalse(LdService.isLogin);
        assertNull(host.getWindow().getDecorView().findViewById(ball));
    }
}
