/*
 * Runs on the handler thread. On success (code 0) it first starts the chain of pending post-login
 * dialogs and shows the floating ball, then passes the result unchanged to the game's
 * LoginCallBack.
 */
package com.ld.sdk;

class LoginResultPoster implements Runnable {
    final LoginResultAdapter adapter;
    final int code;
    final String uid;
    final String sessionId;
    final String token;
    final String message;

    LoginResultPoster(LoginResultAdapter adapter, int code, String uid, String sessionId, String token, String message) {
        this.adapter = adapter;
        this.code = code;
        this.uid = uid;
        this.sessionId = sessionId;
        this.token = token;
        this.message = message;
    }

    @Override
    public void run() {
        if (code == 0) {
            // showPendingDialogs dereferences LdService.account, so a code 0 result must arrive
            // with the account already set.
            adapter.sdkApi.showPendingDialogs(adapter.activity);
            adapter.sdkApi.showFloatWindow(adapter.activity, true);
        }
        adapter.callback.callback(code, uid, sessionId, token, message);
    }
}
