/*
 * Shows short or long toasts. The single variants cancel the previous single toast first, so only
 * the newest one stays on screen, while ToastMessage toasts are not tracked.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUitl {
    private static Toast singleToast;

    public static void ToastMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showSingleToast(Context context, String msg) {
        showSingle(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showSingleLongToast(Context context, String msg) {
        showSingle(context, msg, Toast.LENGTH_LONG);
    }

    private static void showSingle(Context context, String msg, int duration) {
        if (singleToast != null) {
            singleToast.cancel();
        }
        // Uses the application context so the static field does not hold on to an activity.
        singleToast = Toast.makeText(context.getApplicationContext(), msg, duration);
        singleToast.show();
    }
}
