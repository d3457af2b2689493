/*
 * Told whether a QQ bind succeeded and which QQ was entered.
 */
package com.ld.sdk.active.ui.dialog;

public interface BindQQListener {
    void onResult(boolean bound, String qq);
}
