package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for androidx.appcompat's AppCompatActivity (an AAR that Maven does not put on a class
 * path): a plain Activity whose support action bar is the platform action bar.
 */
public class AppCompatActivity extends Activity {
    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        // New wrapper per call, unlike the library's one bar.
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
