/*
 * Handles the reply to a register request. It closes the progress dialog, parses the response and
 * shows the result page through the page that sent the request. A null password marks fast
 * registration, which opens page 2 parsed from the reply alone. Otherwise the username and
 * password go into the parse and page 4 opens.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.account.model.RegisterResult;

class RegisterReplyCallback implements ApiCallBack {
    final BaseStackPage page;
    final Activity activity;
    final Dialog dialog;
    final View.OnClickListener listener;
    final String username;
    final String password;

    RegisterReplyCallback(BaseStackPage page, Activity activity, Dialog dialog, View.OnClickListener listener, String username, String password) {
        this.page = page;
        this.activity = activity;
        this.dialog = dialog;
        this.listener = listener;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onFinish(String response) {
        dialog.dismiss();
        if (password == null) {
            page.showPage(activity, 2, RegisterResult.parse(response), listener);
        } else {
            page.showPage(activity, 4, RegisterResult.parse(response, username, password), listener);
        }
    }
}
