/*
 * Drives FoxMutualWindowTm in a Robolectric AppCompatActivity against one local ad server shared
 * by the class, on the port of the fox.serving.url property. Each test gets a fresh activity and
 * window whose listener appends every answer to heard, and waitForAd pumps the main looper until
 * enough answers have come, then returns the FloatWebView the window put into the content view, if
 * any. The page's script is played by calling the TAHandler object registered on that web view,
 * and the tests check the views this adds, the javascript: URLs sent back, the action bar and the
 * reports the server records.
 */
package com.selbevia.midunovel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevia.midunovel.base.util.FoxBaseSPUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;
import support.Wait;

/** The floating web ad against the stand-in ad server, with the page's side played through TAHandler. */
@RunWith(RobolectricTestRunner.class)
public class FoxMutualWindowTmTest {
    private static int port;
    private static String base;
    private static HttpServer server;
    /**
     * One entry per listener call, in arrival order: the result string on success or "failed", so
     * tests count entries to know how many loads have ended.
     */
    private final List<String> heard = new ArrayList<>();
    private AppCompatActivity activity;
    private ViewGroup content;
    private FoxMutualWindowTm window;

    @BeforeClass
    public static void startServer() throws Exception {
        port = URI.create(System.getProperty("fox.serving.url")).getPort();
        base = "http://127.0.0.1:" + port;
        // The app's own keys, from its manifest.
        server = StandInServer.startAd(port, "demo-app-key", "demo-app-secret");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void setUp() {
        // The server's switches are static and shared, so they go back to their defaults before
        // each test; otherwise a pagePath or closeButton change would leak into the next test.
        StandInServer.closeButton = true;
        StandInServer.pagePath = "/page?slot=";
        StandInServer.reports.clear();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        window = new FoxMutualWindowTm(activity, true);
        window.setAdListener(new FoxNsTmListener() {
            @Override
            public void onReceiveAd(String result) {
                heard.add(result);
            }

            @Override
            public void onFailedToReceiveAd() {
                heard.add("failed");
            }
        });
    }

    /**
     * answers counts from the start of the test, so after a second load the caller passes 2. Child
     * 0 is the web view because the touch and close areas are added after it, and null means the
     * window added nothing, as after a failure.
     */
    private FloatWebView waitForAd(int answers) throws Exception {
        Wait.until(() -> heard.size() >= answers);
        return content.getChildCount() == 0 ? null : (FloatWebView) content.getChildAt(0);
    }

    private static FloatWebView.TAHandler page(FloatWebView view) {
        // TAHandler is the name under which the web view's JavaScript bridge is registered;
        // calling its methods does what the ad page's script would.
        return (FloatWebView.TAHandler) shadowOf(view).getJavascriptInterface("TAHandler");
    }

    private static void tap(View view) {
        // Sends only an ACTION_UP at (1, 1), with no ACTION_DOWN; the touch and close areas are
        // expected to treat it as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private View lastChild() {
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void loadAdShowsTheAdPageWithTheUserId() throws Exception {
        window.loadAd(7, "u1");
        FloatWebView view = waitForAd(1);
        assertEquals(Arrays.asList("success"), heard);
        // The URL is the server base, the page path, the slot and then the user id, here ending
        // "?slot=7&userId=u1".
        assertEquals(base + "/page?slot=7&userId=u1", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void userIdIsAppendedOnlyWhenGivenAfterQuestionMarkOrAmpersand() throws Exception {
        window.loadAd(7);
        assertEquals(base + "/page?slot=7", shadowOf(waitForAd(1)).getLastLoadedUrl());
        StandInServer.pagePath = "/page/";
        window.loadAd(8, "u2", 0);
        assertEquals(base + "/page/8?userId=u2", shadowOf(waitForAd(2)).getLastLoadedUrl());
    }

    @Test
    public void slotZeroNoAdOrNoAnswerFailToReceive() throws Exception {
        // Checked without waiting, so slot 0 must fail at once, before any request is made.
        window.loadAd(0, "u1");
        assertEquals(Arrays.asList("failed"), heard);
        // A key the server does not accept makes the second load fail.
        window.setConfigInfo("other-key", "demo-app-secret");
        window.loadAd(7);
        waitForAd(2);
        // With the server down the third load gets no answer and must fail as well; the finally
        // block restarts it on the same port so later tests still have a server.
        server.stop(0);
        try {
            window.loadAd(7);
            assertNull(waitForAd(3));
        } finally {
            server = StandInServer.startAd(port, "demo-app-key", "demo-app-secret");
        }
        assertEquals(Arrays.asList("failed", "failed", "failed"), heard);
    }

    @Test
    public void pageDrawsTouchAndCloseAreasThatAnswerTaps() throws Exception {
        window.loadAd(7);
        FloatWebView view = waitForAd(1);
        // The assertions below read 50 as half the content width and 20 as a top margin of a fifth
        // of the content height, for example 0.2 × 1000 = 200 px.
        page(view).showFloatView(10, 20, 50, 30);
        View touch = lastChild();
        // Guards the size checks: with an unlaid-out content view both sides would be 0 and the
        // checks would pass however the area was sized.
        assertTrue(content.getWidth() > 0 && content.getHeight() > 0);
        assertEquals(content.getWidth() / 2, touch.getLayoutParams().width);
        assertEquals((int) (content.getHeight() * 0.2f), ((ViewGroup.MarginLayoutParams) touch.getLayoutParams()).topMargin);
        assertTrue(activity.getActionBar().isShowing());
        // A tap on the touch area sends floatViewClick() to the page, removes the area, hides the
        // action bar and makes isBackClick true.
        tap(touch);
        assertEquals("javascript:floatViewClick()", shadowOf(view).getLastLoadedUrl());
        assertNull(touch.getParent());
        assertFalse(activity.getActionBar().isShowing());
        assertTrue(window.isBackClick());

        page(view).showCloseView(80, 5, 10, 6);
        View close = lastChild();
        assertEquals(R.drawable.icon_close, shadowOf(close.getBackground()).getCreatedFromResId());
        // A tap on the close area sends closeViewClick() to the page, removes the area and shows
        // the action bar again.
        tap(close);
        assertEquals("javascript:closeViewClick()", shadowOf(view).getLastLoadedUrl());
        assertNull(close.getParent());
        assertTrue(activity.getActionBar().isShowing());

        page(view).showCloseView(80, 5, 10, 6);
        // closeViewHide removes a close area without a tap, which leaves only the web view.
        page(view).closeViewHide();
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void closeAreaIsNotDrawnWhenTheAdHidesIt() throws Exception {
        // The server now answers that the ad has no close button, so showCloseView must add
        // nothing.
        StandInServer.closeButton = false;
        window.loadAd(7);
        page(waitForAd(1)).showCloseView(80, 5, 10, 6);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void jumpOpensTheLandingPageAndCloseRemovesTheAd() throws Exception {
        window.loadAd(7);
        FloatWebView view = waitForAd(1);
        page(view).jumpToLand("http://127.0.0.1/land");
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoxActivity.class.getName(), landing.getComponent().getClassName());
        // The landing activity gets the slot through SharedPreferences: the intent carries only
        // the key, under which "7" must be stored.
        assertEquals("7", activity.getSharedPreferences(FoxBaseSPUtils.NAME, Context.MODE_PRIVATE)
                .getString(landing.getStringExtra(FoxActivity.EXTRA_KEY), null));
        FoxActivity foxActivity = Robolectric.buildActivity(FoxActivity.class, landing).setup().get();
        // Building FoxActivity from that same intent must load the landing URL into the first view
        // of its content.
        WebView landingView = (WebView) ((ViewGroup) foxActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/land", shadowOf(landingView).getLastLoadedUrl());

        page(view).showFloatView(10, 20, 50, 30);
        // close removes the touch area and the web view, leaving the content empty.
        page(view).close();
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void exposureAndClickAreReportedOnceEach() throws Exception {
        // Called before any ad has loaded, so it must send no report; of the later repeated calls
        // only the first exposure and the first click may be reported.
        window.adExposed();
        window.loadAd(7);
        waitForAd(1);
        window.adExposed();
        window.adClicked();
        window.adExposed();
        window.adClicked();
        Wait.until(() -> StandInServer.reports.size() >= 2);
        // The extra 300 ms gives any late duplicate report time to reach the server before the
        // count of 2 is checked.
        Thread.sleep(300);
        assertEquals(2, StandInServer.reports.size());
        assertTrue(StandInServer.reports.stream().anyMatch(report -> report.startsWith("exposure device_id=")));
        assertTrue(StandInServer.reports.stream().anyMatch(report -> report.startsWith("click device_id=")));
    }

    @Test
    public void backClickCacheHideDestroyAndActionBarAnimation() throws Exception {
        window.loadAd(7);
        FloatWebView view = waitForAd(1);
        // Back presses are passed to the page as javascript:backClick().
        window.backClick();
        assertEquals("javascript:backClick()", shadowOf(view).getLastLoadedUrl());
        window.cleanCatch();
        assertTrue(shadowOf(view).wasClearCacheCalled());
        page(view).showFloatView(10, 20, 50, 30);
        // hide removes the added views and blanks the web view; after destroy, backClick loads
        // nothing, so the last URL stays about:blank.
        window.hide();
        assertEquals(0, content.getChildCount());
        assertEquals("about:blank", shadowOf(view).getLastLoadedUrl());
        window.destroy();
        window.backClick();
        assertEquals("about:blank", shadowOf(view).getLastLoadedUrl());

        // Animation is switched on first so the assertion shows useSystemActionBar turning it off
        // on the platform bar behind the wrapper.
        activity.getSupportActionBar().setShowHideAnimationEnabled(true);
        FoxMutualWindowTm.useSystemActionBar(activity.getSupportActionBar());
        assertFalse((Boolean) ReflectionHelpers.getField(activity.getActionBar(), "mShowHideAnimationEnabled"));
    }
}
