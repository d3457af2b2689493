/*
 * Base of the account pages. It holds the page's root view, finds views by resource name and binds
 * them to the shared click listener with an int tag. showPage stores a new AccountSession in
 * LdService before logging in or opening the account page, so later pages read the session from
 * there.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.ld.sdk.LdService;
import com.ld.sdk.account.api.AccountLoginHelper;
import com.ld.sdk.account.model.AccountInfo;
import com.ld.sdk.account.model.AccountSession;
import com.ld.sdk.account.model.RegisterResult;
import com.ld.sdk.account.ui.stackview.verifyview.CaptchaDialog;
import com.ld.sdk.active.resource.ResourceUtil;
import com.ld.sdk.common.util.ToastUitl;

/** A page of the account screens: its view, and what a server reply leads to. */
public class BaseStackPage {
    public View rootView;

    public BaseStackPage(Activity activity) {
        rootView = new FrameLayout(activity);
    }

    public BaseStackPage(Activity activity, String layout) {
        rootView = View.inflate(activity, ResourceUtil.getIdentifier(activity, "layout", layout), null);
    }

    /**
     * A login reply (AccountInfo) logs in, after the captcha when the server asks for one; type 3
     * goes to the phone check first. A registration (RegisterResult) shows the account page, the
     * password in clear for type 2.
     */
    public void showPage(Activity activity, int type, Object result, View.OnClickListener listener) {
        if (result instanceof AccountInfo) {
            AccountInfo info = (AccountInfo) result;
            // A failed login stops here, before any session is stored.
            if (info.status != 1) {
                AccountLoginHelper.loginFailed(activity, info.message);
                return;
            }
            AccountSession session = new AccountSession(info.username, info.password);
            session.phone = info.phoneNumber;
            session.maskedPhone = info.maskedPhone;
            LdService.accountSession = session;
            // Both null and "" mean no captcha. AccountInfo.parse gives "" for a missing one, so
            // the empty check is what normally selects direct login.
            if (info.captchaUrl != null && !info.captchaUrl.equals("")) {
                // The captcha dialog receives the type, info and listener so that login can go on
                // after the captcha.
                new CaptchaDialog(activity, info.captchaUrl, type, info, listener);
            } else {
                AccountLoginHelper.login(type, activity, info.loginData, listener);
            }
            return;
        }
        // Anything that is not an AccountInfo is cast to RegisterResult, so any other type throws
        // ClassCastException.
        RegisterResult r = (RegisterResult) result;
        // A failed registration only shows the server message and keeps the current session.
        if (r.code != 1) {
            ToastUitl.ToastMessage(activity, r.message);
            return;
        }
        LdService.accountSession = new AccountSession(r.username, r.password);
        LdService.accountSession.uid = r.uid;
        // Type 2 passes the id_show_password view id; any other type passes View.NO_ID.
        AccountLoginHelper.openPage(listener, activity, 31, type == 2 ? ResourceUtil.getIdentifier(activity, "id", "id_show_password") : View.NO_ID);
    }

    final View find(Activity activity, String id) {
        return ResourceUtil.findViewByName(activity, id, rootView);
    }

    /**
     * Every bound view shares the one listener and differs only by the Integer tag set here.
     */
    final View bind(Activity activity, String id, int tag, View.OnClickListener listener) {
        View view = find(activity, id);
        view.setTag(Integer.valueOf(tag));
        view.setOnClickListener(listener);
        return view;
    }
}
