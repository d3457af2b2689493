/*
 * Confirm button handler: passes the card number, password and amount as entered to the host's
 * onCardConfirm, which validates them.
 */
package com.prilalor.charge.ui;

import android.view.View;

final class ChargeCardView$2 implements View.OnClickListener {
    final ChargeCardView cardView;

    ChargeCardView$2(ChargeCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View view) {
        this.cardView.activity.onCardConfirm(this.cardView.getCardNumber(), this.cardView.getPwd(), this.cardView.getMoney());
    }
}
