/*
 * Shows a read-only modal dialog describing one received coupon from a CouponInfo: its unit,
 * spending condition, name, description, expiry and id. The constructor fills the views and shows
 * the dialog at once. The close image is the only view wired to onClick, and onClick simply
 * dismisses the dialog.
 */
package com.ld.sdk.active.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.account.entity.coupon.CouponInfo;
import com.ld.sdk.account.entity.coupon.DateUtil;
import com.ld.sdk.active.resource.ResourceUtil;

public class CouponDialog implements View.OnClickListener {

    /**
     * Set to null by dismiss, so a second dismiss call does nothing.
     */
    private Dialog dialog;

    /**
     * Expects a non-null info, because its fields are read directly.
     */
    public CouponDialog(Context context, CouponInfo info) {
        int layout = ResourceUtil.getIdentifier(context, "layout", "ld_dialog_account_coupons");
        View view = LayoutInflater.from(context).inflate(layout, null);

        TextView titleTv = (TextView) ResourceUtil.findViewByName(context, "dialog_title_tv", view);
        int titleRes = ResourceUtil.getIdentifier(context, "string", "receive_success");
        titleTv.setText(titleRes);

        View closeView = ResourceUtil.findViewByName(context, "close_dialog_img", view);
        closeView.setOnClickListener(this);

        TextView nameTv = (TextView) ResourceUtil.findViewByName(context, "nameView", view);
        TextView typeTv = (TextView) ResourceUtil.findViewByName(context, "typeView", view);
        TextView conditionTv = (TextView) ResourceUtil.findViewByName(context, "conditionView", view);
        TextView desTv = (TextView) ResourceUtil.findViewByName(context, "descView", view);
        TextView timeTv = (TextView) ResourceUtil.findViewByName(context, "time_tv", view);
        TextView codeTv = (TextView) ResourceUtil.findViewByName(context, "numberView", view);

        String condition;
        // Type 1 is shown as a discount with no spending threshold. Every other type is shown as
        // an amount, with rightFirst as the minimum spend.
        if (info.type == 1) {
            typeTv.setText("折");
            condition = "无门槛";
        } else {
            typeTv.setText("元");
            condition = "满" + info.rightFirst + "元可用";
        }

        conditionTv.setText(condition);
        // The right field fills the name view, while rightFirst only feeds the spending condition
        // text.
        nameTv.setText(info.right);
        desTv.setText(info.desc);

        if (info.isDate) {
            // Appending "000" multiplies minDate by 1000 as text, so 1700 becomes "1700000":
            // the usual seconds-to-milliseconds step before formatting.
            String expireTime = DateUtil.formatDate(info.minDate + "000");
            timeTv.setText("有效期至：" + expireTime);
        } else {
            timeTv.setText("有效期至：永久有效");
        }
        codeTv.setText("券编号:" + info.id);

        int theme = ResourceUtil.getIdentifier(context, "style", "package_code_dialog_shadow");
        dialog = new Dialog(context, theme);
        // Touches outside the dialog are ignored, so the close image is the on-screen way to close
        // it.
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

    @Override
    public void onClick(View v) {
        dismiss();
    }

}
