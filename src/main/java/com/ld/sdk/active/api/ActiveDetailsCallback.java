/*
 * Callback that receives a BaseResponse once a request finishes.
 */
package com.ld.sdk.active.api;

import com.ld.sdk.active.data.BaseResponse;

public interface ActiveDetailsCallback {
    void onResult(BaseResponse result);
}
