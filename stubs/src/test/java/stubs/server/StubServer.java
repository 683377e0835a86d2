/*
 * Test stand-in for the app's web backend and for each offer-wall part's ad server.
 * One HTTP server on 127.0.0.1:18080 (the address the shipped settings point at); each
 * part's stand-in registers its own handler under its own path and keeps its own state.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    public static final int PORT = 18080;
    public static final String BASE = "http://127.0.0.1:" + PORT;
    private static HttpServer server;

    private StubServer() {}

    /** Serves {@code handler} under {@code path}, replacing what a former test put there. */
    public static synchronized void handle(String path, HttpHandler handler) throws IOException {
        if (server == null) {
            server = HttpServer.create();
            // another test run on this machine may hold the port for a while: wait for it
            for (int tries = 0; ; tries++) {
                try {
                    server.bind(new InetSocketAddress("127.0.0.1", PORT), 0);
                    break;
                } catch (java.net.BindException busy) {
                    if (tries == 600) throw busy;
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                }
            }
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        try {
            server.removeContext(path);
        } catch (IllegalArgumentException notThere) {
            // first registration
        }
        server.createContext(path, handler);
    }

    public static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Parses a query string or a form body ("a=1&b=2"). */
    public static Map<String, String> params(String query) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null) return map;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    public static void reply(HttpExchange ex, int status, String contentType, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    public static void reply(HttpExchange ex, String text) throws IOException {
        reply(ex, 200, "text/plain; charset=utf-8", text.getBytes("UTF-8"));
    }
}
