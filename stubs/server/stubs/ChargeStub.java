/*
 * Stand-in for the LD charge service (coupons, orders with bill numbers, order queries); part of the
 * stand-in server in StubServer. Paths /charge/coupons, /charge/order, /charge/query; replies
 * {"<name>":{"code","info",...}}. An order stays unpaid (status 0) until a test calls markPaid.
 */
package stubs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves /charge/coupons, /charge/order and /charge/query from two in-memory maps: coupons per
 * uid, added by addCoupon, and orders per bill number. Each order is a copy of the request
 * parameters plus the fen price after any coupon, and a status that only markPaid sets to 1. fen
 * turns yuan into fen and returns -1 for missing or unparsable input or more than two decimals,
 * which order rejects. All four public methods synchronize on the instance.
 */
public class ChargeStub implements StubServer.Area {
    /** billno -> the order's request fields plus "pay" (fen after the coupon) and "status" (0 unpaid, 1 paid). */
    public final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> coupons = new HashMap<>();
    private int next;

    /** Gives the player a coupon: type 1 pays value percent, type 2 takes value fen off from minYuan up, type 4 takes value fen off. */
    public synchronized void addCoupon(String uid, String id, int type, String name, int value, int minYuan) throws Exception {
        JSONObject c = new JSONObject().put("id", id).put("type", type).put("name", name).put("value", value).put("min_amount", minYuan)
                .put("desc", name + "优惠券").put("deadline", System.currentTimeMillis() / 1000 + 7 * 86400);
        coupons.computeIfAbsent(uid, k -> new ArrayList<>()).add(c);
    }

    public synchronized void markPaid(String billno) {
        orders.get(billno).put("status", "1");
    }

    public synchronized String lastBillno() {
        String last = null;
        for (String billno : orders.keySet()) {
            last = billno;
        }
        return last;
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Request request) throws Exception {
        if (!request.path.startsWith("/charge/")) {
            return null;
        }
        String name = request.path.substring(8);
        JSONObject body;
        switch (name) {
            case "coupons":
                body = coupons(request.get("uid"), fen(request.get("amount")));
                break;
            case "order":
                body = order(request);
                break;
            case "query":
                Map<String, String> order = orders.get(request.get("billno"));
                body = order == null || !order.get("uid").equals(request.get("uid")) ? reply(0, "订单不存在")
                        : reply(1, "").put("status", Integer.parseInt(order.get("status")));
                break;
            default:
                return null;
        }
        return StubServer.Reply.json(new JSONObject().put(name, body).toString());
    }

    private JSONObject coupons(String uid, int amount) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject c : coupons.getOrDefault(uid, new ArrayList<>())) {
            list.put(new JSONObject(c.toString()).put("amount", String.valueOf(amount)).put("pay_amount", pay(c, amount))
                    .put("usable", amount > 0 && amount >= c.getInt("min_amount") * 100 ? 1 : 0));
        }
        return reply(1, "").put("list", list);
    }

    private static int pay(JSONObject c, int amount) throws Exception {
        int value = c.getInt("value");
        return c.getInt("type") == 1 ? amount * value / 100 : Math.max(0, amount - value);
    }

    private JSONObject order(StubServer.Request request) throws Exception {
        String uid = request.get("uid");
        String cpOrder = request.get("cporderid");
        String type = request.get("paytype");
        int amount = fen(request.get("amount"));
        if (empty(uid) || empty(cpOrder) || amount <= 0 || type == null || !type.matches("[1-5]")) {
            return reply(0, "订单参数不合法");
        }
        for (Map<String, String> o : orders.values()) {
            if (cpOrder.equals(o.get("cporderid")) && "1".equals(o.get("status")) && request.get("ldcoin") == null) {
                return reply(0, "订单已支付");
            }
        }
        int pay = amount;
        String couponId = request.get("couponid");
        if (couponId != null) {
            JSONObject coupon = null;
            for (JSONObject c : coupons.getOrDefault(uid, new ArrayList<>())) {
                coupon = c.getString("id").equals(couponId) && amount >= c.getInt("min_amount") * 100 ? c : coupon;
            }
            if (coupon == null) {
                return reply(0, "优惠券不可用");
            }
            pay = pay(coupon, amount);
        }
        if (type.equals("1") && (empty(request.get("cardno")) || empty(request.get("cardpwd")) || fen(request.get("cardmoney")) < pay)) {
            return reply(0, "充值卡信息有误或面额不足");
        }
        String billno = "LD" + request.get("gameid") + "-" + cpOrder + "-" + (++next);
        Map<String, String> order = new LinkedHashMap<>(request.params);
        order.put("pay", String.valueOf(pay));
        order.put("status", "0");
        orders.put(billno, order);
        JSONObject reply = reply(1, "下单成功").put("billno", billno);
        String nonce = Integer.toHexString(billno.hashCode());
        if (type.equals("4")) {
            reply.put("orderinfo", new JSONObject().put("appid", "wx" + request.get("gameid")).put("partnerid", "ld" + next)
                    .put("prepayid", "wx" + billno).put("package", "Sign=WXPay").put("noncestr", nonce)
                    .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("sign", nonce + pay).toString());
        } else if (type.equals("3")) {
            reply.put("orderinfo", "out_trade_no=" + billno + "&total_amount=" + BigDecimal.valueOf(pay, 2) + "&sign=" + nonce);
        } else if (type.equals("2")) {
            reply.put("codeurl", "weixin://wxpay/bizpayurl?pr=" + billno);
        }
        return reply;
    }

    private static JSONObject reply(int code, String info) throws Exception {
        return new JSONObject().put("code", String.valueOf(code)).put("info", info);
    }

    private static int fen(String yuan) {
        try {
            return new BigDecimal(yuan.trim()).movePointRight(2).intValueExact();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
