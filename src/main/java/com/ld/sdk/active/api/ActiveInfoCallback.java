/*
 * Callback that receives the ApiResult parsed from a query reply.
 */
package com.ld.sdk.active.api;

import com.ld.sdk.active.data.ApiResult;

public interface ActiveInfoCallback {
    void onQueryResult(ApiResult data);
}
