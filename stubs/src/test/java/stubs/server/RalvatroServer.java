/*
 * Test stand-in for the ralvatro offer-wall server (com.ralvatro.offer, base SdkConfig.serverUrl =
 * http://127.0.0.1:18080/ralvatro/EScore_Service/). It speaks the part's protocol as its client writes
 * and parses it: form-encoded POSTs, JSON replies {status:"ok"|"error", data:{...}}. It keeps its own
 * state: registered devices (uuid, sid), a points balance per uuid that award and spend change, the
 * offers and details a test hands it, the action logs it received and the files (APKs) it serves.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class RalvatroServer {
    public static final String BASE = StubServer.BASE + "/ralvatro/";
    public static final String UNIT = "金币";

    /** uuid -> balance. */
    public static final Map<String, Integer> balances = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());
    /** Every request received: path and parameters. */
    public static final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private static final Map<Integer, String> offers = new LinkedHashMap<>();
    private static final Map<Integer, String> deepTasks = new LinkedHashMap<>();
    private static final Map<Integer, Integer> offerScores = new LinkedHashMap<>();
    private static final Map<Integer, String> details = new LinkedHashMap<>();
    private static final Map<String, byte[]> files = new LinkedHashMap<>();
    private static final Set<String> awarded = new HashSet<>();

    private RalvatroServer() {}

    /** Starts serving (again) with empty state. */
    public static synchronized void start() throws IOException {
        balances.clear(); requests.clear(); offers.clear(); deepTasks.clear(); offerScores.clear();
        details.clear(); files.clear(); awarded.clear();
        StubServer.handle("/ralvatro/", RalvatroServer::serve);
    }

    /** An offer as the list pages carry it; adType 0 = APK download, else an H5 page. */
    public static synchronized String offer(int id, String title, String pkg, int score, int adType, boolean deep) {
        String json = "{\"id\":" + id + ",\"adv_id\":1,\"resourceSize\":10,\"title\":\"" + title + "\","
                + "\"resourceUrl\":\"" + BASE + "files/" + pkg + ".apk\",\"fileName\":\"" + pkg + ".apk\","
                + "\"packageName\":\"" + pkg + "\",\"page_type\":0,\"isDownload\":1,\"interval\":0,"
                + "\"adimage_url\":\"\",\"adimage_width\":0,\"adimage_height\":0,"
                + "\"ad_url\":\"" + BASE + "ad/" + id + ".html\",\"ad_type\":" + adType + ","
                + "\"score_msg\":\"安装并打开" + title + "得" + score + UNIT + "\",\"is_deep_task\":" + (deep ? 1 : 0) + ","
                + "\"general\":{\"wall_icon_Url\":\"" + BASE + "icon/" + id + ".png\",\"wall_left_first\":\"" + title + "\","
                + "\"wall_left_second\":\"\",\"wall_left_third\":\"\",\"wall_right\":\"+" + score + "\",\"wall_desc\":\"\",\"scoreUnit\":\"" + UNIT + "\"},"
                + "\"job\":{\"job_id\":" + (1000 + id) + ",\"tasks\":[{\"id\":1,\"sign_day\":0,\"sign_delay\":0,\"is_finish\":0,"
                + "\"can_do\":1,\"task_description\":\"打开试玩\",\"task_score\":" + score + ",\"step\":1,\"start_date\":\"\"}]}}";
        offerScores.put(id, score);
        (deep ? deepTasks : offers).put(id, json);
        details.put(id, "{\"detail_icon_Url\":\"" + BASE + "icon/" + id + ".png\",\"detail_first\":\"" + title + "\","
                + "\"catagoryName\":\"游戏\",\"detail_third\":\"版本：1.0\",\"detail_fourth\":\"大小：10KB\","
                + "\"detail_seventh\":\"" + title + "的介绍\",\"detail_images\":[\"" + BASE + "shot/" + id + ".png\"]}");
        return json;
    }

    public static synchronized void file(String name, byte[] data) {
        files.put(name, data);
    }

    /** The requests received under a path ending, e.g. "uuid_actionlogE.do". */
    public static List<Map<String, String>> received(String path) {
        List<Map<String, String>> out = new ArrayList<>();
        synchronized (requests) {
            for (Map<String, String> r : requests) if (r.get("path").endsWith(path)) out.add(r);
        }
        return out;
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/ralvatro/".length());
        Map<String, String> p = form(new String(StubServer.body(ex), "UTF-8"));
        p.putAll(form(ex.getRequestURI().getRawQuery()));
        p.put("path", path);
        requests.add(p);
        if (path.startsWith("files/")) {
            byte[] data;
            synchronized (RalvatroServer.class) { data = files.get(path.substring(6)); }
            if (data == null) StubServer.reply(ex, 404, "text/plain", new byte[0]);
            else StubServer.reply(ex, 200, "application/vnd.android.package-archive", data);
            return;
        }
        if (path.equals("EScore_Service/vm5/scorewall.html")) {
            StringBuilder html = new StringBuilder("<html><body><h3>积分墙</h3><ul>");
            synchronized (RalvatroServer.class) { for (int id : offers.keySet()) html.append("<li><a href=\"" + BASE + "ad/" + id + ".html\">" + id + "</a></li>"); }
            StubServer.reply(ex, 200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString().getBytes("UTF-8"));
            return;
        }
        StubServer.reply(ex, 200, "application/json; charset=utf-8", answer(path.substring(path.lastIndexOf('/') + 1), p).getBytes("UTF-8"));
    }

    /** The client sends device values unencoded: decode where it can, else take them as they are. */
    private static Map<String, String> form(String query) throws IOException {
        try {
            return StubServer.params(query);
        } catch (IllegalArgumentException raw) {
            Map<String, String> map = new LinkedHashMap<>();
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) map.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
            return map;
        }
    }

    private static String ok(String data) { return "{\"status\":\"ok\",\"data\":{" + data + "}}"; }

    private static String error(int code, String message) {
        return "{\"status\":\"error\",\"data\":{\"code\":" + code + ",\"message\":\"" + message + "\"}}";
    }

    private static int num(String s) {
        try { return Integer.parseInt(s); } catch (Exception e) { return 0; }
    }

    private static synchronized String answer(String op, Map<String, String> p) {
        String uuid = p.getOrDefault("uuid", "");
        switch (op) {
            case "initE.do":
                if (p.getOrDefault("appId", "").isEmpty()) return error(1000, "appId missing");
                if (uuid.isEmpty() || !balances.containsKey(uuid)) uuid = UUID.randomUUID().toString();
                balances.putIfAbsent(uuid, 0);
                return ok("\"uuid\":\"" + uuid + "\",\"sid\":\"" + UUID.randomUUID() + "\"");
            case "page_adlistE.do":
            case "notice.do": {
                List<String> all = new ArrayList<>((op.equals("notice.do") ? deepTasks : offers).values());
                int size = Math.max(1, num(p.get("pageSize"))), no = Math.max(1, num(p.get("pageNo")));
                List<String> page = all.subList(Math.min(all.size(), (no - 1) * size), Math.min(all.size(), no * size));
                return ok("\"wallPage\":{\"pageCount\":" + ((all.size() + size - 1) / size) + "},\""
                        + (op.equals("notice.do") ? "recodeList" : "adList") + "\":[" + String.join(",", page) + "]");
            }
            case "ad_detailsE.do": {
                String d = details.get(num(p.get("adId")));
                return d == null ? error(5001, "no such ad") : ok("\"adDetail\":" + d);
            }
            case "uuid_actionlogE.do":
            case "eventCollect.do":
                return ok("");
        }
        if (!balances.containsKey(uuid)) return error(1002, "unknown device");
        int balance = balances.get(uuid);
        switch (op) {
            case "uuid_getScoreE.do":
                return ok("\"score\":" + balance + ",\"unit\":\"" + UNIT + "\"");
            case "uuid_consumeScoreE.do": {
                int amount = num(p.get("consumeScore"));
                if (amount <= 0 || amount > balance) return error(2001, "积分不足");
                balances.put(uuid, balance - amount);
                return ok("\"score\":" + (balance - amount) + ",\"updateScore\":" + amount + ",\"unit\":\"" + UNIT + "\"");
            }
            case "uuid_addScoreE.do": {
                int id = num(p.get("id"));
                Integer score = offerScores.get(id);
                if (score == null) return error(3001, "no such ad");
                if (!awarded.add(uuid + "/" + id)) return error(3002, "重复激活");
                balances.put(uuid, balance + score);
                return ok("\"score\":" + (balance + score) + ",\"updateScore\":" + score + ",\"unit\":\"" + UNIT + "\"");
            }
        }
        return error(404, "unknown " + op);
    }
}
