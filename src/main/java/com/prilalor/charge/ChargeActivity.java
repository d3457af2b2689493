/*
 * Runs one charge from the screen to a single result. onCreate reads ChargeParams from the intent,
 * adds one radio button per pay type and, unless the charge is an LD coin recharge, asks for
 * coupons. Pay builds the order form. The reply then starts Alipay or WeChat, shows a QR code, or
 * goes straight to poll, and each of these paths leads to poll. poll hands this activity to a
 * launcher as its ChargeListener, and onSuccess and onFail lead to done, which passes the code and
 * billno to LdService.payCallback before finishing.
 */
package com.prilalor.charge;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ld.sdk.LdService;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.active.resource.ResourceUtil;
import com.ld.sdk.common.util.DialogHelper;
import com.ld.sdk.common.util.MoneyConvert;
import com.prilalor.charge.bean.OrderResponse;
import com.prilalor.charge.core.ApiClient;
import com.prilalor.charge.core.ChargeListener;
import com.prilalor.charge.core.ItemClickListener;
import com.prilalor.charge.impl.OrderLauncher;
import com.prilalor.charge.impl.PayFlow;
import com.prilalor.charge.impl.ProductLauncher;
import com.prilalor.charge.impl.WeiXinPayImpl;
import com.prilalor.charge.ui.BaseHintDialog;
import com.prilalor.charge.ui.ChargeCardView;
import com.prilalor.charge.ui.ChargeCardView$ICardView;
import com.prilalor.charge.ui.ChargeCouponsView;
import com.prilalor.charge.util.QrCodeUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The charge screen: pay type (1 card, 2 QR scan, 3 Alipay, 4 WeChat, 5 LD coins), coupon, pay.
 * Pay places the order, runs the pay SDK where there is one, polls the order, and tells
 * LdService.payCallback once: 0 paid, 1 failed, 2 cancelled.
 */
