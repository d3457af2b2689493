/*
 * On every animation frame, copies the animator's current value into the captcha view's success
 * offset and invalidates the view so it redraws at that offset.
 */
package com.ld.sdk.account.ui.stackview.verifyview;

import android.animation.ValueAnimator;

class SwipeAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SwipeCaptchaView captchaView;
    SwipeAnimUpdateListener(SwipeCaptchaView captchaView) {
        this.captchaView = captchaView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires an int-valued animator, such as one made with ValueAnimator.ofInt.
        captchaView.mSuccessAnimOffset = (int) animation.getAnimatedValue();
        this.captchaView.invalidate();
    }
}
