package com.valvatro.service.impl;

/** Outcome of a game platform request: the reply JSON, or the fault message. */
public interface OnYZXResultListener {
    void onSuccess(String json);

    void onFault(String msg);
}
