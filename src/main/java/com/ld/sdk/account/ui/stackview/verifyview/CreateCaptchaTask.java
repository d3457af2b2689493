/*
 * Runnable that calls createCaptcha on the view so it can be posted to run later.
 */
package com.ld.sdk.account.ui.stackview.verifyview;

class CreateCaptchaTask implements Runnable {
    SwipeCaptchaView mSwipeCaptchaView;
    
    CreateCaptchaTask(SwipeCaptchaView mSwipeCaptchaView) {
        this.mSwipeCaptchaView = mSwipeCaptchaView;
    }
    
    @Override
    public void run() {
        mSwipeCaptchaView.createCaptcha();
    }
}
