/*
 * Stand-in for the LD activity center (home, sign-in, tasks, points, exchanges, QQ, address); part of the stand-in server in StubServer.
 * /usercenter?t=ACTION answers {"<action in lower case>":{"code":..,"info":..}} (sign-in and task replies under "task", the
 * recharge check as flat JSON); /soounifiedorder, /thirdpartysoounifiedorder and /thirdpartysooquery answer <ldmnq> XML.
 * State is kept per uid. Orders paid in money stay unpaid until a test calls markPaid.
 */
package stubs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers activity-center requests from per-uid User records held in memory. handle serves /img/
 * paths as a one-colour PNG, the three order paths as XML, and /usercenter by switching on the t
 * parameter; reply wraps each JSON body under a key taken from t. Points and coins change only
 * through reward, which also appends the rows that details lists. A sign-in marks today's slot in
 * a seven-day array, which user resets whenever the ISO week changes. Orders share one
 * billno-keyed map: points orders are paid at once, money orders stay unpaid until markPaid.
 * Whichever of query or checkOrder first sees a paid order credits it, and the shared credited
 * flag stops a second credit. charge must be set before a user's first sign-in, and account before
 * any index reply.
 */
public class ActiveStub implements StubServer.Area {
    static final int SIGN_SCORE = 10, WEEK_SCORE = 50, ACTIVITIES = 40, GAMES = 3;
    /** Daily tasks: id, name, description, type (1001 profile, 1002 game download), coins, points. */
    static final String[][] DAILY = {{"d1", "完善资料", "设置昵称并绑定手机", "1001", "0", "20"},
            {"d2", "下载游戏", "下载并打开推荐游戏", "1002", "1", "10"}};
    /** Goods: list, id, name, amount, type (2 coins, 4 coupons), pay type (1 points, 3 money), price (points or fen). */
    static final String[][] GOODS = {{"ldbitilist", "c1", "100雷币", "100", "2", "3", "1000"},
            {"ldbitilist", "c2", "500雷币", "500", "2", "3", "5000"},
            {"djlist", "q1", "60点券", "60", "4", "3", "570"},
            {"djlist", "q2", "300点券", "300", "4", "3", "2850"},
            {"scorechangelist", "s1", "10Q币", "10", "4", "1", "10"}};
    static final String[] AREAS = {"安卓QQ区", "安卓微信区", "苹果QQ区", "苹果微信区"};
    static final int[] VIP = {0, 10, 100, 500, 2000};

    static class User {
        String uid, nickname = "", qq = "", weekKey;
        String[] week = new String[7];
        int score, ldbit, charged;
        boolean couponGiven;
        final Map<String, String> daily = new HashMap<>();
        final Set<String> claimed = new HashSet<>();
        final List<String[]> details = new ArrayList<>();
        final Map<String, String> address = new HashMap<>();
    }

    static class Order {
        String uid, billno, qq, region, time;
        String[] goods;
        int coins;
        boolean paid, credited;
    }

    public final Map<String, User> users = new HashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Set by a test: the home page's reply holds an empty ad list, as when no ads are set up. */
    public boolean noAds;
    /** The charge service, where a coin recharge is paid (one backend with the center). */
    ChargeStub charge;
    /** The account service, which holds each user's phone. */
    AccountStub account;
    private int nextBill;

    /** A test's own call: the bill is paid; coins (for a coin recharge made at the charge service) are credited by the recharge check. */
    public synchronized void markPaid(String billno, int coins) {
        Order o = orders.get(billno);
        if (o == null) {
            o = new Order();
            o.billno = billno;
            orders.put(billno, o);
        }
        o.paid = true;
        o.coins = coins;
    }

    public void markPaid(String billno) {
        markPaid(billno, 0);
    }

