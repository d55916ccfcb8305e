/*
 * Plays the host SDK's part once and prints everything, asserting nothing. It fills the init
 * params, caches them under "SMG_PARAMS", initialises ToponAdapter and preloads each ad kind, then
 * shows each kind with per-call params whose code ids copy the placement ids and with an
 * AdCallback that prints every event. Lifecycle calls and an update check come last, and the
 * update dialog is printed only if one appears within Wait's limit.
 */
package examples;

import android.app.Activity;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.yxkj.smsdk.api.callback.AdCallback;
import com.yxkj.smsdk.api.params.CommonAdParams;
import com.yxkj.smsdk.api.params.CommonAppInitParams;
import com.yxkj.smsdk.api.params.SMGParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import app.ads.topon.ToponAdapter;
import sdk.adapter.SdkAdapter;
import support.Wait;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host SDK's part for the adapter and prints what comes back (README: "Examples").
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        // Log output written during the run goes to the console, next to the println lines.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkAdapter adapter = new ToponAdapter();

        CommonAppInitParams init = new CommonAppInitParams();
        init.toponAppId = "topon-app";
        init.toponAppKey = "topon-key";
        init.toponBannerPlacementId = "banner-1";
        init.toponFlowPlacementId = "flow-1";
        init.toponFlowPlacementExpectWpx = 640;
        init.toponFlowPlacementExpectHpx = 360;
        init.toponInterstitialPlacementId = "interstitial-1";
        init.topon_interstitialVideoAdCodeId = "interstitial-video-1";
        init.toponRewardPlacementId = "reward-1";
        SMGParams params = new SMGParams();
        params.commonAppInitParams = init;
        // Cached before any adapter call, under the key the host uses for these params.
        CacheMemoryUtils.getInstance().put("SMG_PARAMS", params);

        // Initialisation comes first; the load and show calls after it rely on it.
        adapter.onApplicationCreate(RuntimeEnvironment.getApplication(), params);
        adapter.loadBannerAd(activity);
        adapter.loadFlowAd(activity);
        adapter.loadInterstitialAd(activity);
        adapter.loadInterstitialAdVideo(activity);
        adapter.loadRewardAd(activity);

        // A dynamic proxy prints every AdCallback event with its arguments; null is a valid return
        // because every AdCallback method is void.
        AdCallback printer = (AdCallback) Proxy.newProxyInstance(AdCallback.class.getClassLoader(), new Class<?>[]{AdCallback.class},
                (proxy, method, args) -> {
                    System.out.println("AdCallback." + method.getName() + Arrays.toString(args));
                    return null;
                });
        CommonAdParams ad = new CommonAdParams();
        // Each code id copies the matching placement id from the init params, so shows ask for the
        // ads that were preloaded.
        ad.topon_bannerCodeId = init.toponBannerPlacementId;
        ad.bannerContainer = new FrameLayout(activity);
        ad.bannerWidthPx = 640;
        ad.bannerHeightPx = 100;
        ad.topon_flowAdCodeId = init.toponFlowPlacementId;
        ad.flowAdContainer = new FrameLayout(activity);
        ad.flowAdWPx = 640;
        ad.flowAdHPx = 360;
        ad.topon_interstitialVideoAdCodeId = init.topon_interstitialVideoAdCodeId;
        ad.topon_interstitialAdCodeId = init.toponInterstitialPlacementId;
        ad.topon_rewardAdCodeId = init.toponRewardPlacementId;
        adapter.showBanner(activity, ad, printer);
        adapter.showInformationFlowAd(activity, ad, printer);
        // showInterstitial runs twice, with isInterstitialVideo true and then false, so both
        // interstitial paths are printed.
        ad.isInterstitialVideo = true;
        adapter.showInterstitial(activity, ad, printer);
        ad.isInterstitialVideo = false;
        adapter.showInterstitial(activity, ad, printer);
        adapter.showRewardedAd(activity, ad, printer);
        adapter.showFullScreenVideoAd(activity, ad, printer);
        // The child counts show whether banner and flow views were added to their containers.
        System.out.println("banner container holds " + ad.bannerContainer.getChildCount() + " view(s), flow container "
                + ad.flowAdContainer.getChildCount());

        adapter.onActivityPause(activity);
        adapter.onActivityResume(activity);
        adapter.onActivityDestroy(activity);

        // Forced update (1); if a dialog comes it should print as not cancelable, and Wait.until
        // returns false after about 5 s when none comes.
        adapter.checkUpdate(activity, 1, "New version", "Faster loading", 1001, "demo-app-secret");
        if (Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null)) {
            ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            System.out.println("update dialog: " + dialog.getTitle() + " / " + dialog.getMessage() + ", cancelable: " + dialog.isCancelable());
        } else {
            System.out.println("no update dialog");
        }
    }
}
