/*
 * Declares the ad operations an adapter supplies, split into load methods that take only an
 * Activity and show methods. Most show methods take placement parameters and an AdCallback, and
 * since all return void, show outcomes arrive only through that callback.
 */
package sdk.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.yxkj.smsdk.api.callback.AdCallback;
import com.yxkj.smsdk.api.params.CommonAdParams;

public interface AdDisplayApi {
    void loadBannerAd(Activity activity);

    void loadInterstitialAd(Activity activity);

    void loadInterstitialAdVideo(Activity activity);

    void loadRewardAd(Activity activity);

    void loadFlowAd(Activity activity);

    void showBanner(Activity activity, CommonAdParams params, AdCallback callback);

    void showSplashAd(Activity activity, CommonAdParams params, AdCallback callback);

    void showInformationFlowAd(Activity activity, CommonAdParams params, AdCallback callback);

    void showFullScreenVideoAd(Activity activity, CommonAdParams params, AdCallback callback);

    /**
     * Takes just an int position, with no parameters object or callback.
     */
    void showTuiaVideoAd(Activity activity, int position);

    void showInterstitial(Activity activity, CommonAdParams params, AdCallback callback);

    void showRewardedAd(Activity activity, CommonAdParams params, AdCallback callback);

    /**
     * Like the next method, takes the ViewGroup the ad is placed into, with an int position
     * instead of CommonAdParams.
     */
    void showDobberAd(Activity activity, int position, ViewGroup container);

    void showTuiaBanner(Activity activity, int position, ViewGroup container);
}
