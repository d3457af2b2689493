/*
 * Passes a single integer state to its listener.
 */
package com.ld.sdk.active.ui.dialog;

public interface StateListener {
    void state(int state);
}
