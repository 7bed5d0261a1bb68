// Stand-in for the app's PHP backend (the game's server), which can't be had. A small JDK HttpServer that
// answers every endpoint of the app's GetDataService as the app reads them, seeded from
// stubs/backend/seed.json (or the file named by the system property backend.seed) and kept in memory.
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the stand-in backend on 127.0.0.1. Requests are matched on the last path segment
 * (e.g. /AdminPanel/Login.php); form fields come from the URL query and the url-encoded body.
 * Every reply is HTTP 200.
 */
public final class BackendServer {

    private final HttpServer http;
    private final ExecutorService executor;
    private final Endpoints endpoints;

    private BackendServer(HttpServer http, ExecutorService executor, Endpoints endpoints) {
        this.http = http;
        this.executor = executor;
        this.endpoints = endpoints;
    }

    /** Binds 127.0.0.1 on the port (0 = a free port), loads the seed and starts serving. */
    public static BackendServer start(int port) throws IOException {
        String seed = System.getProperty("backend.seed", "stubs/backend/seed.json");
        Endpoints endpoints = new Endpoints(GameState.load(Paths.get(seed)));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4);
        BackendServer server = new BackendServer(http, executor, endpoints);
        http.createContext("/", server::serve);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The URL the app's Retrofit base URL is set to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/AdminPanel/";
    }

    /** The last OTP sent to the mobile number, or null if none. */
    public String otpFor(String mobile) {
        return endpoints.otpFor(mobile);
    }

    /** Billing: AddWalletAmount.php?flag=payment completes orders only while this is true (no HTTP route sets it). */
    public void setPaymentsPaid(boolean paid) {
        endpoints.setPaymentsPaid(paid);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = start(port);
        System.out.println("Backend stand-in serving at " + server.baseUrl());
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> form = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), form);
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), form);
            Endpoints.Reply reply = endpoints.handle(endpoint, form);
            byte[] body = reply.body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type",
                    (reply.plainText ? "text/plain" : "application/json") + "; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] body = Endpoints.error("Server error: " + e).body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Decodes a=1&b=x+y%0Az into the map ("+" is a space, %XX a byte of UTF-8); later values win. */
    private static void parseForm(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
