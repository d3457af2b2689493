/*
 * Tests SdkApiImpl as a game calls it. getUserInfo and isLogin follow the static LdService fields,
 * and enterGame, init and a silent login without a saved account report code 1. After a password
 * login, the dialogs the stub server asks for appear one at a time in a fixed order. The static
 * login fields are reset before every test, so results do not depend on test order. The dialog
 * test sets up the shared stub first and restores its flags and lists in a finally block, so later
 * tests get it without them.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dormevel.yzx.ld.MainActivity;
import com.ld.sdk.account.model.AccountInfo;
import com.ld.sdk.account.ui.dialog.AgreementDialog;
import com.ld.sdk.account.ui.dialog.GiftDialog;
import com.ld.sdk.account.ui.dialog.MessageDialog;
import com.ld.sdk.account.ui.dialog.NoticeDialog;
import com.ld.sdk.account.ui.dialog.PasswordPromptDialog;
import com.ld.sdk.active.resource.ResourceUtil;
import com.ld.sdk.common.storage.pref.PreferenceStore;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.StubServer;
import testsupport.Harness;

/** A7: the dialogs after login; A9: the API guards (and a silent login without an account) of SdkApiImpl as a game calls them. */
@RunWith(RobolectricTestRunner.class)
public class SdkApiImplTest {
    private final ISdkApi sdk = new SdkApiImpl();
    /**
     * Every callback appends its code in call order, so one string assertion checks a whole
     * sequence.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Before
    public void loggedOut() {
        LdService.isLogin = false;
        LdService.account = null;
    }

    @Test
    public void userInfoOnlyWhenLoggedInWithBirthdayFromIdCard() {
        assertNull(sdk.getUserInfo());
        assertFalse(sdk.isLogin());
        LdService.account = new AccountInfo();
        LdService.account.uid = "u1";
        LdService.account.idCard = "11010119900307123X";
        // An account alone is not enough; getUserInfo stays null until isLogin is also true.
        assertNull(sdk.getUserInfo());
        LdService.isLogin = true;
        assertTrue(sdk.isLogin());
        LdUserInfo info = sdk.getUserInfo();
        assertEquals("u1", info.uid);
        assertTrue(info.isAuthenticated);
        // The birthday is the eight digits after the six-digit prefix of the ID card:
        // 11010119900307123X gives 19900307. An empty ID card gives an empty birthday and not
        // authenticated.
        assertEquals("19900307", info.birthday);
        LdService.account.idCard = "";
        info = sdk.getUserInfo();
        assertFalse(info.isAuthenticated);
        assertEquals("", info.birthday);
    }

    @Test
    public void enterGameWithoutUidOrLoginAndInitWithMissingValuesGiveOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.enterGame(activity, new LdGameInfo(), (code, desc) -> codes.add(code));
        LdGameInfo role = new LdGameInfo();
        role.uid = "u1";
        // Both an empty LdGameInfo and one with only a uid, while logged out, must report 1.
        sdk.enterGame(activity, role, (code, desc) -> codes.add(code));
        LdInfo info = new LdInfo();
        info.gameId = "1001";
        info.channel = "10100";
        info.sunChannel = "10141";
        // This info has gameId and channels but no appSecret, unlike the init that reports 0 in
        // the account screen tests, and it reports 1. The next call has a null callback, must not
        // throw and adds no code, so three codes result in total.
        sdk.init(activity, info, (code, desc) -> codes.add(code));
        sdk.init(activity, info, null);
        assertEquals("[1, 1, 1]", codes.toString());
    }

    @Test
    public void silentLoginWithoutSavedAccountGivesOne() throws Exception {
        MainActivity activity = Harness.startMain();
        // The api field of the PrilaLorManger singleton is read by reflection, so the call goes to
        // the manager's own instance and not to a new SdkApiImpl.
        ISdkApi api = (ISdkApi) Harness.field(PrilaLorManger.getInstance(), "api");
        api.showLoginView(activity, true, (code, uid, timeStamp, sign, desc) -> codes.add(code));
        Harness.waitFor(() -> !codes.isEmpty());
        assertEquals("[1]", codes.toString());
    }

    @Test
    public void afterLoginPendingDialogsComeInOrder() throws Exception {
        StubServer stub = Harness.stub();
        // promptType 2 on the new user is what this test needs to get the PasswordPromptDialog as
        // the first of the five dialogs.
        stub.account.addUser("dialogs01", "secret01", null).promptType = 2;
        stub.account.showAgreement = true;
        stub.account.agreement = "协议正文";
        stub.account.messages.add("今晚维护");
        stub.account.showNotice = true;
        stub.account.notice = "开服公告";
        stub.account.gifts.add("新手礼包");
        stub.account.gifts.add("首充礼包");
        try {
            MainActivity activity = Harness.startMain();
            activity.sdkLogin();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            login.findViewById(ResourceUtil.getIdentifier(login, "id", "first_launch_login")).performClick();
            ((EditText) login.findViewById(ResourceUtil.getIdentifier(login, "id", "login_account_username"))).setText("dialogs01");
            ((EditText) login.findViewById(ResourceUtil.getIdentifier(login, "id", "login_account_password"))).setText("secret01");
            login.findViewById(ResourceUtil.getIdentifier(login, "id", "login_account_login")).performClick();

            // Each dialog is awaited, its content text checked where one is given, and dismissed
            // with its button before the next is expected. The password prompt has no text
            // checked, and the two gifts are joined by a newline.
            Class<?>[] order = {PasswordPromptDialog.class, AgreementDialog.class, MessageDialog.class, NoticeDialog.class, GiftDialog.class};
            String[] texts = {null, "协议正文", "今晚维护", "开服公告", "新手礼包\n首充礼包"};
            for (int i = 0; i < order.length; i++) {
                Class<?> type = order[i];
                // type is copied into an effectively final local so the lambda can capture it for
                // each round.
                Harness.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (texts[i] != null) {
                    assertEquals(texts[i], ((TextView) dialog.findViewById(ResourceUtil.getIdentifier(activity, "id", "ld_info_content"))).getText().toString());
                }
                dialog.findViewById(ResourceUtil.getIdentifier(activity, "id", "ld_info_button")).performClick();
            }
            Harness.waitFor(() -> true);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // After the single server message was shown, the stored msgId must be 1.
            assertEquals(1, PreferenceStore.getInstance().getInt(activity, "msgId", 0));
        } finally {
            stub.account.showAgreement = stub.account.showNotice = false;
            stub.account.messages.clear();
            stub.account.gifts.clear();
        }
    }
}
