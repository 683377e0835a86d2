/*
 * Test stand-in for the com.ixvonex.sdk wall server (under /ixvonex/ on StubServer): serves the
 * engine "plugin" (credit title, wall switch, lifetime), the offers a test hands it, and a points
 * balance per app and user that award and spend change. Requests must carry the part's MD5 sign.
 */
package stubs.server;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public final class IxvonexServer {
    public final Map<String, Integer> balances = new HashMap<>();
    public JSONArray offers = new JSONArray();
    public final String secret;
    public int requests;

    public IxvonexServer(String secret) throws IOException {
        this.secret = secret;
        StubServer.handle("/ixvonex/", ex -> {
            requests++;
            String action = ex.getRequestURI().getPath().substring("/ixvonex/".length());
            Map<String, String> q = StubServer.params(ex.getRequestURI().getRawQuery());
            JSONObject out = new JSONObject();
            try {
                if (action.equals("plugin")) {
                    out.put("title", "金币").put("toggle", true).put("expire", 86400);
                } else if (!sign(q.get("appid") + q.get("uid") + secret).equals(q.get("sign"))) {
                    out.put("code", 2);
                } else if (action.equals("offers")) {
                    out.put("code", 0).put("offers", offers);
                } else {
                    String key = q.get("appid") + "/" + q.get("uid");
                    int balance = balances.getOrDefault(key, 0);
                    int points = Integer.parseInt(q.get("points"));
                    if (action.equals("award")) balance += points;
                    if (action.equals("spend")) balance -= points;
                    if (balance < 0) {
                        out.put("code", 1);
                    } else {
                        balances.put(key, balance);
                        out.put("code", 0).put("points", balance);
                    }
                }
                StubServer.reply(ex, out.toString());
            } catch (Exception e) {
                throw new IOException(e);
            }
        });
    }

    static String sign(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }
}
