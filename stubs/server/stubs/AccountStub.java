/*
 * Stand-in for the LD account service (init, users, codes, login, enter game); part of the stand-in server in StubServer.
 * Users, sent codes, tokens and reported roles live in memory. A wrong password makes the next
 * login of that account ask for the slider captcha; a login of an account with a phone from a
 * device it has not used asks for the phone to be verified first.
 */
package stubs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class AccountStub implements StubServer.Area {
    static final String PATH = "/ld/account/";

    public static class User {
        public String username, password, uid, phone = "", token = "";
        /** The id card on file; only a test's own call sets it. */
        public String idCard = "";
        public int promptType;
        public boolean askCaptcha, tokenExpired;
        public final Set<String> devices = new HashSet<>();
        public final List<Map<String, String>> roles = new ArrayList<>();
    }

    public boolean showNotice;
    public String notice = "";
    public boolean coinPayEnabled;
    public boolean showAgreement;
    public String agreement = "";
    public final List<String> gifts = new ArrayList<>();
    /** Messages to players, sent with each login; a message's id is its place in the list. */
    public final List<String> messages = new ArrayList<>();
    public final Map<String, User> users = new HashMap<>();
    /** Last code sent per "type:phone". */
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int nextUid = 10001;

    public synchronized User addUser(String username, String password, String phone) {
        User u = new User();
        u.username = username;
        u.password = password;
        u.phone = phone == null ? "" : phone;
        u.uid = String.valueOf(nextUid++);
        users.put(username, u);
        return u;
    }

    private User find(String nameOrPhone) {
        if (users.containsKey(nameOrPhone)) return users.get(nameOrPhone);
        for (User u : users.values()) {
            if (!u.phone.equals("") && u.phone.equals(nameOrPhone)) return u;
        }
        return null;
    }

    public synchronized String lastCode(String type, String phone) {
        return codes.get(type + ":" + phone);
    }

    public synchronized void expireToken(String username) {
        users.get(username).tokenExpired = true;
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Request r) throws Exception {
        if (!r.path.startsWith(PATH)) return null;
        String op = r.path.substring(PATH.length());
        String device = r.get("device");
        User u;
        switch (op) {
            case "init": {
                boolean ok = nonEmpty(r.get("gameId")) && nonEmpty(r.get("appSecret"));
                JSONObject o = header("init", ok ? 1 : 0, ok ? "初始化成功" : "参数错误");
                o.put("config", new JSONObject().put("showNotice", showNotice).put("notice", notice).put("coinPayEnabled", coinPayEnabled));
                return reply(o);
            }
            case "login":
                u = find(r.get("username"));
                if (u == null) return reply(header("account", 0, "账号不存在"));
                if (!u.password.equals(r.get("password"))) {
                    u.askCaptcha = true;
                    return reply(header("account", 0, "密码错误"));
                }
                return login(u, device);
            case "fastRegister": {
                String name;
                do {
                    name = "ld" + (100000 + random.nextInt(900000));
                } while (users.containsKey(name));
                u = addUser(name, randomText(8), null);
                u.promptType = 2;
                u.devices.add(device);
                return registered(u, "注册成功");
            }
            case "register":
                if (!nonEmpty(r.get("username")) || users.containsKey(r.get("username"))) {
                    return reply(header("register", 0, "用户名已存在"));
                }
                u = addUser(r.get("username"), r.get("password"), null);
                u.devices.add(device);
                return registered(u, "注册成功");
            case "sendCode":
                return sendCode(r.get("type"), r.get("phone"), r.get("uid"));
            case "registerByPhone":
                if (find(r.get("phone")) != null) return reply(header("register", 0, "该手机号已注册"));
                if (!takeCode("register", r.get("phone"), r.get("code"))) return reply(header("register", 0, "验证码错误"));
                u = addUser(r.get("phone"), r.get("password"), r.get("phone"));
                u.devices.add(device);
                return registered(u, "注册成功");
            case "verifyPhone":
                u = find(r.get("username"));
                if (u == null || !u.password.equals(r.get("password"))) return reply(header("account", 0, "账号或密码错误"));
                if (!takeCode("verify", u.phone, r.get("code"))) return reply(header("account", 0, "验证码错误"));
                u.devices.add(device);
                return login(u, device);
            case "resetPassword":
                u = find(r.get("phone"));
                if (u == null) return reply(header("reset", 0, "该手机号未绑定账号"));
                if (!takeCode("find", r.get("phone"), r.get("code"))) return reply(header("reset", 0, "验证码错误"));
                u.password = r.get("password");
                u.devices.add(device);
                return reply(header("reset", 1, "密码重置成功"));
            case "bindPhone":
                u = byUid(r.get("uid"));
                if (u == null) return reply(header("account", 0, "用户不存在"));
                if (!takeCode("bind", r.get("phone"), r.get("code"))) return reply(header("account", 0, "验证码错误"));
                u.phone = r.get("phone");
                return reply(header("account", 1, "绑定成功"));
            case "checkToken":
                u = byUid(r.get("uid"));
                boolean valid = u != null && !u.tokenExpired && u.token.equals(r.get("token"));
                return reply(header("token", valid ? 1 : 0, valid ? "" : "登录已过期，请重新登录"));
            case "enterGame":
                u = byUid(r.get("uid"));
                if (u == null || u.tokenExpired) return reply(header("entergame", 0, "用户不存在"));
                Map<String, String> role = new HashMap<>(r.params);
                u.roles.add(role);
                return reply(header("entergame", 1, "上报成功"));
            default:
                return null;
        }
    }

    private StubServer.Reply login(User u, String device) throws Exception {
        if (!u.phone.equals("") && !u.devices.contains(device)) {
            JSONObject o = header("account", 1, "请验证手机");
            o.getJSONObject("account").put("registered", 0).put("phone", u.phone)
                    .put("masked_phone", u.phone.substring(0, 3) + "****" + u.phone.substring(7));
            return reply(o);
        }
        u.devices.add(device);
        u.token = randomText(16);
        u.tokenExpired = false;
        JSONObject o = header("account", 1, "登录成功");
        o.getJSONObject("account").put("registered", 1).put("uid", u.uid).put("token", u.token)
                .put("sessionid", randomText(8)).put("username", u.username).put("phone", u.phone).put("idcard", u.idCard)
                .put("prompt_type", u.promptType).put("captcha", u.askCaptcha ? "http://service.example" + PATH + "captcha.png" : "");
        u.askCaptcha = false;
        JSONArray giftArray = new JSONArray();
        for (String g : gifts) giftArray.put(g);
        o.put("userConfig", new JSONObject().put("showAgreement", showAgreement).put("agreement", agreement).put("gifts", giftArray));
        JSONArray messageArray = new JSONArray();
        for (int i = 0; i < messages.size(); i++) {
            messageArray.put(new JSONObject().put("id", i + 1).put("title", "消息").put("content", messages.get(i)));
        }
        o.put("messages", messageArray);
        return reply(o);
    }

    private StubServer.Reply registered(User u, String info) throws Exception {
        JSONObject o = header("register", 1, info);
        o.getJSONObject("register").put("username", u.username).put("password", u.password).put("uid", u.uid);
        return reply(o);
    }

    private StubServer.Reply sendCode(String type, String phone, String uid) throws Exception {
        User owner = phone == null ? null : find(phone);
        String refused = null;
        if (phone == null || !phone.matches("1\\d{10}")) refused = "手机号格式错误";
        else if (type.equals("register") && owner != null) refused = "该手机号已注册";
        else if ((type.equals("find") || type.equals("verify")) && owner == null) refused = "该手机号未绑定账号";
        else if (type.equals("bind") && (byUid(uid) == null || owner != null)) refused = owner != null ? "该手机号已绑定其他账号" : "用户不存在";
        if (refused != null) return reply(header(type, 0, refused));
        codes.put(type + ":" + phone, String.valueOf(100000 + random.nextInt(900000)));
        return reply(header(type, 1, "验证码已发送"));
    }

    private boolean takeCode(String type, String phone, String code) {
        String sent = codes.get(type + ":" + phone);
        if (sent == null || !sent.equals(code)) return false;
        codes.remove(type + ":" + phone);
        return true;
    }

    synchronized User byUid(String uid) {
        for (User u : users.values()) {
            if (u.uid.equals(uid)) return u;
        }
        return null;
    }

    private String randomText(int n) {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(chars.charAt(random.nextInt(chars.length())));
        return b.toString();
    }

    private static boolean nonEmpty(String s) {
        return s != null && !s.equals("");
    }

    private static JSONObject header(String name, int code, String info) throws Exception {
        return new JSONObject().put(name, new JSONObject().put("code", String.valueOf(code)).put("info", info));
    }

    private static StubServer.Reply reply(JSONObject o) {
        return StubServer.Reply.json(o.toString());
    }
}
