/*
 * Posted two seconds after the dialog opens, this task shows a bundled image and builds the
 * captcha only if imageLoaded is still false.
 */
package com.ld.sdk.account.ui.stackview.verifyview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ld.sdk.active.resource.ResourceUtil;

class DefaultImageTask implements Runnable {
    Activity activity;
    SwipeCaptchaView mSwipeCaptchaView;
    CaptchaDialog dialog;
    
    DefaultImageTask(CaptchaDialog dialog, Activity activity, SwipeCaptchaView mSwipeCaptchaView) {
        this.dialog = dialog;
        this.activity = activity;
        this.mSwipeCaptchaView = mSwipeCaptchaView;
    }
    
    @Override
    public void run() {
        if (!dialog.imageLoaded) {
            // Setting the flag first means any later check treats the image as loaded and does not
            // replace it.
            dialog.imageLoaded = true;
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
                    ResourceUtil.getIdentifier(activity, "drawable", "ld_image_verify_default_img"));
            mSwipeCaptchaView.setImageBitmap(bitmap);
            mSwipeCaptchaView.createCaptcha();
        }
    }
}
