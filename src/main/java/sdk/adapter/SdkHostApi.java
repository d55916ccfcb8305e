package sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.yxkj.smsdk.api.callback.CaptchaMatchCallback;
import com.yxkj.smsdk.api.params.CommonAdParams;
import com.yxkj.smsdk.api.params.CommonAppInitParams;

/**
 * Host services: screen size, installed apps, clipboard, browser and web view, locale, logging, ad
 * reporting, update check, exit, captcha and applet launch.
 */
public interface SdkHostApi {
    /**
     * Width and height each come in dp and px forms. Use the form that matches the unit being laid
     * out.
     */
    int getDeviceWidthDp();

    int getDeviceWidthPx();

    int getDeviceHeightDp();

    int getDeviceHeightPx();

    /**
     * Returns a String, not a boolean, unlike openAppIfExist. The default adapter returns "" for
     * it.
     */
    String isExistsApps(String packageName);

    boolean openAppIfExist(Activity activity, String packageName);

    boolean setClipboardData(Activity activity, String productId);

    void openUrlInAppBrowser(Activity activity, String tip);

    void openWebView(Context context, String productCode);

    String getSystemLanguage();

    String getSystemCountry();

    void logInstall(Activity activity, CommonAppInitParams params);

    void logLogin(Activity activity, CommonAppInitParams params);

    void logDot(Activity activity, String orderNo, String orderInfo);

    void logReportInfo(Activity activity, String prefName, String appName, String appSign, String deviceUserId);

    void logReportWarn(Activity activity, String prefName, String appName, String appSign, String deviceUserId);

    /**
     * Debug and error reports take a Throwable as the last argument, where info and warn take a
     * String.
     */
    void logReportDebug(Activity activity, String prefName, String appName, String appSign, Throwable throwable);

    void logReportError(Activity activity, String prefName, String appName, String appSign, Throwable throwable);

    String getChannel(Context context);

    String getDeviceId(Context context);

    void adShow(Context context, String string, String device_code);

    void adClick(Context context, String string, String device_code);

    void adClickSuccess(Context context, String string, String device_code);

    void checkUpdate(Context context, int currentVersionCode, String interfaceUrl, String updateTip, int updateControl, String webkey);

    void exit(Activity activity, CommonAdParams params, String exitLayoutType);

    void setSimulateClick(View posterView);

    void openCaptcha(Context context, int height, CaptchaMatchCallback captchaMatchCallBack);

    void openApplet(Activity activity, String appId, String loginCode, String path, int apiLevel);
}
