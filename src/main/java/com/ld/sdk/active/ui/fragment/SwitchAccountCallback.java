/*
 * Reloads whichever home page it was built for after a login callback; each constructor sets
 * exactly one of the two fields.
 */
package com.ld.sdk.active.ui.fragment;

import com.ld.sdk.account.api.LoginCallBack;

/** Reloads the home page after the player logged in as another account. */
class SwitchAccountCallback implements LoginCallBack {
    final HomeFragment home;
    final HomeFragment2 home2;

    SwitchAccountCallback(HomeFragment home) {
        this.home = home;
        this.home2 = null;
    }

    SwitchAccountCallback(HomeFragment2 home2) {
        this.home = null;
        this.home2 = home2;
    }

    @Override
    public void callback(int code, String uid, String timestamp, String sign, String message) {
        // Every callback reloads with null arguments, whatever its code.
        if (home != null) {
            home.loadData(null);
        } else {
            home2.loadData(null);
        }
    }
}
