package com.beltevex.xfz.banner.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AdLoadingDialogTest extends BannerTestSupport {

    @Test
    public void progressRunsToOneHundredAndCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdLoadingDialog loading = new AdLoadingDialog(activity);
        ProgressDialog dialog = loading.showProgressDialog();
        dialog.show();
        assertTrue(dialog.isShowing());
        // the thread counts every 200 ms until the dialog, at 100, stops it
        for (long end = System.currentTimeMillis() + 30000; loading.thread.isAlive() && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(50);
        }
        idle();
        assertFalse(loading.thread.isAlive());
        assertFalse(dialog.isShowing());
        assertEquals(100, dialog.getProgress());
    }
}
