package com.ld.sdk.active.model;

import com.ld.sdk.account.api.ApiCallBack;

class ServerInfoCallback implements ApiCallBack {
    final ServerInfoListener listener;
    final ActiveModel2 model;

    ServerInfoCallback(ActiveModel2 model, ServerInfoListener serverInfoListener) {
        this.model = model;
        this.listener = serverInfoListener;
    }

    @Override // com.ld.sdk.account.api.ApiCallBack
    public void onFinish(String str) {
        model.serverInfo = ServerInfoResult.parse(str);
        if (listener != null) {
            listener.onServerInfo(model.serverInfo);
        }
    }
}
