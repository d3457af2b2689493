/*
 * Maps each animation frame to the view's mask flag and requests a redraw.
 */
package com.ld.sdk.account.ui.stackview.verifyview;

import android.animation.ValueAnimator;

class MaskAnimatorUpdateListener implements  ValueAnimator.AnimatorUpdateListener {
    SwipeCaptchaView mSwipeCaptchaView;
    
    MaskAnimatorUpdateListener(SwipeCaptchaView mSwipeCaptchaView) {
        this.mSwipeCaptchaView = mSwipeCaptchaView;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // Values below 0.5 hide the mask and values from 0.5 up show it, so the animator's value
        // range decides when it appears.
        if (value < 0.5f) {
            mSwipeCaptchaView.isDrawMask = false;
        } else {
            mSwipeCaptchaView.isDrawMask = true;
        }
        mSwipeCaptchaView.invalidate();
    }
}
