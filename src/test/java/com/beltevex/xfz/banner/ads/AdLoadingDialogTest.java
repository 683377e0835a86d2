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
        loading.thread.join(30000);
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(100, dialog.getProgress());
    }
}
