package com.ld.sdk.active.ui.dialog;

/** Hears only the pay choice of the order confirm dialog, as the pay type's text. */
public abstract class IRechargeConfirmDialog implements RechargeConfirmListener {
    public abstract void onRechargeConfirm(String payType);

    @Override
    public void onClick(int payType) {
        if (payType > 0) {
            onRechargeConfirm(String.valueOf(payType));
        }
    }
}
