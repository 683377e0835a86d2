/*
 * Test stand-in for the cn.tordenix.android.intwal wall server (under /tordenix/ on StubServer):
 * checks the score requests' double-MD5 signature with the part's own Digest, keeps a balance per
 * wall key and device, serves the wall page, hands the score poll the earned ads a test queues
 * (once), and serves an APK with byte ranges for the multi-part download.
 */
package stubs.server;

import cn.tordenix.android.intwal.Digest;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONObject;

public final class TordenixServer {
    public final Map<String, Integer> balances = new ConcurrentHashMap<>();
    public volatile JSONArray earned = new JSONArray();
    public final byte[] apk = new byte[3000];

    public TordenixServer() throws IOException {
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
        StubServer.handle("/tordenix/", ex -> {
            String action = ex.getRequestURI().getPath().substring("/tordenix/".length());
            try {
                if (action.endsWith(".apk")) {
                    String range = ex.getRequestHeaders().getFirst("Range");
                    if (range == null) {
                        StubServer.reply(ex, 200, "application/vnd.android.package-archive", apk);
                    } else {
                        String[] r = range.substring("bytes=".length()).split("-");
                        int from = Integer.parseInt(r[0]), to = Integer.parseInt(r[1]);
                        StubServer.reply(ex, 206, "application/octet-stream", Arrays.copyOfRange(apk, from, to + 1));
                    }
                } else if (action.equals("wall")) {
                    StubServer.reply(ex, 200, "text/html", "<html>wall</html>".getBytes("UTF-8"));
                } else if (action.equals("adlist")) {
                    JSONArray list = earned;
                    earned = new JSONArray();
                    StubServer.reply(ex, list.toString());
                } else {
                    String[] f = StubServer.params(new String(StubServer.body(ex), "UTF-8")).get("selectScore").split("\\|", -1);
                    String sign = Digest.hash(Digest.hash(String.format("%s|%s|%s|%s|%s|%s|%s|%s",
                            f[0], f[1], f[2], f[3], f[4], f[5], f[7], f[8])));
                    JSONObject out = new JSONObject();
                    String who = f[0] + "/" + f[2];
                    int balance = balances.getOrDefault(who, 0);
                    int amount = Integer.parseInt(f[8]);
                    if (!sign.equals(f[6])) {
                        out.put("code", 2).put("msg", "签名错误");
                    } else if (f[7].equals("3") && amount > balance) {
                        out.put("code", 1).put("msg", "积分不足");
                    } else {
                        balance += f[7].equals("2") ? amount : f[7].equals("3") ? -amount : 0;
                        balances.put(who, balance);
                        out.put("code", 0).put("score", balance);
                    }
                    StubServer.reply(ex, out.toString());
                }
            } catch (org.json.JSONException e) {
                throw new IOException(e);
            }
        });
    }
}
