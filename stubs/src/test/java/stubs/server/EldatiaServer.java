/*
 * Test stand-in for the ad server of the eldatia offer wall (com.eldatia.wall), reached through
 * config.ApiUrls.HOST = http://127.0.0.1:18080/eldatia/. It speaks the part's protocol: POST form fields
 * uuId (DES-hex of the uuId under the request class's fixed key) and requestData (DES-hex of the URL-encoded
 * JSON under the uuId), decrypted with the part's own DesUtils; replies are JSON. It keeps the devices, a
 * points balance per device that increasePoint/pointDeduct change, the tasks a test marks finished, the
 * APK files a test hands it (served with Range support) and every request it received.
 */
package stubs.server;

import com.eldatia.wall.util.DesUtils;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

public final class EldatiaServer {
    /** Decrypted requests, keyed by endpoint name (deviceInfo, sdkInfo, monitor, ...). */
    public static final Map<String, List<JSONObject>> received = new ConcurrentHashMap<>();
    /** Query strings of the pages served (appList, ad). */
    public static final List<String> pages = new CopyOnWriteArrayList<>();
    /** APK files by name, served under /eldatia/apk/. */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Tasks the next monitor report of a package completes: package -> points. */
    public static final Map<String, Integer> finishedTasks = new ConcurrentHashMap<>();
    private static final Map<String, Integer> balances = new ConcurrentHashMap<>();
    private static int startBalance;

    private EldatiaServer() {}

    public static void start(int initialBalance) throws IOException {
        received.clear();
        pages.clear();
        files.clear();
        finishedTasks.clear();
        balances.clear();
        startBalance = initialBalance;
        StubServer.handle("/eldatia/", EldatiaServer::handle);
    }

    public static List<JSONObject> requests(String endpoint) {
        return received.getOrDefault(endpoint, new ArrayList<>());
    }

    private static void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/eldatia/".length());
        try {
            if (name.startsWith("apk/")) {
                serveFile(ex, files.get(name.substring(4)));
            } else if ("GET".equals(ex.getRequestMethod())) {
                pages.add(name + "?" + ex.getRequestURI().getRawQuery());
                Map<String, String> q = StubServer.params(ex.getRequestURI().getRawQuery());
                StubServer.reply(ex, 200, "text/html; charset=utf-8",
                        ("<html><body>" + name + " " + q.get("pid") + "</body></html>").getBytes("UTF-8"));
            } else {
                StubServer.reply(ex, answer(name, decrypt(name, new String(StubServer.body(ex), "UTF-8"))).toString());
            }
        } catch (Exception e) {
            StubServer.reply(ex, 400, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private static JSONObject decrypt(String name, String body) throws Exception {
        Map<String, String> form = StubServer.params(body);
        String key = "sdkInfo".equals(name) ? "YOUR_ENCRYPTION_KEY" : "ENCRYPT_KEY_PLACEHOLDER";
        String uuId = DesUtils.decryptHex(form.get("uuId"), key);
        JSONObject json = new JSONObject(URLDecoder.decode(DesUtils.decryptHex(form.get("requestData"), uuId), "UTF-8"));
        if (!uuId.equals(json.optString("uuId"))) throw new IllegalArgumentException("uuId mismatch");
        received.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).add(json);
        return json;
    }

    private static JSONObject answer(String name, JSONObject req) throws Exception {
        String uuId = req.getString("uuId");
        int balance = balances.computeIfAbsent(uuId, k -> startBalance);
        JSONObject reply = new JSONObject();
        switch (name) {
            case "deviceInfo":
                return reply.put("userId", "u" + Math.abs(uuId.hashCode()));
            case "sdkInfo":
                reply.put("version", 1).put("splashCount", 0);
                break;
            case "increasePoint":
                balance += Integer.parseInt(req.getString("increasePoint"));
                break;
            case "pointDeduct":
                int cost = Integer.parseInt(req.getString("deductPoint"));
                if (cost <= balance) balance -= cost;
                break;
            case "monitor":
                Integer task = finishedTasks.remove(req.getString("packageName"));
                if (task == null) return reply;
                balance += task;
                reply.put("taskNo", "t-" + req.optString("serialNumber")).put("taskPoint", String.valueOf(task));
                break;
            default:
                return reply;
        }
        balances.put(uuId, balance);
        return reply.put("points", balance).put("pointUnit", "金币");
    }

    private static void serveFile(HttpExchange ex, byte[] data) throws IOException {
        if (data == null) {
            StubServer.reply(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            byte[] part = Arrays.copyOfRange(data, from, data.length);
            ex.sendResponseHeaders(206, part.length);
            ex.getResponseBody().write(part);
            ex.close();
            return;
        }
        StubServer.reply(ex, 200, "application/vnd.android.package-archive", data);
    }
}
