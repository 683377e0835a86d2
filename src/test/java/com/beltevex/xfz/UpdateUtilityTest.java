package com.beltevex.xfz;

import static com.beltevex.xfz.AppTestSupport.startMain;
import static com.beltevex.xfz.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.beltevex.xfz.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

/** MainActivity.onResume checks the update server (UpdateUtility). */
@RunWith(RobolectricTestRunner.class)
public class UpdateUtilityTest {

    @Before
    public void server() throws Exception {
        AppServer.start();
    }

    private static android.support.v7.app.AlertDialog updateDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof android.support.v7.app.AlertDialog ? (android.support.v7.app.AlertDialog) d : null;
    }

    @Test
    public void newerVersionOffersDownloadThenOpensTheInstaller() throws Exception {
        AppServer.version = 2;
        MainActivity main = startMain();
        waitFor(() -> updateDialog() != null);
        assertEquals("new version 2", shadowOf(updateDialog()).getMessage());
        File apk = new File(MyApplication.getInstance().APP_FOLDER_PATH, "xfz.apk");
        apk.delete();

        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        assertArrayEquals(AppServer.APK, Files.readAllBytes(apk.toPath()));
        assertEquals(main.getString(R.string.download_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadClosesTheProgressDialog() throws Exception {
        AppServer.version = 2;
        AppServer.apkThere = false;
        try {
            MainActivity main = startMain();
            waitFor(() -> updateDialog() != null);
            updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> main.getString(R.string.download_fail).equals(ShadowToast.getTextOfLatestToast()));
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                assertFalse(d + " left open", d.isShowing());
            }
        } finally {
            AppServer.apkThere = true;
        }
    }

    @Test
    public void exitOnTheUpdateDialogFinishes() throws Exception {
        AppServer.version = 2;
        MainActivity main = startMain();
        waitFor(() -> updateDialog() != null);
        updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        AppServer.version = 1;
        MainActivity main = startMain();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(updateDialog());
        assertFalse(main.isFinishing());
    }
}
