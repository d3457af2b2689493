/*
 * Holds a single login-mode setting as a plain field.
 */
package com.ld.sdk.account.model;

public class LocalConfig {
    public int loginMode;
}
