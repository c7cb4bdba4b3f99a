/*
 * Stands in for the app's server: answers POST /api/<method> for every AuthInfoApi method the app
 * calls, serves the H5 pages and the update INI under /h5/, all on an in-memory Store. SMS codes
 * that it "sends" are printed on the console. Start: java stubserver.StubServer (-Dstub.port=8088).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StubServer {

    /**
     * One API method: reads the request, changes the store, returns the "data" object.
     */
    interface Api {
        JSONObject call(Req r);
    }

    /**
     * A failure answer: {"code": code, "msg": msg, "data": null}.
     */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this(1, msg);
        }
    }

    /**
     * One request: the account its token names (null for the methods that need none), its JSON
     * body, the base URL it came in on, and the message of the answer.
     */
    static final class Req {
        final Store.Account me;
        final JSONObject body;
        final String baseUrl;
        String msg = "操作成功";

        Req(Store.Account me, JSONObject body, String baseUrl) {
            this.me = me;
            this.body = body;
            this.baseUrl = baseUrl;
        }

        /**
         * The trimmed text of key, "" when absent.
         */
        String str(String key) {
            String s = body.getString(key);
            return s == null ? "" : s.trim();
        }

        /**
         * The text of key, or a failure with message when it is empty.
         */
        String need(String key, String message) {
            String s = str(key);
            if (s.isEmpty()) {
                throw new Fail(message);
            }
            return s;
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /**
         * A positive amount with at most 2 decimals.
         */
        BigDecimal money(String key) {
            try {
                BigDecimal m = new BigDecimal(str(key));
                if (m.signum() > 0 && m.scale() <= 2) {
                    return m.setScale(2);
                }
            } catch (NumberFormatException e) {
                // falls through to the failure below
            }
            throw new Fail("请输入正确的金额");
        }
    }

    /**
     * Methods answered without a token.
     */
    private static final Set<String> PUBLIC = Set.of("sendMes", "register", "login", "updateLoginPwd",
            "getOemInfo", "getArea", "getAdvertContent");

    private final Store store = new Store();
    private final Map<String, Api> apis = new HashMap<>();
    private final H5Pages pages = new H5Pages(store);
    private HttpServer server;

    private StubServer() {
        new AccountApis(store).addTo(apis);
        new CardApis(store).addTo(apis);
        new PayApis(store).addTo(apis);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(Integer.getInteger("stub.port", 8088));
        System.out.println("Stub server at http://localhost:" + s.getPort() + "/");
    }

    /**
     * Starts a server on the loopback address; port 0 takes any free port (see getPort()).
     */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext("/api/", s::api);
        s.server.createContext("/h5/", s::h5);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void api(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring("/api/".length());
            Api api = apis.get(name);
            if (api == null || !"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain", "no such method: " + name);
                return;
            }
            String text = read(ex.getRequestBody()).trim();
            JSONObject body = null;
            if (text.startsWith("{")) {
                try {
                    body = JSON.parseObject(text);
                } catch (RuntimeException e) {
                    body = null;
                }
            }
            JSONObject answer = new JSONObject(true);
            synchronized (store) {
                String token = ex.getRequestHeaders().getFirst("token");
                Store.Account me = token == null ? null : store.tokens.get(token);
                try {
                    if (me == null && !PUBLIC.contains(name)) {
                        throw new Fail(401, "登录已失效");
                    }
                    Req r = new Req(me, body == null ? new JSONObject() : body, baseUrl(ex));
                    JSONObject data = api.call(r);
                    answer.put("code", 0);
                    answer.put("msg", r.msg);
                    answer.put("data", data == null ? new JSONObject() : data);
                } catch (Fail f) {
                    answer.put("code", f.code);
                    answer.put("msg", f.getMessage());
                    answer.put("data", null);
                }
            }
            send(ex, 200, "application/json;charset=utf-8",
                    JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "server error");
        }
    }

    private void h5(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/h5/".length());
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        H5Pages.Page page;
        synchronized (store) {
            page = pages.get(path, query, baseUrl(ex));
        }
        if (page == null) {
            send(ex, 404, "text/plain", "not found");
        } else {
            send(ex, 200, page.type, page.body);
        }
    }

    /**
     * "http://host:port/" as the client addressed this server.
     */
    private String baseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "localhost:" + getPort();
        }
        return "http://" + host + "/";
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
