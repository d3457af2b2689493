/*
 * Counts down the resend delay on PerfectUserDataDialog's code button once a second, through the
 * static resendSeconds, and restores the button when the count reaches zero.
 */
package com.ld.sdk.active.ui.dialog;

class CodeCountdownTask implements Runnable{

    final  PerfectUserDataDialog host;

    CodeCountdownTask(PerfectUserDataDialog host) {
        this.host = host;
    }

    @Override
    public void run() {
        PerfectUserDataDialog.resendSeconds--;
        if (PerfectUserDataDialog.resendSeconds <= 0) {
            // Resets to 60 so that the next send starts a full countdown.
            PerfectUserDataDialog.resendSeconds = 60;
            host.sendCodeButton.setText("获取验证码");
            host.sendCodeButton.setClickable(true);
        } else {
            host.sendCodeButton.setText("已发送" + PerfectUserDataDialog.resendSeconds + "s");
            host.sendCodeButton.postDelayed(this, 1000);
        }
    }
}
