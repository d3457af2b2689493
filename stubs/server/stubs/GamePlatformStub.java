/*
 * Stand-in for the game platform (YZX init, login, role report, order); part of the stand-in server in StubServer.
 * Replies {"code":200,"msg":..,"data":..}; a fault has another code and its message.
 */
package stubs;

import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class GamePlatformStub implements StubServer.Area {
    private static final String CHANNEL_ID = "10141";
    /** LD uid -> platform openid, for each account logged in. */
    private final Map<String, String> openids = new HashMap<>();
    private int next;
    /** A maintenance notice; while a test has set it, every call is refused with it. */
    public String maintenance;

    @Override
    public synchronized StubServer.Reply handle(StubServer.Request request) throws Exception {
        if (!request.path.startsWith("/yzx/")) {
            return null;
        }
        if (maintenance != null) {
            return fault(1000, maintenance);
        }
        JSONObject data = new JSONObject();
        switch (request.path.substring(5)) {
            case "init":
                String pkg = request.get("pkg");
                if (empty(pkg)) {
                    return fault(1001, "缺少包名");
                }
                data.put("gameurl", "http://service.example/yzx/game/" + pkg + "/index.html");
                break;
            case "login":
                String uid = request.get("openid");
                if (empty(uid)) {
                    return fault(1002, "缺少用户");
                }
                String openid = openids.get(uid);
                if (openid == null) {
                    openid = "yzx" + (++next);
                    openids.put(uid, openid);
                }
                String ts = String.valueOf(System.currentTimeMillis() / 1000);
                data.put("openid", openid).put("ts", ts).put("channelid", CHANNEL_ID)
                        .put("sign", md5(openid + ts + CHANNEL_ID));
                break;
            case "role":
                if (!openids.containsValue(request.get("openid"))) {
                    return fault(1003, "未登录");
                }
                break;
            case "order":
                if (!openids.containsValue(request.get("openid"))) {
                    return fault(1003, "未登录");
                }
                if (!positive(request.get("paybill"))) {
                    return fault(1004, "金额错误");
                }
                data.put("orderid", "YZX" + System.currentTimeMillis() + (++next));
                break;
            default:
                return null;
        }
        return StubServer.Reply.json(new JSONObject().put("code", 200).put("msg", "成功").put("data", data).toString());
    }

    private static StubServer.Reply fault(int code, String msg) throws Exception {
        return StubServer.Reply.json(new JSONObject().put("code", code).put("msg", msg).toString());
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean positive(String s) {
        try {
            return Double.parseDouble(s) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, d));
    }
}
