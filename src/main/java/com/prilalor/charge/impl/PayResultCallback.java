/*
 * Receives a pay result as a code and a message.
 */
package com.prilalor.charge.impl;
public interface PayResultCallback { void onResult(int code, String message); }
