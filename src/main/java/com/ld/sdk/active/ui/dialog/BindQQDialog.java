/*
 * Shows a modal dialog for binding a QQ number that asks for the number twice. It sends the number
 * to ActiveModel.bindingQQ only when both trimmed entries match and are at least five characters
 * long. The constructor builds, wires and shows the dialog in one step, so the instance is already
 * on screen when it is created. The bind button and the close image both route to onClick, which
 * closes the dialog in every case except a failed check.
 */
package com.ld.sdk.active.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.resource.MessageUtil;
import com.ld.sdk.active.resource.ResourceUtil;

public class BindQQDialog implements View.OnClickListener {

    private Dialog dialog;
    private EditText qqEdit, confirmEdit;
    Context context;

    String qq;
    /**
     * Set to null by the constructor and replaced only through setListener. The dialog is already
     * showing when the constructor returns, so setListener can only run after it appears.
     */
    BindQQListener listener;

    public BindQQDialog(Context context) {
        this.listener = null;
        this.context = context;
        int layout = ResourceUtil.getIdentifier(context, "layout", "ld_dialog_binding_qq_layout");
        View view = LayoutInflater.from(context).inflate(layout, null);

        TextView titleTv = (TextView) ResourceUtil.findViewByName(context, "dialog_title_tv", view);
        int titleRes = ResourceUtil.getIdentifier(context, "string", "qq_binding");
        titleTv.setText(titleRes);
        TextView promptTv = (TextView) ResourceUtil.findViewByName(context, "dialog_title_prompt_tv", view);
        promptTv.setVisibility(View.VISIBLE);
        String promptText = context.getString(ResourceUtil.getIdentifier(context, "string", "double_confirm_qq"));
        promptTv.setText(promptText);

        qqEdit = (EditText) ResourceUtil.findViewByName(context, "qq_tv", view);
        confirmEdit = (EditText) ResourceUtil.findViewByName(context, "double_confirm", view);

        View confirmView = ResourceUtil.findViewByName(context, "binding_qq_btn", view);
        confirmView.setOnClickListener(this);

        View closeView = ResourceUtil.findViewByName(context, "close_dialog_img", view);
        closeView.setOnClickListener(this);

        int theme = ResourceUtil.getIdentifier(context, "style", "package_code_dialog_shadow");
        dialog = new Dialog(context, theme);
        dialog.setCanceledOnTouchOutside(false);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, params);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void setListener(BindQQListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The id is resolved by name on each click. Any other id, such as the close image, skips
        // the checks and falls through to dismiss.
        int bindButtonId =
                ResourceUtil.getIdentifier(this.context, "id", "binding_qq_btn");
        if (v.getId() == bindButtonId) {
            qq = qqEdit.getText().toString().trim();

            // Length is checked after trimming, so "1234" is rejected while " 12345 " passes as
            // "12345". A rejected input returns early and leaves the dialog open for correction.
            if (qq.length() < 5) {
                MessageUtil.showMessage(context, "请输入正确的QQ号码!");
                return;
            }

            if (!qq.equals(confirmEdit.getText().toString().trim())) {
                String msg = context
                        .getString
                                (ResourceUtil.getIdentifier(context, "string", "twice_input_inconsistent"));
                MessageUtil.showMessage(context, msg);
                return;
            }

            // The request gets a BindQQCallback built on this dialog. dismiss then runs straight
            // away, without waiting for the reply.
            ActiveModel.getInstance().bindingQQ(this.context, new BindQQCallback(this), qq);
        }
        dismiss();
    }
}