    /** A plain image for the image links this stand-in hands out: one colour, computed from the path. */
    private static StubServer.Reply image(String path) throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(96, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 96 * 64; i++) {
            img.setRGB(i % 96, i / 96, 0x404040 | path.hashCode() & 0x7F7F7F);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        StubServer.Reply reply = new StubServer.Reply();
        reply.contentType = "image/png";
        reply.body = out.toByteArray();
        return reply;
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Request r) throws Exception {
        if (r.path.startsWith("/img/")) {
            return image(r.path);
        }
        String uid = r.get("uid");
        boolean known = uid != null && !uid.isEmpty();
        switch (r.path) {
            case "/usercenter":
                break;
            case "/soounifiedorder":
                return known ? pointsOrder(user(uid), r.get("commodityid")) : xml("status", "1", "msg", "请先登录");
            case "/thirdpartysoounifiedorder":
                return known ? moneyOrder(user(uid), r) : xml("status", "0", "msg", "请先登录");
            case "/thirdpartysooquery":
                return query(r.get("billno"));
            default:
                return null;
        }
        String t = r.get("t") == null ? "" : r.get("t");
        if (t.equals("GET-SOOUU-SERVER")) {
            JSONArray areas = new JSONArray();
            for (int i = 0; i < AREAS.length; i++) {
                areas.put(new JSONObject().put("areaId", String.valueOf(i + 1)).put("areaName", AREAS[i]));
            }
            return reply(t, head(1, "").put("soouu_server_list", areas));
        }
        if (t.equals("USERCENTER-LOAD")) {
            return reply(t, load());
        }
        if (!known) {
            return reply(t, t.equals("USERCENTER-INDEX") ? index(user("")) : head(0, "请先登录"));
        }
        User u = user(uid);
        switch (t) {
            case "USERCENTER-INDEX":
                return reply(t, index(u));
            case "SIGN-IN":
                return signIn(u);
            case "TASK-CHECK":
                return taskCheck(u, r.get("taskgameid"));
            case "TASK-COMPLETE":
                return claim(u, r.get("itemid"), r.get("activeid"));
            case "ACTIVE-LIST":
                return activeList(r.get("start"), r.get("size"));
            case "ACTIVE-INFO":
                return activeInfo(u, r.get("activeid"));
            case "ACTIVE-DETAILS":
                return details(u, r.get("type"));
            case "BIND-QQ":
                String qq = r.get("qq");
                if (qq == null || !qq.matches("[1-9]\\d{4,10}")) {
                    return reply(t, head(0, "QQ号格式不正确！"));
                }
                u.qq = qq;
                return reply(t, head(1, "绑定成功"));
            case "UPDATE-NICKNAME":
                String name = r.get("nickname");
                for (User other : users.values()) {
                    if (other != u && other.nickname.equals(name)) {
                        return reply(t, head(0, "昵称已被使用"));
                    }
                }
                if (name == null || name.trim().isEmpty()) {
                    return reply(t, head(0, "请填写昵称"));
                }
                u.nickname = name;
                return reply(t, head(1, "修改成功"));
            case "USER-ADDRESS":
                for (String key : new String[]{"username", "mobile", "address", "qq"}) {
                    if (r.get(key) == null || r.get(key).trim().isEmpty()) {
                        return reply(t, head(0, "请填写完整的收货信息"));
                    }
                    u.address.put(key, r.get(key));
                }
                return reply(t, head(1, "提交成功"));
            case "CHECK-ORDER":
                return checkOrder(u, r.get("billno"));
            default:
                return reply(t, head(0, "未知请求"));
        }
    }

    User user(String uid) {
        User u = users.get(uid);
        if (u == null) {
            u = new User();
            u.uid = uid;
            users.put(uid, u);
        }
        String weekKey = LocalDate.now().get(IsoFields.WEEK_BASED_YEAR) + "-" + LocalDate.now().get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
        if (!weekKey.equals(u.weekKey)) {
            u.weekKey = weekKey;
            java.util.Arrays.fill(u.week, "0");
        }
        return u;
    }

    static int today() {
        return LocalDate.now().getDayOfWeek().getValue() - 1;
    }

    static JSONObject head(int code, String info) throws Exception {
        return new JSONObject().put("code", String.valueOf(code)).put("info", info);
    }

    static StubServer.Reply reply(String t, JSONObject body) throws Exception {
        String header = t.equals("SIGN-IN") || t.startsWith("TASK-") ? "task" : t.toLowerCase();
        return StubServer.Reply.json(new JSONObject().put(header, body).toString());
    }

