// Stand-in for the app's servers (HTTP API, file downloads and, through its areas, the IM and room
// sockets), kept on loopback with users and data in memory. Not the real service.
package com.ixnetor.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StandInServer {
    public static final int DEFAULT_PORT = 8089;

    /** One API call: form fields (query and body), uploaded files, and the caller's session. */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        Req(String path) { this.path = path; }
        public String get(String key) { return params.get(key); }
        public String get(String key, String def) { String v = params.get(key); return v == null || v.isEmpty() ? def : v; }
        public long getLong(String key, long def) { try { return Long.parseLong(get(key)); } catch (Exception e) { return def; } }
        /** The main version's requests carry the encrypted timestamp os2. */
        boolean mainVersion() { return params.containsKey("os2"); }
    }

    public interface Route { Object handle(Req req) throws Exception; }
    public interface UserRoute { Object handle(Store.User me, Req req) throws Exception; }

    /** An answer: {"code":..,"msg":.., ...fields}. */
    public static Map<String, Object> reply(int code, String msg, Object... fields) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        for (int i = 0; i + 1 < fields.length; i += 2) m.put((String) fields[i], fields[i + 1]);
        return m;
    }
    public static Map<String, Object> ok(Object... fields) { return reply(1, "成功", fields); }

    public final Store store = new Store();
    public final Map<String, byte[]> blobs = new ConcurrentHashMap<>();
    /** Loopback ports of the socket areas ("im", "room"), told to the app by the HTTP answers. */
    public final Map<String, Integer> ports = new ConcurrentHashMap<>();
    /** Each area's own state object, by its class. */
    public final Map<Class<?>, Object> areas = new ConcurrentHashMap<>();
    /** Paths whose callers read the answer as JSON text (not table-encoded) / without URL-decoding. */
    public final Set<String> plain = ConcurrentHashMap.newKeySet(), unescaped = ConcurrentHashMap.newKeySet();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;

    public void route(String path, Route r) { routes.put(path, r); }

    /** A route for a logged-in user: the session's user, else the expired-login answer. */
    public void routeUser(String path, UserRoute r) {
        route(path, req -> {
            Store.User me = store.session(req);
            return me == null ? CoreArea.expired() : r.handle(me, req);
        });
    }

    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        Areas.install(this);
        http.start();
        return this;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        Areas.stop(this);
        if (http != null) http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] blob = download(path);
            if (blob != null) { send(ex, 200, blob); return; }
            Route r = routes.get(path);
            if (r == null) { send(ex, 404, ("no such path " + path).getBytes(StandardCharsets.UTF_8)); return; }
            Req req = new Req(path);
            parseForm(ex.getRequestURI().getRawQuery(), req);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) parseMultipart(body, type, req);
            else parseForm(new String(body, StandardCharsets.UTF_8), req);
            Object answer;
            try {
                answer = r.handle(req);
            } catch (RuntimeException e) {
                answer = reply(-1, "服务器发生错误" + e.getMessage());
            }
            send(ex, 200, encode(gson.toJson(answer), plain.contains(path), unescaped.contains(path)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Both stacks decode answers with the response table encoding (stack A also takes plain JSON,
     * but its uploads and cached calls decode always), then URL-decode the whole text, so '%' and
     * '+' are escaped.
     */
    static String encode(String json, boolean plain, boolean unescaped) {
        String s = unescaped ? json : json.replace("%", "%25").replace("+", "%2B");
        return plain ? s : com.yz.util.ObfuseTableBase64.encode(s);
    }

    /** Stored pictures and voices: <api>/msg/img/down/KEY[_mini|_256], <api>/msg/voice/down/KEY, /commKEY. */
    private byte[] download(String path) {
        String key = null;
        if (path.startsWith("/msg/img/down/")) key = path.substring(14).replaceAll("_(mini|256)$", "");
        else if (path.startsWith("/msg/voice/down/")) key = path.substring(16);
        else if (path.startsWith("/comm")) key = path.substring(5);
        return key == null ? null : blobs.get(key);
    }

    public String keep(byte[] data) {
        String key = Long.toHexString(System.nanoTime()) + Integer.toHexString(blobs.size());
        blobs.put(key, data);
        return key;
    }

    private static void parseForm(String s, Req req) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            req.params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String type, Req req) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) req.files.put(name.group(1), bytes);
            else req.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new StandInServer().start(port);
        System.out.println("stand-in server on 127.0.0.1:" + port);
    }
}
