/*
 * Collects a delivery name, phone number and address in a modal dialog, pre-filling the fields
 * from PreferenceStore when an address was saved before. Saving checks the three fields, writes
 * them back under delivery_name, delivery_phone_number and delivery_address, and reports true to
 * the listener. Closing reports false. In both cases the dialog is then dismissed, while a failed
 * check keeps it open and shows a message.
 */
package com.ld.sdk.active.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.active.autolayout.utils.AutoUtils;
import com.ld.sdk.active.resource.MessageUtil;
import com.ld.sdk.active.resource.ResourceUtil;
import com.ld.sdk.active.resource.RichTextUtil;
import com.ld.sdk.common.storage.pref.PreferenceStore;

public class DeliveryAddressDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private EditText nameEdit, phoneEdit;
    private EditText addressEdit;
    /**
     * May be null. Each use is guarded, so a null listener only skips the report.
     */
    private DeliveryAddressListener listener;

    public DeliveryAddressDialog(Context context, DeliveryAddressListener listener) {
        this.context = context;
        this.listener = listener;
        int layout
                = ResourceUtil.getIdentifier(context, "layout", "ld_dialog_delivery_address_layout");
        View view = LayoutInflater.from(context).inflate(layout, null);

        TextView titleTv = (TextView) ResourceUtil.findViewByName(context, "dialog_title_tv", view);
        titleTv.setText("收货地址");

        View closeView = ResourceUtil.findViewByName(context, "close_dialog_img", view);
        closeView.setOnClickListener(this);

        nameEdit = (EditText) ResourceUtil.findViewByName(context, "delivery_name_et", view);
        phoneEdit = (EditText) ResourceUtil.findViewByName(context, "delivery_phone_number_et", view);
        addressEdit = (EditText) ResourceUtil.findViewByName(context, "delivery_address_details_tv", view);

        String address = PreferenceStore.getInstance().getString(this.context, "delivery_address", "");
        // The saved address alone decides whether anything is pre-filled. When an address is
        // present, the name and phone are filled as well, even if they were stored empty.
        if (null != address && !address.equals("")) {
            String name = PreferenceStore.getInstance().getString(this.context, "delivery_name", "");
            String phone = PreferenceStore.getInstance().getString(this.context, "delivery_phone_number", "");
            nameEdit.setText(name);
            phoneEdit.setText(phone);
            addressEdit.setText(address);
        }

        Button deliveryAddressDetails =
                (Button) ResourceUtil.findViewByName(context, "delivery_address_details_btn", view);
        deliveryAddressDetails.setOnClickListener(this);
        int theme = ResourceUtil.getIdentifier(context, "style", "package_code_dialog_shadow");
        dialog = new Dialog(context, theme);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, params);
        dialog.setCanceledOnTouchOutside(false);
        AutoUtils.auto(view);

        dialog.show();
    }

    public void dismiss() {
        // The dialog reference is kept after dismissing, so a later call dismisses the same Dialog
        // again.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getIdentifier(context, "id", "delivery_address_details_btn")) {
            String name = nameEdit.getText().toString();
            String phone = phoneEdit.getText().toString();
            String address = addressEdit.getText().toString();

            // Name and address are compared with "" without trimming, so an entry of only spaces
            // passes. The checks run name, phone, address in that order, and the first failure
            // shows its message and returns before anything is saved.
            if(name.equals("")) {
                MessageUtil.showMessage(context,"请填写姓名！");
                return;
            }
            // The phone passes if either the mobile check or the landline check accepts it.
            if(!RichTextUtil.isMobileNumber(phone) && !RichTextUtil.isLandlineNumber(phone)) {
                MessageUtil.showMessage(context,"联系电话格式不正确！");
                return;
            }
            if(address.equals("")) {
                MessageUtil.showMessage(context,"请填写详细地址！");
                return;
            }
            // All three values are stored before the listener hears true, so a listener that reads
            // PreferenceStore sees the new entries.
            PreferenceStore.getInstance().putString(this.context, "delivery_name", name);
            PreferenceStore.getInstance().putString(this.context, "delivery_phone_number", phone);
            PreferenceStore.getInstance().putString(this.context, "delivery_address", address);
            if (null != listener) {
                listener.onResult(true);
            }
        } else if (v.getId() == ResourceUtil.getIdentifier(context, "id", "close_dialog_img")) {
            if (null != listener) {
                listener.onResult(false);
            }
        } else {
            // Clicks from any other view return here without dismissing.
            return;
        }
        dismiss();
    }
}
