/*
 * Receives the outcome of a swipe captcha check, with the view that finished it.
 */
package com.ld.sdk.account.ui.stackview.verifyview;

public interface CaptchaMatchCallback {

    /**
     * 验证失败的回调
     */
    void onCaptchaFailed(SwipeCaptchaView captchaView);

    /**
     * 验证成功的回调
     */
    void onCaptchaMatched(SwipeCaptchaView captchaView);

}
