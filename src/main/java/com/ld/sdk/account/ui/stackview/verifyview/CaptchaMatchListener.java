/*
 * Receives the captcha view's verdict. A match marks the dialog verified and closes it. A failure
 * shows a toast, counts the attempt, and resets the seek bar, the captcha and the hint.
 */
package com.ld.sdk.account.ui.stackview.verifyview;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ld.sdk.common.util.ToastUitl;

class CaptchaMatchListener implements CaptchaMatchCallback {
    CaptchaDialog dialog;
    Activity activity;
    SeekBar mSeekBar;
    TextView descView;
    
    CaptchaMatchListener(CaptchaDialog dialog, Activity activity, SeekBar mSeekBar, TextView descView) {
        this.dialog = dialog;
        this.activity = activity;
        this.mSeekBar = mSeekBar;
        this.descView = descView;
    }
    
    @Override
    public void onCaptchaMatched(SwipeCaptchaView swipeCaptchaView) {
        dialog.verified = true;
        dialog.dismissDialog();
    }
    
    @Override
    public void onCaptchaFailed(SwipeCaptchaView swipeCaptchaView) {
        handleVerifyFailure(swipeCaptchaView);
    }
    
    private void handleVerifyFailure(SwipeCaptchaView swipeCaptchaView) {
        String message = "验证失败，请拖动到指定位置！";
        // With failCount starting at 0, failures one to five each toast and increment it. The
        // sixth failure sees 5, resets the count and closes the dialog unverified.
        if (dialog.failCount == 5) {
            dialog.failCount = 0;
            ToastUitl.showSingleLongToast(activity, "失败次数过多，请重新登录！");
            dialog.dismissDialog();
        } else {
            // Uses the swipeStartTime recorded at touch start. A drag longer than 12000 ms gets
            // the timeout message instead.
            if ((System.currentTimeMillis() - dialog.swipeStartTime) > 12000) {
                message = "验证超时,请重新验证";
            }
            ToastUitl.showSingleToast(activity, message);
            dialog.failCount += 1;
        }
        mSeekBar.setMax(100);
        mSeekBar.setProgress(0);
        swipeCaptchaView.resetCaptcha();
        descView.setVisibility(View.VISIBLE);
    }
    
    
}
