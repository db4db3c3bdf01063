package stubserver;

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
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's two REST hosts (the "api" host of AppApiService/RemoteService and the
 * "bff" host of AuthApiService). Both are served under /api/ on one port: no path of one host is a
 * path of the other. State lives in memory, seeded from stubs/server/seed.json; every answer is
 * computed from the request and that state (see Api). Also serves /files/** (pictures, PDFs,
 * attachments, whose absolute URLs appear in answers) and /_stub/** (state dump and recovery codes,
 * for tests).
 *
 * Start: main [port] (or -Dstubserver.port; default 8089) on 127.0.0.1; seed file from
 * -Dstubserver.seed, else stubs/server/seed.json under the working directory.
 */
public final class StubServer {

    /** An answer: status, content type and body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** Thrown by handlers to answer with an error body of the server's usual shape. */
    static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** What a handler sees of a request. */
    final class Req {
        final HttpExchange ex;
        final String method;
        final String path;
        final Matcher match;
        final Map<String, String> query;
        final byte[] body;
        Session session;
        JsonObject user;

        Req(HttpExchange ex, String method, String path, Matcher match, Map<String, String> query, byte[] body) {
            this.ex = ex;
            this.method = method;
            this.path = path;
            this.match = match;
            this.query = query;
            this.body = body;
        }

        String p(int i) {
            return match.group(i);
        }

        long pl(int i) {
            try {
                return Long.parseLong(match.group(i));
            } catch (NumberFormatException e) {
                throw new HttpError(400, "Identificador invalido: " + match.group(i));
            }
        }

