/*
 * Callback that receives a TaskInfo result from a task check.
 */
package com.ld.sdk.active.api;

import com.ld.sdk.active.data.TaskInfo;

public interface ActiveTaskCheckCallback {
    void onResult(TaskInfo result);
}
