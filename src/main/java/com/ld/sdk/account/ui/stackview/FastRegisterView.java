/*
 * Fast registration page. When it is built, it fills the username and password fields from two
 * calls to Utils.getRandomUserNameOrPassword. It also hooks the register button and the back area
 * to the outer listener, with tags 25 and 11.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.active.resource.ResourceUtil;
import com.ld.sdk.common.util.Utils;

public class FastRegisterView extends BaseStackPage {
    private EditText usernameEditText;
    private EditText passwordEditText;
    /**
     * Must be assigned before bindViews runs, because bindViews attaches this field rather than a
     * parameter; the constructor keeps that order, and swapping it would attach null.
     */
    private View.OnClickListener listener;

    public FastRegisterView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_fast_register_account");
        this.listener = listener;
        bindViews(activity);
    }

    private void bindViews(Context context) {
        usernameEditText = (EditText) rootView.findViewById(ResourceUtil.getIdentifier(context, "id", "register_account_username"));
        passwordEditText = (EditText) rootView.findViewById(ResourceUtil.getIdentifier(context, "id", "register_account_password"));
        // The username and the password each come from their own call.
        String username = Utils.getRandomUserNameOrPassword();
        usernameEditText.setText(username);
        String password = Utils.getRandomUserNameOrPassword();
        passwordEditText.setText(password);
        TextView agreementView = (TextView) rootView.findViewById(ResourceUtil.getIdentifier(context, "id", "register_account_agreement"));
        Button registerButton = (Button) rootView.findViewById(ResourceUtil.getIdentifier(context, "id", "register_account_register"));
        // The shared listener receives the clicked view, and this tag 25 is what sets the register
        // button apart from the back area's 11.
        registerButton.setTag(Integer.valueOf(25));
        registerButton.setOnClickListener(listener);
        LinearLayout backLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getIdentifier(context, "id", "account_back"));
        backLayout.setTag(Integer.valueOf(11));
        backLayout.setOnClickListener(listener);
    }
}
