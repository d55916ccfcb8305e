/*
 * Declares the device, system, app-launch, logging, ad-tracking and other host services an adapter
 * supplies. Query methods return ints, Strings or booleans directly. The rest return void and
 * report back, if at all, only through a callback such as CaptchaMatchCallback.
 */
package sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.yxkj.smsdk.api.callback.CaptchaMatchCallback;
import com.yxkj.smsdk.api.params.CommonAdParams;
import com.yxkj.smsdk.api.params.CommonAppInitParams;

public interface SdkHostApi {
    /**
     * Width and height each come in dp and px; by Android's unit rule px is dp times density, so
     * 360 dp at density 3 is 1080 px.
     */
    int getDeviceWidthDp();

    int getDeviceWidthPx();

    int getDeviceHeightDp();

    int getDeviceHeightPx();

    /**
     * Returns a String rather than a boolean, unlike openAppIfExist, so callers cannot treat it as
     * a yes/no result.
     */
    String isExistsApps(String packageName);

    boolean openAppIfExist(Activity activity, String packageName);

    boolean setClipboardData(Activity activity, String data);

    void openUrlInAppBrowser(Activity activity, String urlPath);

    void openWebView(Context context, String urlPath);

    String getSystemLanguage();

    String getSystemCountry();

    void logInstall(Activity activity, CommonAppInitParams params);

    void logLogin(Activity activity, CommonAppInitParams params);

    void logDot(Activity activity, String eventCode, String extra);

    void logReportInfo(Activity activity, String eventCode, String title, String message, String extra);

    void logReportWarn(Activity activity, String eventCode, String title, String message, String extra);

    /**
     * The info and warn variants take a String extra, while debug and error take a Throwable
     * instead.
     */
    void logReportDebug(Activity activity, String eventCode, String title, String message, Throwable throwable);

    void logReportError(Activity activity, String eventCode, String title, String message, Throwable throwable);

    String getChannel(Context context);

    String getDeviceId(Context context);

    /**
     * The three ad-tracking calls share one shape: Context, an event code and a String parameter.
     */
    void adShow(Context context, String eventCode, String eventParam);

    void adClick(Context context, String eventCode, String eventParam);

    void adClickSuccess(Context context, String eventCode, String eventParam);

    /**
     * isMust is passed as an int rather than a boolean, alongside an int app id and its secret.
     */
    void checkUpdate(Context context, int isMust, String titleText, String contentText, int appid, String appSecret);

    void exit(Activity activity, CommonAdParams params, String exitLayoutType);

    void setSimulateClick(View targetView);

    void openCaptcha(Context context, int gameId, CaptchaMatchCallback callback);

    /**
     * miniProgramType is an int code chosen by the caller.
     */
    void openApplet(Activity activity, String appId, String userName, String path, int miniProgramType);
}
