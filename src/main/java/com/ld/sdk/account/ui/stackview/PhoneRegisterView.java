/*
 * Phone registration page. bindViews finds the phone, password and code fields. It tags the
 * agreement link, username-login link, get-code view, register button and back area with 33, 6,
 * 12, 14 and 11 for the shared listener, and lets the agreement text toggle the checkbox.
 * sendVerifyCode and registerAccount each check input with AccountLoginHelper, open a progress
 * dialog and call AccountApi. They pass SendCodeCallback or PhoneRegisterCallback respectively,
 * and that callback dismisses the dialog.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.account.api.AccountApi;
import com.ld.sdk.account.api.AccountLoginHelper;
import com.ld.sdk.common.util.DialogHelper;
import com.ld.sdk.active.resource.ResourceUtil;

public class PhoneRegisterView extends BaseStackPage {
    private EditText phoneEditText;
    private EditText passwordEditText;
    private EditText codeEditText;
    /**
     * Package-private so AgreementToggleListener can flip it and AccountLoginHelper.checkAgreement
     * can be handed it.
     */
    CheckBox agreementCheckBox;
    /**
     * Handed to AccountLoginHelper.handleResult by SendCodeCallback after each code request.
     */
    TextView getCodeView;
    /**
     * Kept so PhoneRegisterCallback can pass it on to showPage.
     */
    View.OnClickListener listener;

    public PhoneRegisterView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_register_phone");
        this.listener = listener;
        bindViews(activity, listener);
    }

    private void bindViews(Activity activity, View.OnClickListener listener) {
        phoneEditText = (EditText) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "register_phone_number"));
        // Ids resolve within this page's own rootView, so sharing an id name with the fast
        // register page's password field does not clash.
        passwordEditText = (EditText) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "register_account_password"));
        codeEditText = (EditText) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "register_phone_code"));
        getCodeView = (TextView) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "register_phone_get_code"));
        agreementCheckBox = (CheckBox) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "register_accept_agreement"));
        ((TextView) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "register_accept_agreement_text")))
                .setOnClickListener(new AgreementToggleListener(this));
        TextView showAgreementView = (TextView) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "register_phone_show_agreement"));
        showAgreementView.setTag(Integer.valueOf(33));
        showAgreementView.setOnClickListener(listener);
        showAgreementView.setText("\u300a" + Html.fromHtml("<u>\u661f\u8fb0\u7528\u6237\u670d\u52a1\u534f\u8bae</u>") + "\u300b");
        Button registerButton = (Button) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "register_phone_register"));
        TextView usernameLoginView = (TextView) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "register_account_by_username"));
        usernameLoginView.setTag(Integer.valueOf(6));
        usernameLoginView.setOnClickListener(listener);
        getCodeView.setTag(Integer.valueOf(12));
        getCodeView.setOnClickListener(listener);
        registerButton.setTag(Integer.valueOf(14));
        registerButton.setOnClickListener(listener);
        LinearLayout backLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "account_back"));
        backLayout.setTag(Integer.valueOf(11));
        backLayout.setOnClickListener(listener);
    }

    public void sendVerifyCode(Activity activity) {
        // A rejected phone number returns before any dialog opens or request is sent.
        if (!AccountLoginHelper.validatePhone(activity, phoneEditText.getText().toString()))
            return;
        Dialog dialog = DialogHelper.showProgress(activity, "", false);
        // SendCodeCallback gets the dialog so it can dismiss it, and the owner so it can reach
        // getCodeView.
        AccountApi.get(activity).sendRegisterCode(phoneEditText.getText().toString(), new SendCodeCallback(this, dialog, activity));
    }

    public void registerAccount(Activity activity) {
        // Phone and password are not trimmed, so the exact field text is validated and sent.
        String phone = phoneEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        String code = codeEditText.getText().toString();
        // Short-circuit order: the agreement is checked only after phone, password and code pass
        // validation, so only the first failing check acts.
        if (!AccountLoginHelper.validateRegister(activity, phone, password, code) ||
                !AccountLoginHelper.checkAgreement(activity, agreementCheckBox)) return;
        Dialog dialog = DialogHelper.showProgress(activity, "\u8d26\u53f7\u6ce8\u518c\u4e2d", false);
        // Phone and password also go to the callback, which parses them into the RegisterResult.
        AccountApi.get(activity).registerByPhone(phone, password, code, new PhoneRegisterCallback(this, dialog, phone, password, activity));
    }
}
