// Stand-in for the campus backend: a small HTTP server over in-memory data loaded from a JSON file.
package schoolu.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velratix.schoolu.common.utils.AESUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers the app's URLs (all hosts map to this machine through a hosts file) on ports 80 and 9001.
 * A request is routed by "service/method" (the last two path segments), or by "base:service/method" where two
 * bases serve the same method differently. Start: java schoolu.server.CampusServer data.json loginName
 */
public class CampusServer {

    public interface Handler {
        Object handle(Call c) throws ApiError;
    }

    /** A route outside the API envelope (IM, AMap cloud table): answers the exchange itself. */
    public interface Raw {
        void handle(HttpExchange ex) throws IOException;
    }

    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its para JSON, files, the signed-in user. */
    public static class Call {
        public JsonObject para = new JsonObject();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public JsonObject user;
        public String token;
        public String host;

        public long l(String key) {
            JsonElement e = para.get(key);
            return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsLong();
        }

        public String s(String key) {
            JsonElement e = para.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static CampusServer running;

    public JsonObject data;
    /** The account that /app/login signs in: the app RSA-encrypts its login with a key nobody here holds. */
    public volatile String loginName;
    final Map<String, Handler> handlers = new HashMap<>();
    final Map<String, Raw> raw = new HashMap<>();
    final Map<String, Long> tokens = new ConcurrentHashMap<>();
    final HttpServer[] servers = new HttpServer[2];

    public CampusServer(JsonObject data, String loginName) {
        reload(data);
        this.loginName = loginName;
        Account.register(this);
        Campus.register(this);
        Im.register(this);
        CourseSign.register(this);
        Teaching.register(this);
        ImUsers.register(this);
        GreetNew.register(this);
        Leave.register(this);
        Retroactive.register(this);
        Dorm.register(this);
        Activities.register(this);
    }

    /** Starts over on this data (after any request in progress): its files are the only uploads, no IM message or connection is left. */
    public synchronized void reload(JsonObject data) {
        this.data = data;
        Account.uploads.clear();
        for (Map.Entry<String, JsonElement> f : (data.has("files") ? data.getAsJsonObject("files") : new JsonObject()).entrySet()) {
            Account.uploads.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
        }
        Im.reset();
    }

    public static void main(String[] args) throws IOException {
        String file = args.length > 0 ? args[0] : "stubs/server/data/campus.json";
        String login = args.length > 1 ? args[1] : System.getProperty("schoolu.server.login", "student");
        new CampusServer(load(Paths.get(file)), login).start(80, 9001);
        System.out.println("campus server on ports 80 and 9001, signing in " + login);
    }

    public static JsonObject load(Reader reader) {
        return JsonParser.parseReader(reader).getAsJsonObject();
    }

    public static JsonObject load(Path file) throws IOException {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return load(r);
        }
    }

    /** The server started in this JVM (tests start one and reuse it). */
    public static CampusServer running() {
        return running;
    }

    public CampusServer start(int... ports) throws IOException {
        for (int i = 0; i < ports.length; i++) {
            servers[i] = HttpServer.create(new InetSocketAddress(ports[i]), 50);
            servers[i].createContext("/", this::serve);
            servers[i].start();
        }
        running = this;
        return this;
    }

    public void on(String key, Handler handler) {
        handlers.put(key, handler);
    }

    public JsonArray table(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    public JsonObject find(String table, String key, long value) {
        JsonArray list = where(table, key, value);
        return list.size() == 0 ? null : list.get(0).getAsJsonObject();
    }

    public JsonArray orEmpty(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    public JsonArray where(String table, String key, long value) {
        JsonArray list = new JsonArray();
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsLong() == value) list.add(o);
        }
        return list;
    }

