package com.dormevel.yzx.ld.utils;

import android.content.Context;
import android.widget.Toast;

/** Shows a short toast; the shell calls it on the main thread. */
public class ToastUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
