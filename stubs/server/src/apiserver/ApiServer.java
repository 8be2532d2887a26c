/*
 * Stand-in for the unreachable REST API server of the recruitment service (and for its SMS gateway).
 * A small real server on the JDK's HTTP server and Gson: state in memory, seeded from
 * stubs/server/data/api-seed.json at each start, every answer computed from that state and the request.
 * Envelope {"code":0,"msg":"...","data":...}; HTTP 401 when the Bearer token is missing or unknown.
 * Start: ApiServer.start(port) / stop() in a test, or `main` with the port as argument or -Djob.api.port.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

public final class ApiServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A business failure: code ≠ 0 (401 = not authorised) with the message the app shows. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.parts = path.split("/");
            this.open = open;
            this.handler = handler;
        }
    }

    private static final List<Route> ROUTES = new ArrayList<>();
    private static HttpServer server;
    private static ExecutorService executor;
    static Store store;
    /** Push of {id, msgType, message} to a company (corpId, JSON); the IM server stand-in plugs in here. */
    public static volatile BiConsumer<Long, String> pushSink;

    private ApiServer() {
    }

    /** Starts on 127.0.0.1 (port 0 = any free port), seeded afresh; returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        store = Store.load();
        if (ROUTES.isEmpty()) {
            Routes.register();
        }
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/", ApiServer::serve);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(executor);
        s.start();
        server = s;
        int bound = s.getAddress().getPort();
        System.out.println("[api] listening on http://127.0.0.1:" + bound);
        return bound;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The SMS code last sent to this (plain) phone number, or null: the SMS gateway's outbox. */
    public static synchronized String lastSmsCode(String phone) {
        Store s = store;
        return s == null ? null : s.lastSmsCode(phone);
    }

    /** The company a token belongs to, or 0 (for the IM server stand-in, which takes the same token). */
    public static synchronized long corpIdForToken(String token) {
        Store s = store;
        Long id = s == null || token == null ? null : s.tokens.get(token.replaceFirst("^Bearer ", ""));
        return id == null ? 0 : id;
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("job.api.port", "0"));
        start(port);
        Thread.currentThread().join();
    }

    static void route(String method, String path, Handler h) {
        ROUTES.add(new Route(method, path, false, h));
    }

    /** A route that needs no token (login, registration, SMS code, public files). */
    static void open(String method, String path, Handler h) {
        ROUTES.add(new Route(method, path, true, h));
    }

    // ---------------------------------------------------------------------------------------------

    private static void serve(HttpExchange ex) throws IOException {
        int http = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        String path = ex.getRequestURI().getPath();
        try {
            Req req = new Req(ex);
            Object data;
            synchronized (ApiServer.class) {
                data = dispatch(req);
            }
            if (data instanceof Raw) {
                type = ((Raw) data).type;
                out = ((Raw) data).bytes;
            } else {
                out = envelope(0, "成功", data);
            }
        } catch (ApiError e) {
            if (e.code == 401) {
                http = 401;
            } else if (e.code == 404) {
                http = 404;
            }
            out = envelope(e.code, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            out = envelope(500, "服务器错误: " + e, null);
        }
        System.out.println("[api] " + ex.getRequestMethod() + " " + path + " -> " + http);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(http, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static Object dispatch(Req req) throws Exception {
        String[] parts = req.path.split("/");
        boolean pathFound = false;
        for (Route r : ROUTES) {
            if (r.parts.length != parts.length) {
                continue;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                if (r.parts[i].startsWith("{")) {
                    vars.put(r.parts[i].substring(1, r.parts[i].length() - 1).toLowerCase(Locale.ROOT), parts[i]);
                } else {
                    ok = r.parts[i].equalsIgnoreCase(parts[i]);
                }
            }
            if (!ok) {
                continue;
            }
            pathFound = true;
            if (!r.method.equals(req.method) && !r.method.equals("*")) {
                continue;
            }
            for (Map.Entry<String, String> v : vars.entrySet()) {
                req.params.computeIfAbsent(v.getKey(), k -> new ArrayList<>()).add(0, v.getValue());
            }
            String token = req.header("Authorization");
            if (token != null) {
                token = token.replaceFirst("^Bearer\\s+", "").trim();
                Long corp = store.tokens.get(token);
                req.corpId = corp == null ? 0 : corp;
            }
            if (!r.open && req.corpId == 0) {
                throw new ApiError(401, "登录已失效，请重新登录");
            }
            return r.handler.handle(req);
        }
        throw new ApiError(404, pathFound ? "不支持的请求方法" : "接口不存在: " + req.path);
    }

    /** A non-JSON answer (an uploaded file, a placeholder image, a page). */
    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One request: path, headers, and every parameter (query, form, multipart, JSON body) by lower-case name. */
    static final class Req {
        final String method;
        final String path;
        final HttpExchange ex;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, JsonElement> json = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        long corpId;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String p = ex.getRequestURI().getPath();
            this.path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String ct = header("Content-Type");
            ct = ct == null ? "" : ct.toLowerCase(Locale.ROOT);
            if (body.length == 0) {
                return;
            }
            if (ct.startsWith("multipart/")) {
                for (Part part : Multipart.parse(body, header("Content-Type"))) {
                    if (part.fileName != null) {
                        files.put(part.name.toLowerCase(Locale.ROOT), part);
                    } else {
                        add(part.name, new String(part.bytes, StandardCharsets.UTF_8));
                    }
                }
            } else if (ct.contains("json")) {
                JsonElement e;
                try {
                    e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                } catch (JsonParseException ex2) {
                    throw new ApiError(400, "请求格式错误");
                }
                if (e.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                        json.put(f.getKey().toLowerCase(Locale.ROOT), f.getValue());
                        addJson(f.getKey(), f.getValue());
                    }
                }
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void addJson(String name, JsonElement v) {
            if (v == null || v.isJsonNull()) {
                return;
            }
            if (v.isJsonArray()) {
                params.computeIfAbsent(name.toLowerCase(Locale.ROOT), k -> new ArrayList<>());
                for (JsonElement e : v.getAsJsonArray()) {
                    addJson(name, e);
                }
            } else if (v.isJsonPrimitive()) {
                add(name, v.getAsString());
            }
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void add(String name, String value) {
            params.computeIfAbsent(name.toLowerCase(Locale.ROOT), k -> new ArrayList<>()).add(value);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** This server's base URL as the client reached it (for URLs of files it serves). */
        String base() {
            String host = header("Host");
            return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
        }

        /** The first value of the first name present; null when absent. "null" counts as absent. */
        String str(String... names) {
            for (String n : names) {
                List<String> v = params.get(n.toLowerCase(Locale.ROOT));
                if (v != null && !v.isEmpty() && !"null".equals(v.get(0))) {
                    return v.get(0);
                }
            }
            return null;
        }

        /** Like str, but "" too means absent (the filter's "不限" entry sends the key ""). */
        String opt(String... names) {
            String s = str(names);
            return s == null || s.trim().isEmpty() ? null : s.trim();
        }

        long lng(String... names) {
            String s = opt(names);
            try {
                return s == null ? 0 : (long) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "参数错误: " + names[0]);
            }
        }

        int intv(String... names) {
            return (int) lng(names);
        }

        Integer intOrNull(String... names) {
            return opt(names) == null ? null : intv(names);
        }

        boolean bool(String... names) {
            String s = opt(names);
            return s != null && (s.equalsIgnoreCase("true") || s.equals("1"));
        }

        /** Every value: repeated fields, JSON arrays and comma-joined values alike; blanks dropped. */
        List<String> list(String... names) {
            List<String> out = new ArrayList<>();
            for (String n : names) {
                List<String> v = params.get(n.toLowerCase(Locale.ROOT));
                if (v == null) {
                    continue;
                }
                for (String s : v) {
                    for (String one : s.replaceAll("[\\[\\]\"]", "").split(",")) {
                        if (!one.trim().isEmpty() && !one.trim().equals("null")) {
                            out.add(one.trim());
                        }
                    }
                }
            }
            return out;
        }

        JsonElement jsonOf(String name) {
            return json.get(name.toLowerCase(Locale.ROOT));
        }

        /** The corp id named by the request; it must be the token's own company. */
        long corp(String... names) {
            long id = lng(names);
            if (id != 0 && id != corpId) {
                throw new ApiError(403, "无权访问该企业的数据");
            }
            return corpId;
        }
    }

    /** One multipart part. */
    static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] bytes;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /**
     * The notice {id, msgType, message} to the company: to pushSink when set, else to the IM server stand-in
     * named by -Djob.im.url (POST /push {userId, userType 0, content}), which delivers it over IM.
     */
    static void push(long corpId, long id, int msgType, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("msgType", msgType);
        o.addProperty("message", message);
        String json = GSON.toJson(o);
        System.out.println("[api] push to company " + corpId + ": " + json);
        BiConsumer<Long, String> sink = pushSink;
        String im = System.getProperty("job.im.url");
        if (sink != null) {
            sink.accept(corpId, json);
        } else if (im != null) {
            JsonObject body = new JsonObject();
            body.addProperty("userId", corpId);
            body.addProperty("userType", 0);
            body.addProperty("content", json);
            URI uri = URI.create(im).resolve("/push");
            HttpClient.newHttpClient().sendAsync(HttpRequest.newBuilder(uri).header("Content-Type", "application/json")
                            .POST(HttpRequest.BodyPublishers.ofString(GSON.toJson(body))).build(),
                    HttpResponse.BodyHandlers.ofString())
                    .whenComplete((r, e) -> System.out.println("[api] push via " + uri + ": "
                            + (e != null ? e : r.statusCode() + " " + r.body())));
        }
    }
}
