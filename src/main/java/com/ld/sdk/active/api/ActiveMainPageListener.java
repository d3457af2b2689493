/*
 * Callback that receives the UserCenterIndex result of a main page request.
 */
package com.ld.sdk.active.api;

import com.ld.sdk.active.data.UserCenterIndex;

public interface ActiveMainPageListener {
    void onMainPageResult(UserCenterIndex result);
}
