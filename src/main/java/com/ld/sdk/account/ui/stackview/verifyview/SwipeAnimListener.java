/*
 * Drives the swipe captcha's success animation flags. It sets isShowSuccessAnim when the animation
 * starts. When the animation ends it reports the match, then clears both the animation flag and
 * match mode.
 */
package com.ld.sdk.account.ui.stackview.verifyview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SwipeAnimListener extends AnimatorListenerAdapter {
    final SwipeCaptchaView captchaView;
    SwipeAnimListener(SwipeCaptchaView captchaView) {
        this.captchaView = captchaView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.captchaView.isShowSuccessAnim = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The match callback runs before the flags are cleared, so the listener still sees both
        // flags set. onCaptchaMatchCallback must be assigned before the animation ends.
        this.captchaView.onCaptchaMatchCallback.onCaptchaMatched(captchaView);
        this.captchaView.isShowSuccessAnim = false;
        this.captchaView.isMatchMode = false;
    }
}