public class ChargeActivity extends Activity implements View.OnClickListener, ChargeListener, ItemClickListener, ChargeCardView$ICardView {
    /**
     * Indexed by pay type, so slot 0 is unused and every listed type must be 1 to 5.
     */
    static final String[] PAY_NAMES = {"", "充值卡", "扫码支付", "支付宝", "微信支付", "雷币支付"};
    final List<CouponItem> coupons = new ArrayList<>();
    ChargeParams params;
    View content;
    RadioGroup payTypes;
    ChargeCouponsView couponsView;
    CouponItem coupon;
    Dialog progress;
    /**
     * Stays empty until poll sees an order id; done reports whatever it holds.
     */
    String billno = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = ChargeParams.fromIntent(getIntent());
        // Missing or unreadable extras end the screen at once, without calling payCallback.
        if (params == null) {
            finish();
            return;
        }
        content = View.inflate(this, ResourceUtil.getIdentifier(this, "layout", "ld_charge"), null);
        setContentView(content);
        ((TextView) view("ld_charge_product")).setText(params.productName);
        // Shows the undiscounted amount until a coupon is chosen.
        onItemClick(null);
        payTypes = (RadioGroup) view("ld_charge_types");
        for (Object type : params.payTypes) {
            RadioButton button = new RadioButton(this);
            // The button id is the pay type, so getCheckedRadioButtonId later returns the type
            // directly.
            button.setId((Integer) type);
            button.setText(PAY_NAMES[(Integer) type]);
            payTypes.addView(button);
        }
        // The first listed type starts checked, so the group has a checked type from the start.
        payTypes.check((Integer) params.payTypes.get(0));
        view("ld_charge_pay").setOnClickListener(this);
        view("ld_charge_close").setOnClickListener(this);
        // LD coin recharges skip coupons, and couponsView stays null for them; only the coupon
        // reply touches it.
        if (params.ldCoinRecharge == null) {
            couponsView = new ChargeCouponsView(this, coupons, this);
            ((ViewGroup) view("ld_charge_coupons")).addView(couponsView);
            ApiClient.getInstance(this).coupons(this, params.uid, params.amount, new ChargeReplyCallback(this, null));
        }
    }

    View view(String name) {
        return ResourceUtil.findViewByName(this, name, content);
    }

    @Override
    public void onItemClick(CouponItem item) {
        coupon = item;
        // With a coupon, the shown amount is its payAmount in fen converted to yuan, so 990
        // becomes "9.9 元"; with no coupon it is params.amount unchanged.
        String amount = item == null ? params.amount : MoneyConvert.ldRMBToRMB("" + item.payAmount);
        ((TextView) view("ld_charge_amount")).setText(amount + " 元");
    }

    @Override
    public void onClick(View v) {
        if (v == view("ld_charge_close")) {
            done(2, "支付取消");
        } else if (payTypes.getCheckedRadioButtonId() == 1) {
            setContentView(new ChargeCardView(this, this));
        } else {
            order(payTypes.getCheckedRadioButtonId(), null, null, null);
        }
    }

    @Override
    public void onBackPressed() {
        done(2, "支付取消");
    }

    @Override
    public void onCardCancel() {
        setContentView(content);
    }

    @Override
    public void onCardConfirm(String cardNumber, String password, String money) {
        // The checks run in order and only the first problem is shown. The face value must be 1 to
        // 6 digits with no leading zero, so "50" passes while "050" and "1000000" fail.
        String hint = ChargeParams.empty(cardNumber) ? "请输入充值卡卡号" : ChargeParams.empty(password) ? "请输入充值卡密码"
                : money == null || !money.trim().matches("[1-9]\\d{0,5}") ? "请输入正确的充值卡面额" : null;
        if (hint != null) {
            Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
            return;
        }
        setContentView(content);
        order(1, cardNumber.trim(), password.trim(), money.trim());
    }

    void order(int type, String cardNumber, String cardPassword, String cardMoney) {
        // Insertion order is kept, so fields are sent in this order. Entries left null, such as
        // couponid with no coupon, the card fields for other types, or ldcoin, are dropped when
        // ApiClient builds the body.
        Map<String, String> form = new LinkedHashMap<>();
        form.put("gameid", params.gameId);
        form.put("channelid", params.channelId);
        form.put("sunchannelid", params.sunChannelId);
        form.put("uid", params.uid);
        form.put("username", params.username);
        form.put("cporderid", params.orderId);
        form.put("amount", params.amount);
        form.put("productid", params.productId);
        form.put("productname", params.productName);
        form.put("productdesc", params.productDesc);
        form.put("roleid", params.roleId);
        form.put("rolename", params.roleName);
        form.put("serverid", params.serverId);
        form.put("servername", params.serverName);
        form.put("paytype", String.valueOf(type));
        form.put("couponid", coupon == null ? null : coupon.id);
        form.put("cardno", cardNumber);
        form.put("cardpwd", cardPassword);
        form.put("cardmoney", cardMoney);
        form.put("ldcoin", params.ldCoinRecharge);
        // Dismissed in onReply once the order reply arrives.
        progress = DialogHelper.showProgress(this, "正在提交订单...", false);
        ApiClient.getInstance(this).order(this, form, new ChargeReplyCallback(this, form));
    }

    void onReply(Map<String, String> form, String reply) {
        // A null form marks the coupon reply, which is requested only from onCreate.
        if (form == null) {
            coupons.clear();
            coupons.addAll(CouponItem.parseList(reply));
            couponsView.refresh();
            return;
        }
        progress.dismiss();
        OrderResponse order = OrderResponse.parse(reply);
        String type = form.get("paytype");
        // A null reply, a code other than 1 (including -1 for an unreadable reply) or an empty
        // billno skips the pay SDKs and goes straight to poll with that order.
        if (order == null || order.code != 1 || ChargeParams.empty(order.orderId)) {
            poll(order);
        } else if (type.equals("3")) {
            new PayFlow(this, new SdkPaidListener(this, order)).pay(order.orderInfo);
        } else if (type.equals("4")) {
            new WeiXinPayImpl().pay(this, order.orderInfo, new SdkPaidListener(this, order));
        } else if (type.equals("2")) {
            new BaseHintDialog(this, "请使用微信扫描二维码支付，支付完成后点击关闭", QrCodeUtil.createQrCode(order.codeUrl, 230, 230, null),
                    new ChargeHintCallback(this, order, null)).show();
        } else {
            // Any other type, such as card (1) or LD coins (5), needs no client pay step and is
            // polled at once.
            poll(order);
        }
    }

    void poll(OrderResponse order) {
        // billno is set only from an order that carries an id, so done can report it.
        if (order != null && order.orderId != null) {
            billno = order.orderId;
        }
        // An LD coin recharge uses ProductLauncher and other charges use OrderLauncher; each gets
        // this activity as its ChargeListener.
        if (params.ldCoinRecharge != null) {
            new ProductLauncher(this, params.uid, order, this);
        } else {
            new OrderLauncher(this, params.uid, order, this);
        }
    }

    @Override
    public void onSuccess() {
        done(0, "支付成功");
    }

    @Override
    public void onSuccess(String note) {
        done(0, note);
    }

    @Override
    public void onFail() {
        onFail("支付失败");
    }

    @Override
    public void onFail(String message) {
        // The failure is shown first; closing the hint ends the charge with code 1 and this
        // message.
        new BaseHintDialog(this, message, null, new ChargeHintCallback(this, null, message)).show();
    }

    void done(int code, String message) {
        // finish() makes isFinishing true, so a second done, for example a back press after
        // success, skips the callback and payCallback fires at most once.
        if (!isFinishing()) {
            PayCallback callback = LdService.payCallback;
            if (callback != null) {
                callback.callback(code, params.uid, billno, params.gameId, message);
            }
        }
        finish();
    }
}
