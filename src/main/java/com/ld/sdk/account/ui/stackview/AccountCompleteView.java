/*
 * Page shown once an account is ready. The constructor inflates its layout through BaseStackPage,
 * then bindViews wires three controls: the bind-phone button goes to the outer listener with tag
 * 26, the start button goes to AccountStartListener, and a text view goes to
 * NoToastToggleListener. showAccountInfo later fills the username and password rows from the
 * shared LdService.accountSession, masking the password unless the caller passes the show-password
 * view id.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ld.sdk.LdService;
import com.ld.sdk.active.resource.ResourceUtil;

public class AccountCompleteView extends BaseStackPage {
    private View.OnClickListener listener;
    TextView usernameView;
    TextView passwordView;
    /**
     * Package-private because AccountStartListener reads its checked state on each start click.
     */
    CheckBox noToastCheckBox;

    public AccountCompleteView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_account_complete");
        this.listener = listener;
        bindViews(activity, listener);
    }

    private void bindViews(Activity activity, View.OnClickListener listener) {
        Button button = (Button) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "account_bind_phone"));
        button.setTag(Integer.valueOf(26));
        button.setOnClickListener(listener);
        usernameView = (TextView) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "login_account_username"));
        passwordView = (TextView) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "login_account_password"));
        ((Button) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "account_start_game")))
                .setOnClickListener(new AccountStartListener(this, activity));
        noToastCheckBox = (CheckBox) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "account_no_toast"));
        ((TextView) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "account_no_toast_chick")))
                .setOnClickListener(new NoToastToggleListener(this));
    }

    public void showAccountInfo(Context context, int viewId) {
        // Does nothing while no session exists or before bindViews has found both text views, so
        // it is safe to call early.
        if (LdService.accountSession == null || usernameView == null || passwordView == null) return;
        usernameView.setText("\u8d26\u53f7\uff1a" + LdService.accountSession.username);
        // The password is shown in clear only for the show-password id, otherwise masked
        if (viewId == ResourceUtil.getIdentifier(context, "id", "id_show_password")) {
            passwordView.setText("\u5bc6\u7801\uff1a" + LdService.accountSession.password);
        } else {
            // Masking keeps the password length: a 6-character password becomes the fixed prefix
            // followed by six asterisks.
            StringBuffer buffer = new StringBuffer();
            buffer.append("\u5bc6\u7801\uff1a");
            for (int i = 0; i < LdService.accountSession.password.length(); i++) {
                buffer.append("*");
            }
            passwordView.setText(buffer.toString());
        }
    }
}
