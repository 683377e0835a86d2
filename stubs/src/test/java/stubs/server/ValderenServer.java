/*
 * Test stand-in for the valderen offer-wall server (com.valderen.wall, com.valderen.onlineconfig), under
 * /valderen/ on StubServer. It speaks the protocol as the part's client code writes and parses it: the ad
 * list (paged by the "la" ids already shown), the display/click/download/install/open reports, the APK
 * files, the signed and S-box-encrypted points query and spend (answered with the part's own SBoxCipher
 * and Md5Util), feedback, and the online config. It keeps its own state: offers and config the test
 * hands it, a points balance per app, the nonces already used, and every request it received.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.valderen.wall.crypto.SBoxCipher;
import com.valderen.wall.utils.Md5Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ValderenServer {
    public static final String APK_BASE = StubServer.BASE + "/valderen/apk/";
    public static int pageSize = 2;
    public static final List<JSONObject> offers = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** path (after /valderen) and parameters of every request, in order */
    public static final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    static final Map<String, String> secrets = new HashMap<String, String>();
    static final Map<String, Integer> balances = new HashMap<String, Integer>();
    static final Map<String, JSONArray> awards = new HashMap<String, JSONArray>();
    static final Set<String> nonces = new HashSet<String>();
    static JSONObject config = new JSONObject();
    static int configVersion = 1;

    private ValderenServer() {}

    /** Serves /valderen/ with no offers, apps or config. */
    public static synchronized void start() throws IOException {
        offers.clear();
        requests.clear();
        secrets.clear();
        balances.clear();
        awards.clear();
        nonces.clear();
        config = new JSONObject();
        pageSize = 2;
        StubServer.handle("/valderen/", ValderenServer::serve);
    }

    /** An ad of type 1 ("1_<id>") that downloads <package>.apk and pays the given points. */
    public static void offer(String id, String pkg, String name, int points) throws JSONException {
        offers.add(new JSONObject().put("adi", "1_" + id).put("ai", id).put("at", 1).put("act", 1).put("awpti", 1)
                .put("dpn", pkg).put("dan", name).put("ati", name).put("ast", "安装并打开送" + points)
                .put("ate", "下载安装后打开{1}次").put("dad", name + " 的介绍").put("dav", "1.0").put("daa", "valderen")
                .put("acs", points).put("adl", APK_BASE + pkg + ".apk"));
    }

    public static synchronized void app(String appId, String secret, int balance) {
        secrets.put(appId, secret);
        balances.put(appId, balance);
        awards.put(appId, new JSONArray());
    }

    public static synchronized void award(String appId, String name, int points) throws JSONException {
        balances.put(appId, balances.get(appId) + points);
        awards.get(appId).put(new JSONObject().put("name", name).put("point", String.valueOf(points)));
    }

    public static synchronized int balance(String appId) {
        return balances.get(appId);
    }

    public static synchronized void config(JSONObject values, int version) {
        config = values;
        configVersion = version;
    }

    /** the requests made to one path, e.g. "/agent/click" */
    public static List<Map<String, String>> requests(String path) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        synchronized (requests) {
            for (Map<String, String> r : requests) {
                if (path.equals(r.get("path"))) found.add(r);
            }
        }
        return found;
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/valderen".length());
        Map<String, String> params = StubServer.params(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) {
            params.putAll(StubServer.params(new String(StubServer.body(ex), "UTF-8")));
        }
        params.put("path", path);
        requests.add(params);
        try {
            if (path.startsWith("/apk/")) {
                byte[] apk = new byte[3000];
                Arrays.fill(apk, (byte) 'A');
                StubServer.reply(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (path.equals("/agent/getAd")) {
                StubServer.reply(ex, ads(params));
            } else if (path.startsWith("/PointsSystem/")) {
                StubServer.reply(ex, points(path.endsWith("AgentConsume.do"), params.get("body")));
            } else if (path.equals("/agent/question.do")) {
                StubServer.reply(ex, feedback(params));
            } else if (path.equals("/agent/getParameters.do")) {
                StubServer.reply(ex, config(params));
            } else if (path.startsWith("/agent/")) {
                StubServer.reply(ex, "{\"res\":1}");
            } else {
                StubServer.reply(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The offers not yet shown (la = shown ids), one page; mad tells whether more remain. */
    private static String ads(Map<String, String> params) throws JSONException {
        Set<String> shown = new HashSet<String>(Arrays.asList(String.valueOf(params.get("la")).split(",")));
        JSONArray page = new JSONArray();
        int left = 0;
        synchronized (offers) {
            for (JSONObject ad : offers) {
                if (shown.contains(ad.getString("adi").split("_")[1])) continue;
                if (page.length() < pageSize) page.put(ad); else left++;
            }
        }
        if (page.length() == 0) return new JSONObject().put("res", 0).put("mg", "no suitable ad").toString();
        return new JSONObject().put("res", 1).put("mad", left > 0 ? 1 : 0).put("co", page.length())
                .put("ad", page.toString()).put("mu", "金币").put("ssoh", 1).toString();
    }

    /** Decrypts the body, checks secret, signature and nonce, then queries or spends the balance. */
    private static synchronized String points(boolean spend, String body) throws IOException, JSONException {
        // the client encrypts with sboxPrimary; sboxSecondary is its inverse, and the other way round
        Map<String, String> q = StubServer.params(SBoxCipher.decrypt(body, SBoxCipher.sboxSecondary));
        String appId = q.get("bi");
        String secret = secrets.get(appId);
        if (secret == null || !secret.equals(q.get("sec"))) return fail("应用不存在");
        String[] keys = spend ? new String[] {"bi", "ud", "cur", "tpn", "qty", "ti"} : new String[] {"bi", "ud", "cur", "tpn", "ti"};
        StringBuilder signed = new StringBuilder();
        for (String k : keys) if (q.containsKey(k)) signed.append(q.get(k));
        if (!Md5Util.md5(signed.append(secret).toString()).equals(q.get("to"))) return fail("签名错误");
        if (!nonces.add(q.get("tpn"))) return fail("请求重复");
        int changed = 0;
        if (spend) {
            changed = Integer.parseInt(SBoxCipher.decrypt(q.get("qty"), SBoxCipher.sboxSecondary));
            if (changed > balances.get(appId)) return fail("积分不足");
            balances.put(appId, balances.get(appId) - changed);
        }
        return new JSONObject().put("res", 1).put("sp", changed).put("msg", "ok")
                .put("qty", SBoxCipher.encrypt(37, String.valueOf(balances.get(appId)), SBoxCipher.sboxPrimary))
                .put("pi", awards.get(appId).toString()).toString();
    }

    private static String fail(String msg) throws JSONException {
        return new JSONObject().put("res", 0).put("msg", msg).put("mg", msg).toString();
    }

    private static String feedback(Map<String, String> p) throws JSONException {
        String to = Md5Util.md5(p.get("aid") + p.get("ud") + p.get("ti") + "SIGN_KEY_PLACEHOLDER");
        if (!to.equals(p.get("to"))) return fail("签名错误");
        if (p.get("qc") == null || p.get("qc").isEmpty()) return fail("内容为空");
        return new JSONObject().put("res", 1).put("mg", "我们会尽快处理").toString();
    }

    private static synchronized String config(Map<String, String> p) throws JSONException {
        String secret = secrets.get(p.get("aid"));
        if (secret == null) return fail("应用不存在");
        String to = Md5Util.md5(p.get("aid") + p.get("bi") + p.get("ud") + p.get("ti") + secret);
        if (!to.equals(p.get("to"))) return fail("签名错误");
        return new JSONObject().put("res", 1).put("cv", configVersion).put("p", config.toString()).toString();
    }
}
