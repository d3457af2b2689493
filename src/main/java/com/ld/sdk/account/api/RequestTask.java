package com.ld.sdk.account.api;

class RequestTask implements Runnable {
    final AccountApi api;
    final String url;
    final String body;
    final ApiCallBack callback;

    RequestTask(AccountApi api, String url, String body, ApiCallBack callback) {
        this.api = api;
        this.url = url;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public void run() {
        api.handler.post(new ResultPoster(callback, AccountApi.request(url, body)));
    }
}
