package com.valvatro.a.network;

/** Request logging switch of the game platform client. */
public class RetrofitClient {
    public static boolean logEnabled;
}
