/*
 * Serves as the base adapter a host holds. The ToponAdapter test keeps a subclass in an SdkAdapter
 * variable, so each method the subclass overrides reaches it and every other one lands on these
 * defaults. No method reads or writes a field, so no state is shared and no call order is
 * required. A subclass takes over a hook by overriding it, with nothing in super to call.
 */
package sdk.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.yxkj.smsdk.api.callback.AdCallback;
import com.yxkj.smsdk.api.callback.CaptchaMatchCallback;
import com.yxkj.smsdk.api.callback.LoginCallback;
import com.yxkj.smsdk.api.callback.ShareCallback;
import com.yxkj.smsdk.api.params.CommonAdParams;
import com.yxkj.smsdk.api.params.CommonAppInitParams;
import com.yxkj.smsdk.api.params.SMGParams;

import java.util.Map;

/**
 * Implements all four adapter interfaces with empty bodies and constant results. Every call
 * returns at once with no side effect, and no callback passed in is ever invoked.
 */
public class SdkAdapter implements LifecycleApi, AdDisplayApi, SdkHostApi, AccountPayApi {

    /**
     * Lifecycle hooks are empty, so forwarding host application and activity events here changes
     * nothing.
     */
    @Override
    public void onApplicationCreate(Application application, SMGParams params) {
    }

    /**
     * Both configuration overloads, application-wide and per activity, are empty, so which one a
     * host calls makes no difference.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onTerminate() {
    }

    /**
     * The Application and base Context are not kept, so nothing here can be read back later.
     */
    @Override
    public void attachBaseContext(Application application, Context base) {
    }

    @Override
    public void onActivityStop(Activity activity) {
    }

    /**
     * Permission results are dropped, so a request code sent out by the host is answered by
     * nothing here.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onActivityCreate(Activity activity) {
    }

    /**
     * Pause, resume and destroy are the hooks the tested subclass forwards to its ad library; here
     * they do nothing.
     */
    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    /**
     * Load hooks take only the activity and no placement id. A subclass must find its ids
     * elsewhere, as ToponAdapter does from the params cached under SMG_PARAMS; here nothing is
     * loaded.
     */
    @Override
    public void loadBannerAd(Activity activity) {
    }

    @Override
    public void loadInterstitialAd(Activity activity) {
    }

    @Override
    public void loadInterstitialAdVideo(Activity activity) {
    }

    @Override
    public void loadRewardAd(Activity activity) {
    }

    @Override
    public void loadFlowAd(Activity activity) {
    }

    /**
     * The params and callback are ignored. The callback is never called, so a caller waiting on it
     * for a shown, closed or failed result receives none.
     */
    @Override
    public void showBanner(Activity activity, CommonAdParams params, AdCallback callback) {
    }

    /**
     * Like showBanner, returns with the AdCallback untouched; the test confirms this by finding no
     * recorded callback event after calling it.
     */
    @Override
    public void showSplashAd(Activity activity, CommonAdParams params, AdCallback callback) {
    }

    @Override
    public void showInformationFlowAd(Activity activity, CommonAdParams params, AdCallback callback) {
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, CommonAdParams params, AdCallback callback) {
    }

    /**
     * Takes no callback, so a caller has no way to learn whether anything showed.
     */
    @Override
    public void showTuiaVideoAd(Activity activity, int distanceToTop) {
    }

    @Override
    public void showInterstitial(Activity activity, CommonAdParams params, AdCallback callback) {
    }

    @Override
    public void showRewardedAd(Activity activity, CommonAdParams params, AdCallback callback) {
    }

    /**
     * The container gets no child views and bottomPadding is not applied, so the container's child
     * count is the same after the call.
     */
    @Override
    public void showDobberAd(Activity activity, int bottomPadding, ViewGroup contentContainer) {
    }

    @Override
    public void showTuiaBanner(Activity activity, int bottomPadding, ViewGroup contentContainer) {
    }

    /**
     * All four size getters return 0. Code that divides by a width or height, or scales from them,
     * must handle zero.
     */
    @Override
    public int getDeviceWidthDp() {
        // The same zero whatever the screen, even before any activity exists.
        return 0;
    }

    @Override
    public int getDeviceWidthPx() {
        return 0;
    }

    @Override
    public int getDeviceHeightDp() {
        return 0;
    }

    @Override
    public int getDeviceHeightPx() {
        return 0;
    }

    /**
     * Returns an empty string rather than null, the same answer for every package name.
     */
    @Override
    public String isExistsApps(String pkgName) {
        return "";
    }

