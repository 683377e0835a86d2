/*
 * Test stand-in for the telreto part's ad and points-wall server, under /telreto/ on StubServer.
 * It reads the form field "requestParams" (JSON) as the part posts it and answers
 * {"code":200,"message":..,"data":{..}}: the wall lists (paged by currentPage), app details,
 * the points balance per deviceId (query/award/spend/reset), ads per spaceId; it records the
 * reports (expose, click, download, install, uninstall, activation) and serves APK and image files.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;

public final class TelretoServer {
    public static final String BASE = StubServer.BASE + "/telreto";
    private static final int PAGE_SIZE = 10;

    /** Wall offers by tab ("list" or "extra"). */
    public static final Map<String, List<JsonObject>> offers = new ConcurrentHashMap<>();
    public static final Map<String, JsonObject> details = new ConcurrentHashMap<>();
    /** AdServer objects by spaceId. */
    public static final Map<String, JsonObject> ads = new ConcurrentHashMap<>();
    public static final Map<String, Integer> balances = new ConcurrentHashMap<>();
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Each request received: path + " " + requestParams. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    private TelretoServer() {}

    public static void start() throws IOException {
        offers.clear(); details.clear(); ads.clear(); balances.clear(); files.clear(); requests.clear();
        StubServer.handle("/telreto/", TelretoServer::serve);
    }

    /** Adds an offer to a wall tab, with its detail, its APK and its icon. */
    public static JsonObject addOffer(String tab, String id, String name) throws IOException {
        JsonObject app = new JsonObject();
        app.addProperty("id", id);
        app.addProperty("tradeId", "trade-" + id);
        app.addProperty("name", name);
        app.addProperty("title", name + " title");
        app.addProperty("size", "1.0M");
        app.addProperty("points", "100");
        app.addProperty("isCharging", true);
        app.addProperty("iconURL", BASE + "/files/" + id + ".png");
        app.addProperty("fileURL", BASE + "/files/" + id + ".apk");
        app.addProperty("detailAppURL", BASE + "/detail/" + id);
        app.addProperty("clickUrl", BASE + "/report/click");
        app.addProperty("downloadedURL", BASE + "/report/downloaded");
        app.addProperty("installedAppURL", BASE + "/report/installed");
        app.addProperty("uninstalledAppURL", BASE + "/report/uninstalled");
        app.addProperty("activatedAppURL", BASE + "/report/activated");
        offers.computeIfAbsent(tab, k -> new CopyOnWriteArrayList<>()).add(app);
        JsonObject detail = new JsonObject();
        detail.addProperty("name", name);
        detail.addProperty("size", "1.0M");
        detail.addProperty("version", "1.0");
        detail.addProperty("downloadCount", "10次下载");
        detail.addProperty("intro", name + " intro");
        detail.addProperty("iconURL", BASE + "/files/" + id + ".png");
        detail.addProperty("points", "100积分");
        detail.addProperty("fileURL", BASE + "/files/" + id + ".apk");
        JsonArray rules = new JsonArray();
        JsonObject rule = new JsonObject();
        rule.addProperty("step", "1");
        rule.addProperty("name", "安装并打开");
        rule.addProperty("points", "100");
        rule.addProperty("finish", false);
        rules.add(rule);
        detail.add("ruleList", rules);
        JsonArray shots = new JsonArray();
        shots.add(BASE + "/files/" + id + "-shot.png");
        detail.add("screenshot", shots);
        details.put(id, detail);
        files.put(id + ".apk", ("APK of " + id).getBytes("UTF-8"));
        files.put(id + ".png", png());
        files.put(id + "-shot.png", png());
        return app;
    }

    /** Sets the ad of a space; adType "1" banner, "5" popup; fileURL null makes a web ad. */
    public static JsonObject putAd(String spaceId, String adType, String packageName, boolean withFile) throws IOException {
        JsonObject advert = new JsonObject();
        advert.addProperty("id", "ad-" + spaceId);
        advert.addProperty("adType", adType);
        advert.addProperty("appName", "App " + spaceId);
        advert.addProperty("imgURL", BASE + "/files/ad-" + spaceId + ".png");
        advert.addProperty("contentURL", BASE + "/files/page-" + spaceId + ".html");
        if (withFile) {
            advert.addProperty("fileURL", BASE + "/files/ad-" + spaceId + ".apk");
            advert.addProperty("pakageName", packageName);
            files.put("ad-" + spaceId + ".apk", ("APK of " + packageName).getBytes("UTF-8"));
        }
        for (String kind : new String[] {"Click", "Expose", "Downloaded", "InstalledApp", "UninstalledApp", "ActivatedApp"}) {
            advert.addProperty("monitor" + kind + "URL", BASE + "/report/" + kind.toLowerCase());
        }
        files.put("ad-" + spaceId + ".png", png());
        JsonObject style = new JsonObject();
        style.addProperty("autoRefreshDuration", 1);
        style.addProperty("isShowCloseBtn", true);
        JsonObject server = new JsonObject();
        server.addProperty("id", "auction-" + spaceId);
        server.add("advert", advert);
        server.add("style", style);
        ads.put(spaceId, server);
        return server;
    }

    /** The requests whose path ends with {@code suffix}. */
    public static long count(String suffix) {
        return requests.stream().filter(r -> r.split(" ", 2)[0].endsWith(suffix)).count();
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/telreto".length());
        if (path.startsWith("/files/")) {
            byte[] data = files.get(path.substring("/files/".length()));
            StubServer.reply(ex, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
            return;
        }
        String body = new String(StubServer.body(ex), "UTF-8");
        String params = StubServer.params(body).getOrDefault("requestParams", "{}");
        requests.add(path + " " + params);
        JsonObject req = JsonParser.parseString(params).getAsJsonObject();
        JsonObject data = new JsonObject();
        int code = 200;
        if (path.startsWith("/points/list") || path.startsWith("/points/extra")) {
            String tab = path.substring("/points/".length());
            List<JsonObject> all = offers.getOrDefault(tab, new CopyOnWriteArrayList<>());
            int page = req.has("currentPage") ? req.get("currentPage").getAsInt() : 1;
            JsonArray apps = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) apps.add(all.get(i));
            data.addProperty("id", "wall-" + tab);
            data.addProperty("requestId", req.get("id").getAsString());
            data.addProperty("exposeURL", BASE + "/report/wallexpose");
            JsonObject style = new JsonObject();
            style.addProperty("background", "#336699");
            style.addProperty("wallListTitle", "积分墙");
            data.add("style", style);
            data.add("apps", apps);
        } else if (path.startsWith("/points/")) {
            String device = req.get("deviceId").getAsString();
            int balance = balances.getOrDefault(device, 0);
            if (path.equals("/points/award")) balance += req.get("addPoints").getAsInt();
            if (path.equals("/points/reset")) balance = 0;
            if (path.equals("/points/spend")) {
                int spend = req.get("spendPoints").getAsInt();
                if (spend > balance) code = 403; else balance -= spend;
            }
            balances.put(device, balance);
            data.addProperty("currentPoints", String.valueOf(balance));
        } else if (path.startsWith("/detail/")) {
            data = details.get(path.substring("/detail/".length()));
            if (data == null) code = 404;
        } else if (path.startsWith("/17un/")) {
            data = ads.get(req.get("spaceId").getAsString());
            if (data == null) code = 404; else data.addProperty("requestId", req.get("id").getAsString());
        } else if (!path.startsWith("/report/")) {
            code = 404;
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", code == 200 ? "ok" : "refused");
        if (code == 200) result.add("data", data);
        StubServer.reply(ex, 200, "application/json; charset=utf-8", result.toString().getBytes("UTF-8"));
    }

    private static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "png", out);
        return out.toByteArray();
    }
}
