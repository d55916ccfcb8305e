/*
 * Starts a bare WebView page. starActivity packs key, url and type into the intent, and onCreate
 * builds the WebView in code, turns on JavaScript and loads the url extra alone.
 */
package com.selbevia.midunovel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The ad's landing page: a WebView that shows the url it is started with.
 */
public class FoxActivity extends Activity {
    public static final String EXTRA_KEY = "key";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TYPE = "type";

    /**
     * @param key the preference key under which the ad's slot id is kept
     */
    public static void starActivity(Activity activity, String key, String url, int type) {
        activity.startActivity(new Intent(activity, FoxActivity.class)
                .putExtra(EXTRA_KEY, key)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TYPE, type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        // The url is read from the launching intent on every create, so a recreated activity loads
        // the same url again.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
