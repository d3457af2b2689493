/*
 * Keeps saved accounts, the last logged-in user and the login mode in the private preferences file
 * ld_account. Saved accounts form a JSON array of username and password objects, newest first. The
 * last user is a JSON object that loadLocalConfig turns back into LdService.accountSession. Every
 * write of the account list also sets loginMode to 0. The preferences context comes from the last
 * Context passed in, or from LdService's activity when none has been given yet.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.ld.sdk.LdService;
import com.ld.sdk.account.model.AccountInfo;
import com.ld.sdk.account.model.AccountItem;
import com.ld.sdk.account.model.AccountSession;
import com.ld.sdk.account.model.LocalConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Saved accounts, the last user and the local config, kept in the app's preferences. */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    private Context context;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Methods without a Context parameter, such as getSavedAccounts, rely on this fallback. If
        // no earlier call has set context, LdService.init must have received an Activity.
        if (context == null) context = LdService.getActivity().getApplicationContext();
        return context.getSharedPreferences("ld_account", Context.MODE_PRIVATE);
    }

    /** First launch (no login yet on this device) is login mode 1; the last user becomes the session. */
    public LocalConfig loadLocalConfig(Context c) {
        context = c.getApplicationContext();
        LocalConfig config = new LocalConfig();
        config.loginMode = prefs().getInt("loginMode", 1);
        String user = prefs().getString("user", null);
        // An existing session is never overwritten. A malformed saved user, or one without a
        // username or password, is logged and skipped, which leaves the session null.
        if (LdService.accountSession == null && user != null) {
            try {
                JSONObject o = new JSONObject(user);
                AccountSession s = new AccountSession(o.getString("username"), o.getString("password"));
                s.uid = o.optString("uid");
                s.phone = o.optString("phone");
                s.bindPhoneStatus = o.optInt("bindPhoneStatus");
                LdService.accountSession = s;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    public List<AccountItem> getSavedAccounts() {
        List<AccountItem> list = new ArrayList<>();
        try {
            // A missing key reads as an empty array. A broken entry stops the loop, and the
            // accounts parsed before it are still returned.
            JSONArray array = new JSONArray(prefs().getString("accounts", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new AccountItem(o.getString("username"), o.getString("password")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private void saveAccounts(List<AccountItem> list) {
        JSONArray array = new JSONArray();
        try {
            for (AccountItem item : list) {
                array.put(new JSONObject().put("username", item.username).put("password", item.password));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following read in this process already sees the new list.
        prefs().edit().putString("accounts", array.toString()).putInt("loginMode", 0).apply();
    }

    /** The account goes first in the saved list, replacing an older entry of the same name. */
    public void saveAccount(Context c, AccountInfo account) {
        context = c.getApplicationContext();
        List<AccountItem> list = getSavedAccounts();
        removeFrom(list, account.username);
        list.add(0, new AccountItem(account.username, account.password));
        saveAccounts(list);
    }

    public void removeAccount(Context c, String username) {
        context = c.getApplicationContext();
        List<AccountItem> list = getSavedAccounts();
        removeFrom(list, username);
        saveAccounts(list);
    }

    private static void removeFrom(List<AccountItem> list, String username) {
        // The loop walks backwards so that removing an index doesn't skip the next entry. Every
        // entry with that exact, case-sensitive name is removed.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).username.equals(username)) list.remove(i);
        }
    }

    public void saveUser(Context c, AccountSession user) {
        context = c.getApplicationContext();
        try {
            // JSONObject.put with a null value removes the key. A null uid or phone is therefore
            // left out and reads back as an empty string through optString.
            JSONObject o = new JSONObject().put("username", user.username).put("password", user.password)
                    .put("uid", user.uid).put("phone", user.phone).put("bindPhoneStatus", user.bindPhoneStatus);
            prefs().edit().putString("user", o.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
