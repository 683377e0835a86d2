/*
 * Test stand-in for the cn.talrozo server (under /talrozo/ on StubServer): registers devices
 * (init -> uid), serves the wall page and an APK, rewards completed trials of the offers a test
 * hands it, and keeps each uid's points, which awardscore and consumescore change.
 */
package stubs.server;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

public final class TalrozoServer {
    public final Map<String, Integer> offers = new ConcurrentHashMap<>();
    public final Map<String, Integer> balances = new ConcurrentHashMap<>();
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();

    public TalrozoServer() throws IOException {
        StubServer.handle("/talrozo/", ex -> {
            String action = ex.getRequestURI().getPath().substring("/talrozo/".length());
            if (action.endsWith(".apk")) {
                StubServer.reply(ex, 200, "application/vnd.android.package-archive", new byte[] {'P', 'K', 3, 4});
                return;
            }
            if (action.equals("wall")) {
                StubServer.reply(ex, 200, "text/html", "<html>wall</html>".getBytes("UTF-8"));
                return;
            }
            Map<String, String> q = StubServer.params(new String(StubServer.body(ex), "UTF-8"));
            q.put("action", action);
            requests.add(q);
            try {
                JSONObject out = new JSONObject().put("status", 200).put("unit", "金币");
                String uid = q.get("uid");
                int balance = balances.getOrDefault(uid, 0);
                if (action.equals("init")) {
                    out.put("uid", "u-" + q.get("udid"));
                } else if (action.equals("adcomplete")) {
                    Integer award = offers.remove(q.get("adid"));
                    if (award == null) {
                        out.put("status", 404).put("errormsg", "任务不存在");
                    } else {
                        balance += award;
                        out.put("award", award).put("appid", q.get("adid")).put("appname", "Game");
                    }
                } else if (action.equals("awardscore")) {
                    balance += Integer.parseInt(q.get("amount"));
                    out.put("award", Integer.parseInt(q.get("amount")));
                } else if (action.equals("consumescore")) {
                    int amount = Integer.parseInt(q.get("amount"));
                    if (amount > balance) {
                        out.put("status", 400).put("errormsg", "积分不足");
                    } else {
                        balance -= amount;
                        out.put("consume", amount);
                    }
                }
                balances.put(uid, balance);
                StubServer.reply(ex, out.put("totalscore", balance).toString());
            } catch (Exception e) {
                throw new IOException(e);
            }
        });
    }
}
