package com.valvatro.a.network;

/** Receives a game platform reply: the JSON on success, the message on a fault. */
public interface ResultCallback {
    void onSuccess(String json);

    void onFault(String res);
}
