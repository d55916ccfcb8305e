package com.yxkj.toponcq.api.callback;

/**
 * Stand-in for the Topon ad SDK's callback (com.yxkj.toponcq is not served).
 */
public interface ToponCallback {
    void onError(String requestId, String errorMsg);

    void onAdLoadSuccess();

    void onAdClicked(String requestId);

    void onAdShow(String requestId);

    void onAdClose(String requestId);

    void onAdCompleted(String requestId);

    void onAdShowFailed();
}
