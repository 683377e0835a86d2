/*
 * Test stand-in for the com.EVTALIA.offer wall server (under /evtalia/sys/ard/ on StubServer, the
 * part's DeviceInfo2 setting). c.php registers a device of a known app and answers the app's server
 * id; offerset_ver2.php answers its wall switch and colour, or ERR:802 for an unknown app; the
 * score_* pages keep a points balance per app id and IMEI; v_ver3.php and v_sign.php list the offers
 * a test hands it as "request://package;tag;detail-url" links; s_ard.php takes the sign page's
 * report; detail.php and <package>.apk serve an offer's detail page (title "name|package|adId")
 * and its APK.
 */
package stubs.server;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EvtaliaServer {
    public static final String BASE = StubServer.BASE + "/evtalia/sys/ard/";
    public static final byte[] APK = {'P', 'K', 3, 4, 0, 0, 0, 0};
    /** Known apps: the caller's appid to {server id, Open, Color}. */
    public final Map<String, String[]> apps = new ConcurrentHashMap<>();
    /** Offers on the wall pages: package to ad id (also the link's source tag). */
    public final Map<String, String> offers = new ConcurrentHashMap<>();
    public final Map<String, Double> balances = new ConcurrentHashMap<>();
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();

    public EvtaliaServer() throws IOException {
        StubServer.handle("/evtalia/", ex -> {
            String page = ex.getRequestURI().getPath().substring("/evtalia/sys/ard/".length());
            Map<String, String> q = StubServer.params(ex.getRequestURI().getRawQuery());
            q.putAll(StubServer.params(new String(StubServer.body(ex), "UTF-8")));
            q.put("page", page);
            requests.add(q);
            String[] app = apps.get(String.valueOf(q.get("appid")));
            String account = q.get("s") + "/" + q.get("imei");
            double balance = balances.getOrDefault(account, 0.0);
            String out;
            if (page.equals("c.php")) {
                out = app == null ? "" : app[0];
            } else if (page.equals("offerset_ver2.php")) {
                out = app == null ? "ERR:802" : "{\"Open\":\"" + app[1] + "\",\"Color\":\"" + app[2] + "\"}";
            } else if (page.equals("score_query.php")) {
                out = String.valueOf(balance);
            } else if (page.equals("score_set.php")) {
                balance += Double.parseDouble(q.get("v"));
                out = balance < 0 ? "0" : "1";
                if (balance >= 0) balances.put(account, balance);
            } else if (page.equals("score_reset.php")) {
                balances.put(account, 0.0);
                out = "1";
            } else if (page.equals("v_ver3.php") || page.equals("v_sign.php")) {
                StringBuilder html = new StringBuilder("<html><body>");
                for (Map.Entry<String, String> offer : offers.entrySet()) {
                    html.append("<a href=\"request://").append(offer.getKey()).append(';').append(offer.getValue())
                            .append(';').append(BASE).append("detail.php?pkg=").append(offer.getKey()).append("\">")
                            .append(offer.getKey()).append("</a>");
                }
                out = html.append("</body></html>").toString();
            } else if (page.equals("detail.php")) {
                String pkg = q.get("pkg");
                out = "<html><head><title>" + pkg + "|" + pkg + "|" + offers.get(pkg) + "</title></head><body><a href=\""
                        + BASE + pkg + ".apk\">下载</a></body></html>";
            } else if (page.endsWith(".apk") && offers.containsKey(page.substring(0, page.length() - 4))) {
                StubServer.reply(ex, 200, "application/vnd.android.package-archive", APK);
                return;
            } else if (page.equals("s_ard.php")) {
                out = "1";
            } else {
                StubServer.reply(ex, 404, "text/plain", new byte[0]);
                return;
            }
            StubServer.reply(ex, 200, out.startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8",
                    out.getBytes("UTF-8"));
        });
    }
}
