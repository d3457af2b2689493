/*
 * Maps the enter-game server reply to an EntryCallback code: 2 when the reply cannot be parsed, 3
 * when its code is not 1, and 0 otherwise. The reply message goes along with codes 0 and 3.
 * Nothing is reported when no callback was given.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.model.EnterGameResult;
import com.ld.sdk.common.util.Logger;

class EnterGameCallback implements ApiCallBack {
    final SdkApiImpl sdkApi;
    final EntryCallback callback;

    EnterGameCallback(SdkApiImpl sdkApi, EntryCallback callback) {
        this.sdkApi = sdkApi;
        this.callback = callback;
    }

    @Override
    public void onFinish(String result) {
        // Starts at 0 and stays there unless the parsed result's code differs from 1.
        int code = 0;
        EnterGameResult info = EnterGameResult.parse(result);
        if (callback != null) {
            if (info == null) {
                Logger.d("", "");
                callback.callback(2, "");
                return;
            } else {
                if (info.code != 1) {
                    Logger.d("", "enterGame, " + info.message);
                    code = 3;
                }
                // info.code == 1 时回调 0
            }
        } else {
            return;
        }
        callback.callback(code, info.message);
    }
}
