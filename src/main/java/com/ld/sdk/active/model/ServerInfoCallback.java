/*
 * Parses the server-list reply, stores it as ActiveModel2's cached serverInfo, and passes that
 * same object to the listener when one was given.
 */
package com.ld.sdk.active.model;

import com.ld.sdk.account.api.ApiCallBack;

class ServerInfoCallback implements ApiCallBack {
    final ServerInfoListener listener;
    final ActiveModel2 model;

    ServerInfoCallback(ActiveModel2 model, ServerInfoListener serverInfoListener) {
        this.model = model;
        this.listener = serverInfoListener;
    }

    @Override
    public void onFinish(String result) {
        // The result is stored even when its code is not 1; fetchServerInfo then fetches again on
        // the next call.
        model.serverInfo = ServerInfoResult.parse(result);
        if (listener != null) {
            listener.onServerInfo(model.serverInfo);
        }
    }
}
