/*
 * When the animation ends, this reports a failed match through the view's registered callback,
 * handing the outcome to CaptchaMatchListener's failure handling.
 */
package com.ld.sdk.account.ui.stackview.verifyview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MatchAnimatorListener extends AnimatorListenerAdapter {
    SwipeCaptchaView mSwipeCaptchaView;
    
    MatchAnimatorListener(SwipeCaptchaView mSwipeCaptchaView) {
        this.mSwipeCaptchaView = mSwipeCaptchaView;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        mSwipeCaptchaView.onCaptchaMatchCallback.onCaptchaFailed(mSwipeCaptchaView);
    }
}
