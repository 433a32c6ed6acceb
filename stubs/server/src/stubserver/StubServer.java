package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's two backends (the index.php API and the SchoolLine service) plus the
 * files host and the payment page, on 127.0.0.1 only. State lives in a {@link Store} seeded from
 * stubs/server/data/seed.json.
 * Alone: {@code java -cp <classes>:<gson.jar> stubserver.StubServer [port]} (default 8080).
 * In a JVM: {@code StubServer s = StubServer.start(0); ... s.baseUrl() ... s.stop();}
 * {@link #listenHttps} adds the HTTPS listener that the https addresses written in the app's code
 * reach through stubs/server/hosts.
 */
public class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Path dataDir;
    private final IndexApi indexApi;
    private final SchoolLineApi schoolLineApi;
    private HttpsServer https;

    private StubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.store = Store.load(dataDir.resolve("seed.json"));
        this.indexApi = new IndexApi(store);
        this.schoolLineApi = new SchoolLineApi(store);
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server with fresh seeded state on the given port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, Paths.get("stubs/server/data"));
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    /**
     * Also serves every route, on the same state, over HTTPS on 127.0.0.1:port (443 for the https
     * addresses written in the app's code), with the self-signed certificate in
     * stubs/server/tls/server.p12 (password "stubserver"; the test JVM trusts it through
     * tls/trust.p12). While another stub server holds the port it waits for it, up to 30 s.
     */
    public StubServer listenHttps(int port) {
        char[] password = "stubserver".toCharArray();
        try (InputStream in = Files.newInputStream(dataDir.resolveSibling("tls").resolve("server.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            long end = System.currentTimeMillis() + 30000;
            while (https == null) {
                try {
                    https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                } catch (BindException e) {
                    if (System.currentTimeMillis() > end || !String.valueOf(e.getMessage()).contains("in use")) {
                        throw e;
                    }
                    Thread.sleep(100);
                }
            }
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.setExecutor(pool);
            https.createContext("/", this::serve);
            https.start();
            return this;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("stub server could not listen for HTTPS on port " + port, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("interrupted while waiting for port " + port, e);
        }
    }

    public void stop() {
        if (https != null) {
            https.stop(0);
        }
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL for the app's clients, e.g. http://127.0.0.1:8080/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server listening on " + server.baseUrl());
        try {
            server.listenHttps(443);
            System.out.println("and on https://127.0.0.1:443/");
        } catch (IllegalStateException e) {
            System.out.println("no HTTPS listener: " + e.getCause());
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = Req.read(ex);
            String path = req.path;
            if (path.equals("/index.php")) {
                reply = indexApi.handle(req);
            } else if (path.startsWith("/SchoolLineService/")) {
                reply = schoolLineApi.handle(req, path.substring("/SchoolLineService/".length()));
            } else if (path.startsWith("/files/") && req.method.equals("GET")) {
                reply = file(path.substring("/files/".length()));
            } else if (path.equals("/wv_et_payment.html")) {
                reply = Reply.html(200, page("Subscription", "Payments are not taken on this server. Student: "
                        + escape(req.q("studentId")) + ", new: " + escape(req.q("is_new")) + ", upgrade: " + escape(req.q("is_upgrade")) + "."));
            } else if (store.isPage(path.substring(1))) {
                reply = Reply.html(200, page("Coaching", "Book a tuition session with your teacher."));
            } else {
                reply = Reply.json(404, Store.message("No route for " + req.method + " " + path));
            }
        } catch (Store.Failure f) {
            reply = Reply.json(f.code, f.body);
        } catch (RuntimeException e) {
            reply = Reply.json(500, Store.message("Server error: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Serves an uploaded file, or a placeholder from data/files/<folder>/<name>; nothing outside that folder. */
    private Reply file(String relative) throws IOException {
        Path root = dataDir.resolve("files").toAbsolutePath().normalize();
        Path file = root.resolve(relative).normalize();
        byte[] uploaded = store.uploads.get(relative);
        if (uploaded == null && (!file.startsWith(root) || !Files.isRegularFile(file))) {
            return Reply.json(404, Store.message("File not found: " + relative));
        }
        String name = file.getFileName().toString().toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf"
                : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".txt") ? "text/plain; charset=utf-8"
                : "application/octet-stream";
        return new Reply(200, type, uploaded != null ? uploaded : Files.readAllBytes(file));
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** One request: method, path, decoded query parameters, headers and the body, as text and as bytes. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final String body;
        final byte[] bytes;
        final String authorization;

        private Req(String method, String path, Map<String, String> query, byte[] bytes, String authorization) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = new String(bytes, StandardCharsets.UTF_8);
            this.bytes = bytes;
            this.authorization = authorization;
        }

        static Req read(HttpExchange ex) throws IOException {
            byte[] bytes;
            try (InputStream in = ex.getRequestBody()) {
                bytes = in.readAllBytes();
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            return new Req(ex.getRequestMethod().toUpperCase(), ex.getRequestURI().getPath(),
                    decodeForm(ex.getRequestURI().getRawQuery()), bytes, auth == null ? "" : auth);
        }

        /** A query parameter, "" when absent. */
        String q(String name) {
            String v = query.get(name);
            return v == null ? "" : v;
        }

        /** The body as a JSON object (index.php posts send JSON, also as a plain string body). */
        JsonObject json() {
            try {
                JsonElement e = new JsonParser().parse(body);
                if (e.isJsonObject()) {
                    return e.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // falls through to the 400 below
            }
            throw new Store.Failure(400, "The request body must be a JSON object.");
        }

        static Map<String, String> decodeForm(String raw) {
            Map<String, String> map = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) {
                return map;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return map;
        }
    }

    /** One response: status, content type and bytes. */
    static final class Reply {
        final int code;
        final String contentType;
        final byte[] body;

        Reply(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int code, JsonElement body) {
            return new Reply(code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(int code, String html) {
            return new Reply(code, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }
}
