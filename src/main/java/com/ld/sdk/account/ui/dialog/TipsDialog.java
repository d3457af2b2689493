/*
 * Builds a two-button dialog from the ld_tips_dialog layout. Both buttons share one click handler,
 * which dismisses the dialog and then tells the confirm or the cancel listener, depending on which
 * view was clicked. Both listeners are optional and can be set after construction.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ld.sdk.active.resource.ResourceUtil;

/** Title, text and confirm/cancel buttons; no close button. */
public class TipsDialog extends Dialog implements View.OnClickListener {
    private final View confirmView;
    private OnConfirmListener confirmListener;
    /**
     * Fully qualified because, inside a Dialog subclass, the simple name would resolve to the
     * inherited DialogInterface.OnCancelListener.
     */
    private com.ld.sdk.account.ui.dialog.OnCancelListener cancelListener;

    public TipsDialog(Context context, String title, String content, String confirm, String cancel) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = View.inflate(context, ResourceUtil.getIdentifier(context, "layout", "ld_tips_dialog"), null);
        setContentView(root);
        ((TextView) ResourceUtil.findViewByName(context, "ld_tips_title", root)).setText(title);
        ((TextView) ResourceUtil.findViewByName(context, "ld_tips_content", root)).setText(content);
        TextView confirmButton = (TextView) ResourceUtil.findViewByName(context, "ld_tips_confirm", root);
        TextView cancelButton = (TextView) ResourceUtil.findViewByName(context, "ld_tips_cancel", root);
        confirmButton.setText(confirm);
        cancelButton.setText(cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Kept so onClick can tell the buttons apart; any other clicked view counts as cancel.
        confirmView = confirmButton;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }

    /**
     * This overloads Dialog.setOnCancelListener rather than overriding it. A back press, which the
     * default cancelable dialog allows, closes the dialog without reaching either listener.
     */
    public void setOnCancelListener(com.ld.sdk.account.ui.dialog.OnCancelListener listener) {
        cancelListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes even when no listener is set.
        dismiss();
        if (v == confirmView) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        } else if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }
}
