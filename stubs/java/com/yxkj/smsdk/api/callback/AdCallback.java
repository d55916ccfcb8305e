package com.yxkj.smsdk.api.callback;

/**
 * Stand-in for the host SDK's ad callback: every event names the ad network and the ad type.
 */
public interface AdCallback {
    void onError(String network, String type, String requestId, String errorMsg);

    void onAdLoadSuccess(String network, String type);

    void onAdClicked(String network, String type, String requestId);

    void onAdShow(String network, String type, String requestId);

    void onAdClose(String network, String type, String requestId);

    void onAdCompleted(String network, String type, String requestId);

    void onAdShowFailed(String network, String type);
}
