/*
 * Posts a Runnable to the main looper's queue, so it runs later on the main thread.
 */
package app.http.request;

import android.os.Handler;
import android.os.Looper;

/**
 * Base of HttpRequest: hands results over to the main thread.
 */
public class HttpBase {

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
