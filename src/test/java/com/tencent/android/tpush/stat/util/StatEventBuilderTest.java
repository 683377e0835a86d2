package com.tencent.android.tpush.stat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatEventBuilderTest {

    @Test
    public void buildsTheDeviceEventAndTheErrorEvent() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        JSONObject content = new JSONObject();
        new StatEventBuilder(ctx, 1).fillReport(content, null);
        JSONObject ev = content.getJSONObject("ev");
        assertEquals(Build.MODEL, ev.getString("md"));
        assertEquals(1, ev.getInt("os"));
        assertEquals("xfz", ev.getString("cn"));
        assertEquals("1.0", ev.getString("av"));
        assertTrue(ev.getString("ram").matches("\\d+/\\d+"));
        assertFalse("empty values are left out", ev.has("mid"));

        JSONObject crash = new JSONObject();
        new StatEventBuilder(ctx, 1).fillReport(crash, new Thread("hook"));
        JSONObject errkv = new JSONObject(crash.getString("errkv"));
        assertEquals("hook", errkv.getString("thn"));
        assertFalse(crash.has("ev"));
    }
}
