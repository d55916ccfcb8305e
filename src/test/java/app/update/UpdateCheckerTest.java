/*
 * Runs ToponAdapter.checkUpdate under Robolectric against two local update servers that start once
 * for the class and are both set up for app id 1001: one on the port of the update.url property
 * reports version 8, and one on a free port reports 7. check starts a check and returns the dialog
 * it brought, or null, and each test then reads that dialog or the first line UpdateChecker
 * logged.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.URI;

import app.ads.topon.ToponAdapter;
import standin.StandInServer;
import support.Wait;

/** The update check as ToponAdapter.checkUpdate starts it, against the stand-in update service. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    /**
     * Both servers answer with this link, and the positive button must open exactly it as an
     * ACTION_VIEW intent.
     */
    private static final String DOWNLOAD = "http://127.0.0.1/gameldwz-1.0.8.apk";
    private static HttpServer newer;
    private static HttpServer same;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @BeforeClass
    public static void startServices() throws Exception {
        // Bound to update.url's own port, so a check that reads that property reaches this server
        // unless a test points it elsewhere.
        newer = StandInServer.startUpdate(URI.create(System.getProperty("update.url")).getPort(), 1001, "s3cret", 8, DOWNLOAD);
        // Port 0 lets the system pick a free port, which noNewerVersionShowsNothing reads back.
        same = StandInServer.startUpdate(0, 1001, "s3cret", 7, DOWNLOAD);
    }

    @AfterClass
    public static void stopServices() {
        newer.stop(0);
        same.stop(0);
    }

    /**
     * Waits for either outcome, because a refused or up-to-date check shows no dialog and only
     * logs; if neither comes within Wait's limit of about 5 s, the result is null.
     */
    private AlertDialog check(int isMust, String appSecret) throws Exception {
        new ToponAdapter().checkUpdate(activity, isMust, "New version", "Faster loading", 1001, appSecret);
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null || !ShadowLog.getLogsForTag(UpdateChecker.TAG).isEmpty());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void newerVersionBringsADialogThatOpensTheDownload() throws Exception {
        AlertDialog dialog = check(0, "s3cret");
        assertEquals("New version", shadowOf(dialog).getTitle().toString());
        assertEquals("Faster loading", shadowOf(dialog).getMessage().toString());
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The dialog hands button clicks to its listener through a Handler message, so the main
        // looper is idled before the started activity is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(DOWNLOAD, opened.getDataString());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() throws Exception {
        AlertDialog dialog = check(1, "s3cret");
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void refusedRequestShowsNothing() throws Exception {
        // The wrong secret makes the server refuse, and the test expects a 403 to be logged and no
        // dialog.
        assertNull(check(0, "wrong"));
        assertTrue(ShadowLog.getLogsForTag(UpdateChecker.TAG).get(0).msg.contains("status is 403"));
    }

    @Test
    public void noNewerVersionShowsNothing() throws Exception {
        String url = System.getProperty("update.url");
        // Sends checks to the version-7 server for this test only; the finally block puts the old
        // value back so tests that run later still reach the version-8 server.
        System.setProperty("update.url", "http://127.0.0.1:" + same.getAddress().getPort() + "/update");
        try {
            assertNull(check(1, "s3cret"));
            assertEquals("no newer version than 7", ShadowLog.getLogsForTag(UpdateChecker.TAG).get(0).msg);
        } finally {
            System.setProperty("update.url", url);
        }
    }
}
