package com.yxkj.smsdk.api.params;

import android.view.ViewGroup;

/**
 * Stand-in for the host SDK's per-call ad params: code ids, containers and sizes in pixels.
 */
public class CommonAdParams {
    public String topon_bannerCodeId;
    public ViewGroup bannerContainer;
    public int bannerWidthPx;
    public int bannerHeightPx;
    public String topon_flowAdCodeId;
    public ViewGroup flowAdContainer;
    public int flowAdWPx;
    public int flowAdHPx;
    public boolean isInterstitialVideo;
    public String topon_interstitialVideoAdCodeId;
    public String topon_interstitialAdCodeId;
    public String topon_rewardAdCodeId;
}
