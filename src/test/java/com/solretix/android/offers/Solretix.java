package com.solretix.android.offers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.concurrent.Callable;

/** Test helper: waits for the part's worker threads while running the main looper. */
public final class Solretix {
    private Solretix() {}

    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    /** An APK of package {@code pkg}: the app's own resource package with its manifest renamed. */
    public static byte[] apk(String pkg) throws Exception {
        java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.FileInputStream("target/resources.ap_"));
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(bytes);
        for (java.util.zip.ZipEntry e; (e = in.getNextEntry()) != null; ) {
            if (!e.getName().equals("AndroidManifest.xml")) continue;
            String manifest = new String(in.readAllBytes(), "ISO-8859-1");
            for (String cs : new String[] {"UTF-16LE", "UTF-8"}) {
                manifest = manifest.replace(new String("com.beltevex.xfz".getBytes(cs), "ISO-8859-1"),
                        new String(pkg.getBytes(cs), "ISO-8859-1"));
            }
            out.putNextEntry(new java.util.zip.ZipEntry(e.getName()));
            out.write(manifest.getBytes("ISO-8859-1"));
        }
        in.close();
        out.close();
        return bytes.toByteArray();
    }

    public static String offer(String id, String pkg, int type, String url, int points) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + pkg + "\",\"clickUrl\":\"App " + id + "\",\"downloadUrl\":\"" + url
                + "\",\"offerType\":\"" + type + "\",\"summary\":\"1\",\"rank\":\"0\",\"points\":" + points + "}";
    }
}
