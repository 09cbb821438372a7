// Stand-in for the app's back-end server: plain JDK HttpServer + gson, in-memory data, bound to loopback only.
// Routes live in per-area classes (XxxRoutes.register(Server)) listed in AREAS below.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public class Server {
    public static final Gson GSON = new Gson();
    /** Token lifetime in seconds (system property server.tokenSeconds); set 0 to see the SYS_000106 re-login path. */
    public static volatile long tokenSeconds = Long.getLong("server.tokenSeconds", 7200L);
    /** Captcha lifetime in seconds (system property server.captchaSeconds). */
    public static volatile long captchaSeconds = Long.getLong("server.captchaSeconds", 300L);
    static final String ISS = "jlyf";

    /** Every area's routes: add `XxxRoutes::register` here. */
    static final List<Consumer<Server>> AREAS = Arrays.<Consumer<Server>>asList(
            SysRoutes::register,
            PayRoutes::register,
            VideoRoutes::register,
            HomeRoutes::register,
            MineRoutes::register,
            ReportRoutes::register,
            FetalRoutes::register,
            DoctorRoutes::register,
            PressureRoutes::register,
            AccountRoutes::register,
            SugarRoutes::register);

    public interface Handler {
        /** Returns an envelope (ok/fail/page, a JsonObject holding "success"), a Raw, or data that is sent as ok(data). */
        Object handle(Req r) throws Exception;
    }

    /** Thrown by a handler (or by Req.session()) to answer fail(code, msg). */
    public static class Fail extends RuntimeException {
        public final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A non-JSON reply (file, HTML page). */
    public static class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        public Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    public static class Session {
        public final String token, key;
        public final Account account;
        public final long expMs;

        Session(String token, String key, Account account, long expMs) {
            this.token = token;
            this.key = key;
            this.account = account;
            this.expMs = expMs;
        }
    }

    private static class Route {
        final String method;
        final String[] segs;
        final Handler h;

        Route(String method, String path, Handler h) {
            this.method = method;
            this.segs = path.split("/");
            this.h = h;
        }
    }

    private final List<Route> routes = new CopyOnWriteArrayList<>();
    /** Registered users by phone. */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Uploaded files by stored name, served at HOST + "files/" + name. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String[]> captchas = new ConcurrentHashMap<>();
    private final AtomicInteger seq = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();
    private final String secret = UUID.randomUUID().toString();
    private HttpServer http;
    private ExecutorService pool;

    public Server() {
        for (Consumer<Server> area : AREAS) area.accept(this);
        route("GET", "/api/files/{name}", r -> {
            byte[] b = files.get(r.vars.get("name"));
            if (b == null) return new Raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            String t = URLConnection.guessContentTypeFromName(r.vars.get("name"));
            return new Raw(200, t == null ? "application/octet-stream" : t, b);
        });
    }

    /** Adds a route; path as the app names it ("/api/..."), segments "{x}" match anything (read with r.vars.get("x")). */
    public Server route(String method, String path, Handler h) {
        routes.add(new Route(method, path, h));
        return this;
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public Server start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        pool = Executors.newCachedThreadPool(t -> {
            Thread th = new Thread(t, "stand-in-server");
            th.setDaemon(true);
            return th;
        });
        http.setExecutor(pool);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for Constant.HOST: "http://127.0.0.1:<port>/api/". */
    public String host() {
        InetAddress a = http.getAddress().getAddress();
        String h = a instanceof Inet6Address ? "[" + a.getHostAddress() + "]" : a.getHostAddress();
        return "http://" + h + ":" + port() + "/api/";
    }

    public static void main(String[] args) throws IOException {
        Server s = new Server().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("server listening, HOST = " + s.host());
    }

    // ---- envelopes ----

    public static JsonObject ok(Object data) {
        JsonObject o = envelope(true, "000000", "成功");
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject fail(String code, String msg) {
        return envelope(false, code, msg);
    }

    private static JsonObject envelope(boolean success, String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("message", msg);
        return o;
    }

    /** One page of the list, as the app asks for it (pageNum or pageNo, pageSize), with totalpage. */
    public static JsonObject page(List<?> all, Req r) {
        int size = Math.max(1, num(r.param("pageSize"), 10));
        int no = Math.max(1, num(r.param("pageNum") != null ? r.param("pageNum") : r.param("pageNo"), 1));
        List<?> copy;
        synchronized (all) {
            copy = new ArrayList<>(all);
        }
        int from = (int) Math.min((long) (no - 1) * size, copy.size());
        JsonObject o = ok(copy.subList(from, Math.min(from + size, copy.size())));
        o.addProperty("totalpage", (copy.size() + size - 1) / size);
        return o;
    }

    static int num(String s, int dflt) {
        try {
            return s == null ? dflt : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    // ---- shared state: ids, tokens, captchas, files ----

    /** Orders of every area by orderId: {orderId, cusId, price, type, fmonId/docId..., status 0 unpaid / 1 paid, purchaseTime}. */
    public final Map<String, JsonObject> orders = new ConcurrentHashMap<>();

    /** Creates an unpaid order of the user for that price (yuan) and returns it; the area adds its own fields. */
    public JsonObject newOrder(Account a, double price) {
        JsonObject o = new JsonObject();
        o.addProperty("orderId", "O" + (100000 + nextId()));
        o.addProperty("cusId", a.cusId);
        o.addProperty("price", price);
        o.addProperty("status", 0);
        o.addProperty("purchaseTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        orders.put(o.get("orderId").getAsString(), o);
        return o;
    }

    public int nextId() {
        return seq.incrementAndGet();
    }

    /** Real wall-clock time (also inside a Robolectric sandbox, which rewrites System.currentTimeMillis in app classes). */
    public static long now() {
        return Clock.systemUTC().millis();
    }

    /** A new token a.b.c; b = base64url {iss,jti,exp,iat,data}, data = AES(key = md5(iss+jti)) of {cusId,membId}; jti is the account's. */
    public Session login(Account a) {
        String jti = a.jti, key = Crypto.md5(ISS + jti);
        long now = now(), exp = now / 1000 + tokenSeconds;
        JsonObject d = new JsonObject();
        d.addProperty("cusId", a.cusId);
        d.addProperty("membId", a.membId);
        JsonObject p = new JsonObject();
        p.addProperty("iss", ISS);
        p.addProperty("jti", jti);
        p.addProperty("exp", exp);
        p.addProperty("iat", String.valueOf(now / 1000));
        p.addProperty("data", Crypto.aesEncrypt(d.toString(), key));
        String hp = Crypto.b64url("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + Crypto.b64url(p.toString().getBytes(StandardCharsets.UTF_8));
        Session s = new Session(hp + "." + Crypto.b64url(Crypto.hmac(secret, hp)), key, a, exp * 1000);
        sessions.put(s.token, s);
        return s;
    }

    /** The session of an "Authorization: Bearer <token>" header; unknown or expired → Fail SYS_000106. */
    public Session session(String authorization) {
        String t = authorization == null ? "" : authorization.replaceFirst("^Bearer ", "").trim();
        Session s = sessions.get(t);
        if (s == null || now() >= s.expMs) throw new Fail("SYS_000106", "token过期，请重新登录");
        return s;
    }

    /** Issues a 6-digit code for the phone and prints "captcha <phone> <code>" (no SMS is sent). */
    public String issueCaptcha(String phone) {
        String c = String.format("%06d", random.nextInt(1000000));
        captchas.put(phone, new String[]{c, String.valueOf(now())});
        System.out.println("captcha " + phone + " " + c);
        return c;
    }

    /** The last code issued for the phone and not yet used, or null (for tests and the start). */
    public String captcha(String phone) {
        String[] c = captchas.get(phone);
        return c == null ? null : c[0];
    }

    /** Missing/expired → CUS_000007, wrong → CUS_000008; a right code is used up. */
    public void checkCaptcha(String phone, String code) {
        String[] c = captchas.get(phone);
        if (c == null || now() - Long.parseLong(c[1]) > captchaSeconds * 1000) throw new Fail("CUS_000007", "验证码已失效");
        if (!c[0].equals(code)) throw new Fail("CUS_000008", "验证码错误");
        captchas.remove(phone);
    }

    /** Stores an upload under a new unique name and returns it (served at HOST + "files/" + name). */
    public String putFile(String name, byte[] data) {
        String n = nextId() + "_" + (name == null ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
        files.put(n, data);
        return n;
    }

    // ---- dispatch ----

    static String normalise(String rawPath) {
        String p = decode(rawPath, false).replaceAll("/{2,}", "/");
        while (p.startsWith("/api/api/")) p = p.substring(4);
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    /** Lenient percent-decoding; the app appends GET params unencoded, so a literal '+' stays '+' there. */
    static String decode(String s, boolean plusIsSpace) {
        try {
            return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private Handler find(String method, String path, Map<String, String> vars) {
        String[] segs = path.split("/");
        Route best = null;
        Map<String, String> bestVars = null;
        for (Route rt : routes) {
            if (!rt.method.equalsIgnoreCase(method) || rt.segs.length != segs.length) continue;
            Map<String, String> v = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < segs.length && match; i++) {
                String s = rt.segs[i];
                if (s.startsWith("{") && s.endsWith("}")) v.put(s.substring(1, s.length() - 1), segs[i]);
                else match = s.equals(segs[i]);
            }
            if (match && (best == null || v.size() < bestVars.size())) {
                best = rt;
                bestVars = v;
            }
        }
        if (best == null) return null;
        vars.putAll(bestVars);
        return best.h;
    }

    private void serve(HttpExchange x) throws IOException {
        String path = normalise(x.getRequestURI().getRawPath()), code;
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Req r = new Req(this, x, path);
            Handler h = find(x.getRequestMethod(), path, r.vars);
            Object res;
            if (h == null) {
                status = 404;
                res = fail("404", "no route " + x.getRequestMethod() + " " + path);
            } else {
                try {
                    res = h.handle(r);
                } catch (Fail f) {
                    res = fail(f.code, f.getMessage());
                }
            }
            if (res instanceof Raw) {
                Raw raw = (Raw) res;
                status = raw.status;
                type = raw.type;
                out = raw.bytes;
                code = raw.bytes.length + " bytes";
            } else {
                JsonObject env = res instanceof JsonObject && ((JsonObject) res).has("success") ? (JsonObject) res : ok(res);
                out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
                code = env.get("code").getAsString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(fail("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            code = String.valueOf(e);
        }
        System.out.println("server " + x.getRequestMethod() + " " + path + " -> " + status + " " + code);
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = x.getResponseBody()) {
            os.write(out);
        }
    }
}
