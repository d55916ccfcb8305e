package com.yxkj.toponcq.api;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.yxkj.toponcq.api.callback.ToponCallback;

import java.util.Arrays;
import java.util.UUID;

/**
 * Plain stand-in for the Topon ad SDK, an ad service that is not rebuilt here. It logs each call
 * with its arguments under the tag "ToponCNAPI". A show call answers through its callback at once:
 * onError for an empty code id or before onApplication; else onAdLoadSuccess and onAdShow with a
 * new request id, a blank view of the given size in the given container for banner and flow, then
 * onAdCompleted and onAdClose for interstitial and reward ads.
 */
public class ToponCNAPI {
    private static final String TAG = "ToponCNAPI";
    private static final ToponCNAPI INSTANCE = new ToponCNAPI();
    private boolean initialised;

    public static ToponCNAPI getInstance() {
        return INSTANCE;
    }

    private static void log(String call, Object... args) {
        Log.i(TAG, call + Arrays.toString(args));
    }

    public void onApplication(Application application, String appId, String appKey, boolean isDebug, String channel) {
        log("onApplication", appId, appKey, isDebug, channel);
        initialised = true;
    }

    public void loadBannerAd(Activity activity, String placementId) {
        log("loadBannerAd", placementId);
    }

    public void loadFlowAd(Activity activity, String placementId, int expectWidthPx, int expectHeightPx) {
        log("loadFlowAd", placementId, expectWidthPx, expectHeightPx);
    }

    public void loadInterstitialAd(Activity activity, String placementId) {
        log("loadInterstitialAd", placementId);
    }

    public void loadInterstitialAdVideo(Activity activity, String placementId) {
        log("loadInterstitialAdVideo", placementId);
    }

    public void loadRewardAd(Activity activity, String placementId) {
        log("loadRewardAd", placementId);
    }

    public void showBannerAd(Activity activity, String codeId, ViewGroup container, int widthPx, int heightPx, ToponCallback callback) {
        log("showBannerAd", codeId, widthPx, heightPx);
        showInContainer(activity, codeId, container, widthPx, heightPx, callback);
    }

    public void showFlowAd(Activity activity, String codeId, ViewGroup container, int widthPx, int heightPx, ToponCallback callback) {
        log("showFlowAd", codeId, widthPx, heightPx);
        showInContainer(activity, codeId, container, widthPx, heightPx, callback);
    }

    public void showInterstitialAd(Activity activity, String codeId, ToponCallback callback) {
        log("showInterstitialAd", codeId);
        showFullScreen(codeId, callback);
    }

    public void showInterstitialAdVideo(Activity activity, String codeId, ToponCallback callback) {
        log("showInterstitialAdVideo", codeId);
        showFullScreen(codeId, callback);
    }

    public void showRewardAd(Activity activity, String codeId, ToponCallback callback) {
        log("showRewardAd", codeId);
        showFullScreen(codeId, callback);
    }

    public void onPause() {
        log("onPause");
    }

    public void onResume() {
        log("onResume");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    private void showInContainer(Activity activity, String codeId, ViewGroup container, int widthPx, int heightPx, ToponCallback callback) {
        String requestId = load(codeId, callback);
        if (requestId != null) {
            container.addView(new View(activity), new ViewGroup.LayoutParams(widthPx, heightPx));
            callback.onAdShow(requestId);
        }
    }

    private void showFullScreen(String codeId, ToponCallback callback) {
        String requestId = load(codeId, callback);
        if (requestId != null) {
            callback.onAdShow(requestId);
            callback.onAdCompleted(requestId);
            callback.onAdClose(requestId);
        }
    }

    /** Returns the new request id, or null when the call was answered with onError. */
    private String load(String codeId, ToponCallback callback) {
        if (!initialised || codeId == null || codeId.isEmpty()) {
            callback.onError("", initialised ? "empty code id" : "onApplication was not called");
            return null;
        }
        String requestId = UUID.randomUUID().toString();
        callback.onAdLoadSuccess();
        return requestId;
    }
}
