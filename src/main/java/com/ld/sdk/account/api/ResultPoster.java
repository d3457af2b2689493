package com.ld.sdk.account.api;

class ResultPoster implements Runnable {
    final ApiCallBack callback;
    final String result;

    ResultPoster(ApiCallBack callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (callback != null) callback.onFinish(result);
    }
}
