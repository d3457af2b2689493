package com.prilalor.charge.ui;

/** What the card view's buttons tell its host. */
public interface ChargeCardView$ICardView {
    void onCardCancel();

    void onCardConfirm(String cardNumber, String password, String money);
}