    public long nextId(String table, String key) {
        long max = 0;
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key)) max = Math.max(max, o.get(key).getAsLong());
        }
        return max + 1;
    }

    public String signIn(long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        String[] seg = path.substring(1).split("/");
        Call c = new Call();
        JsonObject reply = new JsonObject();
        String setCookie = null;
        try {
            Raw r = raw.get(path);
            if (r != null) {
                r.handle(ex);
                return;
            }
            Page page = Page.find(this, ex.getRequestHeaders().getFirst("Host"), path);
            if (page != null) {
                send(ex, 200, page.type, page.body);
                return;
            }
            String method = seg.length >= 2 ? seg[seg.length - 2] + "/" + seg[seg.length - 1] : path;
            Handler h = handlers.get(seg[0] + ":" + method);
            if (h == null) h = handlers.get(method);
            if (h == null) {
                send(ex, 404, "text/plain", ("no such page: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            boolean plain = path.contains("/unauthorized/") || path.endsWith("/app/login");
            readBody(ex, c);
            c.host = ex.getRequestHeaders().getFirst("Host");
            c.token = cookie(ex.getRequestHeaders().getFirst("Cookie"), "token");
            Long userId = c.token == null ? null : tokens.get(c.token);
            if (userId != null) c.user = find("users", "userId", userId);
            if (!plain && c.user == null) throw new ApiError(401, "token expired");
            Object result;
            synchronized (this) { // a test reads the data under this lock too
                result = h.handle(c);
            }
            if (path.endsWith("/app/login")) setCookie = "token=" + signIn(c.user.get("userId").getAsLong()) + "; Path=/";
            String json = result == null ? (plain ? null : "{}") : result instanceof JsonElement ? result.toString() : GSON.toJson(result);
            reply.addProperty("code", 200);
            reply.addProperty("message", "");
            reply.addProperty("data", json == null || plain ? json : AESUtils.encrypt(json));
        } catch (ApiError e) {
            reply.addProperty("code", e.code);
            reply.addProperty("message", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply.addProperty("code", 500);
            reply.addProperty("message", String.valueOf(e));
        }
        if (setCookie != null) ex.getResponseHeaders().add("Set-Cookie", setCookie);
        send(ex, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String cookie(String header, String name) {
        if (header == null) return null;
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name) && !kv[1].equals("null")) return kv[1];
        }
        return null;
    }

    static void readBody(HttpExchange ex, Call c) throws Exception {
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String para = null;
        if (type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(boundary)) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0) continue;
                String head = part.substring(0, end);
                byte[] content = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                String name = between(head, "name=\"");
                String fileName = between(head, "filename=\"");
                if (fileName == null) {
                    para = new String(content, StandardCharsets.UTF_8);
                } else {
                    c.files.put(name, content);
                    c.fileNames.put(name, fileName);
                }
            }
        } else {
            for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (kv.startsWith("para=")) para = URLDecoder.decode(kv.substring(5), "UTF-8");
            }
        }
        c.para = parsePara(para);
    }

    static String between(String s, String start) {
        int a = s.indexOf(start);
        return a < 0 ? null : s.substring(a + start.length(), s.indexOf('"', a + start.length()));
    }

    static JsonObject parsePara(String para) {
        if (para == null || para.trim().isEmpty()) return new JsonObject();
        String json = para.trim();
        if (!json.startsWith("{")) {
            try {
                return JsonParser.parseString(AESUtils.decrypt(json)).getAsJsonObject();
            } catch (Exception e) {
                return new JsonObject(); // RSA-encrypted login: nobody here holds its key (now and then it "decrypts" to garbage)
            }
        }
        return JsonParser.parseString(json).getAsJsonObject();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A fixed page of the data file ("pages": {"host/path": text}) or an uploaded file ("/files/..."). */
    static class Page {
        String type;
        byte[] body;

        static Page find(CampusServer s, String host, String path) {
            String h = host == null ? "" : host.replaceAll(":80$", "");
            JsonObject pages = s.data.has("pages") ? s.data.getAsJsonObject("pages") : new JsonObject();
            Page p = new Page();
            if (pages.has(h + path)) {
                String text = pages.get(h + path).getAsString();
                p.type = path.endsWith(".txt") ? "text/plain;charset=UTF-8" : "text/html;charset=UTF-8";
                p.body = text.getBytes(StandardCharsets.UTF_8);
                return p;
            }
            byte[] file = Account.uploads.get(path);
            if (file == null) return null;
            p.type = "application/octet-stream";
            p.body = file;
            return p;
        }
    }
}
