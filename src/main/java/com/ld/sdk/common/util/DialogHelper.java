/*
 * Builds, shows and returns two kinds of dialog for the caller to dismiss later: a titleless
 * progress dialog inflated from the ld_progress_dialog layout, and a TipsDialog that neither the
 * back key nor an outside tap can close.
 */
package com.ld.sdk.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ld.sdk.account.ui.dialog.TipsDialog;
import com.ld.sdk.active.resource.ResourceUtil;

public class DialogHelper {
    /** A shown progress dialog with the message; cancelable by back key when asked. */
    public static Dialog showProgress(Context context, String message, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        // The no-title feature must be requested before setContentView, or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = View.inflate(context, ResourceUtil.getIdentifier(context, "layout", "ld_progress_dialog"), null);
        ((TextView) ResourceUtil.findViewByName(context, "ld_progress_message", root)).setText(message);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        // Outside taps never close it, even when the back key may.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /** A shown tips dialog that only its two buttons close. */
    public static TipsDialog showTipsOnlyNoClose(Activity activity, String title, String content, String confirm, String cancel) {
        TipsDialog dialog = new TipsDialog(activity, title, content, confirm, cancel);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
