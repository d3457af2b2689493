/*
 * Stand-in server (plain JDK) for the remote services the program talks to: the game platform,
 * the LD account service, the activity center and the charge service. The program's requests go
 * to http://service.example/...; the JVM's proxy setting (http.proxyHost/http.proxyPort) points
 * them here. Each service is one Area that answers the paths it owns, from state kept in memory.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** One request as a service sees it: path, query and form parameters, raw body. */
    public static class Request {
        public String method;
        public String path;
        public String body;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();

        public String get(String name) {
            return params.get(name);
        }
    }

    /** A reply: status, content type and body. */
    public static class Reply {
        public int status = 200;
        public String contentType = "application/json; charset=utf-8";
        public byte[] body;

        public static Reply json(String text) {
            Reply r = new Reply();
            r.body = text.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Reply xml(String text) {
            Reply r = json(text);
            r.contentType = "text/xml; charset=utf-8";
            return r;
        }
    }

    /** A service: answers the requests it owns, or null for those it does not. */
    public interface Area {
        Reply handle(Request request) throws Exception;
    }

    private final HttpServer server;
    public final List<Area> areas = new ArrayList<>();
    public final GamePlatformStub gamePlatform = new GamePlatformStub();
    public final AccountStub account = new AccountStub();
    public final ActiveStub active = new ActiveStub();
    public final ChargeStub charge = new ChargeStub();
    public final DownloadStub download = new DownloadStub();

    private StubServer(int port) throws IOException {
        areas.add(gamePlatform);
        areas.add(account);
        areas.add(active);
        areas.add(charge);
        areas.add(download);
        active.charge = charge;
        active.account = account;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts on a free port and points the JVM's HTTP proxy at it. */
    public static StubServer start() throws IOException {
        StubServer stub = new StubServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.port()));
        return stub;
    }

    /** Runs the stand-in alone on the given port (a free one if none is given) until the process ends. */
    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server on 127.0.0.1:" + stub.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = read(exchange);
            reply = null;
            for (Area area : areas) {
                reply = area.handle(request);
                if (reply != null) {
                    break;
                }
            }
            if (reply == null) {
                reply = Reply.json("{\"code\":404,\"msg\":\"no such path " + request.path + "\"}");
                reply.status = 404;
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json("{\"code\":500,\"msg\":\"" + e + "\"}");
            reply.status = 500;
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k, v.get(0)));
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        request.body = bytes.toString("UTF-8");
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.contains("x-www-form-urlencoded")) {
            parse(request.body, request.params);
        }
        return request;
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }
}