    /**
     * Always false, and no app is opened.
     */
    @Override
    public boolean openAppIfExist(Activity activity, String pkgName) {
        return false;
    }

    /**
     * Always false, and the clipboard is left unchanged.
     */
    @Override
    public boolean setClipboardData(Activity activity, String data) {
        return false;
    }

    /**
     * Neither the in-app browser nor the WebView opener loads urlPath.
     */
    @Override
    public void openUrlInAppBrowser(Activity activity, String urlPath) {
    }

    @Override
    public void openWebView(Context context, String urlPath) {
    }

    /**
     * Language, country and channel return null, while isExistsApps and getDeviceId return "".
     * Callers must null-check these three before using them.
     */
    @Override
    public String getSystemLanguage() {
        return null;
    }

    @Override
    public String getSystemCountry() {
        return null;
    }

    /**
     * Install and login reports ignore their CommonAppInitParams.
     */
    @Override
    public void logInstall(Activity activity, CommonAppInitParams params) {
    }

    @Override
    public void logLogin(Activity activity, CommonAppInitParams params) {
    }

    /**
     * This and the four report methods drop event codes, messages and Throwables alike, so an
     * error passed here leaves no trace.
     */
    @Override
    public void logDot(Activity activity, String eventCode, String extra) {
    }

    @Override
    public void logReportInfo(Activity activity, String eventCode, String title, String message, String extra) {
    }

    @Override
    public void logReportWarn(Activity activity, String eventCode, String title, String message, String extra) {
    }

    @Override
    public void logReportDebug(Activity activity, String eventCode, String title, String message, Throwable throwable) {
    }

    @Override
    public void logReportError(Activity activity, String eventCode, String title, String message, Throwable throwable) {
    }

    @Override
    public String getChannel(Context context) {
        // Null for every context, matching language and country.
        return null;
    }

    /**
     * Empty string, never null, so an id check must test for emptiness, not only null.
     */
    @Override
    public String getDeviceId(Context context) {
        // A constant; the context is not read.
        return "";
    }

    /**
     * Ad show and click reports are dropped.
     */
    @Override
    public void adShow(Context context, String eventCode, String eventParam) {
    }

    @Override
    public void adClick(Context context, String eventCode, String eventParam) {
    }

    @Override
    public void adClickSuccess(Context context, String eventCode, String eventParam) {
    }

    /**
     * No update check runs and no tip is shown, whatever isMust holds.
     */
    @Override
    public void checkUpdate(Context context, int isMust, String titleText, String contentText, int appid, String appSecret) {
    }

    /**
     * Does nothing, so no exit happens through this call.
     */
    @Override
    public void exit(Activity activity, CommonAdParams params, String registerUrl) {
    }

    /**
     * The LoginCallback is never invoked, so a login started here never completes or fails.
     */
    @Override
    public void wechatLogin(Context context, LoginCallback callback) {
    }

    /**
     * Account hooks keep no state, so login, register and upgrade may come in any order or not at
     * all.
     */
    @Override
    public void register(String deviceId, boolean exists) {
    }

    @Override
    public void login(String deviceId) {
    }

    @Override
    public void upgrade(String roleId, int level) {
    }

    /**
     * The ShareCallback is never called.
     */
    @Override
    public void wechatShareWithUmeng(Activity activity, String title, String description, String imageUrl, String linkUrl, ShareCallback callback) {
    }

    /**
     * The CaptchaMatchCallback is never invoked.
     */
    @Override
    public void openCaptcha(Context context, int gameId, CaptchaMatchCallback callback) {
    }

    /**
     * All three event forms, plain, map and JSON string, are dropped unread.
     */
    @Override
    public void umengEvent(Context context, String eventCode) {
    }

    @Override
    public void umengCustomEventMap(Context context, String eventCode, Map<String, Object> eventParams) {
    }

    @Override
    public void umengCustomEventJson(Context context, String eventCode, String eventParams) {
    }

    /**
     * No mini program is opened, whatever the appId or type.
     */
    @Override
    public void openApplet(Activity activity, String appId, String userName, String path, int miniProgramType) {
    }

    @Override
    public void upUmengRegisterInfo(Context context, String deviceId, SMGParams weixinLoginInfo) {
    }

    /**
     * No click is simulated on targetView.
     */
    @Override
    public void setSimulateClick(View targetView) {
    }

    /**
     * Does nothing, so no order is placed and no result is reported for any payChannel.
     */
    @Override
    public void pay(String orderId, String productId, String productName, int amount, String accountId, String payCallbackUrl, boolean debug, int payChannel) {
    }
}
