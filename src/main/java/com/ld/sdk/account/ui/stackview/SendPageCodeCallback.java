/*
 * Reply handler for a verification-code request. It closes the progress dialog, parses the reply
 * under the given header and passes the result, together with the get-code view, to
 * AccountLoginHelper.handleResult.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ld.sdk.account.api.AccountLoginHelper;
import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.account.model.ApiResult;

class SendPageCodeCallback implements ApiCallBack {
    final Activity activity;
    final Dialog dialog;
    final String header;
    final TextView getCodeView;

    SendPageCodeCallback(Activity activity, Dialog dialog, String header, TextView getCodeView) {
        this.activity = activity;
        this.dialog = dialog;
        this.header = header;
        this.getCodeView = getCodeView;
    }

    @Override
    public void onFinish(String response) {
        dialog.dismiss();
        AccountLoginHelper.handleResult(activity, ApiResult.parse(response, header), getCodeView);
    }
}
