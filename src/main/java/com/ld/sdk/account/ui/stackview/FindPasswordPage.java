/*
 * Resets a password by phone. sendVerifyCode requests a code, and resetPassword checks phone,
 * password and code together before sending them. Replies go to SendPageCodeCallback and
 * ResetPasswordCallback, and this page itself goes to the reset callback. setup marks whether the
 * page stands alone, which changes back's tag.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.account.api.AccountApi;
import com.ld.sdk.account.api.AccountLoginHelper;
import com.ld.sdk.common.util.DialogHelper;

/** Resets the password of the account bound to a phone, by a code sent to it. */
public class FindPasswordPage extends BaseStackPage {
    final View.OnClickListener listener;
    /**
     * Set by setup; the reset callback gets this page and so can read it.
     */
    boolean standalone;

    public FindPasswordPage(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_find_password");
        this.listener = listener;
        bind(activity, "find_account_password_get_code", 12, listener);
        bind(activity, "find_account_password_reset", 30, listener);
        // Back starts with tag 11; setup replaces it with 40 when the page stands alone.
        bind(activity, "account_back", 11, listener);
    }

    /** Opened on its own, back closes the screen; from the login page, back returns there. */
    public void setup(Activity activity, boolean standalone) {
        this.standalone = standalone;
        find(activity, "account_back").setTag(Integer.valueOf(standalone ? 40 : 11));
    }

    String text(Activity activity, String id) {
        // Phone and code are trimmed, so surrounding spaces are dropped.
        return ((EditText) find(activity, id)).getText().toString().trim();
    }

    public void sendVerifyCode(Activity activity) {
        String phone = text(activity, "find_account_password_phone");
        // An invalid number stops the code request before any dialog or request.
        if (!AccountLoginHelper.validatePhone(activity, phone)) return;
        Dialog dialog = DialogHelper.showProgress(activity, "", false);
        AccountApi.get(activity).sendFindPasswordCode(phone, new SendPageCodeCallback(activity, dialog, "find",
                (TextView) find(activity, "find_account_password_get_code")));
    }

    public void resetPassword(Activity activity) {
        String phone = text(activity, "find_account_password_phone");
        String code = text(activity, "find_account_password_code");
        // Read untrimmed, unlike the phone and code, so spaces in the new password are kept.
        String password = ((EditText) find(activity, "find_account_password_new")).getText().toString();
        // Uses the same check as registration for all three fields; nothing is sent unless it
        // passes.
        if (!AccountLoginHelper.validateRegister(activity, phone, password, code)) return;
        Dialog dialog = DialogHelper.showProgress(activity, "", false);
        // Phone and password go with the callback so they are at hand when the reply arrives.
        AccountApi.get(activity).resetPassword(phone, code, password, new ResetPasswordCallback(this, activity, dialog, phone, password));
    }
}
