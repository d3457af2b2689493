/*
 * Static setup hooks: initSDK copies ApiConfig.baseUrl into ApiConfig.defaultBaseUrl, and isDebug
 * switches on RetrofitClient logging through its static flag.
 */
package com.valvatro.init;

import com.valvatro.a.api.ApiConfig;
import com.valvatro.a.network.RetrofitClient;

public class YZXGameSdk {

    public static void initSDK() {
        //SDK初始化接口
        ApiConfig.defaultBaseUrl=ApiConfig.baseUrl;
    }

    public static void isDebug() {
        RetrofitClient.logEnabled=true;
    }
}
