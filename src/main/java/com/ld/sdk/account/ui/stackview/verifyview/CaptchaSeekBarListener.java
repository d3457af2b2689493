/*
 * Turns seek bar gestures into captcha actions. Touch start stamps the time and rescales the bar,
 * each progress change moves the view's piece, and releasing asks the view to match.
 */
package com.ld.sdk.account.ui.stackview.verifyview;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

class CaptchaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    CaptchaDialog dialog;
    SwipeCaptchaView mSwipeCaptchaView;
    TextView descView;
    SeekBar mSeekBar;
    
    CaptchaSeekBarListener(CaptchaDialog dialog, SwipeCaptchaView mSwipeCaptchaView, TextView descView, SeekBar mSeekBar) {
        this.dialog = dialog;
        this.mSwipeCaptchaView = mSwipeCaptchaView;
        this.descView = descView;
        this.mSeekBar = mSeekBar;
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is in the units set at touch start, so it maps directly onto the view's swipe
        // range.
        mSwipeCaptchaView.setCurrentSwipeValue(progress, dialog.swipeStartTime);
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        dialog.swipeStartTime = System.currentTimeMillis();
        descView.setVisibility(View.GONE);
        // Switches from the initial 100 to the view's own range so that full travel equals the
        // maximum swipe.
        mSeekBar.setMax(mSwipeCaptchaView.getMaxSwipeValue());
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mSwipeCaptchaView.matchCaptcha();
    }
}
