package com.ld.sdk.active.ui.dialog;

/** 2 Alipay, 1 WeChat, -1 cancelled. */
public interface RechargeConfirmListener {
    void onClick(int payType);
}
