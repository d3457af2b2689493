/*
 * Shows a modal confirmation dialog with a caller-supplied title and styled text. It hands the
 * user's answer to an ExchangeCallback through two listener objects. The exchange button reports
 * false and the close image reports true, and each then dismisses this dialog.
 */
package com.ld.sdk.active.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.active.autolayout.utils.AutoUtils;
import com.ld.sdk.active.resource.ResourceUtil;

public class ExchangeDialog {

    /**
     * Set to null by dismiss, so a repeated dismiss from a listener does nothing.
     */
    private Dialog dialog;

    public ExchangeDialog(Context context, SpannableStringBuilder data,
                          String title, final ExchangeCallback callback) {
        int layout = ResourceUtil.getIdentifier(context, "layout", "ld_dialog_exchange_layout");
        View view = LayoutInflater.from(context).inflate(layout, null);

        TextView titleTv = (TextView) ResourceUtil.findViewByName(context, "dialog_title_tv", view);
        TextView dataTv = (TextView) ResourceUtil.findViewByName(context, "exchange_data_tv", view);

        View confirmView = ResourceUtil.findViewByName(context, "exchange_btn", view);
        // callback may be null. Both listeners check it before calling, so the dialog still closes
        // either way.
        confirmView.setOnClickListener(new ExchangeConfirmListener(this, callback));

        View closeView = ResourceUtil.findViewByName(context, "close_dialog_img", view);
        closeView.setOnClickListener(new ExchangeCancelListener(this, callback));

        dataTv.setText(data);
        titleTv.setText(title);

        int theme = ResourceUtil.getIdentifier(context, "style", "package_code_dialog_shadow");
        dialog = new Dialog(context, theme);
        dialog.setCanceledOnTouchOutside(false);

        // Unlike the wrap-content dialogs in this package, this content is laid out to fill its
        // parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(view, params);
        AutoUtils.auto(view);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
