package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ld.sdk.account.model.AccountInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A9: the API guards of SdkApiImpl as a game calls them. */
@RunWith(RobolectricTestRunner.class)
public class SdkApiImplTest {
    private final ISdkApi sdk = new SdkApiImpl();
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
        assertNull(sdk.getUserInfo());
        LdService.isLogin = true;
        assertTrue(sdk.isLogin());
        LdUserInfo info = sdk.getUserInfo();
        assertEquals("u1", info.uid);
        assertTrue(info.isAuthenticated);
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
        sdk.enterGame(activity, role, (code, desc) -> codes.add(code));
        LdInfo info = new LdInfo();
        info.gameId = "1001";
        info.channel = "10100";
        info.sunChannel = "10141";
        sdk.init(activity, info, (code, desc) -> codes.add(code));
        sdk.init(activity, null, (code, desc) -> codes.add(code));
        sdk.init(activity, info, null);
        assertEquals("[1, 1, 1, 1]", codes.toString());
    }
}
