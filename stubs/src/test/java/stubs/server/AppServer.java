/*
 * Test stand-in for the app's web backend (string resources default_url, request_url and
 * update_url), under /app/ of StubServer: the main page, the start report (POST, form
 * fields kept), the update reply in the compact XML that UpdateUtility reads by position
 * (<update><version>N</version><name>..</name><url>APK</url><message>..</message></update>),
 * the APK file and a picture to share.
 */
package stubs.server;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppServer {
    public static final byte[] APK = "PK\u0003\u0004 xfz stand-in apk".getBytes();
    public static final byte[] PICTURE = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
    /** The version the update reply offers; a test sets it. */
    public static volatile int version = 1;
    /** Whether the APK the update reply names is there; a test clears it. */
    public static volatile boolean apkThere = true;
    /** The form fields of each start report received. */
    public static final List<Map<String, String>> starts = new CopyOnWriteArrayList<>();

    private AppServer() {}

    /** Serves /app/ afresh: no update above version 1, the APK there (tests in one JVM share this state). */
    public static void start() throws IOException {
        version = 1;
        apkThere = true;
        StubServer.handle("/app/", ex -> {
            String path = ex.getRequestURI().getPath();
            switch (path) {
                case "/app/index.html":
                    StubServer.reply(ex, 200, "text/html; charset=utf-8", "<html><body>xfz</body></html>".getBytes("UTF-8"));
                    break;
                case "/app/start":
                    starts.add(StubServer.params(new String(StubServer.body(ex), "UTF-8")));
                    StubServer.reply(ex, "ok");
                    break;
                case "/app/update":
                    StubServer.reply(ex, "<update><version>" + version + "</version><name>1." + version
                            + "</name><url>" + StubServer.BASE + "/app/xfz.apk</url><message>new version "
                            + version + "</message></update>");
                    break;
                case "/app/xfz.apk":
                    if (!apkThere) {
                        StubServer.reply(ex, 404, "text/plain", new byte[0]);
                        break;
                    }
                    StubServer.reply(ex, 200, "application/vnd.android.package-archive", APK);
                    break;
                case "/app/picture":
                    StubServer.reply(ex, 200, "image/png", PICTURE);
                    break;
                default:
                    StubServer.reply(ex, 404, "text/plain", new byte[0]);
            }
        });
    }
}
