/*
 * Connects the SdkAdapter lifecycle and ad hooks to the ToponCNAPI singleton. onApplicationCreate
 * starts the SDK from the SMGParams passed to it. The load methods instead read the SMGParams
 * cached in memory under "SMG_PARAMS", so that entry must be stored before any load call. The show
 * methods pass the per-call CommonAdParams ids and views to the SDK. They wrap the caller's
 * AdCallback in a ToponCallback that forwards each SDK event with the network label "topon" and an
 * ad-type label. Pause, resume and destroy reach the SDK after the superclass hook has run.
 */
package app.ads.topon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.yxkj.smsdk.api.callback.AdCallback;
import com.yxkj.smsdk.api.params.CommonAdParams;
import com.yxkj.smsdk.api.params.SMGParams;
import com.yxkj.smsdk.utils.ChannelUtil;
import com.yxkj.toponcq.api.ToponCNAPI;
import com.yxkj.toponcq.api.callback.ToponCallback;

import sdk.adapter.SdkAdapter;
import app.update.UpdateChecker;

/**
 * Each override calls the SdkAdapter version first where it calls super at all, so base behaviour
 * always runs before the SDK call.
 */
public class ToponAdapter extends SdkAdapter {
    /**
     * The value is "SMGParams", not the class name, so a logcat filter for these entries must use
     * that string.
     */
    public static final String TAG = "SMGParams";



    @Override
    public void checkUpdate(Context context, int isMust, String titleText, String contentText, int appid, String appSecret) {
        // The arguments are passed in a different order than this method receives them, with
        // appSecret before context and a fixed trailing "chuangqu". Keep this mapping in step if
        // either signature changes.
        UpdateChecker.getInstance().check(isMust, titleText, appSecret, context, contentText, appid,"chuangqu");
    }

