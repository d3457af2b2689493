/*
 * Counts a code button down once per second. Each run shows the remaining seconds and posts a new
 * task one lower; at zero it restores the label and makes the view clickable. Starting at 60 shows
 * 60s through 1s and restores after 60 seconds.
 */
package com.ld.sdk.account.api;

import android.widget.TextView;

class CodeCountdownTask implements Runnable {
    final TextView view;
    final int seconds;

    CodeCountdownTask(TextView view, int seconds) {
        this.view = view;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        if (seconds <= 0) {
            view.setText("获取验证码");
            view.setClickable(true);
        } else {
            view.setText(seconds + "s");
            view.postDelayed(new CodeCountdownTask(view, seconds - 1), 1000);
        }
    }
}
