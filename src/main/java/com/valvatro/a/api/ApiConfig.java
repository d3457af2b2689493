package com.valvatro.a.api;

/** The game platform's server address; requests use defaultBaseUrl, set from baseUrl by YZXGameSdk.initSDK. */
public class ApiConfig {
    public static String baseUrl = "http://service.example/yzx/";
    public static String defaultBaseUrl;
}
