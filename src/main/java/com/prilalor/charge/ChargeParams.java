package com.prilalor.charge;

import android.content.Intent;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/** One order for the charge screen, as SdkApiImpl.startCharge fills it; amount in yuan. */
public class ChargeParams implements Serializable {
    static final String EXTRA = "ld_charge_params";
    public String username;
    public String uid;
    public String gameId;
    public String channelId;
    public String sunChannelId;
    public String appSecret;
    public String orderId;
    public String amount;
    public String productId;
    public String productDesc;
    public String productName;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    public ArrayList payTypes;
    public String ldCoinRecharge;

    /** The intent carrying the order, or null when it lacks a user, an order id, a pay type or a positive amount in fen steps. */
    public static Intent toIntent(ChargeParams params, Intent intent) {
        if (params == null || empty(params.uid) || empty(params.orderId) || params.payTypes == null || params.payTypes.isEmpty()) {
            return null;
        }
        try {
            BigDecimal amount = new BigDecimal(params.amount.trim());
            if (amount.signum() <= 0 || amount.scale() > 2) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return intent.putExtra(EXTRA, params);
    }

    static ChargeParams fromIntent(Intent intent) {
        return intent == null ? null : (ChargeParams) intent.getSerializableExtra(EXTRA);
    }

    static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
