/*
 * Runs one update check per call. check reads the installed versionCode, puts appid, appSecret,
 * channel and versionCode into an ordered map, and starts a new thread that hands the map to
 * HttpRequest.getWithParams. The answer comes back through an HttpCallback, whose onSuccess parses
 * it and calls showDialog only when the served versionCode is higher. The single instance keeps no
 * fields, so calls share nothing and need no order.
 */
package app.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import app.http.request.HttpCallback;
import app.http.request.HttpRequest;

/**
 * Asks the update service, at the address in the system property "update.url", for the latest
 * version of the app. A newer one brings a dialog whose confirm opens its download address; when
 * isMust is 1 the dialog cannot be dismissed. Anything else shows nothing and is only logged.
 */
public class UpdateChecker {
    public static final String TAG = "UpdateChecker";
    private static final UpdateChecker INSTANCE = new UpdateChecker();

    public static UpdateChecker getInstance() {
        return INSTANCE;
    }

    public void check(final int isMust, final String titleText, String appSecret, final Context context,
                      final String contentText, int appid, String channel) {
        final int versionCode;
        try {
            // If the package cannot be found there is no version to compare, so the check stops
            // here before any request is made.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "no version code for " + context.getPackageName(), e);
            return;
        }
        // Insertion order is kept, so the query lists the four pairs in the order they are put, as
        // the getWithParams test shows for its own ordered map.
        final Map<String, Object> params = new LinkedHashMap<>();
        params.put("appid", appid);
        params.put("appSecret", appSecret);
        params.put("channel", channel);
        params.put("versionCode", versionCode);
        // A system property set in this process replaces the loopback default; the property is
        // read again on every call.
        final String url = System.getProperty("update.url", "http://localhost:8702/update");
        // The request is started from a separate thread, so check returns at once and does not
        // block its caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new HttpRequest().getWithParams(url, params, new HttpCallback() {
                    @Override
                    public void onSuccess(String url, Object result) {
                        try {
                            // Expects a JSON object with an int versionCode and a string
                            // downloadUrl; a missing or mistyped key throws JSONException and ends
                            // in the warning below. Example: with 11 installed, a served 12 shows
                            // the dialog, while a served 11 or 10 only logs.
                            JSONObject latest = new JSONObject((String) result);
                            if (latest.getInt("versionCode") > versionCode) {
                                // The dialog is built inside the callback, so context must be able
                                // to host a dialog, as an Activity can; this relies on
                                // HttpCallback results arriving on the main thread, as the
                                // HttpRequest tests record.
                                showDialog(context, isMust, titleText, contentText, latest.getString("downloadUrl"));
                            } else {
                                Log.i(TAG, "no newer version than " + versionCode);
                            }
                        } catch (JSONException e) {
                            Log.w(TAG, "bad answer from the update service: " + result, e);
                        }
                    }

                    @Override
                    public void onError(String url, Throwable error) {
                        // Network failures and non-200 answers both end here with only a warning,
                        // and the check is not retried.
                        Log.w(TAG, "update check failed: " + error);
                    }
                });
            }
        }).start();
    }

    private void showDialog(final Context context, int isMust, String titleText, String contentText, final String downloadUrl) {
        // With isMust 1 the dialog is not cancelable, so back presses and outside taps do nothing
        // and only the confirm button remains; any other value is cancelable and also gets a
        // cancel button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setMessage(contentText)
                .setCancelable(isMust != 1)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the viewer; the
                        // url goes to whatever app handles ACTION_VIEW for it.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
        if (isMust != 1) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }
}
