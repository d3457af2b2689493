package com.ld.sdk.active;

import com.ld.sdk.active.ui.dialog.StateListener;

/** Once the profile is completed (state 1) its daily task becomes claimable and the home page is drawn again. */
class PerfectUserDataListener implements StateListener {
    final ActiveModel model;

    PerfectUserDataListener(ActiveModel model) {
        this.model = model;
    }

    @Override
    public void state(int state) {
        if (state == 1) {
            model.updateUserInfoStatus(String.valueOf(2), true);
        }
    }
}
