/*
 * Delivers login failure code 1, with null uid, session id and token, to the game when LdService
 * init fails first.
 */
package com.ld.sdk;

class LoginProgressFailPoster implements Runnable {
    final LoginProgressCallback owner;

    LoginProgressFailPoster(LoginProgressCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.callback(1, null, null, null, "");
    }
}
