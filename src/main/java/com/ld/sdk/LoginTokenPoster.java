/*
 * Code 0 ends the local login, hides the floating ball and tells the game with login code 2. Code
 * 1 shows the ball again, and any other code does nothing.
 */
package com.ld.sdk;

class LoginTokenPoster implements Runnable {
    final LoginTokenAdapter adapter;
    final int code;

    LoginTokenPoster(LoginTokenAdapter adapter, int code) {
        this.adapter = adapter;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 0) {
            LdService.isLogin = false;
            adapter.sdkApi.showFloatWindow(adapter.activity, false);
            adapter.callback.callback(2, null, null, null, "");
        } else if (code == 1) {
            adapter.sdkApi.showFloatWindow(adapter.activity, true);
        }
    }
}
