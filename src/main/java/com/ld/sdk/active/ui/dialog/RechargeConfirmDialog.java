/*
 * Shows an order confirmation for a game point top-up, listing the point amount, the price, the QQ
 * number and the region. It reports the user's choice to a RechargeConfirmListener as a number.
 * The constructor fills the views and shows the dialog at once. onClick maps the clicked view to
 * 2, 1 or -1, passes that to the listener and then dismisses, while clicks on other views do
 * nothing.
 */
package com.ld.sdk.active.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.active.autolayout.utils.AutoUtils;
import com.ld.sdk.active.resource.RichTextUtil;
import com.ld.sdk.active.resource.ResourceUtil;
import com.ld.sdk.common.util.MoneyConvert;

public class RechargeConfirmDialog implements View.OnClickListener {

    private Dialog dialog;
    /**
     * May be null. In that case the payment clicks do nothing at all, while close and cancel still
     * dismiss.
     */
    private RechargeConfirmListener listener;
    private Context context;

    public RechargeConfirmDialog(Context context, String qq, String serialNumberName,
                                 String commodityDetails, String price,
                                 RechargeConfirmListener listener) {
        this.listener = listener;
        this.context = context;
        int layout = ResourceUtil.getIdentifier(context, "layout",
                "ld_dialog_wzry_recharge_confirm_layout");
        View view = LayoutInflater.from(context).inflate(layout, null);

        TextView titleTv = (TextView) ResourceUtil.findViewByName(context, "dialog_title_tv", view);
        titleTv.setText("订单确认");

        View closeView = ResourceUtil.findViewByName(context, "close_dialog_img", view);
        closeView.setOnClickListener(this);

        TextView commodityDetailsTv
                = (TextView) ResourceUtil.findViewByName(context, "wzry_commodity_details", view);
        commodityDetailsTv.setText("王者荣耀充值" + commodityDetails + "点券");

        TextView priceTv
                = (TextView) ResourceUtil.findViewByName(context, "wzry_price", view);
        priceTv.setTextColor(Color.parseColor("#ff2727"));
        // price is converted by MoneyConvert.ldRMBToRMB before "元" is appended.
        priceTv.setText(MoneyConvert.ldRMBToRMB(price) + "元");

        TextView qqTv
                = (TextView) ResourceUtil.findViewByName(context, "wzry_qq", view);
        qqTv.setText(qq);

        TextView serialNumberNameTv
                = (TextView) ResourceUtil.findViewByName(context, "wzry_region", view);
        // serialNumberName is shown through RichTextUtil.formatRegion rather than as given.
        serialNumberNameTv.setText(RichTextUtil.formatRegion(serialNumberName));

        Button alipayExchangeBt =
                (Button) ResourceUtil.findViewByName(context, "wzry_alipay_exchange", view);
        alipayExchangeBt.setOnClickListener(this);
        Button cancelExchangeBt =
                (Button) ResourceUtil.findViewByName(context, "wzry_cancel_exchange", view);
        cancelExchangeBt.setOnClickListener(this);

        int theme = ResourceUtil.getIdentifier(context, "style", "package_code_dialog_shadow");
        dialog = new Dialog(context, theme);
        // Touches outside do not close the dialog. The close image and the cancel button both do.
        dialog.setCanceledOnTouchOutside(false);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, params);
        AutoUtils.auto(view);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so that a second dismiss call does nothing.
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name on every click and compared in order. wzry_alipay_exchange
        // gives 2, wzry_wechat_exchange gives 1, and close_dialog_img or wzry_cancel_exchange give
        // -1.
        if (v.getId() == ResourceUtil.getIdentifier(context, "id", "wzry_alipay_exchange")) {
            // A null listener returns before dismiss, so the dialog stays open.
            if (listener == null) {
                return;
            }
            listener.onClick(2);
        } else if (v.getId() == ResourceUtil.getIdentifier(context, "id", "wzry_wechat_exchange")) {
            if (listener == null) {
                return;
            }
            listener.onClick(1);
        } else if (v.getId() == ResourceUtil.getIdentifier(context, "id", "close_dialog_img") ||
                v.getId() == ResourceUtil.getIdentifier(context, "id", "wzry_cancel_exchange")) {
            if (listener != null) {
                listener.onClick(-1);
            }
        } else {
            // Any other view returns without reporting or dismissing.
            return;
        }
        dismiss();
    }
}
