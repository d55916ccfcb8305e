/*
 * Checks a ToponAdapter through the SdkAdapter type. setUp builds a started activity, caches
 * SMGParams with fixed placement ids under SMG_PARAMS and then calls onApplicationCreate, so every
 * test begins from an initialised adapter. Two records are read back: the events list, which holds
 * one name[args] string per AdCallback call made on the dynamic proxy, and the messages logged
 * under the tag ToponCNAPI, which ShadowLog captures. Tests compare these strings rather than
 * inspecting views or the ad library directly.
 */
package app.ads.topon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.yxkj.smsdk.api.callback.AdCallback;
import com.yxkj.smsdk.api.params.CommonAdParams;
import com.yxkj.smsdk.api.params.CommonAppInitParams;
import com.yxkj.smsdk.api.params.SMGParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import sdk.adapter.SdkAdapter;

/** ToponAdapter as the host drives it: held as the base adapter, with the params cached first. */
@RunWith(RobolectricTestRunner.class)
public class ToponAdapterTest {
    /**
     * Declared as SdkAdapter, so every call goes through base signatures: methods that
     * ToponAdapter overrides reach it, and the rest fall through to the base defaults.
     */
    private final SdkAdapter adapter = new ToponAdapter();
    private final List<String> events = new ArrayList<>();
    /**
     * Each AdCallback call is recorded as its name plus Arrays.toString of its arguments, so
     * onAdShow with topon, banner, x becomes onAdShow[topon, banner, x]; a call with no arguments
     * adds the text null after the name.
     */
    private final AdCallback callback = (AdCallback) Proxy.newProxyInstance(AdCallback.class.getClassLoader(),
            new Class<?>[]{AdCallback.class}, (proxy, method, args) -> events.add(method.getName() + Arrays.toString(args)));
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so ad views can be attached
        // to a live activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonAppInitParams init = new CommonAppInitParams();
        init.toponAppId = "app1";
        init.toponAppKey = "key1";
        init.toponIsDebug = true;
        init.toponBannerPlacementId = "b1";
        init.toponFlowPlacementId = "f1";
        init.toponFlowPlacementExpectWpx = 300;
        init.toponFlowPlacementExpectHpx = 200;
        init.toponInterstitialPlacementId = "i1";
        init.topon_interstitialVideoAdCodeId = "iv1";
        init.toponRewardPlacementId = "r1";
        SMGParams params = new SMGParams();
        params.commonAppInitParams = init;
        // The params must be cached before onApplicationCreate and before any load, since the
        // adapter reads them from this cache; removing them makes loads throw, as
        // loadBeforeTheParamsAreCachedThrows shows.
        CacheMemoryUtils.getInstance().put("SMG_PARAMS", params);
        adapter.onApplicationCreate(RuntimeEnvironment.getApplication(), params);
    }

    private static List<String> toponCalls() {
        return ShadowLog.getLogsForTag("ToponCNAPI").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void baseAdapterHooksAnswerTheirDefaults() {
        CommonAdParams ad = new CommonAdParams();
        adapter.showSplashAd(activity, ad, callback);
        adapter.showTuiaBanner(activity, 0, new FrameLayout(activity));
        // One sum of the four getters; with the base defaults every term is 0.
        assertEquals(0, adapter.getDeviceWidthDp() + adapter.getDeviceWidthPx() + adapter.getDeviceHeightDp() + adapter.getDeviceHeightPx());
        assertEquals("", adapter.isExistsApps("com.example"));
        assertFalse(adapter.openAppIfExist(activity, "com.example"));
        assertFalse(adapter.setClipboardData(activity, "text"));
        assertNull(adapter.getSystemLanguage());
        assertNull(adapter.getSystemCountry());
        assertNull(adapter.getChannel(activity));
        assertEquals("", adapter.getDeviceId(activity));
        // No callback event at all: showSplashAd leaves the proxy untouched.
        assertTrue(events.isEmpty());
    }

    @Test
    public void applicationCreateInitialisesToponWithTheAppsChannel() {
        // The fourth value, vivo, is not among the init params; the test name ties it to the app's
        // channel.
        assertTrue(toponCalls().contains("onApplication[app1, key1, true, vivo]"));
    }

    @Test
    public void loadsUseTheCachedPlacementIds() {
        adapter.loadBannerAd(activity);
        adapter.loadFlowAd(activity);
        adapter.loadInterstitialAd(activity);
        adapter.loadInterstitialAdVideo(activity);
        adapter.loadRewardAd(activity);
        // Flow loads also carry the expected width and height, 300 and 200, taken from the cached
        // init params.
        assertTrue(toponCalls().containsAll(Arrays.asList("loadBannerAd[b1]", "loadFlowAd[f1, 300, 200]",
                "loadInterstitialAd[i1]", "loadInterstitialAdVideo[iv1]", "loadRewardAd[r1]")));
    }

    @Test
    public void loadBeforeTheParamsAreCachedThrows() {
        CacheMemoryUtils.getInstance().remove("SMG_PARAMS");
        // With no cached params the load fails with NullPointerException instead of reporting
        // through a callback.
        assertThrows(NullPointerException.class, () -> adapter.loadRewardAd(activity));
    }

    @Test
    public void bannerAndFlowShowInTheirContainersAndReportBack() {
        CommonAdParams ad = new CommonAdParams();
        ad.topon_bannerCodeId = "bc";
        ad.bannerContainer = new FrameLayout(activity);
        ad.bannerWidthPx = 320;
        ad.bannerHeightPx = 50;
        // An empty flow code id is the failing case: it must produce an error event, not a load.
        ad.topon_flowAdCodeId = "";
        ad.flowAdContainer = new FrameLayout(activity);
        adapter.showBanner(activity, ad, callback);
        adapter.showInformationFlowAd(activity, ad, callback);
        // The banner yields exactly two events, load success and then show, so the flow error
        // lands at index 2.
        assertEquals("onAdLoadSuccess[topon, banner]", events.get(0));
        assertTrue(events.get(1).startsWith("onAdShow[topon, banner, "));
        // The banner view added to the container takes its size from bannerWidthPx and
        // bannerHeightPx, 320 by 50.
        ViewGroup.LayoutParams size = ad.bannerContainer.getChildAt(0).getLayoutParams();
        assertEquals(320, size.width);
        assertEquals(50, size.height);
        // The error event carries an empty third argument and the message empty code id, and the
        // container is left with no children.
        assertEquals("onError[topon, flowAd, , empty code id]", events.get(2));
        assertEquals(0, ad.flowAdContainer.getChildCount());

        events.clear();
        // Reusing the same params object with a code id and a size set makes the flow path
        // succeed.
        ad.topon_flowAdCodeId = "fc";
        ad.flowAdWPx = 300;
        ad.flowAdHPx = 200;
        adapter.showInformationFlowAd(activity, ad, callback);
        assertTrue(events.get(1).startsWith("onAdShow[topon, flowAd, "));
        // Only the height is checked, and it equals flowAdHPx, 200.
        assertEquals(200, ad.flowAdContainer.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void interstitialIsVideoOrPlainUnderOneLabel() {
        CommonAdParams ad = new CommonAdParams();
        ad.topon_interstitialVideoAdCodeId = "ivc";
        ad.topon_interstitialAdCodeId = "ic";
        ad.isInterstitialVideo = true;
        adapter.showInterstitial(activity, ad, callback);
        ad.isInterstitialVideo = false;
        adapter.showInterstitial(activity, ad, callback);
        // isInterstitialVideo picks the library call: true uses the video code id ivc, false uses
        // the plain id ic.
        assertTrue(toponCalls().containsAll(Arrays.asList("showInterstitialAdVideo[ivc]", "showInterstitialAd[ic]")));
        // Two shows give eight events, four each, all labelled Interstitial whichever kind ran;
        // the last one is the close of the second show.
        assertEquals(8, events.size());
        assertTrue(events.stream().allMatch(event -> event.contains("[topon, Interstitial")));
        assertTrue(events.get(7).startsWith("onAdClose[topon, Interstitial, "));
    }

    @Test
    public void rewardShowsAndFullScreenVideoFailsAtOnce() {
        CommonAdParams ad = new CommonAdParams();
        ad.topon_rewardAdCodeId = "rc";
        adapter.showRewardedAd(activity, ad, callback);
        assertTrue(toponCalls().contains("showRewardAd[rc]"));
        // The third event after a reward show is the completion.
        assertTrue(events.get(2).startsWith("onAdCompleted[topon, rewardAd, "));

        events.clear();
        adapter.showFullScreenVideoAd(activity, ad, callback);
        // Full-screen video is reported as unavailable at once: exactly one error event, with an
        // empty third argument and a fixed message, and nothing else.
        assertEquals(Arrays.asList("onError[topon, fullVideo, , 暂无该类型的广告]"), events);
    }

    @Test
    public void activityLifecycleReachesTopon() {
        adapter.onActivityPause(activity);
        adapter.onActivityResume(activity);
        adapter.onActivityDestroy(activity);
        // Pause, resume and destroy each reach the library with no arguments.
        assertTrue(toponCalls().containsAll(Arrays.asList("onPause[]", "onResume[]", "onDestroy[]")));
    }
}
