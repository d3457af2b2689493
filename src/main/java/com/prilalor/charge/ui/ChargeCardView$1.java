/*
 * Cancel button handler: calls onCardCancel on the card view's host, which in ChargeActivity
 * restores the charge screen.
 */
package com.prilalor.charge.ui;

import android.view.View;

final class ChargeCardView$1 implements View.OnClickListener {
    final ChargeCardView cardView;

    ChargeCardView$1(ChargeCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View view) {
        this.cardView.activity.onCardCancel();
    }
}