        String q(String name) {
            return query.get(name);
        }

        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
            }
            throw new HttpError(400, "Corpo JSON invalido");
        }

        JsonArray jsonArray() {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonArray()) return e.getAsJsonArray();
            } catch (RuntimeException ignored) {
            }
            throw new HttpError(400, "Corpo JSON invalido (esperada uma lista)");
        }

        Map<String, Support.Part> parts() {
            return Support.multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
        }

        /** Absolute base of this server as the client reached it, e.g. http://127.0.0.1:8089 */
        String base() {
            String host = ex.getRequestHeaders().getFirst("Host");
            return "http://" + (host != null ? host : "127.0.0.1:" + port());
        }

        int uid() {
            return user.get("id").getAsInt();
        }
    }

    interface Handler {
        Reply handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Access access;
        final Handler handler;

        Route(String method, String regex, Access access, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.access = access;
            this.handler = handler;
        }
    }

    /** PUBLIC: no token; USER: a valid Bearer token; ANY_TOKEN: also the limited token of an expired password. */
    enum Access { PUBLIC, USER, ANY_TOKEN }

    /** A login session: access and refresh token pair of one user. */
    static final class Session {
        final int userId;
        final String access;
        final String refresh;
        final boolean limited;
        final long accessExpires;

        Session(int userId, String access, String refresh, boolean limited, long accessExpires) {
            this.userId = userId;
            this.access = access;
            this.refresh = refresh;
            this.limited = limited;
            this.accessExpires = accessExpires;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().setPrettyPrinting().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject state;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Session> byAccess = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();
    final long tokenTtlMillis = Long.getLong("stubserver.tokenTtlSeconds", 3600L) * 1000L;
    private HttpServer server;

    private StubServer(JsonObject seed) {
        this.state = seed;
        new Api(this).register();
    }

    // ---- lifecycle ---------------------------------------------------------------------------

    /** Starts a server on 127.0.0.1:port (0 = a free port), seeded from the default seed file. */
    public static StubServer start(int port) throws IOException {
        return start(port, loadSeed());
    }

    public static StubServer start(int port, JsonObject seed) throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        StubServer s = new StubServer(seed);
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::serve);
        s.server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        s.server.start();
        return s;
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The live state (seed plus every change made through the API); lock on it while reading. */
    public JsonObject state() {
        return state;
    }

    /** The base URL both Retrofit clients should use: http://127.0.0.1:PORT/api/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public static JsonObject loadSeed() throws IOException {
        String prop = System.getProperty("stubserver.seed");
        Path path = Paths.get(prop != null ? prop : "stubs/server/seed.json");
        if (Files.exists(path)) {
            try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                return (JsonObject) Support.resolveDates(JsonParser.parseReader(r));
            }
        }
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("seed file not found: " + path.toAbsolutePath());
            return (JsonObject) Support.resolveDates(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 8089);
        StubServer s = start(port);
        System.out.println("Stand-in server running; base URL for both hosts: " + s.baseUrl());
        System.out.println("Seeded users (registry/brand/password): 100200/1/Senha@123, 100300/1 first access (no password), "
                + "100400/1/Antiga@123 expired, 100500/1/Senha@123 and 100500/2/Outra@123, 100600/1 blocked");
        Thread.currentThread().join();
    }

    // ---- routing -----------------------------------------------------------------------------

    void route(String method, String regex, Access access, Handler h) {
        routes.add(new Route(method, regex, access, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getRawPath();
        Reply reply;
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = in.readAllBytes();
            reply = dispatch(ex, method, path, body);
        } catch (HttpError e) {
            reply = error(e.status, e.getMessage(), path);
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, String.valueOf(e), path);
        }
        if (Boolean.getBoolean("stubserver.log")) {
            System.out.println(method + " " + ex.getRequestURI() + " -> " + reply.status);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean empty = reply.body == null || reply.body.length == 0 || method.equals("HEAD");
        ex.sendResponseHeaders(reply.status, empty ? -1 : reply.body.length);
        if (!empty) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private Reply dispatch(HttpExchange ex, String method, String path, byte[] body) throws Exception {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method.equals(method)) continue;
            Req req = new Req(ex, method, path, m, query(ex.getRequestURI().getRawQuery()), body);
            synchronized (state) {
                if (r.access != Access.PUBLIC) authenticate(req, r.access);
                return r.handler.handle(req);
            }
        }
        throw new HttpError(pathKnown ? 405 : 404, pathKnown ? "Metodo nao permitido" : "Recurso nao encontrado");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            q.put(k, v);
        }
        return q;
    }

    // ---- tokens ------------------------------------------------------------------------------

    private void authenticate(Req req, Access access) {
        String h = req.ex.getRequestHeaders().getFirst("Authorization");
        if (h == null || !h.regionMatches(true, 0, "Bearer ", 0, 7)) throw new HttpError(401, "Token ausente");
        Session s = byAccess.get(h.substring(7).trim());
        if (s == null || s.accessExpires < System.currentTimeMillis()) throw new HttpError(401, "Token invalido ou expirado");
        JsonObject user = userById(s.userId);
        if (user == null || Support.bool(user, "cancelled", false)) throw new HttpError(401, "Usuario sem acesso");
        if (s.limited && access != Access.ANY_TOKEN) throw new HttpError(403, "Senha expirada: troque a senha para continuar");
        req.session = s;
        req.user = user;
    }

    /** Issues a token pair; a limited pair (expired password) only reaches the password change. */
    Session issue(JsonObject user, boolean limited) {
        String access = "at." + user.get("id").getAsInt() + "." + randomHex(24);
        String refresh = "rt." + user.get("id").getAsInt() + "." + randomHex(24);
        Session s = new Session(user.get("id").getAsInt(), access, refresh, limited, System.currentTimeMillis() + tokenTtlMillis);
        byAccess.put(access, s);
        byRefresh.put(refresh, s);
        return s;
    }

    Session refresh(String refreshToken) {
        Session old = refreshToken == null ? null : byRefresh.remove(refreshToken);
        if (old == null) throw new HttpError(401, "Refresh token invalido");
        byAccess.remove(old.access);
        JsonObject user = userById(old.userId);
        if (user == null || Support.bool(user, "cancelled", false) || Support.bool(user, "blocked", false)) {
            throw new HttpError(401, "Usuario sem acesso");
        }
        return issue(user, old.limited);
    }

    void revokeAll(int userId) {
        byAccess.values().removeIf(s -> s.userId == userId);
        byRefresh.values().removeIf(s -> s.userId == userId);
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static int randomCode() {
        return 100000 + RANDOM.nextInt(900000);
    }

    // ---- users -------------------------------------------------------------------------------

    JsonArray users() {
        return state.getAsJsonArray("users");
    }

    JsonObject userById(int id) {
        for (JsonElement e : users()) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    List<JsonObject> usersByRegistry(String registry, Integer brand) {
        List<JsonObject> out = new ArrayList<>();
        String reg = Support.digits(registry);
        if (reg.isEmpty()) return out;
        for (JsonElement e : users()) {
            JsonObject u = e.getAsJsonObject();
            if (!reg.equals(Support.digits(Support.str(u, "registry")))) continue;
            if (brand != null && brand != Support.num(u, "brand", -1)) continue;
            out.add(u);
        }
        return out;
    }

    // ---- replies -----------------------------------------------------------------------------

    static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Reply ok(JsonElement body) {
        return json(200, body);
    }

    /** The answer of endpoints the app reads as kotlin.Unit: 200 with an empty object (a 204 would fail in the app). */
    static Reply unit() {
        return json(200, new JsonObject());
    }

    static Reply bytes(String type, byte[] body) {
        return new Reply(200, type, body);
    }

    static Reply error(int status, String message, String path) {
        String reason = switch (status) {
            case 400 -> "Bad Request";
            case 401 -> "Unauthorized";
            case 403 -> "Forbidden";
            case 404 -> "Not Found";
            case 405 -> "Method Not Allowed";
            case 409 -> "Conflict";
            case 422 -> "Unprocessable Entity";
            default -> "Internal Server Error";
        };
        return json(status, Support.o("timestamp", Instant.now().toString(), "status", status, "error", reason,
                "path", path, "message", message));
    }
}
