/*
 * Binds a phone to the signed-in account. It reads the number and code from its fields, checks
 * them with AccountLoginHelper, shows a progress dialog and calls AccountApi with
 * LdService.accountSession.uid. Replies go to SendPageCodeCallback for the code and to
 * BindPhoneResultCallback for the bind, which reads the standalone flag that setup sets.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.LdService;
import com.ld.sdk.account.api.AccountApi;
import com.ld.sdk.account.api.AccountLoginHelper;
import com.ld.sdk.common.util.DialogHelper;

/** Binds a phone to the session account by a code sent to it. */
public class BindPhonePage extends BaseStackPage {
    /**
     * BindPhoneResultCallback reads this to choose between finishing the activity and opening the
     * account page.
     */
    boolean standalone;

    public BindPhonePage(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_bind_phone");
        // Tags 12, 27 and 31 are what the shared listener receives from these three buttons.
        bind(activity, "bind_phone_get_code", 12, listener);
        bind(activity, "bind_phone_bind", 27, listener);
        // Back starts with tag 31; setup replaces it with 40 when the page stands alone.
        bind(activity, "account_back", 31, listener);
    }

    /**
     * Opened on its own, back closes the screen, else it returns to the account page; a required
     * bind hides back.
     */
    public void setup(Activity activity, boolean standalone, boolean required) {
        this.standalone = standalone;
        View back = find(activity, "account_back");
        back.setTag(Integer.valueOf(standalone ? 40 : 31));
        // INVISIBLE, not GONE, keeps the button's space, so the layout does not shift when a bind
        // is required.
        back.setVisibility(required ? View.INVISIBLE : View.VISIBLE);
    }

    String phone(Activity activity) {
        // Trimmed, so surrounding spaces never reach the phone check.
        return ((EditText) find(activity, "bind_phone_number")).getText().toString().trim();
    }

    public void sendVerifyCode(Activity activity) {
        String phone = phone(activity);
        // An invalid number stops the code request before any dialog or request.
        if (!AccountLoginHelper.validatePhone(activity, phone)) return;
        Dialog dialog = DialogHelper.showProgress(activity, "", false);
        // Needs LdService.accountSession to be set, since its uid goes with the request.
        AccountApi.get(activity).sendBindPhoneCode(phone, LdService.accountSession.uid,
                new SendPageCodeCallback(activity, dialog, "bind", (TextView) find(activity, "bind_phone_get_code")));
    }

    public void bindPhone(Activity activity, View.OnClickListener listener) {
        String phone = phone(activity);
        String code = ((EditText) find(activity, "bind_phone_code")).getText().toString().trim();
        // Nothing is sent unless both checks pass; the phone is checked first.
        if (!AccountLoginHelper.validatePhone(activity, phone) || !AccountLoginHelper.validateCode(activity, code)) return;
        Dialog dialog = DialogHelper.showProgress(activity, "绑定手机中", false);
        // The page and the phone go with the callback, which uses the phone to update the session
        // on success.
        AccountApi.get(activity).bindPhone(phone, LdService.accountSession.uid, code, new BindPhoneResultCallback(this, activity, dialog, listener, phone));
    }
}
