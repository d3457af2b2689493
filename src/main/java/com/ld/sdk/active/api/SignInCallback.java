/*
 * Callback that receives the TaskInfo result of a sign-in request.
 */
package com.ld.sdk.active.api;

import com.ld.sdk.active.data.TaskInfo;

public interface SignInCallback {
    void onResult(TaskInfo result);
}
