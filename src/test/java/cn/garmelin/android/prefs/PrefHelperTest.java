package cn.garmelin.android.prefs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefHelperTest {
    @Test
    public void storesValuesInItsPreferencesFile() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefHelper helper = PrefHelper.getInstance(ctx);
        helper.putInt(PrefKeys.KEY_USER_ID, 42);
        helper.putJson("j", new JSONObject().put("a", 1));
        assertEquals(42, ctx.getSharedPreferences(PrefHelper.PREF_NAME, Context.MODE_PRIVATE).getInt(PrefKeys.KEY_USER_ID, 0));
        assertEquals(1, helper.getJson("j").getInt("a"));
    }
}
