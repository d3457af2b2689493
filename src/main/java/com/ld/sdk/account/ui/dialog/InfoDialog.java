/*
 * Builds the one-button layout by resource name. Every close goes through onDismiss, so subclasses
 * learn of it in one place: the button only dismisses, and the dismiss listener then calls
 * onClosed.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ld.sdk.active.resource.ResourceUtil;

/** Base of the one-button SDK dialogs: title, text, a button that closes it; onClosed runs once closed. */
abstract class InfoDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    InfoDialog(Context context, CharSequence title, CharSequence content, CharSequence button) {
        super(context);
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = View.inflate(context, ResourceUtil.getIdentifier(context, "layout", "ld_info_dialog"), null);
        setContentView(root);
        ((TextView) ResourceUtil.findViewByName(context, "ld_info_title", root)).setText(title);
        ((TextView) ResourceUtil.findViewByName(context, "ld_info_content", root)).setText(content);
        TextView buttonView = (TextView) ResourceUtil.findViewByName(context, "ld_info_button", root);
        buttonView.setText(button);
        buttonView.setOnClickListener(this);
        // Back presses and outside taps do not close the dialog.
        setCancelable(false);
        // Because the listener is registered here, onClosed runs for any dismiss, not only for the
        // button.
        setOnDismissListener(this);
    }

    abstract void onClosed();

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        onClosed();
    }
}
