/*
 * Debug logging that writes to Logcat only while DEBUG is true.
 */
package com.ld.sdk.common.util;

import android.util.Log;

public class Logger {
    public static boolean DEBUG = false;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }
}
