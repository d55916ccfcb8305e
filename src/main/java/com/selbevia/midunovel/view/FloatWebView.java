/*
 * Shows a transparent WebView that runs page JavaScript and bridges it to native code. The page
 * calls methods on the TAHandler object to report rectangles, landing URLs and close requests, and
 * these are forwarded to a single OnEventListener. Native code calls back into the page by loading
 * javascript: URLs through backClick and tagOnClick. Touch handling depends on the consume flag:
 * the page clears it when it shows a float area and sets it when the WebView itself should
 * respond, and while it is false touches fall through to the views beneath.
 */
package com.selbevia.midunovel.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FloatWebView extends WebView {

    /**
     * Written by bridge methods, which WebView runs off the UI thread, and read by onTouchEvent on
     * the UI thread, hence volatile; false means this view lets touches pass through.
     */
    private volatile boolean consume = false;
    /**
     * Only one listener is kept; bridge calls that arrive while it is null are dropped.
     */
    private OnEventListener onEventListener;

    public FloatWebView(Context context) {
        this(context, null);
    }

    public FloatWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor delegates here, so the settings are applied whichever one is used.
        initWebView();
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    private void initWebView() {
        getSettings().setJavaScriptEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Page scripts see this bridge as the global TAHandler; only methods annotated with
        // JavascriptInterface are callable from JavaScript.
        addJavascriptInterface(new TAHandler(), "TAHandler");
        getSettings().setDefaultTextEncodingName("UTF-8");
        // Pages are always fetched from the network rather than from cache.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setSupportMultipleWindows(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setSupportZoom(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            getSettings().setSafeBrowsingEnabled(false);  // api 26
        }
        getSettings().setPluginState(WebSettings.PluginState.ON);
        getSettings().setDomStorageEnabled(true);
        // A fixed 100 percent text zoom keeps page layout independent of the system font-size
        // setting.
        getSettings().setTextZoom(100);
        getSettings().setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // Both overrides defer to the default WebViewClient, which returns false, so links keep
        // loading inside this WebView.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        setWebChromeClient(new WebChromeClient() {
        });
        // A transparent background lets the host activity show through wherever the page draws
        // nothing.
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void backClick() {
        loadUrl("javascript:backClick()");
    }

    /**
     * Tag 1 reports a tap on the float area and makes the WebView take touches again so the
     * expanded page can be used; tag 2 reports a tap on the close area; any other value does
     * nothing.
     */
    public void tagOnClick(int tag) {
        if (tag == 1) {
            loadUrl("javascript:floatViewClick()");
            consume = true;
        } else if (tag == 2) {
            loadUrl("javascript:closeViewClick()");
        }
    }

    /**
     * WebView invokes these methods on a background thread, not the UI thread, so listeners must
     * post any view work themselves.
     */
    public class TAHandler {

        @JavascriptInterface
        public void jumpToLand(String url) {
            if (onEventListener != null) {
                onEventListener.jump(url);
            }
        }

        @JavascriptInterface
        public void close() {
            if (onEventListener != null) {
                onEventListener.close();
            }
        }

        @JavascriptInterface
        public void showFloatView(int x, int y, int width, int height) {
            // Showing a float area puts the WebView back into pass-through mode, so only the
            // native touch area receives taps.
            consume = false;
            if (onEventListener != null) {
                onEventListener.drawTouchArea(x, y, width, height);
            }
        }

        @JavascriptInterface
        public void webViewClickable() {
            // Lets the page make the WebView take touches again without a native tap.
            consume = true;
        }

        @JavascriptInterface
        public void showCloseView(int x, int y, int width, int height) {
            if (onEventListener != null) {
                onEventListener.drawCloseArea(x, y, width, height);
            }
        }

        @JavascriptInterface
        public void closeViewHide() {
            if (onEventListener != null) {
                onEventListener.closeViewHide();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when consume is off makes the event fall through to the views behind
        // this one in the parent.
        if (consume) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    public interface OnEventListener {

        /**
         * 显示点击试图
         *
         * @param x
         * @param y
         * @param width
         * @param height
         */
        void drawTouchArea(int x, int y, int width, int height);

        /**
         * 打开落地页
         */
        void jump(String url);


        /**
         * 关闭浮层窗口
         */
        void close();

        /**
         * 隐藏关闭按钮
         */
        void closeViewHide();

        /**
         * 显示关闭按钮区域
         *
         * @param x
         * @param y
         * @param width
         * @param height
         */
        void drawCloseArea(int x, int y, int width, int height);
    }

}
