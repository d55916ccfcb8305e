/*
 * Receives one outcome per request: the url with a result, or with the error that ended it.
 */
package app.http.request;

/**
 * Result of an HttpRequest call, delivered on the main thread.
 */
public interface HttpCallback {
    void onSuccess(String url, Object result);

    void onError(String url, Throwable error);
}
