/*
 * Counts the QR code's lifetime down once per second. Each run lowers host.countdown and either
 * redraws the highlighted seconds and reposts itself after 1000 ms, or, at zero, shows the expiry
 * text and refresh link and sets finished, which stops further status queries.
 */
package com.ld.sdk.active.ui.dialog;

import android.view.View;

class CountDownTask implements Runnable {

    final PayQRCodeDialog host;

    CountDownTask(PayQRCodeDialog host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.countdown--;
        if (host.countdown <= 0) {
            host.countDownText.setText("支付已过期，");
            host.refreshText.setVisibility(View.VISIBLE);
            host.refreshText.setClickable(true);
            host.finished = true;
        } else {
            String secondString = " " + String.valueOf(host.countdown) + "s ";
            host.countDownText.setText(host.buildHighlightText("本支付将在" + secondString + "后关闭", secondString));
            host.countDownText.postDelayed(this, 1000);
        }
    }
}
