/*
 * A card-payment form that inflates the ld_charge_card layout into itself and finds its money,
 * card-number and password fields, hint text and confirm/cancel buttons by resource name. It
 * exposes the entered text through getters. The cancel and confirm click listeners each receive
 * this view, so they can read the fields and reach the hosting activity.
 */
package com.prilalor.charge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.active.resource.ResourceUtil;
import com.prilalor.charge.ChargeActivity;

public class ChargeCardView extends LinearLayout {
    /**
     * Set from the context by a cast, so this view can only be built with a ChargeActivity; any
     * other context throws ClassCastException.
     */
    ChargeActivity activity;
    Button btnCancel;
    Button btnConfirm;
    EditText etCardNumber;
    EditText etMoney;
    EditText etPwd;
    TextView tvHint;

    public ChargeCardView(Context context) {
        super(context);
        init(context, null);
    }

    public ChargeCardView(Context context, ChargeCardView$ICardView iCardView) {
        super(context);
        init(context, iCardView);
    }

    private void init(Context context, ChargeCardView$ICardView iCardView) {
        this.activity = (ChargeActivity) context;
        // Layouts and ids are looked up by name at runtime, so renaming a resource breaks this
        // lookup without any compile error.
        LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "layout", "ld_charge_card"), this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        // The hint text view is bound to the tv_pay_type id.
        this.tvHint = (TextView) findViewById(ResourceUtil.getIdentifier(context, "id", "tv_pay_type"));
        this.etMoney = (EditText) findViewById(ResourceUtil.getIdentifier(context, "id", "et_money"));
        this.etCardNumber = (EditText) findViewById(ResourceUtil.getIdentifier(context, "id", "et_card_number"));
        this.etPwd = (EditText) findViewById(ResourceUtil.getIdentifier(context, "id", "et_pwd"));
        this.btnConfirm = (Button) findViewById(ResourceUtil.getIdentifier(context, "id", "confirm"));
        this.btnCancel = (Button) findViewById(ResourceUtil.getIdentifier(context, "id", "cancel"));
        // Listeners are attached without null checks, so the layout must contain both the confirm
        // and the cancel buttons.
        this.btnCancel.setOnClickListener(new ChargeCardView$1(this));
        this.btnConfirm.setOnClickListener(new ChargeCardView$2(this));
    }

    /**
     * Each getter returns null only when its field was not found in the layout; a found but empty
     * field gives an empty string.
     */
    public String getCardNumber() {
        if (this.etCardNumber != null) {
            return this.etCardNumber.getText().toString();
        }
        return null;
    }

    public String getMoney() {
        if (this.etMoney != null) {
            return this.etMoney.getText().toString();
        }
        return null;
    }

    public String getPwd() {
        if (this.etPwd != null) {
            return this.etPwd.getText().toString();
        }
        return null;
    }
}
