/*
 * Test stand-in for the jy offer wall's server (com.jy.func), under /jy/ on the shared StubServer.
 * It reads the requests as the part writes them: form fields named by ParamDictionary's codes
 * ("r" holds the values between marker codes, "key" their MD5 signature, "type" the page) and
 * answers the list, detail, reward and points requests in the JSON the part parses. It keeps the
 * offers a test hands it, the points balance (reward adds, consume spends) and the finished tasks.
 * Each request is answered only at its own path, the one StringCodec decodes from its bit strings.
 */
package stubs.server;

import com.jy.func.api.ParamDictionary;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONObject;

public final class JyServer {
    public static final String BASE = StubServer.BASE + "/jy/";
    private static final String[] MARKERS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "11"};

    private static final String WALL = "/jy/wall/631AC8A9547C2ED5/CCBEB4E87B955DB4/6ED4B6CEF7BE086E/6ED4B/";
    private static final Map<String, String> PATHS = new HashMap<>();
    static {
        PATHS.put(WALL + "9EEFB7335988C499.php", "list");
        PATHS.put(WALL + "179A4F697CC89D39.php", "detail");
        PATHS.put(WALL + "179A4F697CC89D38.php", "points");
        PATHS.put("/jy/callback/wall/AC17F54D3BE3F8CD/DB51F65FB123FC66/401767EB787378B7/c1fb1a564019.php", "reward");
    }

    private static final List<JSONObject> offers = new ArrayList<>();
    private static final Set<String> finished = new HashSet<>();
    private static final Map<String, Long> signedAt = new HashMap<>();
    private static int balance;
    private static boolean failLists;
    /** Requests received, in order: kind (list, detail, reward, points, help, apk) and the fields read from "r". */
    public static final List<Map<String, String>> requests = new ArrayList<>();

    private JyServer() {}

    public static synchronized void start() throws IOException {
        offers.clear();
        finished.clear();
        signedAt.clear();
        requests.clear();
        balance = 0;
        failLists = false;
        StubServer.handle("/jy/", JyServer::handle);
    }

    /** An offer of list type 1 (task) or 2 (sign-in). */
    public static synchronized void addOffer(int type, int id, String name, String packName, String apkName, String price) {
        try {
            offers.add(new JSONObject().put("type", type).put("id", id).put("adlogo", BASE + "img/" + id + ".png")
                    .put("adname", name).put("apkname", apkName).put("subtitle", name + " 试玩").put("price", price)
                    .put("adsize", "2.5").put("packname", packName));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void setFailLists(boolean fail) { failLists = fail; }

    public static synchronized void setBalance(int points) { balance = points; }

    public static synchronized int balance() { return balance; }

    public static synchronized Map<String, String> last(String kind) {
        for (int i = requests.size() - 1; i >= 0; i--) if (kind.equals(requests.get(i).get("kind"))) return requests.get(i);
        return null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/jy/api/help/")) {
                record("help", StubServer.params(ex.getRequestURI().getRawQuery()));
                StubServer.reply(ex, 200, "text/html; charset=utf-8", "<html><body>帮助</body></html>".getBytes("UTF-8"));
            } else if (path.startsWith("/jy/apk/")) {
                record("apk", new HashMap<>());
                StubServer.reply(ex, 200, "application/vnd.android.package-archive", new byte[2048]);
            } else if (path.startsWith("/jy/img/")) {
                StubServer.reply(ex, 404, "text/plain", new byte[0]);
            } else if (!PATHS.containsKey(path)) {
                StubServer.reply(ex, 404, "text/plain", new byte[0]);
            } else {
                String body = answer(PATHS.get(path), StubServer.params(new String(StubServer.body(ex), "UTF-8")));
                if (body == null) StubServer.reply(ex, 500, "text/plain", new byte[0]);
                else StubServer.reply(ex, 200, "application/json; charset=utf-8", body.getBytes("UTF-8"));
            }
        } catch (Exception e) {
            StubServer.reply(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private static synchronized void record(String kind, Map<String, String> fields) {
        fields.put("kind", kind);
        requests.add(fields);
    }

    private static synchronized String answer(String kind, Map<String, String> form) throws Exception {
        Map<String, String> codes = ParamDictionary.INSTANCE.getCodeMap();
        String r = form.get(codes.get("14"));
        TreeMap<Integer, String> found = new TreeMap<>();
        for (String m : MARKERS) {
            int at = r.indexOf(codes.get(m));
            if (at >= 0) found.put(at, m);
        }
        Map<String, String> f = new HashMap<>();
        for (Map.Entry<Integer, String> e : found.entrySet()) {
            int from = e.getKey() + codes.get(e.getValue()).length();
            Integer next = found.higherKey(e.getKey());
            f.put(e.getValue(), r.substring(from, next == null ? r.length() : next));
        }
        String arg, salt;
        if (kind.equals("list")) { arg = f.get("6"); salt = codes.get("9"); }
        else if (kind.equals("detail")) { arg = f.get("4"); salt = codes.get("10"); }
        else if (kind.equals("reward")) { arg = f.get("7"); salt = codes.get("13"); }
        else { arg = f.get("8"); salt = codes.get("12"); }
        Map<String, String> rec = new HashMap<>();
        rec.put("userid", f.get("0"));
        rec.put("deviceid", f.get("1"));
        rec.put("appid", f.get("2"));
        rec.put("appkey", f.get("3"));
        rec.put("arg", arg);
        rec.put("softid", f.get("5"));
        rec.put("type", form.get(codes.get("16")));
        rec.put("apk", f.get("11"));
        record(kind, rec);
        String signed = f.get("0") + f.get("1") + f.get("2") + f.get("3") + arg + salt + f.get("5");
        if (!md5(signed).equals(form.get(codes.get("15")))) return new JSONObject().put("code", "401").put("msg", "签名错误").toString();

        if (kind.equals("list")) {
            if (failLists) return null;
            JSONArray list = new JSONArray();
            for (JSONObject o : offers) if (String.valueOf(o.getInt("type")).equals(arg)) list.put(o);
            return new JSONObject().put("unit", "金币").put("rate", "10").put("dataList", list).toString();
        }
        if (kind.equals("points")) {
            int spend = Integer.parseInt(arg);
            if (spend > balance) return new JSONObject().put("code", "1").put("points", balance).put("msg", "积分不足").toString();
            balance -= spend;
            return new JSONObject().put("code", "200").put("points", balance).toString();
        }
        JSONObject offer = null;
        for (JSONObject o : offers) if (String.valueOf(o.getInt("id")).equals(arg)) offer = o;
        if (offer == null) return new JSONObject().put("code", "404").toString();
        if (kind.equals("detail")) {
            return new JSONObject().put("code", "200").put("downurl", BASE + "apk/" + offer.getString("apkname") + ".apk")
                    .put("addesc", "<p>" + offer.getString("subtitle") + "</p>")
                    .put("imglist", new JSONArray().put(BASE + "img/s1.png").put(BASE + "img/s2.png"))
                    .put("steps", new JSONArray().put("下载安装").put("打开试玩3分钟")).toString();
        }
        String done = f.get("1") + "/" + arg;
        if ("2".equals(rec.get("type"))) {
            Long at = signedAt.get(done);
            if (at != null && System.currentTimeMillis() - at < 24L * 3600 * 1000) return new JSONObject().put("code", "7").toString();
            signedAt.put(done, System.currentTimeMillis());
        } else if (!finished.add(done)) {
            return new JSONObject().put("code", "3").toString();
        }
        balance += Math.round(Float.parseFloat(offer.getString("price")) * 10);
        return new JSONObject().put("code", "200").toString();
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
