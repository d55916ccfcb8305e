/*
 * Declares the hooks an adapter receives from the host's Application and Activity lifecycle. Most
 * pass the Activity or Application as the first argument, and none returns a value.
 */
package sdk.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.yxkj.smsdk.api.params.SMGParams;

public interface LifecycleApi {
    /**
     * Receives the SMGParams setup values together with the Application.
     */
    void onApplicationCreate(Application application, SMGParams params);

    /**
     * Application-level variant with no Activity; the overload further down carries the Activity
     * whose configuration changed.
     */
    void onConfigurationChanged(Configuration newConfig);

    void onTerminate();

    void attachBaseContext(Application application, Context base);

    void onActivityStop(Activity activity);

    /**
     * Following the Android permission contract, grantResults[i] is the outcome for
     * permissions[i].
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onActivityDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onActivityPause(Activity activity);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onRestart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);
}