    static StubServer.Reply xml(String... tagsAndValues) {
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><ldmnq>");
        for (int i = 0; i < tagsAndValues.length; i += 2) {
            s.append('<').append(tagsAndValues[i]).append('>').append(tagsAndValues[i + 1]).append("</").append(tagsAndValues[i]).append('>');
        }
        return StubServer.Reply.xml(s.append("</ldmnq>").toString());
    }

    static String time(long offsetDays) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetDays * 86400000L));
    }

    static String[] goods(String id) {
        for (String[] g : GOODS) {
            if (g[1].equals(id)) {
                return g;
            }
        }
        return null;
    }

    /** Activity i: every tenth has ended, every tenth but one has not started, the rest are underway. */
    static int status(int i) {
        return i % 10 == 0 ? 2 : i % 10 == 9 ? 3 : 1;
    }

    /** Game i; every seventh comes as an xapk. */
    static JSONObject game(JSONObject o, int i) throws Exception {
        String pkg = "com.example.game" + i;
        return o.put("gameid", "g" + i).put("gamename", "游戏" + i).put("game_package_name", pkg)
                .put("game_download_url", "http://service.example/download/" + pkg + (i % 7 == 0 ? ".xapk" : ".apk"))
                .put("game_slt_url", "http://service.example/img/slt" + i + ".png");
    }

    static JSONObject activity(int i) throws Exception {
        int status = status(i);
        return game(new JSONObject(), i).put("activeid", "a" + i).put("activename", "活动" + i)
                .put("activedesc", "完成任务领积分和雷币").put("activestatus", String.valueOf(status))
                .put("activeldbit", "1").put("activescore", "30").put("activetype", "1")
                .put("activestarttime", time(status == 3 ? 5 : -10)).put("activeendtime", time(status == 2 ? -1 : 20))
                .put("game_img_url", "http://service.example/img/g" + i + ".png").put("game_desc", "游戏" + i + "的介绍");
    }

    /** Activity tasks: id, description, points, coins. */
    static String[][] activityTasks(String activeId) {
        return new String[][]{{activeId + "t1", "每日登录游戏", "10", "0"}, {activeId + "t2", "角色达到10级", "20", "1"}};
    }

    static int activityIndex(String activeId) {
        try {
            int i = Integer.parseInt(activeId.substring(1));
            return activeId.startsWith("a") && i >= 1 && i <= ACTIVITIES ? i : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    String dailyState(User u, String[] task) {
        String state = u.daily.get(task[0]);
        if (state == null && task[3].equals("1001") && !u.nickname.isEmpty()) {
            state = "2";
        }
        return state == null ? "0" : state;
    }

    String tasks(User u) {
        StringBuilder s = new StringBuilder();
        for (String[] task : DAILY) {
            s.append(s.length() == 0 ? "" : ",").append(task[0]).append('_').append(dailyState(u, task));
        }
        return s.toString();
    }

    JSONObject load() throws Exception {
        JSONArray config = new JSONArray();
        String[][] keys = {{"USER_CENTER_BULLETIN_CONTENT_INDEX", "<p>每日签到领积分，积分可兑换点券。</p>"},
                {"USER_CENTER_WZRY_DQ_TITLE", "点券将充值到所填QQ号的所选区服，到账可能稍有延迟。"},
                {"USER_CENTER_WZRY_DQ_CONTENT", "<p>选择面额并支付后，点券充值到所填QQ号。</p>"},
                {"USER_CENTER_ACTIVE_ROLE_CONTENT", "<p>活动期间完成任务即可领取奖励，每个任务限领一次。</p>"}};
        for (String[] kv : keys) {
            config.put(new JSONObject().put("config_key", kv[0]).put("config_value", kv[1]));
        }
        JSONObject o = head(1, "").put("configlist", config);
        for (String[] g : GOODS) {
            if (!o.has(g[0])) {
                o.put(g[0], new JSONArray());
            }
            o.getJSONArray(g[0]).put(new JSONObject().put("id", g[1]).put("commodity_name", g[2]).put("commodity_amount", g[3])
                    .put("commodity_type", g[4]).put("buy_money_type", g[5]).put("buy_money_amount", g[6])
                    .put("commodity_img_url", "http://service.example/img/" + g[1] + ".png"));
        }
        JSONArray games = new JSONArray();
        for (int i = 1; i <= GAMES; i++) {
            games.put(game(new JSONObject(), i));
        }
        JSONArray vips = new JSONArray();
        for (int i = 0; i < VIP.length; i++) {
            vips.put(new JSONObject().put("id", String.valueOf(i + 1)).put("vip_level", String.valueOf(i))
                    .put("vip_min_charge", String.valueOf(VIP[i])).put("vip_desc", "VIP" + i).put("vip_rebate", String.valueOf(i)));
        }
        return o.put("gamelist", games).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                .put("week_flag", String.valueOf(today())).put("week_sign_score", String.valueOf(SIGN_SCORE))
                .put("week_sign_total_score", String.valueOf(WEEK_SCORE)).put("viplist", vips);
    }

    JSONObject index(User u) throws Exception {
        int vip = 0;
        while (vip + 1 < VIP.length && u.charged >= VIP[vip + 1]) {
            vip++;
        }
        JSONArray daily = new JSONArray();
        for (String[] task : DAILY) {
            daily.put(new JSONObject().put("taskid", task[0]).put("taskname", task[1]).put("taskdesc", task[2])
                    .put("tasktype", task[3]).put("taskldbit", task[4]).put("taskscore", task[5]));
        }
        JSONArray ads = new JSONArray();
        String[][] adValues = {{"1", "a1"}, {"2", "http://service.example/news.html"}, {"4", ""}};
        for (int i = 0; i < adValues.length; i++) {
            ads.put(new JSONObject().put("id", String.valueOf(i + 1)).put("ad_name", "广告" + (i + 1))
                    .put("ad_img_url", "http://service.example/img/ad" + (i + 1) + ".png").put("ad_type", adValues[i][0]).put("ad_target", adValues[i][1]));
        }
        JSONArray welfare = new JSONArray().put(activity(1)).put(activity(2));
        AccountStub.User a = account.byUid(u.uid);
        String phone = a == null ? "" : a.phone;
        return head(1, "").put("gameid", "g1").put("uid", u.uid).put("hasPhone", phone.isEmpty() ? "0" : "1")
                .put("ldbit", String.valueOf(u.ldbit)).put("score", String.valueOf(u.score)).put("Phone", phone)
                .put("vipLevel", String.valueOf(vip)).put("charge_total_amount", String.valueOf(u.charged))
                .put("is_nick_name", u.nickname.isEmpty() ? "0" : "1").put("nickname", u.nickname).put("qq", u.qq)
                .put("dailyTasklist", daily).put("adInfolist", noAds ? new JSONArray() : ads).put("welfareActivelist", welfare)
                .put("tasks", tasks(u)).put("week_sign", String.join("_", u.week));
    }

    void reward(User u, String desc, int score, int ldbit) {
        u.score += score;
        u.ldbit += ldbit;
        u.details.add(new String[]{score != 0 ? "1" : "2", desc, String.valueOf(score), String.valueOf(ldbit), time(0)});
    }

    StubServer.Reply task(User u, String info, int addScore, int addLdbit, JSONArray coupons) throws Exception {
        JSONObject o = head(1, info).put("score", String.valueOf(u.score)).put("ldbit", String.valueOf(u.ldbit))
                .put("add_score", String.valueOf(addScore)).put("add_ldbit", String.valueOf(addLdbit))
                .put("tasks", tasks(u)).put("uid", u.uid).put("username", u.nickname.isEmpty() ? u.uid : u.nickname);
        return reply("TASK-", coupons == null ? o : o.put("couponlist", coupons));
    }

    /** The first sign-in of a user also gives a coupon (kept by the charge service); the seventh day of a week adds the week reward. */
    StubServer.Reply signIn(User u) throws Exception {
        if (u.week[today()].equals("1")) {
            return reply("TASK-", head(0, "今天已经签到过了"));
        }
        u.week[today()] = "1";
        int add = SIGN_SCORE + (String.join("", u.week).equals("1111111") ? WEEK_SCORE : 0);
        reward(u, "签到", add, 0);
        JSONArray coupons = null;
        if (!u.couponGiven) {
            u.couponGiven = true;
            coupons = new JSONArray().put(new JSONObject().put("coupon_type", "2").put("coupon_right", "50,5")
                    .put("coupon_desc", "充值满50元减5元").put("coupon_id", "CP" + u.uid).put("is_expired", 0).put("is_date", 1)
                    .put("min_date", String.valueOf(System.currentTimeMillis() / 1000 + 7 * 86400)));
            charge.addCoupon(u.uid, "CP" + u.uid, 2, "充值满50元减5元", 500, 50);
        }
        return task(u, "签到成功", add, 0, coupons);
    }

    StubServer.Reply taskCheck(User u, String gameId) throws Exception {
        int i = gameId == null || !gameId.startsWith("g") ? 0 : activityIndex("a" + gameId.substring(1));
        if (i < 1 || i > GAMES) {
            return reply("TASK-", head(0, "该游戏不在任务中"));
        }
        for (String[] task : DAILY) {
            if (task[3].equals("1002") && dailyState(u, task).equals("0")) {
                u.daily.put(task[0], "2");
            }
        }
        return task(u, "任务已完成", 0, 0, null);
    }

    StubServer.Reply claim(User u, String itemId, String activeId) throws Exception {
        for (String[] task : DAILY) {
            if (task[0].equals(itemId)) {
                String state = dailyState(u, task);
                if (!state.equals("2")) {
                    return reply("TASK-", head(0, state.equals("1") ? "奖励已领取" : "任务未完成"));
                }
                u.daily.put(itemId, "1");
                reward(u, task[1], Integer.parseInt(task[5]), Integer.parseInt(task[4]));
                return task(u, "领取成功", Integer.parseInt(task[5]), Integer.parseInt(task[4]), null);
            }
        }
        int i = activityIndex(activeId == null ? "" : activeId);
        for (String[] task : i == 0 ? new String[0][] : activityTasks(activeId)) {
            if (task[0].equals(itemId)) {
                if (status(i) != 1) {
                    return reply("TASK-", head(0, "活动未在进行中"));
                }
                if (!u.claimed.add(itemId)) {
                    return reply("TASK-", head(0, "奖励已领取"));
                }
                reward(u, task[1], Integer.parseInt(task[2]), Integer.parseInt(task[3]));
                return task(u, "领取成功", Integer.parseInt(task[2]), Integer.parseInt(task[3]), null);
            }
        }
        return reply("TASK-", head(0, "任务不存在"));
    }

    StubServer.Reply activeList(String start, String size) throws Exception {
        int from = Integer.parseInt(start), to = Math.min(ACTIVITIES, from + Integer.parseInt(size));
        JSONArray list = new JSONArray();
        for (int i = from + 1; i <= to; i++) {
            list.put(activity(i));
        }
        return reply("ACTIVE-LIST", head(1, "").put("activelist", list));
    }

    StubServer.Reply activeInfo(User u, String activeId) throws Exception {
        int i = activityIndex(activeId == null ? "" : activeId);
        if (i == 0) {
            return reply("ACTIVE-INFO", head(0, "活动不存在"));
        }
        JSONArray tasks = new JSONArray();
        for (String[] task : activityTasks(activeId)) {
            tasks.put(new JSONObject().put("taskid", task[0]).put("taskdesc", task[1]).put("taskscore", task[2])
                    .put("taskldbit", task[3]).put("state", u.claimed.contains(task[0]) ? "1" : "0"));
        }
        JSONObject info = activity(i);
        info.put("app_size", String.valueOf(DownloadStub.apk(info.getString("game_package_name")).length));
        return reply("ACTIVE-INFO", head(1, "").put("activeinfo", info).put("tasklist", tasks));
    }

    /** type 1 points, 2 coins, 3 paid coupon orders; total is the current points, coins or coupons bought. */
    StubServer.Reply details(User u, String type) throws Exception {
        JSONArray rows = new JSONArray();
        int coupons = 0;
        for (String[] d : u.details) {
            if (d[0].equals(type) || "2".equals(type) && !d[3].equals("0")) {
                rows.put(new JSONObject().put("taskdesc", d[1]).put("taskscore", d[2]).put("taskldbit", d[3]).put("time", d[4]));
            }
        }
        for (Order o : orders.values()) {
            if ("3".equals(type) && o.paid && u.uid.equals(o.uid) && o.goods[0].equals("djlist")) {
                coupons += Integer.parseInt(o.goods[3]);
                String area = AREAS[Integer.parseInt(o.region) - 1];
                rows.put(new JSONObject().put("taskdesc", "充值" + o.goods[2] + "（QQ " + o.qq + " " + area + "）")
                        .put("taskscore", o.goods[3]).put("taskldbit", "0").put("time", o.time));
            }
        }
        String total = "1".equals(type) ? String.valueOf(u.score) : "2".equals(type) ? String.valueOf(u.ldbit) : String.valueOf(coupons);
        return reply("ACTIVE-DETAILS", head(1, "").put("total", total).put("detaillist", rows));
    }

    Order order(User u, String[] goods, boolean paid) {
        Order o = new Order();
        o.uid = u.uid;
        o.goods = goods;
        o.paid = paid;
        o.billno = "LD" + (++nextBill);
        o.time = time(0);
        orders.put(o.billno, o);
        return o;
    }

    StubServer.Reply pointsOrder(User u, String goodsId) {
        String[] g = goods(goodsId);
        if (g == null || !g[5].equals("1")) {
            return xml("status", "1", "msg", "该商品不能用积分兑换");
        }
        int price = Integer.parseInt(g[6]);
        if (u.score < price) {
            return xml("status", "1", "msg", "积分不足");
        }
        reward(u, "兑换" + g[2], -price, 0);
        return xml("status", "0", "billno", order(u, g, true).billno, "points", g[6], "msg", "下单成功");
    }

    StubServer.Reply moneyOrder(User u, StubServer.Request r) {
        String[] g = goods(r.get("commodityid"));
        if (g == null || !g[5].equals("3")) {
            return xml("status", "0", "msg", "商品不存在");
        }
        Order o = order(u, g, false);
        o.qq = r.get("chargeaccount");
        o.region = r.get("chargeregion");
        String billno = o.billno;
        String codeUrl = ("2".equals(r.get("chargetype")) ? "https://qr.alipay.example/" : "weixin://wxpay/bizpayurl?pr=") + billno;
        return xml("status", "1", "billno", billno, "code_url", codeUrl, "msg", "下单成功");
    }

    StubServer.Reply query(String billno) {
        Order o = orders.get(billno);
        if (o == null || o.goods == null) {
            return xml("status", "失败", "msg", "订单不存在");
        }
        boolean money = o.goods[5].equals("3");
        if (!o.paid) {
            return xml("status", money ? "0" : "未支付", "msg", "等待支付");
        }
        if (!o.credited && money) {
            User u = users.get(o.uid);
            u.charged += Integer.parseInt(o.goods[6]) / 100;
        }
        o.credited = true;
        return xml("status", money ? "2" : "成功", "msg", "兑换成功");
    }

    StubServer.Reply checkOrder(User u, String billno) throws Exception {
        Map<String, String> charged = charge == null ? null : charge.orders.get(billno);
        if (!orders.containsKey(billno) && charged != null && "1".equals(charged.get("status"))) {
            markPaid(billno, Integer.parseInt(charged.get("pay")) / 10);
        }
        Order o = orders.get(billno);
        JSONObject reply = new JSONObject().put("status", 0).put("billno", billno).put("message", "");
        if (o == null || !o.paid) {
            return StubServer.Reply.json(reply.put("resultState", 1).put("resultMessage", "雷币未到账").toString());
        }
        if (!o.credited) {
            o.credited = true;
            reward(u, "充值雷币", 0, o.coins);
        }
        return StubServer.Reply.json(reply.put("resultState", 0).put("resultMessage", "充值成功").put("ldbit", String.valueOf(u.ldbit)).toString());
    }
}
