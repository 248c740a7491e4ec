// Stands in for the app's backend (the API behind app.api.* and api.ApiService), which can't be had:
// an HTTPS server on loopback that keeps its state in memory and reads its shows from data.json.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Start with {@link #start(int)} (0 picks a free port), point the app at {@link #host()} (system
 * property api.host) and trust {@link #trustStore()} (javax.net.ssl.trustStore, password
 * {@link #STORE_PASSWORD}, type PKCS12). Paths are those of the app's Retrofit interfaces, with or
 * without the /ANDROID/x.y suffix; answers are encrypted like the app's ContentCipher reads them
 * unless the request has _No_Encrypt_=1.
 */
public final class ApiServer {
    public static final String STORE_PASSWORD = "stubserver";

    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** A failed call: answered as BaseResponse with this code and message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final ResponseCipher cipher = new ResponseCipher();
    private final Gson gson = new Gson();
    private final File dir;
    private HttpsServer server;

    private ApiServer(File dir) throws IOException {
        this.dir = dir;
        store = new Store(this);
        AppRoutes.register(this);
        ShowRoutes.register(this);
        UserRoutes.register(this);
    }

    /** Starts on 127.0.0.1:port with a certificate made now for 127.0.0.1 and localhost. */
    public static ApiServer start(int port) throws Exception {
        ApiServer s = new ApiServer(Files.createTempDirectory("stubserver").toFile());
        s.listen(port);
        return s;
    }

    private void listen(int port) throws Exception {
        File keys = new File(dir, "server.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", STORE_PASSWORD)
                .redirectErrorStream(true).start();
        String out = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) throw new IOException("keytool failed: " + out);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keys)) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("stubserver", ks.getCertificate("server"));
        try (FileOutputStream o = new FileOutputStream(trustStore())) {
            trust.store(o, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE"); // the JDK's own TLS, whatever provider a test installs first
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        store.base = "https://" + host();
        log("listening on " + store.base + ", trust store " + trustStore());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for api.host: 127.0.0.1 and the port. */
    public String host() {
        return "127.0.0.1:" + port();
    }

    /** A PKCS12 store holding only this server's certificate. */
    public File trustStore() {
        return new File(dir, "trust.p12");
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    /** Every line the server logged, mailed verification codes among them. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }


    void log(String line) {
        log.add(line);
        System.out.println("[stubserver] " + line);
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") || path.startsWith("/media/") || path.equals("/trade/pay")) {
                Store.Blob blob;
                synchronized (store) {
                    blob = store.file(path, query(ex.getRequestURI().getRawQuery()));
                }
                if (blob == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, blob.type, blob.bytes);
                return;
            }
            String key = path.replaceFirst("^/+", "").replaceFirst("/ANDROID/[0-9.]+$", "");
            Route route = routes.get(key);
            if (route == null) {
                log("no route: " + path);
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!signed(ex.getRequestURI().getRawQuery())) {
                log("bad signature: " + ex.getRequestURI());
                send(ex, 403, "text/plain", "bad signature".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            Object result;
            synchronized (store) {
                try {
                    result = route.handle(new Req(store, q, body, ex.getRequestHeaders().getFirst("Content-Type")));
                } catch (Fail f) {
                    result = Store.answer(f.code, f.getMessage());
                }
            }
            String json = gson.toJson(result);
            String text = "1".equals(q.get("_No_Encrypt_")) ? json : cipher.encrypt(json);
            send(ex, 200, "application/json; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(bytes);
        }
    }

    /** The query's parameters; where a name repeats, its first value. */
    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            q.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /**
     * Whether the query carries the sign the app's ApiInterceptor makes: the md5 of "__QUERY::", the
     * sorted non-empty pairs but sign (a repeated name counts with its last value), "__BODY::" and
     * "__KEY::" with the key.
     */
    static boolean signed(String raw) {
        Map<String, String> pairs = new java.util.TreeMap<>();
        String sign = null;
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if ("sign".equals(k)) sign = v;
            else pairs.put(k, v);
        }
        StringBuilder text = new StringBuilder("__QUERY::");
        pairs.forEach((k, v) -> {
            if (!k.isEmpty() && !v.isEmpty()) text.append(k).append('=').append(v).append('&');
        });
        text.append("__BODY::__KEY::SIGN_KEY_PLACEHOLDER");
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte d : digest) hex.append(String.format("%02x", d));
            return hex.toString().equals(sign);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the server until killed: port from the first argument (default 8443). */
    public static void main(String[] args) throws Exception {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("api.host=" + s.host());
        System.out.println("javax.net.ssl.trustStore=" + s.trustStore());
        Thread.currentThread().join();
    }
}
