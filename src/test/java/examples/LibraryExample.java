/*
 * Uses FoxMutualWindowTm and HttpRequest directly in an activity against the local servers and
 * prints their answers, asserting nothing. A single counter takes every callback of the ad
 * listener and of the HTTP callback: the run first waits for the ad's one answer, then for both
 * HTTP answers, a total of 3.
 */
package examples;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevia.midunovel.view.FloatWebView;
import com.selbevia.midunovel.view.FoxMutualWindowTm;
import com.selbevia.midunovel.view.FoxNsTmListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.http.request.HttpCallback;
import app.http.request.HttpRequest;
import support.Wait;

import static org.robolectric.Shadows.shadowOf;

/**
 * Uses the library classes in an Activity, against the stand-in servers, and prints what comes back
 * (README: "Examples").
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    @Test
    public void run() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Bumped by every callback and read by the Wait lambdas.
        final AtomicInteger answers = new AtomicInteger();
        FoxMutualWindowTm window = new FoxMutualWindowTm(activity, true);
        // Keys are set before loadAd so the ad request uses them.
        window.setConfigInfo("demo-app-key", "demo-app-secret");
        window.setAdListener(new FoxNsTmListener() {
            @Override
            public void onReceiveAd(String result) {
                System.out.println("onReceiveAd: " + result);
                answers.incrementAndGet();
            }

            @Override
            public void onFailedToReceiveAd() {
                System.out.println("onFailedToReceiveAd");
                answers.incrementAndGet();
            }
        });
        window.loadAd(1001, "reader-42");
        Wait.until(() -> answers.get() > 0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content is empty when the ad failed, so the float view and exposure are only touched
        // after a success.
        if (content.getChildCount() > 0) {
            FloatWebView floatView = (FloatWebView) content.getChildAt(0);
            System.out.println("float view over the content shows " + shadowOf(floatView).getLastLoadedUrl());
            window.adExposed();
        }

        HttpCallback printer = new HttpCallback() {
            @Override
            public void onSuccess(String url, Object result) {
                System.out.println("HttpRequest " + url + " -> " + result);
                answers.incrementAndGet();
            }

            @Override
            public void onError(String url, Throwable error) {
                System.out.println("HttpRequest " + url + " failed: " + error);
                answers.incrementAndGet();
            }
        };
        // A LinkedHashMap keeps appid, appSecret and versionCode in insertion order.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("appid", 1001);
        params.put("appSecret", "demo-app-secret");
        params.put("versionCode", 7);
        // The same fields go out twice: as a query on the update URL and as a form to the ad
        // server's URL.
        new HttpRequest().getWithParams(System.getProperty("update.url"), params, printer);
        new HttpRequest().postForm(System.getProperty("fox.serving.url"), params, printer);
        // Waits for exactly 3; if the count ever passes 3, the wait runs to its full limit.
        Wait.until(() -> answers.get() == 3);
    }
}
