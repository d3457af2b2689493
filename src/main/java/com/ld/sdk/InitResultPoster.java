/*
 * A runnable posted by InitCallbackAdapter that hands the init code and message, unchanged, to the
 * game's InitCallBack.
 */
package com.ld.sdk;

class InitResultPoster implements Runnable {
    final InitCallbackAdapter adapter;
    final int code;
    final String message;

    InitResultPoster(InitCallbackAdapter adapter, int code, String message) {
        this.adapter = adapter;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        adapter.callback.callback(code, message);
    }
}
