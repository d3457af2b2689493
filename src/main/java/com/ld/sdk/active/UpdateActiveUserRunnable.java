/*
 * Copies the login user's id, nickname and phone into the model's cached home data, leaving
 * untouched any field the user lacks, then redraws the home page through the main page listener
 * when one is set.
 */
package com.ld.sdk.active;

import com.ld.sdk.active.data.ActiveUser;

/** Writes the user's non-null fields into the cached home data and shows it again. */
class UpdateActiveUserRunnable implements Runnable {
    final ActiveModel model;
    final ActiveUser user;

    UpdateActiveUserRunnable(ActiveModel model, ActiveUser user) {
        this.model = model;
        this.user = user;
    }

    @Override
    public void run() {
        if (user.userId != null) {
            model.activeCenterResult.uid = user.userId;
        }
        if (user.nickname != null) {
            model.activeCenterResult.nickname = user.nickname;
            // Each value that is set also sets its flag to "1", so the page treats the nickname or
            // phone as present.
            model.activeCenterResult.isNickName = "1";
        }
        if (user.phone != null) {
            model.activeCenterResult.phone = user.phone;
            model.activeCenterResult.hasPhone = "1";
        }
        if (model.activeMainPageListener != null) {
            model.activeMainPageListener.onMainPageResult(model.activeCenterResult);
        }
    }
}
