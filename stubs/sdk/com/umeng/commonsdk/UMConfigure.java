/*
 * Stand-in for the Umeng common SDK's UMConfigure: only the members AnalyticsManager calls. The
 * served com.umeng.umsdk:common (1.5.4, 9.5.6) ships classes without stack map frames, which the
 * JVM that hosts the app here refuses (VerifyError). It does nothing; no data leaves the app.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void setLogEnabled(boolean enabled) {
    }

    public static void setEncryptEnabled(boolean enabled) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
