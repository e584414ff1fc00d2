// Stand-in for the app's backend, its OCR/file host and the third-party price book: one small in-memory
// HTTP server on the JDK's com.sun.net.httpserver. The app keeps its own URLs; runs and tests point the
// JVM's standard proxy settings (http.proxyHost/http.proxyPort) at this server, which receives the
// absolute-form request and routes it by path. Backend replies are wrapped in the envelope
// {"code":0,"msg":"…","data":…} that OKHttpUtil unwraps; a session is kept per login cookie.
// The areas register their routes (AccountRoutes, …); their state is seeded from seed/*.json beside this file.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    /** A route answers with the envelope's data (a Map, List, String, Boolean or null). */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** A raw route answers with its own status and body (price book, files). */
    public interface RawRoute {
        void handle(Call call) throws Exception;
    }

    /** A business failure: the envelope carries code 1 and this message. */
    public static class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    /** Where uploaded files are served from (GET), the host the app's own URLs name. */
    public static final String FILE_BASE = "http://vfs-app.dealer.example:8080/files/";

    private static BackendServer instance;

    private final HttpServer http;
    private final Map<String, Object> routes = new HashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final Store store = new Store();
    /** Approval history by instanceId (release and move orders): steps {taskName, approverName, apprRemark, arrivalTime, approveTime}. */
    public final Map<String, com.alibaba.fastjson.JSONArray> approvals = new ConcurrentHashMap<>();

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::dispatch);
        rawRoute("/files/", call -> {
            byte[] data = files.get(call.path.substring("/files/".length()));
            call.reply(data == null ? 404 : 200, data == null ? new byte[0] : data, "image/jpeg");
        });
        AccountRoutes.register(this);
        StockCheckRoutes.register(this);
        WarehRoutes.register(this);
        ReleaseRoutes.register(this);
        MoveRoutes.register(this);
        UsedCarRoutes.register(this);
        WorkStationRoutes.register(this);
        http.start();
    }

    /** Starts the server once on a free loopback port and points the JVM's HTTP proxy at it. */
    public static synchronized BackendServer start() throws IOException {
        if (instance == null) {
            instance = new BackendServer();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(instance.port()));
        }
        return instance;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public void rawRoute(String pathPrefix, RawRoute route) {
        routes.put(pathPrefix, route);
    }

    /** Keeps an uploaded file and answers the URL it is served from. */
    public String storeFile(byte[] data) {
        String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
        files.put(name, data == null ? new byte[0] : data);
        return FILE_BASE + name;
    }

    String openSession(String userName) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, userName);
        return id;
    }

    void closeSession(Call call) {
        if (call.sessionId != null) {
            sessions.remove(call.sessionId);
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Call call = null;
        try {
            call = new Call(this, exchange);
            Object target = routes.get(call.path);
            if (target == null) {
                for (Map.Entry<String, Object> e : routes.entrySet()) {
                    if (e.getValue() instanceof RawRoute && call.path.startsWith(e.getKey())) {
                        target = e.getValue();
                    }
                }
            }
            if (target instanceof RawRoute) {
                ((RawRoute) target).handle(call);
            } else if (target == null) {
                call.reply(404, "no such path".getBytes(StandardCharsets.UTF_8), "text/plain");
            } else {
                Map<String, Object> envelope = new LinkedHashMap<>();
                try {
                    Object data = ((Route) target).handle(call);
                    envelope.put("code", 0);
                    envelope.put("msg", "成功");
                    envelope.put("data", data);
                } catch (Fail f) {
                    envelope.put("code", 1);
                    envelope.put("msg", f.getMessage());
                }
                call.reply(200, JSON.toJSONString(envelope).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    /** One request: its path, parameters from the query, form, JSON body or multipart text parts, and files. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** The parsed JSON body (a JSONObject or JSONArray), or null. */
        public Object json;
        final HttpExchange exchange;
        final BackendServer server;
        String sessionId;
        String newSessionId;

        Call(BackendServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            parseUrlEncoded(exchange.getRequestURI().getRawQuery());
            String cookies = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookies != null) {
                for (String c : cookies.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("JSESSIONID") && server.sessions.containsKey(kv[1])) {
                        sessionId = kv[1];
                    }
                }
            }
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (body.length == 0) {
                return;
            }
            if (type.startsWith("application/json")) {
                json = JSON.parse(new String(body, StandardCharsets.UTF_8));
                if (json instanceof JSONObject) {
                    for (Map.Entry<String, Object> e : ((JSONObject) json).entrySet()) {
                        if (e.getValue() == null || e.getValue() instanceof String || e.getValue() instanceof Number) {
                            params.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
                        }
                    }
                }
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** A parameter's value, "" when absent. */
        public String param(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        public JSONObject body() {
            return json instanceof JSONObject ? (JSONObject) json : new JSONObject();
        }

        /** The session's user, or a failure when there is no valid login. */
        public Store.User user() {
            String name = sessionId == null ? null : server.sessions.get(sessionId);
            Store.User user = name == null ? null : server.store.users.get(name);
            if (user == null) {
                throw new Fail("登录已过期，请重新登录");
            }
            return user;
        }

        public BackendServer server() {
            return server;
        }

        public void reply(int status, byte[] body, String contentType) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            if (newSessionId != null) {
                exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + newSessionId + "; Path=/");
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                OutputStream out = exchange.getResponseBody();
                out.write(body);
            }
        }

        private void parseUrlEncoded(String text) throws IOException {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) {
                    continue;
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("filename=")) {
                    files.put(name.group(1), bytes);
                } else {
                    params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
