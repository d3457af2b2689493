/*
 * Callback that receives a ServerInfoResult when server info arrives.
 */
package com.ld.sdk.active.model;

public interface ServerInfoListener {
    void onServerInfo(ServerInfoResult result);
}
