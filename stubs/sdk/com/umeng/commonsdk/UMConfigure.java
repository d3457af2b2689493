/*
 * Stand-in for the Umeng common SDK's UMConfigure (no registry serves it): only the members
 * AnalyticsManager calls. It does nothing; no data leaves the app.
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
