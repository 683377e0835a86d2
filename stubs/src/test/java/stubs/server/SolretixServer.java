/*
 * Test stand-in for the solretix offer-wall server (com.solretix.android), under /solretix/ on
 * the shared StubServer. It speaks the part's protocol as its client code writes and parses it:
 * requests and answers are DES-encrypted with the part's own DesCipher and keys (AdUtils.cipherKey,
 * desKey, encryptKey). It serves the H5 pages, the wall's ads and the big-screen ad that a test
 * hands it, APK files, the points query and spend, and the reports (an activation adds the
 * offer's points). It keeps the balance and the decrypted requests.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public final class SolretixServer {
    public static final String BASE = StubServer.BASE + "/solretix/";
    public static volatile int balance;
    public static volatile String unit = "金币";
    /** The wall's ads (JSON array of offers with "points"). */
    public static volatile String offers = "[]";
    public static volatile String bigCode = "100000";
    public static volatile String bigContent = "";
    /** Decrypted request JSON of each action path, e.g. "submitInfo" or "swh5". */
    public static final List<JSONObject> requests = new CopyOnWriteArrayList<>();
    public static final Map<String, byte[]> files = new HashMap<>();

    private SolretixServer() {}

    public static void start() throws Exception {
        balance = 0;
        offers = "[]";
        bigCode = "100000";
        bigContent = "";
        requests.clear();
        files.clear();
        StubServer.handle("/solretix/", SolretixServer::serve);
    }

    /** The requests of one action ("swh5", "swh5big", "csh5", "opsh5", "submitInfo"). */
    public static List<JSONObject> requests(String action) {
        List<JSONObject> list = new CopyOnWriteArrayList<>();
        for (JSONObject r : requests) if (action.equals(r.optString("_action"))) list.add(r);
        return list;
    }

    private static void serve(HttpExchange ex) throws java.io.IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/solretix/".length());
            if (path.startsWith("swadrs/")) {
                StubServer.reply(ex, 200, "text/html; charset=utf-8", page(path).getBytes("UTF-8"));
            } else if (files.containsKey(path)) {
                StubServer.reply(ex, 200, "application/vnd.android.package-archive", files.get(path));
            } else if (path.startsWith("adreq/a/r/")) {
                String s = StubServer.params(ex.getRequestURI().getRawQuery()).get("s");
                JSONObject req = request(path, (String) des("decryptFromString", s, key("cipherKey")));
                JSONObject res = new JSONObject();
                if (path.endsWith("swh5big.action")) {
                    res.put("aa", bigCode).put("cc", bigContent);
                } else {
                    res.put("aa", "score_wall_" + req.optString("data3")).put("bb", "-1").put("cc", offers)
                            .put("gg", "").put("jj", "1").put("xx", "0");
                }
                StubServer.reply(ex, 200, "text/html", (byte[]) des("encryptToBytes", res.toString(), key("cipherKey")));
            } else if (path.startsWith("adreq/a/h/")) {
                String keyName = path.endsWith("opsh5.action") ? "encryptKey" : "cipherKey";
                JSONObject req = request(path, (String) des("decryptBytes", StubServer.body(ex), key(keyName)));
                JSONObject res = points(path, req);
                StubServer.reply(ex, 200, "text/html", (byte[]) des("encryptToBytes", res.toString(), key("desKey")));
            } else {
                StubServer.reply(ex, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            StubServer.reply(ex, 500, "text/plain", new byte[0]);
        }
    }

    private static JSONObject request(String path, String json) throws Exception {
        JSONObject req = new JSONObject(json);
        req.put("_action", path.substring(path.lastIndexOf('/') + 1).replace(".action", ""));
        requests.add(req);
        return req;
    }

    private static synchronized JSONObject points(String path, JSONObject req) throws Exception {
        JSONObject res = new JSONObject().put("a", "500000");
        if (path.endsWith("csh5.action")) {
            return new JSONObject().put("c", "" + balance).put("ret", "1").put("unit", unit);
        } else if (path.endsWith("opsh5.action")) {
            int spend = -Integer.parseInt(req.getString("score"));
            if (spend > balance) return new JSONObject().put("a", "400001");
            balance -= spend;
            return res.put("c", "" + balance);
        } else if ("4".equals(req.optString("action"))) {
            JSONArray all = new JSONArray(offers);
            for (int i = 0; i < all.length(); i++) {
                JSONObject offer = all.getJSONObject(i);
                if (offer.optString("id").equals(req.optString("adid"))) {
                    balance += offer.optInt("points");
                    return res.put("b", "" + offer.optInt("points")).put("c", "" + balance).put("unit", unit);
                }
            }
            return new JSONObject().put("a", "400002");
        }
        return res;
    }

    private static String page(String path) {
        String call = path.contains("big") ? "{\"type\":\"loadfinish\"}" : "{\"type\":\"page\",\"data\":\"1\",\"data3\":\"first\"}";
        return "<html><body><script>"
                + "function getad(ads,user){} function rigthjf(score){} function forwardNoFun(page,show){}"
                + " function showUrl(id){} function notifyAllPN(pns){} function bigshow(content){}"
                + " winadsdk.callBack('" + call + "');</script></body></html>";
    }

    private static String key(String name) throws Exception {
        Field f = Class.forName("com.solretix.android.offers.AdUtils").getDeclaredField(name);
        f.setAccessible(true);
        return (String) f.get(null);
    }

    private static Object des(String method, Object data, String key) throws Exception {
        Class<?> cipher = Class.forName("com.solretix.android.offers.DesCipher");
        Method m = cipher.getDeclaredMethod(method, data instanceof byte[] ? byte[].class : String.class, String.class);
        m.setAccessible(true);
        return m.invoke(null, data, key);
    }
}
