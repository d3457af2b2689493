package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.LdService;
import com.ld.sdk.account.api.AccountApi;
import com.ld.sdk.account.model.AccountSession;
import com.ld.sdk.common.util.DialogHelper;
import com.ld.sdk.active.resource.ResourceUtil;
import com.ld.sdk.common.util.ToastUitl;

/**
 * This page handles its own clicks; only the back area goes to the outer listener, with its tag
 * (31 or 40). session is taken from
 * LdService when the page is built, and bindViews reads its masked phone, so a session must exist
 * by then. If LdService.accountSession is replaced later, this field keeps the old one, while
 * requestCode reads the current one.
 */
public class PhoneVerifyView extends BaseStackPage implements View.OnClickListener {
    private EditText codeEditText;
    private TextView phoneView;
    TextView getCodeView;
    LinearLayout backLayout;
    View.OnClickListener listener;
    private AccountSession session = LdService.accountSession;
    private boolean isAlternate;
    Activity activity;

    public PhoneVerifyView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_verify_phone");
        this.activity = activity;
        this.listener = listener;
        bindViews();
    }

    private void bindViews() {
        phoneView = (TextView) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "verify_phone_number"));
        codeEditText = (EditText) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "verify_phone_code"));
        Button button = (Button) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "account_verify_phone"));
        getCodeView = (TextView) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "verify_phone_get_code"));
        getCodeView.setTag(Integer.valueOf(12));
        getCodeView.setOnClickListener(this);
        button.setTag(Integer.valueOf(27));
        button.setOnClickListener(this);
        backLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "account_back"));
        backLayout.setTag(Integer.valueOf(31));
        backLayout.setOnClickListener(this);
        phoneView.setText(session.maskedPhone);
    }

    /**
     * Returns silently without a session. Otherwise the code goes to the current session's phone,
     * converted with String.valueOf.
     */
    private void requestCode() {
        if (LdService.accountSession == null) return;
        Dialog dialog = DialogHelper.showProgress(activity, "", false);
        AccountApi.get(activity).sendVerifyCode(String.valueOf(LdService.accountSession.phone), new VerifyCodeCallback(this, dialog));
    }

    private void verifyCode() {
        String code = codeEditText.getText().toString();
        // The verification code must have exactly six characters
        if (code.equals("") || code.length() != 6) {
            ToastUitl.ToastMessage(activity, "\u9a8c\u8bc1\u7801\u683c\u5f0f\u9519\u8bef\uff01");
            return;
        }
        // Account and password come from the session captured at construction and are passed on to
        // the callback for the next page.
        String account = session.username;
        String password = session.password;
        Dialog dialog = DialogHelper.showProgress(activity, "\u624b\u673a\u9a8c\u8bc1\u4e2d\u3002\u3002\u3002", false);
        AccountApi.get(activity).verifyPhone(account, password, code, new VerifyLoginCallback(this, dialog, account, password));
    }

    /**
     * fromFast picks back tag 40 instead of 31. canClose makes the back area invisible, so it
     * keeps its space, and nothing in this class makes it visible again.
     */
    public void updateBackButton(Activity activity, boolean fromFast, boolean canClose) {
        isAlternate = fromFast;
        if (canClose) {
            backLayout.setVisibility(View.INVISIBLE);
        }
        if (isAlternate) {
            backLayout.setTag(Integer.valueOf(40));
        } else {
            backLayout.setTag(Integer.valueOf(31));
        }
    }

    /**
     * Dispatches by view id; the back area's tag goes on to the outer listener.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getIdentifier(activity, "id", "verify_phone_get_code")) {
            requestCode();
        } else if (view.getId() == ResourceUtil.getIdentifier(activity, "id", "account_back")) {
            listener.onClick(view);
        } else if (view.getId() == ResourceUtil.getIdentifier(activity, "id", "account_verify_phone")) {
            verifyCode();
        }
    }
}
