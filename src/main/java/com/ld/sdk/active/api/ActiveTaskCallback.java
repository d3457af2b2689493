/*
 * Callback that receives the TaskCompleteResult after a task is claimed.
 */
package com.ld.sdk.active.api;

import com.ld.sdk.active.data.TaskCompleteResult;

public interface ActiveTaskCallback {
    void onResult(TaskCompleteResult result);
}
