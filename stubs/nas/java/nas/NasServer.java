// Stand-in for the NAS's HTTP API (the photo library's /p/api/... and the video centre's /v/api/...). It is NOT
// part of the app: a NAS is a server that no package can stand for, so runs and tests of the app start this one
// on a loopback port and point the app's base URL at it. It serves only the endpoints that the app's jobs call,
// with the envelope {"code":0,"msg":"","data":...} and the JSON keys the app's beans read; its answers come from a
// folder of pictures and videos (see Store for the folder's conventions) and from what earlier requests changed,
// kept in memory. A request without a token (header accessToken or Authorization, a cookie "...token=VALUE", or
// a query parameter accessToken/authorization/token) gets HTTP 401, so that the app's token refresh runs; any
// non-empty token is taken, or only the one given with --token.
//
//   mvn -q test-compile exec:java -Dexec.mainClass=nas.NasServer -Dexec.args="--media DIR --port N [--token T]"
//
// In a test: NasServer nas = NasServer.start(Path.of("stubs/nas/media"), 0); ... nas.baseUrl() ...; nas.stop().
package nas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public final class NasServer {
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An answer with a non-zero code (HTTP 200, as the NAS reports its errors in the envelope). */
    public static final class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A file sent as it is, with Range support. */
    record FileBody(Path file, String type) {}

    /** Bytes sent as they are (thumbnails). */
    record Bytes(byte[] data, String type) {}

    private record Route(String method, String path, boolean prefix, Handler handler) {}

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    public final Store store;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final String requiredToken;
    boolean log;

    private NasServer(Store store, int port, String token) throws IOException {
        this.store = store;
        this.requiredToken = token;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "nas-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::dispatch);
        PhotoRoutes.register(this);
        ExploreRoutes.register(this);
        VideoRoutes.register(this);
    }

    public static NasServer start(Path media, int port) throws IOException {
        return start(media, port, null);
    }

    /** Starts a stand-in serving media on the loopback port (0: any free port); token: the only token taken, or null. */
    public static NasServer start(Path media, int port, String token) throws IOException {
        NasServer s = new NasServer(new Store(media), port, token);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    void get(String path, Handler h) {
        routes.add(new Route("GET", path, path.endsWith("/"), h));
    }

    void post(String path, Handler h) {
        routes.add(new Route("POST", path, path.endsWith("/"), h));
    }

    void delete(String path, Handler h) {
        routes.add(new Route("DELETE", path, path.endsWith("/"), h));
    }

    // ---- dispatching ----

    private void dispatch(HttpExchange ex) {
        int status;
        try {
            status = answer(ex);
        } catch (Failure f) {
            status = send(ex, 200, Json.m("code", f.code, "msg", f.getMessage()));
        } catch (Exception e) {
            status = send(ex, 500, Json.m("code", 500, "msg", String.valueOf(e)));
            if (log) e.printStackTrace();
        } finally {
            ex.close();
        }
        if (log) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
    }

    private int answer(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        String method = ex.getRequestMethod().equals("HEAD") ? "GET" : ex.getRequestMethod();
        Route route = null;
        for (Route r : routes) {
            if (r.method.equals(method) && (r.prefix ? path.startsWith(r.path) : path.equals(r.path))) {
                route = r;
                break;
            }
        }
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        if (route == null) return send(ex, 404, Json.m("code", 404, "msg", "no such endpoint: " + method + " " + path));
        if (!authorized(ex, query)) return send(ex, 401, Json.m("code", 401, "msg", "token missing or invalid"));
        Req req = new Req(ex, path, route.prefix ? path.substring(route.path.length()) : "", query);
        Object out;
        synchronized (store) {
            out = route.handler.handle(req);
        }
        if (out instanceof FileBody f) return sendFile(ex, f.file(), f.type());
        if (out instanceof Bytes b) {
            ex.getResponseHeaders().set("Content-Type", b.type());
            ex.sendResponseHeaders(200, b.data().length);
            ex.getResponseBody().write(b.data());
            return 200;
        }
        return send(ex, 200, Json.m("code", 0, "msg", "", "data", out));
    }

    private boolean authorized(HttpExchange ex, Map<String, String> query) {
        List<String> tokens = new ArrayList<>();
        tokens.add(ex.getRequestHeaders().getFirst("accessToken"));
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        tokens.add(auth == null ? null : auth.replaceFirst("^Bearer ", ""));
        for (String cookie : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String pair : cookie.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && kv[0].toLowerCase(Locale.ROOT).endsWith("token")) tokens.add(kv[1]);
            }
        }
        tokens.add(query.get("accessToken"));
        tokens.add(query.get("authorization"));
        tokens.add(query.get("token"));
        return tokens.stream().anyMatch(t -> t != null && !t.isBlank() && (requiredToken == null || requiredToken.equals(t)));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    private static int send(HttpExchange ex, int status, Object body) {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        try {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
        } catch (IOException e) {
            // the client went away, or the answer had already begun
        }
        return status;
    }

    /** Sends a file, or the byte range the Range header asks for (206), or 416 when it lies outside the file. */
    private static int sendFile(HttpExchange ex, Path file, String type) throws IOException {
        long len = Files.size(file), start = 0, end = len - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] se = range.substring(6).trim().split("-", 2);
            try {
                if (se[0].isEmpty()) {
                    start = Math.max(0, len - Long.parseLong(se[1]));
                } else {
                    start = Long.parseLong(se[0]);
                    if (se.length > 1 && !se[1].isEmpty()) end = Math.min(end, Long.parseLong(se[1]));
                }
            } catch (NumberFormatException e) {
                start = len;
            }
            if (start >= len || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                ex.sendResponseHeaders(416, -1);
                return 416;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + len);
        }
        long count = end - start + 1;
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(count));
            ex.sendResponseHeaders(status, -1);
            return status;
        }
        ex.sendResponseHeaders(status, count);
        try (RandomAccessFile f = new RandomAccessFile(file.toFile(), "r"); OutputStream out = ex.getResponseBody()) {
            f.seek(start);
            byte[] buf = new byte[64 * 1024];
            while (count > 0) {
                int n = f.read(buf, 0, (int) Math.min(buf.length, count));
                if (n < 0) break;
                out.write(buf, 0, n);
                count -= n;
            }
        }
        return status;
    }

    static String mime(String name) {
        return switch (Store.ext(name)) {
            case "jpg", "jpeg" -> "image/jpeg";
            case "png", "gif", "webp", "bmp", "heic" -> "image/" + Store.ext(name);
            case "mp4", "m4v" -> "video/mp4";
            case "mov" -> "video/quicktime";
            case "mkv" -> "video/x-matroska";
            case "webm" -> "video/webm";
            case "srt" -> "application/x-subrip";
            case "vtt" -> "text/vtt";
            case "ass", "ssa" -> "text/x-ssa";
            default -> "application/octet-stream";
        };
    }

    /** One request: its path remainder after a prefix route, query parameters and JSON body. */
    public static final class Req {
        final String path, rest;
        final Map<String, String> query;
        final JsonObject body;

        Req(HttpExchange ex, String path, String rest, Map<String, String> query) throws IOException {
            this.path = path;
            this.rest = rest;
            this.query = query;
            String text;
            try (InputStream in = ex.getRequestBody()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
            try {
                body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                throw new Failure(400, "body is not JSON: " + e.getMessage());
            }
        }

        String q(String k) {
            return query.get(k);
        }

        long ql(String k, long def) {
            String v = query.get(k);
            try {
                return v == null || v.isBlank() ? def : Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw new Failure(400, "bad number for " + k + ": " + v);
            }
        }

        boolean qb(String k) {
            String v = query.get(k);
            return v != null && (v.equals("1") || v.equalsIgnoreCase("true"));
        }

        /** A body value under its key, or under the key's camelCase/snake_case twin. */
        JsonElement b(String k) {
            JsonElement v = body.get(k);
            if (v == null) v = body.get(Json.camel(k));
            if (v == null) v = body.get(Json.snake(k));
            return v == null || v.isJsonNull() ? null : v;
        }

        String bs(String k, String def) {
            JsonElement v = b(k);
            return v == null ? def : v.isJsonPrimitive() ? v.getAsString() : v.toString();
        }

        long bl(String k, long def) {
            JsonElement v = b(k);
            try {
                return v == null || v.getAsString().isBlank() ? def : (long) Double.parseDouble(v.getAsString());
            } catch (RuntimeException e) {
                throw new Failure(400, "bad number for " + k + ": " + v);
            }
        }

        boolean bb(String k) {
            JsonElement v = b(k);
            return v != null && (v.getAsString().equals("1") || v.getAsString().equalsIgnoreCase("true"));
        }

        List<Long> ids(String k) {
            List<Long> out = new ArrayList<>();
            for (String s : strs(k)) out.add((long) Double.parseDouble(s));
            return out;
        }

        List<String> strs(String k) {
            JsonElement v = b(k);
            List<String> out = new ArrayList<>();
            if (v == null) return out;
            JsonArray a = v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
            if (!v.isJsonArray()) a.add(v);
            for (JsonElement e : a) out.add(e.getAsString());
            return out;
        }
    }

    public static void main(String[] args) throws Exception {
        Path media = null;
        int port = 0;
        String token = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--media" -> media = Path.of(args[i + 1]);
                case "--port" -> port = Integer.parseInt(args[i + 1]);
                case "--token" -> token = args[i + 1];
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        if (media == null) {
            System.err.println("usage: NasServer --media DIR [--port N] [--token T]");
            System.exit(2);
        }
        NasServer s = start(media, port, token);
        s.log = true;
        System.out.println("NAS stand-in on " + s.baseUrl() + " serving " + s.store.root);
        for (Store.Item it : s.store.items.values()) {
            System.out.println("  item " + it.id + "  " + it.rel + (it.video ? "  (video: item guid i" + it.id + ", media guid m" + it.id + ")" : ""));
        }
        System.out.flush();
        new CountDownLatch(1).await();
    }
}
