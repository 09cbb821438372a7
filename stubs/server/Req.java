// Stand-in for the app's back-end server: one request as the app sends it (query, JSON / AES body, form, multipart).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {
    public final Server server;
    public final String method, path;
    public final Headers headers;
    public final byte[] body;
    public final Map<String, String> query, vars = new HashMap<>();
    private Map<String, String> form;
    private List<Part> parts;

    /** One multipart part; filename is null for a plain field. */
    public static class Part {
        public final String name, filename;
        public final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    Req(Server server, HttpExchange x, String path) throws IOException {
        this.server = server;
        this.method = x.getRequestMethod();
        this.path = path;
        this.headers = x.getRequestHeaders();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (InputStream in = x.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        }
        body = bo.toByteArray();
        query = pairs(x.getRequestURI().getRawQuery(), false);
    }

    private static Map<String, String> pairs(String s, boolean plusIsSpace) {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) m.put(Server.decode(i < 0 ? kv : kv.substring(0, i), plusIsSpace), i < 0 ? "" : Server.decode(kv.substring(i + 1), plusIsSpace));
        }
        return m;
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public String contentType() {
        String t = headers.getFirst("Content-Type");
        return t == null ? "" : t;
    }

    /** The JSON body; a body the client AES-encrypted with the session key (doConnection params[0]) is decrypted first. Empty → {}. */
    public JsonElement json() {
        String t = text().trim();
        if (t.isEmpty()) return new JsonObject();
        if (!t.startsWith("{") && !t.startsWith("[")) t = Crypto.aesDecrypt(t, session().key);
        return JsonParser.parseString(t);
    }

    public JsonObject obj() {
        JsonElement e = json();
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A parameter by name: path variable, query, form/multipart field, or top-level JSON body field (as text). */
    public String param(String k) {
        if (vars.containsKey(k)) return vars.get(k);
        if (query.containsKey(k)) return query.get(k);
        if (form().containsKey(k)) return form().get(k);
        if (!contentType().contains("json") || body.length == 0) return null;
        JsonElement e = obj().get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Fields of a urlencoded or multipart form. */
    public Map<String, String> form() {
        if (form == null) {
            form = contentType().contains("x-www-form-urlencoded") ? pairs(text(), true) : new HashMap<>();
            for (Part p : parts()) if (p.filename == null) form.put(p.name, new String(p.data, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");

    /** Parts of a multipart/form-data body (files: filename != null). */
    public List<Part> parts() {
        if (parts != null) return parts;
        parts = new ArrayList<>();
        Matcher bm = BOUNDARY.matcher(contentType());
        if (!contentType().startsWith("multipart/") || !bm.find()) return parts;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            parts.add(new Part(attr(head, "name"), attr(head, "filename"), Arrays.copyOfRange(body, headEnd + 4, next - 2)));
            pos = next;
        }
        return parts;
    }

    private static String attr(String head, String a) {
        Matcher m = Pattern.compile("(?<![A-Za-z])" + a + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The caller's session from "Authorization: Bearer <token>"; unknown or expired token → SYS_000106. */
    public Server.Session session() {
        return server.session(headers.getFirst("Authorization"));
    }

    public Account user() {
        return session().account;
    }

    /** ok(data) with data AES-encrypted under the caller's key (the client's doConnection(type, null, key)). */
    public JsonObject okEnc(Object data) {
        return Server.ok(Crypto.aesEncrypt(data instanceof String ? (String) data : Server.GSON.toJson(data), session().key));
    }
}