    @Override
    public void loadBannerAd(Activity activity) {
        super.loadBannerAd(activity);
        // This is a precondition for every load method: if nothing was cached under "SMG_PARAMS",
        // get returns null and reading commonAppInitParams throws a NullPointerException.
        SMGParams params = (SMGParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        ToponCNAPI.getInstance().loadBannerAd(activity, params.commonAppInitParams.toponBannerPlacementId);
    }

    @Override
    public void loadFlowAd(Activity activity) {
        super.loadFlowAd(activity);
        SMGParams params = (SMGParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        // Flow ads also need the expected width and height in pixels, and both come from the same
        // cached init params as the placement id.
        ToponCNAPI.getInstance().loadFlowAd(activity, params.commonAppInitParams.toponFlowPlacementId,
                params.commonAppInitParams.toponFlowPlacementExpectWpx, params.commonAppInitParams.toponFlowPlacementExpectHpx
        );
    }

    @Override
    public void loadInterstitialAd(Activity activity) {
        super.loadInterstitialAd(activity);
        SMGParams params = (SMGParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        ToponCNAPI.getInstance().loadInterstitialAd(activity, params.commonAppInitParams.toponInterstitialPlacementId);
    }

    @Override
    public void loadInterstitialAdVideo(Activity activity) {
        super.loadInterstitialAdVideo(activity);
        SMGParams params = (SMGParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        // The video interstitial id is read from topon_interstitialVideoAdCodeId, the field with
        // the underscore naming, not from a topon...PlacementId field like the other load calls.
        ToponCNAPI.getInstance().loadInterstitialAdVideo(activity, params.commonAppInitParams.topon_interstitialVideoAdCodeId);
    }

    @Override
    public void loadRewardAd(Activity activity) {
        super.loadRewardAd(activity);
        SMGParams params = (SMGParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        ToponCNAPI.getInstance().loadRewardAd(activity, params.commonAppInitParams.toponRewardPlacementId);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        // Only the base hook runs here; the SDK receives no create call from this adapter.
        super.onActivityCreate(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        super.onActivityDestroy(activity);
        // The SDK singleton is told to destroy on any activity's destroy, not only that of the
        // activity that loaded the ads.
        ToponCNAPI.getInstance().onDestroy();
    }

    @Override
    public void onActivityPause(Activity activity) {
        super.onActivityPause(activity);
        // Pause and resume are forwarded as a pair so the SDK can suspend and restart its work
        // with the activity.
        ToponCNAPI.getInstance().onPause();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Activity results are not passed to the SDK.
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onActivityResume(Activity activity) {
        super.onActivityResume(activity);
        ToponCNAPI.getInstance().onResume();
    }

    @Override
    public void onActivityStop(Activity activity) {
        // Stop has no SDK counterpart here; pause already covers the SDK.
        super.onActivityStop(activity);
    }

    @Override
    public void onApplicationCreate(Application application, SMGParams params) {
        super.onApplicationCreate(application, params);
        // Initialisation uses the params argument directly rather than the cache. The channel
        // string is read from the application through ChannelUtil at this point.
        ToponCNAPI.getInstance().onApplication(application,
                params.commonAppInitParams.toponAppId, params.commonAppInitParams.toponAppKey,
                params.commonAppInitParams.toponIsDebug, ChannelUtil.getChannel(application));
    }

    @Override
    public void showBanner(Activity activity, CommonAdParams params, final AdCallback callback) {
        // Showing uses the per-call CommonAdParams banner id, container and pixel size, not the
        // placement id cached for loadBannerAd.
        ToponCNAPI.getInstance()
                .showBannerAd(activity, params.topon_bannerCodeId,
                        params.bannerContainer, params.bannerWidthPx, params.bannerHeightPx, new ToponCallback() {
                            @Override
                            public void onError(String requestId, String errorMsg) {
                                // The SDK's request id and error text are passed through
                                // unchanged, after the "topon" and "banner" labels.
                                callback.onError("topon", "banner", requestId, errorMsg);
                            }

                            @Override
                            public void onAdLoadSuccess() {
                                // The SDK's load-success event carries no request id, so only the
                                // two labels are forwarded.
                                callback.onAdLoadSuccess("topon", "banner");
                            }

                            @Override
                            public void onAdClicked(String requestId) {
                                callback.onAdClicked("topon", "banner", requestId);
                            }

                            @Override
                            public void onAdShow(String requestId) {
                                callback.onAdShow("topon", "banner", requestId);
                            }

                            @Override
                            public void onAdClose(String requestId) {
                                callback.onAdClose("topon", "banner", requestId);
                            }

                            @Override
                            public void onAdCompleted(String requestId) {
                                callback.onAdCompleted("topon", "banner", requestId);
                            }

                            @Override
                            public void onAdShowFailed() {
                                // Show failure also carries no request id and reaches the callback
                                // separately from onError.
                                callback.onAdShowFailed("topon", "banner");
                            }
                        });
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, CommonAdParams params, final AdCallback callback) {
        // Full-screen video is not supported through this network. The SDK is never called, and
        // the callback gets an immediate error with an empty request id and a fixed message.
        callback.onError("topon", "fullVideo", "", "暂无该类型的广告");
    }

    @Override
    public void showInformationFlowAd(Activity activity, CommonAdParams params, final AdCallback callback) {
        // This mirrors showBanner but uses the flow-ad id, container and size, and the label
        // "flowAd".
        ToponCNAPI.getInstance()
                .showFlowAd(activity, params.topon_flowAdCodeId,
                        params.flowAdContainer, params.flowAdWPx, params.flowAdHPx, new ToponCallback() {
                            @Override
                            public void onError(String requestId, String errorMsg) {
                                // Every flow-ad event uses the label "flowAd", which differs from
                                // the "flowAd" wording nowhere else, so listeners can match on it.
                                callback.onError("topon", "flowAd", requestId, errorMsg);
                            }

                            @Override
                            public void onAdLoadSuccess() {
                                callback.onAdLoadSuccess("topon", "flowAd");
                            }

                            @Override
                            public void onAdClicked(String requestId) {
                                callback.onAdClicked("topon", "flowAd", requestId);
                            }

                            @Override
                            public void onAdShow(String requestId) {
                                callback.onAdShow("topon", "flowAd", requestId);
                            }

                            @Override
                            public void onAdClose(String requestId) {
                                callback.onAdClose("topon", "flowAd", requestId);
                            }

                            @Override
                            public void onAdCompleted(String requestId) {
                                callback.onAdCompleted("topon", "flowAd", requestId);
                            }

                            @Override
                            public void onAdShowFailed() {
                                callback.onAdShowFailed("topon", "flowAd");
                            }
                        });
    }

    @Override
    public void showInterstitial(Activity activity, CommonAdParams params, final AdCallback callback) {
        // The flag selects both the SDK method and the code id field. Both branches report the
        // label "Interstitial", so the callback cannot tell which kind was shown.
        if (params.isInterstitialVideo) {
            ToponCNAPI.getInstance()
                    .showInterstitialAdVideo(activity, params.topon_interstitialVideoAdCodeId, new ToponCallback() {
                        @Override
                        public void onError(String requestId, String errorMsg) {
                            callback.onError("topon", "Interstitial", requestId, errorMsg);
                        }

                        @Override
                        public void onAdLoadSuccess() {

                            // Load success is forwarded without logging, unlike the click, show,
                            // close and complete events below.
                            callback.onAdLoadSuccess("topon", "Interstitial");
                        }

                        @Override
                        public void onAdClicked(String requestId) {
                            // Only the video interstitial branch logs click, show, close and
                            // complete events, tagged with TAG.
                            Log.i(TAG, "onAdClicked: " + requestId);
                            callback.onAdClicked("topon", "Interstitial", requestId);
                        }

                        @Override
                        public void onAdShow(String requestId) {
                            Log.i(TAG, "onAdShow: " + requestId);
                            callback.onAdShow("topon", "Interstitial", requestId);
                        }

                        @Override
                        public void onAdClose(String requestId) {
                            Log.i(TAG, "onAdClose: " + requestId);
                            callback.onAdClose("topon", "Interstitial", requestId);
                        }

                        @Override
                        public void onAdCompleted(String requestId) {
                            Log.i(TAG, "onAdCompleted: " + requestId);
                            callback.onAdCompleted("topon", "Interstitial", requestId);
                        }

                        @Override
                        public void onAdShowFailed() {
                            // Show failure is forwarded without a request id and is not logged.
                            callback.onAdShowFailed("topon", "Interstitial");
                        }
                    });
        } else {
            // The plain interstitial branch forwards the same seven events with no logging.
            ToponCNAPI.getInstance()
                    .showInterstitialAd(activity, params.topon_interstitialAdCodeId, new ToponCallback() {
                        @Override
                        public void onError(String requestId, String errorMsg) {
                            callback.onError("topon", "Interstitial", requestId, errorMsg);
                        }

                        @Override
                        public void onAdLoadSuccess() {

                            callback.onAdLoadSuccess("topon", "Interstitial");
                        }

                        @Override
                        public void onAdClicked(String requestId) {
                            callback.onAdClicked("topon", "Interstitial", requestId);
                        }

                        @Override
                        public void onAdShow(String requestId) {
                            callback.onAdShow("topon", "Interstitial", requestId);
                        }

                        @Override
                        public void onAdClose(String requestId) {
                            callback.onAdClose("topon", "Interstitial", requestId);
                        }

                        @Override
                        public void onAdCompleted(String requestId) {
                            callback.onAdCompleted("topon", "Interstitial", requestId);
                        }

                        @Override
                        public void onAdShowFailed() {
                            callback.onAdShowFailed("topon", "Interstitial");
                        }
                    });
        }

    }

    @Override
    public void showRewardedAd(Activity activity, CommonAdParams params, final AdCallback callback) {
        // Rewarded ads follow the same wrapping pattern with the label "rewardAd".
        ToponCNAPI.getInstance()
                .showRewardAd(activity, params.topon_rewardAdCodeId, new ToponCallback() {
                    @Override
                    public void onError(String requestId, String errorMsg) {
                        callback.onError("topon", "rewardAd", requestId, errorMsg);
                    }

                    @Override
                    public void onAdLoadSuccess() {
                        callback.onAdLoadSuccess("topon", "rewardAd");
                    }

                    @Override
                    public void onAdClicked(String requestId) {
                        callback.onAdClicked("topon", "rewardAd", requestId);
                    }

                    @Override
                    public void onAdShow(String requestId) {
                        callback.onAdShow("topon", "rewardAd", requestId);
                    }

                    @Override
                    public void onAdClose(String requestId) {
                        callback.onAdClose("topon", "rewardAd", requestId);
                    }

                    @Override
                    public void onAdCompleted(String requestId) {
                        // The completion event is forwarded as-is. Any reward handling depends on
                        // the caller's AdCallback, not on this adapter.
                        callback.onAdCompleted("topon", "rewardAd", requestId);
                    }

                    @Override
                    public void onAdShowFailed() {
                        // Each of the seven SDK events is forwarded, so the caller sees the same
                        // event set as for the other ad types.
                        callback.onAdShowFailed("topon", "rewardAd");
                    }
                });
    }
}
