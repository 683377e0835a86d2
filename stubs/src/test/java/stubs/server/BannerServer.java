/*
 * Test stand-in for the banner part's ad server (com.beltevex.xfz.banner), under /banner/ on
 * StubServer. It speaks the part's protocol with the part's own codec classes: requests are
 * DES-encrypted JSON (DesCipher with AdRequestBuilder.primaryKey), replies are DES-encrypted and
 * gzipped (GzipCodec). /banner/banner answers the banner list of the ads a test hands it,
 * /banner/stats records show and click reports, /banner/location/ip answers the IP location query,
 * /banner/files/ serves images, videos and apks (with Range), or 503 while a file is marked failing.
 */
package stubs.server;

import com.beltevex.xfz.banner.ads.DesCipher;
import com.beltevex.xfz.banner.codec.GzipCodec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public final class BannerServer {
    public static final String BASE = StubServer.BASE + "/banner/";
    public static final List<JSONObject> ads = new CopyOnWriteArrayList<>();
    public static final List<JSONObject> bannerRequests = new CopyOnWriteArrayList<>();
    public static final List<JSONObject> stats = new CopyOnWriteArrayList<>();
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public static final Set<String> failing = ConcurrentHashMap.newKeySet();
    public static final List<String> fileRequests = new CopyOnWriteArrayList<>();
    public static volatile String status = "1";
    public static volatile boolean down;

    private BannerServer() {}

    public static synchronized void start() throws Exception {
        ads.clear(); bannerRequests.clear(); stats.clear(); files.clear(); failing.clear(); fileRequests.clear();
        status = "1";
        down = false;
        StubServer.handle("/banner/banner", wrap(ex -> {
            JSONObject request = decrypt(ex);
            synchronized (BannerServer.class) { bannerRequests.add(request); }
            if (down) {
                StubServer.reply(ex, 503, "text/plain", "down".getBytes("UTF-8"));
                return;
            }
            JSONObject head = new JSONObject().put("appid", request.optString("k")).put("check_time", "60").put("up_time", "60");
            JSONObject body = new JSONObject().put("ads", new JSONArray(ads));
            reply(ex, new JSONObject().put("status", status).put("switch", "1")
                    .put("ad", new JSONObject().put("head", head).put("body", body)));
        }));
        StubServer.handle("/banner/stats", wrap(ex -> {
            JSONObject request = decrypt(ex);
            synchronized (BannerServer.class) { stats.add(request); }
            reply(ex, new JSONObject().put("status", "1"));
        }));
        StubServer.handle("/banner/location/ip", wrap(ex -> StubServer.reply(ex, new JSONObject().put("status", "0")
                .put("content", new JSONObject().put("point", new JSONObject().put("x", "116.40").put("y", "39.90"))
                        .put("address_detail", new JSONObject().put("province", "北京市").put("city", "北京市"))).toString())));
        StubServer.handle("/banner/files/", wrap(ex -> {
            String name = ex.getRequestURI().getPath().substring("/banner/files/".length());
            String range = ex.getRequestHeaders().getFirst("Range");
            synchronized (BannerServer.class) { fileRequests.add(name + " " + range); }
            byte[] data = files.get(name);
            if (data == null || failing.contains(name)) {
                StubServer.reply(ex, data == null ? 404 : 503, "text/plain", "unavailable".getBytes("UTF-8"));
                return;
            }
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            boolean head = "HEAD".equals(ex.getRequestMethod());
            StubServer.reply(ex, from == 0 ? 200 : 206, "application/octet-stream", head ? new byte[0] : Arrays.copyOfRange(data, from, data.length));
        }));
    }

    private interface Body { void run(HttpExchange ex) throws Exception; }

    private static HttpHandler wrap(Body body) {
        return ex -> {
            try {
                body.run(ex);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        };
    }

    /** An ad as the list carries it (the letters AdResponseParser reads). */
    public static JSONObject ad(String id, String clickEffect, String content) throws Exception {
        return new JSONObject().put("a", id).put("b", clickEffect).put("c", BASE + "files/action.png").put("d", content)
                .put("e", "1").put("f", "Title " + id).put("g", "Text " + id).put("h", BASE + "files/icon.png")
                .put("i", "r" + id).put("j", "").put("k", "").put("l", "1.0").put("m", "0")
                .put("o", "com.example.ad" + id).put("p", "0").put("q", "0").put("r", "0").put("s", "")
                .put("t", "").put("u", "r" + id).put("v", "000000").put("w", "200").put("x", "ffffff").put("y", "cccccc");
    }

    public static String key() {
        try {
            Field f = Class.forName("com.beltevex.xfz.banner.ads.AdRequestBuilder").getField("primaryKey");
            f.setAccessible(true);
            return (String) f.get(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject decrypt(HttpExchange ex) throws IOException {
        try {
            return new JSONObject(DesCipher.decrypt(StubServer.body(ex), key()));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static void reply(HttpExchange ex, JSONObject json) throws IOException {
        StubServer.reply(ex, 200, "application/octet-stream", GzipCodec.compress(DesCipher.encryptToBytes(json.toString(), key())));
    }
}
