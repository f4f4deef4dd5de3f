package stubserver;

/*
 * Stand-in for the app's backend server, its file store, its upload service and the chat
 * service's token check. The real ones can't be had here, so this small HTTP server plays them on
 * port 80 of this machine, and the API over HTTPS only, on port 443, with the key that the build
 * makes (-Dstubs.tls=FILE; the test JVM trusts its certificate); stubs/hosts maps their host names
 * to 127.0.0.1 (another hosts file can be given with -Dstubs.hosts=FILE). State lives in memory, seeded
 * from stubs/data/*.json, and every answer is computed from it.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer implements HttpHandler {

    public static final String API_HOST = "api.practice-app.example";
    public static final String FILE_HOST = "cdn.practice-app.example";
    public static final String UPLOAD_HOST = "upload.qiniu.example";
    public static final String CHAT_HOST = "chat.rongcloud.example";

    /** The areas of the API; each answers the calls it knows and returns null for the others. */
    private final Api[] apis = {new BaseApi(), new SystemApi(), new SignApi(), new SummaryApi(), new TaskApi(),
            new InspectApi(), new LessonApi(), new GroupApi(), new MeApi(), new RecordApi()};

    /** Collections of records by name, from every stubs/data/*.json file. */
    public final Map<String, JSONArray> data = new HashMap<>();
    /** Files of the file store by key. */
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> chatTokens = new HashMap<>();
    public final List<String> uploadTokens = new ArrayList<>();
    /** Every API call served, as "METHOD /path", for tests that check that no request was sent. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * API calls ("METHOD /path") whose answer breaks off after its head, as on a lost network: the
     * app gets no status and no body. For tests of failures.
     */
    public final List<String> failing = new CopyOnWriteArrayList<>();
    private int nextId = 1000;

    private static StubServer current;

    /**
     * Starts the server once per JVM, and gives it fresh state from the seed files on each call.
     * The listening socket outlives Robolectric's class loaders, so it forwards to the newest
     * state through a reference kept in the system properties.
     */
    @SuppressWarnings("unchecked")
    public static synchronized StubServer start() throws Exception {
        AtomicReference<HttpHandler> target = (AtomicReference<HttpHandler>) System.getProperties().get("stubserver");
        if (target == null) {
            final AtomicReference<HttpHandler> ref = new AtomicReference<>();
            HttpServer plain = HttpServer.create(new InetSocketAddress(InetAddress.getByName(API_HOST), 80), 50);
            HttpsServer secure = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(API_HOST), 443), 50);
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("stubs.tls", "target/stub-tls.p12"))) {
                keys.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, "changeit".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            secure.setHttpsConfigurator(new HttpsConfigurator(tls));
            for (HttpServer server : new HttpServer[]{plain, secure}) {
                server.createContext("/", new HttpHandler() {
                    @Override
                    public void handle(HttpExchange exchange) throws IOException {
                        ref.get().handle(exchange);
                    }
                });
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            }
            System.getProperties().put("stubserver", ref);
            target = ref;
        }
        current = new StubServer();
        target.set(current);
        return current;
    }

    public static StubServer get() {
        return current;
    }

    StubServer() throws Exception {
        File[] seeds = new File(System.getProperty("stubs.dir", "stubs"), "data").listFiles((d, n) -> n.endsWith(".json"));
        Arrays.sort(seeds);
        for (File seed : seeds) {
            Object json = new org.json.JSONTokener(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).nextValue();
            if (!(json instanceof JSONObject)) {
                continue;
            }
            JSONObject object = (JSONObject) json;
            for (java.util.Iterator<String> names = object.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONArray list = data.get(name);
                if (list == null) {
                    data.put(name, list = new JSONArray());
                }
                JSONArray add = object.getJSONArray(name);
                for (int i = 0; i < add.length(); i++) {
                    list.put(add.get(i));
                }
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
            byte[] body = readAll(exchange.getRequestBody());
            if (host.equals(FILE_HOST)) {
                byte[] file;
                synchronized (this) {
                    file = files.get(decode(exchange.getRequestURI().getRawPath().substring(1)));
                }
                // sent outside the lock: a slow reader (a paused download) holds up no other call
                String range = exchange.getRequestHeaders().getFirst("Range");
                if (file != null && range != null && range.matches("bytes=\\d+-")) {
                    // a resumed download: the rest of the file from the given byte
                    int from = Integer.parseInt(range.replaceAll("\\D", ""));
                    exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
                    send(exchange, 206, Arrays.copyOfRange(file, from, file.length), "application/octet-stream");
                    return;
                }
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            synchronized (this) {
                if (host.equals(UPLOAD_HOST)) {
                    Map<String, String> q = parseQuery(exchange.getRequestURI().getRawQuery());
                    if (uploadTokens.contains(q.get("token"))) {
                        files.put(q.get("key"), body);
                        sendJson(exchange, 200, new JSONObject().put("key", q.get("key")).put("hash", Integer.toHexString(Arrays.hashCode(body))));
                    } else {
                        sendJson(exchange, 401, new JSONObject().put("error", "bad token"));
                    }
                } else if (host.equals(CHAT_HOST)) {
                    String user = chatTokens.get(parseQuery(exchange.getRequestURI().getRawQuery()).get("token"));
                    send(exchange, user == null ? 401 : 200, (user == null ? "" : user).getBytes(StandardCharsets.UTF_8), "text/plain");
                } else if (!(exchange instanceof HttpsExchange)) {
                    // the API, like its login, is served over HTTPS only
                    send(exchange, 403, "HTTPS only".getBytes(StandardCharsets.UTF_8), "text/plain");
                } else {
                    JSONObject answer = api(exchange, body);
                    if (answer == null) {
                        exchange.sendResponseHeaders(500, 1);
                        exchange.close();
                    } else {
                        sendJson(exchange, 200, answer);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private JSONObject api(HttpExchange exchange, byte[] body) throws Exception {
        Call call = new Call(this, exchange.getRequestMethod(), exchange.getRequestURI().getRawPath().replaceFirst("^/api", ""));
        call.params.putAll(parseQuery(exchange.getRequestURI().getRawQuery()));
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            call.params.putAll(parseMultipart(body, type.substring(type.indexOf("boundary=") + 9)));
        } else {
            call.params.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
        }
        call.token = exchange.getRequestHeaders().getFirst("Authorization");
        call.user = call.token == null ? null : user(tokens.get(call.token));
        calls.add(call.method + " " + call.path);
        if (failing.contains(call.method + " " + call.path)) {
            return null;
        }
        try {
            for (Api api : apis) {
                Object data = api.handle(call);
                if (data != null) {
                    return new JSONObject().put("code", "200").put("message", "ok").put("data", data == Api.NONE ? JSONObject.NULL : data);
                }
            }
            throw new Refusal("404", "no such call: " + call.method + " " + call.path);
        } catch (Refusal r) {
            return new JSONObject().put("code", r.code).put("message", r.getMessage());
        }
    }

    // ---- helpers for the areas ----

    public JSONArray list(String name) {
        JSONArray list = data.get(name);
        if (list == null) {
            data.put(name, list = new JSONArray());
        }
        return list;
    }

    /** The record of a collection whose field has the value, or null. */
    public JSONObject find(String name, String field, Object value) {
        for (JSONObject o : each(list(name))) {
            if (String.valueOf(value).equals(o.optString(field))) {
                return o;
            }
        }
        return null;
    }

    public List<JSONObject> filter(String name, String field, Object value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : each(list(name))) {
            if (String.valueOf(value).equals(o.optString(field))) {
                found.add(o);
            }
        }
        return found;
    }

    public static List<JSONObject> each(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    public JSONObject user(String id) {
        return id == null ? null : find("users", "user_id", id);
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    public String issueToken(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    public boolean called(String methodAndPath) {
        return calls.contains(methodAndPath);
    }

    // ---- HTTP plumbing ----

    static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            // repeated keys (lists sent as key[]=a&key[]=b) are joined with commas
            map.put(key, map.containsKey(key) ? map.get(key) + "," + value : value);
        }
        return map;
    }

    static Map<String, String> parseMultipart(byte[] body, String boundary) {
        Map<String, String> map = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.UTF_8);
        for (String part : text.split("--" + boundary)) {
            int nameAt = part.indexOf("name=\"");
            int split = part.indexOf("\r\n\r\n");
            if (nameAt < 0 || split < 0) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(split + 4).replaceAll("\r\n$", "");
            map.put(name, map.containsKey(name) ? map.get(name) + "," + value : value);
        }
        return map;
    }

    static String decode(String s) throws IOException {
        return URLDecoder.decode(s, "UTF-8");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void sendJson(HttpExchange exchange, int status, JSONObject json) throws IOException {
        send(exchange, status, json.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
