/*
 * Completion handler for PhoneRegisterView.registerAccount. It closes the progress dialog, parses
 * the response together with the phone and password the user entered, and shows page 4 with that
 * RegisterResult through the owner's outer listener.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.account.model.RegisterResult;

class PhoneRegisterCallback implements ApiCallBack {
    final PhoneRegisterView owner;
    final Dialog progressDialog;
    final String phone;
    final String password;
    final Activity activity;

    PhoneRegisterCallback(PhoneRegisterView owner, Dialog progressDialog,
                          String phone, String password, Activity activity) {
        this.owner = owner;
        this.progressDialog = progressDialog;
        this.phone = phone;
        this.password = password;
        this.activity = activity;
    }

    @Override
    public void onFinish(String response) {
        progressDialog.dismiss();
        // Unlike the fast-register path, the entered credentials are passed into the parse call.
        RegisterResult result = RegisterResult.parse(response, phone, password);
        owner.showPage(activity, 4, result, owner.listener);
    }
}
