package com.ld.sdk;

import java.util.Map;

/** One order to charge; amount in yuan as text. */
public class LdPayInfo {
    public String orderId;
    public String amount;
    public String productId;
    public String productName;
    public String productDesc;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    public Map<String, String> reserved;

    /** True when the order lacks its id or a positive amount. */
    public boolean checkError() {
        if (orderId == null || orderId.equals("") || amount == null) {
            return true;
        }
        try {
            return Double.parseDouble(amount) <= 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
