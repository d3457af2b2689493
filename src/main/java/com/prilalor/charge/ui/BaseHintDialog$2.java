/*
 * A click listener that dismisses the hint dialog and then, if a callback was given, calls its
 * dismiss. The callback therefore runs after the dialog has closed.
 */
package com.prilalor.charge.ui;

import android.view.View;

final class BaseHintDialog$2 implements View.OnClickListener {
    final BaseHintDialog baseHintDialog;
    final BaseHintDialog$HintDialogCallback callback;

    BaseHintDialog$2(BaseHintDialog baseHintDialog, BaseHintDialog$HintDialogCallback hintDialogCallback) {
        this.baseHintDialog = baseHintDialog;
        this.callback = hintDialogCallback;
    }

    @Override
    public void onClick(View view) {
        this.baseHintDialog.dismiss();
        if (this.callback != null) {
            this.callback.dismiss();
        }
    }
}
