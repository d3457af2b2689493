/*
 * Callback that receives the UserCenterLoad result of an init request.
 */
package com.ld.sdk.active.api;

import com.ld.sdk.active.data.UserCenterLoad;

public interface ActiveInitListener {
    void onInitResult(UserCenterLoad result);
}
