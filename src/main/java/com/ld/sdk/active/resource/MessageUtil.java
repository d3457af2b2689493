package com.ld.sdk.active.resource;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/** Messages of the activity center: a short toast, a long toast, or a dialog with a confirm button. */
public class MessageUtil {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showInfo(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
    }
}
