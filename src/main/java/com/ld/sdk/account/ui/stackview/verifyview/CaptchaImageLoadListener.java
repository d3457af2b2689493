/*
 * Holds the dialog and captcha view for image-loading callbacks, and relies on
 * SimpleImageLoadingListener's default handlers.
 */
package com.ld.sdk.account.ui.stackview.verifyview;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CaptchaImageLoadListener extends SimpleImageLoadingListener {
    CaptchaDialog dialog;
    SwipeCaptchaView mSwipeCaptchaView;
    
    CaptchaImageLoadListener(CaptchaDialog dialog, SwipeCaptchaView mSwipeCaptchaView) {
        this.dialog = dialog;
        this.mSwipeCaptchaView = mSwipeCaptchaView;
    }
    
}
