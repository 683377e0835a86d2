/*
 * Test stand-in for the servers of the small parts, on StubServer: cn.waps.webpopup (/waps/: the
 * popup page and an APK), com.sydedor.AdPublisher (/sydedor/feedback: decodes the posted task with
 * the part's own PayloadCoder, checks its verifier with VerifierHash and accepts it) and com.zy.phone
 * (/zy/: the wall list page and the install "agree" URL); other paths are 404. It records what
 * it was asked.
 */
package stubs.server;

import com.sydedor.AdPublisher.VerifierHash;
import com.sydedor.AdPublisher.utils.PayloadCoder;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SmallPartsServer {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<>();

    public SmallPartsServer(String sydedorPassword) throws IOException {
        for (String part : new String[] {"/waps/", "/zy/"}) {
            StubServer.handle(part, ex -> {
                requests.add(ex.getRequestURI().toString());
                String path = ex.getRequestURI().getPath();
                if (path.endsWith(".apk")) {
                    StubServer.reply(ex, 200, "application/vnd.android.package-archive", new byte[] {'P', 'K', 3, 4});
                } else if (path.equals("/waps/popup") || path.equals("/zy/list") || path.equals("/zy/agree")) {
                    StubServer.reply(ex, 200, "text/html; charset=utf-8", ("<html><body>" + path + "</body></html>").getBytes("UTF-8"));
                } else {
                    StubServer.reply(ex, 404, "text/plain", new byte[0]);
                }
            });
        }
        StubServer.handle("/sydedor/", ex -> {
            requests.add(ex.getRequestURI().toString());
            Map<String, String> form = StubServer.params(new String(StubServer.body(ex), "UTF-8"));
            Map<String, String> task = StubServer.params(PayloadCoder.decode(form.get("info")));
            String verifier = VerifierHash.hash(task.get("app_id") + task.get("task_id") + task.get("request_task_id")
                    + sydedorPassword + task.get("timestamp") + task.get("udid") + task.get("user_id"));
            boolean valid = verifier.equals(task.get("verifier"));
            if (valid) feedbacks.add(task);
            StubServer.reply(ex, valid ? "{\"code\":0}" : "{\"code\":1}");
        });
    }
}
