package com.yxkj.smsdk.api.params;

/**
 * Stand-in for the host SDK's init params: the Topon app id, key, debug flag and placement ids.
 */
public class CommonAppInitParams {
    public String toponAppId;
    public String toponAppKey;
    public boolean toponIsDebug;
    public String toponBannerPlacementId;
    public String toponFlowPlacementId;
    public int toponFlowPlacementExpectWpx;
    public int toponFlowPlacementExpectHpx;
    public String toponInterstitialPlacementId;
    public String topon_interstitialVideoAdCodeId;
    public String toponRewardPlacementId;
}
